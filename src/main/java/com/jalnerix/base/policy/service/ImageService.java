package com.jalnerix.base.policy.service;

import com.jalnerix.policy.model.PolPolicyPartyImage;
import com.evvivex.msg.ReturnMsg;

import java.util.List;
import java.util.Map;

/**
 * 关系人影像信息服务
 */
public interface ImageService {

    /**
     * 保存图片信息
     */
    ReturnMsg saveImageInfo(List<PolPolicyPartyImage> images);

    /**
     * 根据UUID查询图片信息
     */
    ReturnMsg queryImageInfo(Map<String, Object> param);

    /**
     * 根据UUID删除信息
     */
    ReturnMsg delImageInfo(PolPolicyPartyImage image);
}
