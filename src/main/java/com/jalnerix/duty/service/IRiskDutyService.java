package com.jalnerix.duty.service;

import com.jalnerix.duty.vo.IRiskDutyReqVo;
import com.jalnerix.nms.sip.model.SipRiskDutyRelation;
import com.evvivex.msg.ReturnMsg;

import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.springframework.web.multipart.MultipartFile;

/**
 * @ClassName IRiskDutyService
 * @Description 风险类关联险责服务
 */
public interface IRiskDutyService {
    /**
     * @method addRiskDuty
     * @description 接口功能描述：新增风险类关联险责
     */
    ReturnMsg addRiskDuty(SipRiskDutyRelation sipRiskDutyRelation);

    /**
     * @method queryRiskDuty
     * @description 接口功能描述：查询风险类关联险责列表
     */
    ReturnMsg queryRiskDuty(IRiskDutyReqVo iRiskDutyReqVo);

    /**
     * @method updateRiskDuty
     * @description 接口功能描述：更新风险类关联险责
     */
    ReturnMsg updateRiskDuty(SipRiskDutyRelation sipRiskDutyRelation);

    /**
     * @method deleteRiskDuty
     * @description 接口功能描述：删除风险类关联险责
     */
    ReturnMsg deleteRiskDuty(String sernoStr);

    /**
     * @method queryProductList
     * @description 接口功能描述：查询产品列表
     */
    ReturnMsg queryProductList(Map<String, Object> param);

    /**
     * @method queryRiskList
     * @description 接口功能描述：根据产品编码查询关联风险类列表
     */
    ReturnMsg queryRiskList(String productNo);
    /**
     * @method uploadRiskDuty
     * @description 接口功能描述：上传风险类关联险责文件
     */
    ReturnMsg uploadRiskDuty(MultipartFile zipFile);

    /**
     * @method exportRiskDutyJson
     * @description 接口功能描述：导出风险类关联险责数据
     */
    ReturnMsg exportRiskDutyJson(String sernosLists, HttpServletResponse response);
}
