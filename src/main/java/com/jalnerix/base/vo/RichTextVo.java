/*
 * Four plain string fields; Lombok's @Data generates their getters, setters, equals, hashCode and
 * toString.
 */
package com.jalnerix.base.vo;

import lombok.Data;

@Data
public class RichTextVo {
    private String attrId ;
    private String richID ;
    private String columnName ;
    private String interfaceUrl ;
}
