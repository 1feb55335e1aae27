/*
 * Holds module-wide constants: a service name, several form and table column keys, the component
 * types that store array data or need no table column, and the marker syntax used for rich-text
 * replacement.
 */
package com.jalnerix.base.constants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 基础常量
 */
public class BaseConstants {

    /**
     * 业务基础服务
     */
    public static final String CLOUD_FORM_BASE_SERVER = "cloud-form-base-server";

    public static final String FORM_COLUMN_REL_DB_TYPE = "form_column_rel_db_type";
    public static final String FORM_COLUMN_LIST_ALL = "form_column_list_all";
    public static final String TABLE_COLUMN_LIST_ALL = "table_column_list_all";
    public static final String FORM_COLUMN_LIST = "form_column_list";

    //以数组形式保存数据的组件类型
    public static final String [] FORM_COLUMN_SAVE_ARRAY_DATA = new String[]{"checkbox", "dateRange","address", "profession"};

    /**
     * Regex for a marker such as ${{name}}$: \S+? lazily takes one or more non-space characters up
     * to the first }}, and the START and END constants below are its literal delimiters.
     */
    public static final String RICH_TEXT_REPLACE_MARK_MATCH = "\\$\\{\\{\\S+?}}\\$";
    public static final String RICH_TEXT_REPLACE_MARK_START = "${{";
    public static final String RICH_TEXT_REPLACE_MARK_END = "}}$";

    //动态表单界面配置不需要新增库表字段的组件类型
    public static final List<String> DYNAMIC_FORM_EXCLUDE_COLUMN = new ArrayList<>(Arrays.asList(
            "grid","tab","button","navBar","card","image","collapse","divider","list","simpleText"
    ));

    /**
     * Every type listed here also appears in DYNAMIC_FORM_EXCLUDE_COLUMN, so layout components
     * never get a table column of their own.
     */
    public static final List<String> FORM_LAYOUT_COMPONENT_LIST = new ArrayList<>(Arrays.asList(
            "grid","tab","card","collapse","list"
    ));
}
