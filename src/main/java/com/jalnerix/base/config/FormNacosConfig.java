/*
 * Holds form-related settings bound from configuration keys, with Lombok generating the accessors.
 * Being refresh-scoped, the bean is rebuilt so changed values are picked up after a configuration
 * refresh. Three helpers turn comma-separated settings into lists, such as the excluded column
 * types read by SqlBaseComponent.
 */
package com.jalnerix.base.config;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import lombok.Data;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.stereotype.Component;

/**
 * No placeholder gives a default, so every key must resolve or bean creation fails.
 */
@Data
@Component
@RefreshScope
public class FormNacosConfig implements Serializable {
    private static final long serialVersionUID = -6025425496138810160L;
    /**
     * 动态表单控件排除列
     **/
    @Value("${dynamic.form.exclude.column}")
    private String dynamicFormExcludeColumn;
    /**
     * 表单布局列类型
     **/
    @Value("${form.layout.component.list}")
    private String formLayoutComponentList;
    /**
     * 以数组形式存储数据的字段
     **/
    @Value("${form.column.save.array.data}")
    private String formColumnSaveArrayData;
    @Value("${rich.text.replace.mark.start}")
    private String richTextReplaceMarkStart;
    @Value("${rich.text.replace.mark.end}")
    private String richTextReplaceMarkEnd;
    @Value("${is.create.table.switch}")
    private String isCreateTableSwitch;
    @Value("${form.column.direct}")
    private String formColumnDirect;
    @Value("${save.menu.url}")
    private String saveMenuUrl;
    @Value("${upload.form.collect.path}")
    private String uploadFormCollectPath;

    /**
     * description：获取需要排除的字段
     *
     * @return {@link List<String>}
     */
    public List<String> getFromExcludeColumn() {
        // Entries are not trimmed, so "a, b" yields " b", which would not match a column type "b";
        // the returned list is fixed-size.
        return Arrays.asList(getDynamicFormExcludeColumn().split(","));
    }

    /**
     * description：获取以数组形式存储数据的字段
     *
     * @return {@link List<String>}
     */
    public List<String> getFormSaveData4Array() {
        return Arrays.asList(getFormColumnSaveArrayData().split(","));
    }

    public List<String> getFormLayoutList() {
        return Arrays.asList(getFormLayoutComponentList().split(","));
    }
}
