/*
 * Holds one application's description, group id, head picture, id, name, creator and creation time
 * as a value object that Jackson can serialize.
 */
package com.jalnerix.base.vo;

import com.fasterxml.jackson.annotation.JsonFormat;
import lombok.Data;

import java.util.Date;

/**
 * Lombok supplies the accessors; crtDate is written as a GMT+8 yyyy-MM-dd HH:mm:ss string, so
 * 02:00 UTC appears as 10:00:00.
 */
@Data
public class FmAppVo {

    /**
     * 应用描述
     */
    private String appDescription;

    /**
     * 应用分组id
     */
    private String appGroupId;

    /**
     * 应用头像
     */
    private String appHeadpic;
    /**
     * 应用id
     */
    private String appId;
    /**
     * 应用名称
     */
    private String appName;

    /**
     * 创建人
     */
    private String crtUser;

    /**
     * 创建时间
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date crtDate;
}
