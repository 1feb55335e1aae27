/*
 * A bean with Lombok-generated accessors that holds a rich-text record's ID, the name of the field
 * it fills, and the URL for querying its content.
 */
package com.jalnerix.base.vo;

import lombok.Data;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@Data
public class RichTextVo {
    /**
     * 富文本ID
     */
    private String richID;
    /**
     * 字段名称
     */
    private String columnName;
    /**
     * 内容查询地址
     */
    private String interfaceUrl;
}
