/*
 * Carries one component's category, id, JSON body, name, type, creator and creation time as a flat
 * value object that Jackson can serialize.
 */
package com.jalnerix.base.vo;

import com.fasterxml.jackson.annotation.JsonFormat;
import lombok.Data;

import java.util.Date;

/**
 * Lombok generates the accessors, equals, hashCode and toString; crtDate is written as yyyy-MM-dd
 * HH:mm:ss in GMT+8 whatever the server's zone.
 */
@Data
public class ComponentListVo {
    //类型组件分类id
    private String componentCategory;
    //组件的id
    private String componentId;
    //组件json
    private String componentJson;
    //组件名
    private String componentName;
    //组件的类型
    private String componentType;
    //创建人
    private String crtUser;
    //创建时间
    @JsonFormat(pattern="yyyy-MM-dd HH:mm:ss",timezone = "GMT+8")
    private Date crtDate;
}
