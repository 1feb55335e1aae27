/*
 * Holds the result of one action on one form: its id and name, the FormActionEnums action, a count
 * and a failure reason. Lombok @Data writes the accessors, equals and hashCode.
 */
package com.jalnerix.base.model;

import com.jalnerix.base.enums.FormActionEnums;
import lombok.Data;

@Data
public class TargetActionInfoModel {

    private String formId;

    private String formName;

    private FormActionEnums formActionType;

    private Integer actionNum;

    private String failedReason;

    /**
     * Because this method is written by hand, Lombok does not generate toString. Null text fields
     * print inside quotes, for example failedReason:'null'.
     */
    @Override
    public String toString() {
        return "{" +
                "formId:'" + formId + '\'' +
                ", formName:'" + formName + '\'' +
                ", formActionType:" + formActionType +
                ", actionNum:" + actionNum +
                ", failedReason:'" + failedReason + '\'' +
                '}';
    }
}
