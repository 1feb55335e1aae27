/*
 * Lombok holder for a parent code plus a free-text search word, serialized with version id 1.
 */
package com.jalnerix.base.param;

import lombok.Data;

import java.io.Serializable;

/**
 * 地址、职业查询入参：code为上级编码，为空时查第一级
 */
@Data
public class SysDataReqParam implements Serializable {
    private static final long serialVersionUID = 1L;
    private String code;
    private String searchWord;
}
