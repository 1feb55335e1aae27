/*
 * Lombok @Data holder that groups component attributes under a key, a label, a type and a senior
 * flag.
 */
package com.jalnerix.base.vo;

import java.util.List;

import lombok.Data;

@Data
public class AttributeVo {

    private String Key;
    private String Label;
    private String type;
    private String isSenior;
    private List<ComponentAttributeVo> elements;

}
