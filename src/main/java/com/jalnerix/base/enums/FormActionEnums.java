/*
 * Names the three actions a caller can take on a target form: insert, modify or delete.
 */
package com.jalnerix.base.enums;

/**
 * 对目标表单的操作
 */
public enum FormActionEnums {
    INSERT,
    MODIFY,
    DELETE
}
