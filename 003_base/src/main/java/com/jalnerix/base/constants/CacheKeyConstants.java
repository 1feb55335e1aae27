/*
 * Holds string keys for cached component, component-type, form-column and form data. The last
 * three end in an underscore, unlike the three whole-collection keys above them.
 */
package com.jalnerix.base.constants;

public class CacheKeyConstants {

    /**
     * 所有组件及其属性
     */
    public static final String ALL_COMPONENT_AND_ATTRIBUTE = "all_component_and_attribute";

    /**
     * 所有组件
     */
    public static final String ALL_COMPONENT = "all_component";

    /**
     * 所有自定义组件
     */
    public static final String ALL_CUSTOMIZED_COMPONENT = "all_customized_component";

    /**
     * 组件类型选项列表
     */
    public static final String COMPONENT_TYPE_OPTIONS = "component_type_options_";

    /**
     * 表单字段列表
     */
    public static final String FORM_COLUMNS = "form_columns_";

    /**
     * 表单
     */
    public static final String FORM = "form_";

}
