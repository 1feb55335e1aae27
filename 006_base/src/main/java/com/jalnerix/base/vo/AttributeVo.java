package com.jalnerix.base.vo;

import lombok.Data;

/**
 * <p>Title:AttributeVo</p>
 * <p>Description: 表单中部件属性相关信息</p>
 */
@Data
public class AttributeVo {
	/**
	 * 数据名称，即字段
	 */
    private String Key;
    /**
     * 数据的中文意义
     */
    private String Label;
    /**
     * 数据类型
     */
    private String type;
}
