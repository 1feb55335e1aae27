/*
 * Binds the properties under the template prefix into string fields, and exposes three of them as
 * lists by splitting on commas. Each list getter reads the bound value again and builds a new list
 * on every call.
 */
package com.jalnerix.base.config;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

import lombok.Data;

/**
 * @Description  这个是动态表单table的配置信息
 * @ClassName TemplateConfig
 */
@Data
@Component
@ConfigurationProperties(prefix = "template")
public class TemplateConfig implements Serializable {

    /**
     * 序列化id
     */
    private static final long serialVersionUID = -6025425496138810160L;

    /**
     * 动态表单生成的表中需要排除的字段，例如{id, updated_at, editor} 等不需要生成至动态表单的字段.
     */
    private String dynamicFormExcludeColumn;

    /**
     * 布局组件类型，这里设置是为了当生成表单组件时，需要区分是否是布局类型的表单组件
     */
    private String formLayoutComponentList;

    /**
     * 表单中需要存储数组数据的组件，这里设置是因为为了方便选值器、码表等区分其是否是需要存储数组数据
     */
    private String formColumnSaveArrayData;

    /**
     * 富文本表达式替换
     */
    private String richTextReplaceMarkMatch;

    /**
     * 富文本标记替换开始标识
     */
    private String richTextReplaceMarkStart;

    /**
     * 富文本标记替换结束标识
     */
    private String richTextReplaceMarkEnd;

    /**
     * 自定义表单的保存菜单路径
     */
    private String saveMenuUrl;

    /**
     * 自定义表单上传路径
     */
    private String uploadFormCollectPath;
    
    /**
     * 测试
     */
    private String testStr;

    public List<String> getFromExcludeColumn() {
        // Spaces are kept and trailing empty entries are dropped, so "id, editor," gives ["id", "
        // editor"]. An unset property makes split throw NullPointerException.
        return Arrays.asList(getDynamicFormExcludeColumn().split(","));
    }

    /**
     * The same comma split applies here, and the returned list is fixed-size, so add or remove
     * calls fail.
     */
    public List<String> getFormSaveData4Array() {
        return Arrays.asList(getFormColumnSaveArrayData().split(","));
    }

    public List<String> getFormLayoutList() {
        return Arrays.asList(getFormLayoutComponentList().split(","));
    }
}
