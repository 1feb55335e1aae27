/*
 * Holds a policy's insure type as one unvalidated string behind a getter and setter.
 */
package com.jalnerix.inform.model;

/*
  保单信息
 */
public class PolPolicy {

    private String insure_type;

    public String getInsure_type() {
        return insure_type;
    }

    public void setInsure_type(String insure_type) {
        this.insure_type = insure_type;
    }
}
