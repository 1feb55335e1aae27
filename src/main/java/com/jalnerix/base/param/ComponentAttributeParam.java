/*
 * Lombok data holder for one component attribute; attributeList holds the same type, so attributes
 * can nest into a tree of any depth.
 */
package com.jalnerix.base.param;

import lombok.Data;

import java.util.List;

@Data
public class ComponentAttributeParam {
    private String attributeCode;
    private String attributeId;
    private String attributeName;
    private List<ComponentAttributeParam> attributeList;
    private String attributeType;
    private String attributeValue;
    private String componentId;
    private Integer attributeOrder;
    private String isSenior="0";//默认非高级属性
}
