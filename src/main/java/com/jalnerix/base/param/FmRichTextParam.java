/*
 * Serializable Lombok data holder for a rich text entry linked to a formId, with its content,
 * title, md5Str and wrapperMethod strings.
 */
package com.jalnerix.base.param;

import lombok.Data;

import java.io.Serializable;

@Data
public class FmRichTextParam implements Serializable {
    private static final long serialVersionUID = 3848809553015007363L;
    private String richId;
    private String content;
    private String formId;
    private String md5Str;
    private String title;
    private String wrapperMethod;

}
