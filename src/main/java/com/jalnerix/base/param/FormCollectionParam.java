/*
 * Lombok data holder for a collection's name, remark and owning app, serialized with version id 1.
 */
package com.jalnerix.base.param;

import lombok.Data;

import java.io.Serializable;

/**
 * 集合新增或修改入参：moduleId为集合的序列号，有值时修改
 */
@Data
public class FormCollectionParam implements Serializable {
    private static final long serialVersionUID = 1L;
    private String moduleId;
    private String collectName;
    private String remark;
    private String appId;
}
