/*
 * Lombok @Data holder for one component attribute; attributeList holds more attributes of the same
 * type, so entries can nest into a tree.
 */
package com.jalnerix.base.vo;

import java.util.List;

import lombok.Data;

@Data
public class ComponentAttributeVo {

    private String attributeCode;
    private String attributeId;
    private List<ComponentAttributeVo> attributeList;
    private String attributeType;
    private String attributeValue;
    private String componentId;
    private Integer attributeOrder;
    private String attributeName;
    private String isSenior;

}
