/*
 * Lombok holder pairing an app id with a tenant id for form group lookups.
 */
package com.jalnerix.base.param;

import lombok.Data;

import java.io.Serializable;

/**
 * @description: 表单组查询入参
 */
@Data
public class QueryTFormGroupParam implements Serializable {
    private static final long serialVersionUID = 1L;
    private String appId;
    private String tenantId;
}
