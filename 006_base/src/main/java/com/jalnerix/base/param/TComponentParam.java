/*
 * Holds a component's category, id, name and type as strings; Lombok @Data generates the
 * accessors, equals, hashCode and toString.
 */
package com.jalnerix.base.param;

import lombok.Data;

@Data
public class TComponentParam {
    /**
     * 组件分类
     */
    private String componentCategory ;

    /**
     * 组件Id
     */
    private String componentId;

    /**
     * 组件名称
     */
    private String componentName;

    /**
     * 组件类型
     */
    private String componentType;
}
