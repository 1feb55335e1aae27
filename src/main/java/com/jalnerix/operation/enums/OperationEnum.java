/*
 * Groups the code and description enums used by the operation-record feature. Every enum pairs a
 * type code with a readable description and offers a linear lookup from code to description. Each
 * enum also has public setters, so calling one changes the constant for all code in the same JVM.
 */
package com.jalnerix.operation.enums;

public class OperationEnum {

    /**
     * Outcome codes for an operation; the code string equals the constant name.
     */
    public static enum OpResultEnum {
        success("success","成功"),
        upsuccess("upsuccess","更新成功"),
        upfail("upfail","更新失败"),
        fail("fail","反参"),
        ;

        private String type;// code
        private String desc;// 描述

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

        OpResultEnum(String type, String desc) {
            this.type = type;
            this.desc = desc;
        }

        /**
         * Scans the constants in declaration order and returns the first description whose code
         * equals the argument; an unknown code or null returns an empty string rather than null.
         */
        public static String getDescByCode(String type) {
            for (OpResultEnum c : OpResultEnum.values()) {
                if (c.getType().equals(type)) {
                    return c.desc;
                }
            }
            return "";
        }
    }

    /**
     * Here the type holds a %s template rather than a short code; addOrEditLink has ten
     * placeholders and the others have two, so arguments must match those counts.
     */
    public static enum OpJsonEnum {
        addOrEditLink("%s-%s:销售平台-%s、出单平台-%s、落地工号-%s、未登录投保-%s、资源位标识-%s、资源位名称-%s、是否启用-%s、页面属性清单-%s;","获取链接新增/编辑/启用/停用"),
        queryChain("%s-%s;","复制链接"),
        delLink("%s-%s;","删除"),
        addFlowCache("%s-%s;","获取链接-缓存"),
        ;

        private String type;// code
        private String desc;// 描述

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

        OpJsonEnum(String type, String desc) {
            this.type = type;
            this.desc = desc;
        }

        /**
         * Lookup compares against the full template text, so only the exact template string finds
         * its description.
         */
        public static String getDescByCode(String type) {
            for (OpJsonEnum c : OpJsonEnum.values()) {
                if (c.getType().equals(type)) {
                    return c.desc;
                }
            }
            return "";
        }
    }

    /**
     * Y/N flag for whether an unlogged user may proceed.
     */
    public static enum AllowUnloginEnum {
        Y("Y","支持"),
        N("N","不支持"),
        ;

        private String type;// code
        private String desc;// 描述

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

        AllowUnloginEnum(String type, String desc) {
            this.type = type;
            this.desc = desc;
        }

        public static String getDescByCode(String type) {
            for (AllowUnloginEnum c : AllowUnloginEnum.values()) {
                if (c.getType().equals(type)) {
                    return c.desc;
                }
            }
            return "";
        }
    }

    /**
     * ON/OFF enablement state for a record.
     */
    public static enum StateEnum {
        ON("ON","启用"),
        OFF("OFF","停用"),
        ;

        private String type;// code
        private String desc;// 描述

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

        StateEnum(String type, String desc) {
            this.type = type;
            this.desc = desc;
        }

        /**
         * Matching is case-sensitive: "on" does not match ON and yields an empty string.
         */
        public static String getDescByCode(String type) {
            for (StateEnum c : StateEnum.values()) {
                if (c.getType().equals(type)) {
                    return c.desc;
                }
            }
            return "";
        }
    }
}
