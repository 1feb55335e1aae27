/*
 * Shared string constants: the form service name that the Feign clients call, and two keys for
 * form column data.
 */
package com.jalnerix.base.constants;

/**
 * 常用常量
 */
public class BaseConstants {

    public final static String CLOUD_FORM_BASE_SERVER = "cloud-form-base-server";
    /**表单对应关系的key*/
    public final static String FORM_COLUMN_REL_DB_TYPE = "form_column_rel_db_type";
    /**表单list的key*/
    public final static String FORM_COLUMN_List = "form_column_list";

}
