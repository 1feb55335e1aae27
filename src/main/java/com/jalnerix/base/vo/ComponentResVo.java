/*
 * Groups component value objects into four separate lists (basic, enhance, layout and custom) and
 * pairs them with a map from string keys to attribute lists.
 */
package com.jalnerix.base.vo;

import lombok.Data;

import java.util.List;
import java.util.Map;

/**
 * Nothing initializes the fields, so any list or map left unset stays null.
 */
@Data
public class ComponentResVo {
    /**
     * 基础组件
     */
    private List<ComponentVo> basic;
    /**
     * 增强组件
     */
    private List<ComponentVo> enhance;
    /**
     * 布局组件
     */
    private List<ComponentVo> layout;
    /**
     * 自定义组件
     */
    private List<ComponentVo> custom;
    /**
     * 组件对应的options
     */
    private Map<String, List<AttributeVo>> optionsMap;

}
