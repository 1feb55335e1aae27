/*
 * Serializable node of a code tree for addresses or occupations, where pid holds the parent's code
 * and isLeaf marks the last level.
 */
package com.jalnerix.base.vo;

import lombok.Data;

import java.io.Serializable;

/**
 * 地址、职业数据
 */
@Data
public class DataVo implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 编码
     */
    private String code;
    /**
     * 名称
     */
    private String name;
    /**
     * 上级编码
     */
    private String pid;
    /**
     * 层级
     */
    private String level;
    /**
     * 是否末级
     */
    private Integer isLeaf;
}
