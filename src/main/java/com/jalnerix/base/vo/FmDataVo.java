/*
 * Request body for exporting, importing or saving the filled-in data of one template. fields picks
 * the columns, filters combined by rel limit the rows, and data carries rows keyed by field code
 * or comment.
 */
package com.jalnerix.base.vo;

import lombok.Data;

import java.util.List;
import java.util.Map;

/**
 * 填报数据的导出、导入与保存参数
 */
@Data
public class FmDataVo {
    private String templateId;
    private String templateName;
    private String templateCode;
    /**
     * 导出的字段
     */
    private List<FmDataAttrVo> fields;
    /**
     * 过滤条件
     */
    private List<FmDataAttrVo> filters;
    /**
     * 过滤条件之间的关系：and、or
     */
    private String rel;
    /**
     * 导入或保存的数据，键为字段编码或字段注释
     */
    private List<Map<String, Object>> data;

    /**
     * One field or filter: attrCode names the field, method gives the operator and value holds its
     * operands.
     */
    @Data
    public static class FmDataAttrVo {
        private String attrCode;
        private String attrName;
        /**
         * 操作符，见 ConditionType
         */
        private String method;
        private List<Object> value;
    }
}
