/*
 * Holds one node of a nested condition: a column, an operator, a list of values and a relation
 * type, with optional child conditions beneath it and a parentheses flag; Lombok generates the
 * accessors, builder and constructors.
 */
package com.jalnerix.base.vo;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.List;

@Data
@AllArgsConstructor
@Builder
@NoArgsConstructor
public class GenerateConditionParam implements Serializable {

    /**表名**/
    private String tableName;
    /**列名**/
    private String columnName;
    /**值**/
    private List<Object> columnValue;
    /**操作符**/
    private String operator;
    /**条件关联类型**/
    private String relationType;
    /**子条件**/
    private List<GenerateConditionParam> childCondition;
    /**是否需要括号**/
    @Builder.Default
    private Boolean needParentheses=false;


    /**
     * Builds a leaf condition: childCondition stays null.
     */
    public GenerateConditionParam(String tableName, String columnName, List<Object> columnValue, String operator, String relationType) {
        this.tableName = tableName;
        this.columnName = columnName;
        this.columnValue = columnValue;
        this.operator = operator;
        this.relationType = relationType;
        // Set explicitly because @Builder.Default moves the field's false initializer into the
        // builder, which would leave the flag null here.
        this.needParentheses = false;
    }
}
