package com.jalnerix.base.service;

import com.jalnerix.base.param.SysDataReqParam;
import com.evvivex.msg.ReturnMsg;

/**
 * 系统数据处理服务接口
 *
 */
public interface SysDataService {
    /**
     * 地址信息查询
     * @param param 参数
     * @return 响应信息
     */
    ReturnMsg queryAddress(SysDataReqParam param);

    /**
     * 行业数据获取
     * @param param 参数
     * @return 响应信息
     */
    ReturnMsg queryTrade(SysDataReqParam param);
}
