/*
 * Input for updating a form group, carrying its id and name, with accessors and equality generated
 * by Lombok.
 */
package com.jalnerix.base.param;

import lombok.Data;

import java.io.Serializable;

/**
 * @description: 数据库操作 表单分组修改入参
 */
@Data
public class UpdateTFormGroupParam implements Serializable {
    private static final long serialVersionUID = 7300092930965698591L;
    private String formGroupId;
    private String formGroupName;
}
