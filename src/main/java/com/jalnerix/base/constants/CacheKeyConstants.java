/*
 * Holds cache key names and key prefixes. Values ending in an underscore are prefixes meant to
 * have an id appended; SqlBaseComponent builds the template attribute key from the same text plus
 * a template id.
 */
package com.jalnerix.base.constants;

/**
 * 缓存key常量
 */
public class CacheKeyConstants {

    /**
     * 所有的组件和组件属性
     */
    public static final String ALL_COMPONENT_AND_ATTRIBUTE = "all_component_and_attribute";

    /**
     * 没有属性的所有组件
     */
    public static final String ALL_COMPONENT = "all_component";

    /**
     * 所有的定制化组件列表
     */
    public static final String ALL_CUSTOMIZED_COMPONENT = "all_customized_component";

    /**
     *所有组件选项和类型
     */
    public static final String COMPONENT_TYPE_OPTIONS = "component_type_options_";

    public static final String CLOUD_FORM_BASE_SERVER = "cloud-form-base-server";

    /**
     * 字典数据类型和对应db数据类型的集合
     */
    public static final String FM_ATTRIBUTES_TYPE_DB_TYPE = "fm_attributes_type_db_type";

    /**
     * 表单项表缓存标记
     */
    public static final String FM_ATTRIBUTES_LIST_ALL = "fm_attributes_list_all";

    /**
     * 表单项表缓存标记
     */
    public static final String TEMPLATE_ATTRIBUTES_LIST_ALL = "template_attributes_list_all_";

    /**
     * This is a prefix; callers append an id.
     */
    public static final String TEMPLATE_EXPORT = "template_export_";

    public static final String TEMPLATE = "template_";

    /**
     * Unlike the prefixes above, this value has no trailing underscore, so it reads as a complete
     * key.
     */
    public static final String TEMPLATE_LIMIT = "template_limit";

    /**
     * 集合缓存
     */
    public static final String COLL_LIST = "coll_list";

    /**
     * This is a complete key with no id suffix.
     */
    public static final String QSN_INFORM_COMPONENT = "qsn_inform_component";
}
