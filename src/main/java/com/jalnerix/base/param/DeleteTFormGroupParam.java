/*
 * Serializable request carrying only a form group id; Lombok @Data generates its accessors.
 */
package com.jalnerix.base.param;

import lombok.Data;

import java.io.Serializable;

@Data
public class DeleteTFormGroupParam implements Serializable {

    private static final long serialVersionUID = -6936590909366112835L;

    private String formGroupId;
}
