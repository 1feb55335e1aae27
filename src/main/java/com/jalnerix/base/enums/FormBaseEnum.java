/*
 * Groups code and description enums for the form module: operation and flag codes, component
 * categories, and the JSON keys read from form and component definitions. Each constant pairs a
 * string code with a Chinese description, and the code is the value that gets compared or bound
 * into queries. For example, DATA_FLAG_1 supplies "1" to the data-flag placeholders in the form
 * queries.
 */
package com.jalnerix.base.enums;

public class FormBaseEnum {

    public enum OptType {
        ADD("ADD","新增"),
        MODIFY("MODIFY","修改"),
        DELETE("DELETE","删除"),
        CHANGE("CHANGE","修改列名"),
        CHANGE_INDEX("CHANGE_INDEX","修改索引"),
        /**
         * Codes are not unique in OptType: FORM_GROUP_ID_0 and DATA_FLAG_0 both use "0", so a code
         * alone cannot identify a constant here, and the enum has no lookup by code.
         */
        FORM_GROUP_ID_0("0","无表单组默认值为0"),
        DATA_FLAG_0("0","失效"),
        DATA_FLAG_1("1","有效");
        private String type;
        private String desc;

        public String getType() {
            return type;
        }

        /**
         * Enum constants are single shared instances, so calling a setter changes the code or
         * description that every caller sees for the rest of the JVM's life.
         */
        public void setType(String type) {
            this.type = type;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        OptType(String type, String desc){
            this.type = type;
            this.desc = desc;
        }
    }

    public enum ComponentCategory{

        BASIC("1","基础组件"),
        ENHANCE("2","增强组件"),
        LAYOUT("3","布局组件"),
        CUSTOM("4","自定义业务组件");
        private String type;
        private String desc;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        ComponentCategory(String type, String desc) {
            this.type = type;
            this.desc = desc;
        }

        /**
         * Scans all four categories and returns the description of the first whose code equals
         * type. For example, "3" gives 布局组件. An unknown code or a null argument returns null,
         * because equals(null) is false.
         */
        public static String getDescByCode(String type){
            for (ComponentCategory c : ComponentCategory.values()) {
                if (c.getType().equals(type)) {
                    return c.desc;
                }
            }
            return null;
        }
    }

    public enum JsonContentEnum{
        CONTENT("content","组件列表"),
        MAXLENGTH("maxlength","字段长度"),
        COLUMN_NAME("columnName","数据库字段名称"),
        LABEL("label","组件名称"),
        TITLE("title","组件自定义的名称"),
        TYPE("type","组件类型"),
        DEFAULT_VALUE("defaultValue","组件默认值"),
        REQUIRED("required","组件是否必填"),
        COLUMNS("columns","组件列"),
        KEY("key","组件和表单key"),
        INDEX_STATUS("indexStatus","是否为索引字段"),
        INTERFACEURL("interfaceUrl","富文本变量获取接口地址");
        private String type;
        private String desc;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        JsonContentEnum(String type, String desc) {
            this.type = type;
            this.desc = desc;
        }

        /**
         * Uses the same linear lookup for JSON keys: "columns" gives 组件列. Matching is
         * case-sensitive, so "COLUMNS" returns null.
         */
        public static String getDescByCode(String type){
            for (JsonContentEnum c : JsonContentEnum.values()) {
                if (c.getType().equals(type)) {
                    return c.desc;
                }
            }
            return null;
        }
    }
}
