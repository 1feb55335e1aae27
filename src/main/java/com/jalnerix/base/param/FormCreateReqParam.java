/*
 * Form-designer save or publish request. Jackson binds the json field through a custom
 * deserializer that passes the raw value to fastjson, so that field always ends up as a fastjson
 * JSONObject.
 */
package com.jalnerix.base.param;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.TreeNode;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.node.TextNode;
import lombok.Data;

import java.io.IOException;
import java.io.Serializable;

/**
 * 表单设计保存/发布入参：key为表单ID，json为设计器的表单json（含content组件列表与key）
 */
@Data
public class FormCreateReqParam implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 表单ID
     */
    private String key;
    /**
     * 表单释义
     */
    private String label;
    /**
     * 表单类型
     */
    private String type;
    /**
     * 表名
     */
    private String formName;
    /**
     * 表单json（对象或其文本），按fastjson解析：字段json的保存、比对与权限处理都按fastjson的键序
     */
    @JsonDeserialize(using = FastJsonObjectDeserializer.class)
    private JSONObject json;
    /**
     * 应用ID
     */
    private String appId;
    /**
     * 表单组ID
     */
    private String formGroupId;
    /**
     * 集合ID
     */
    private String collectId;
    /**
     * 表单在集合中的顺序
     */
    private Integer formOrder;

    public static class FastJsonObjectDeserializer extends JsonDeserializer<JSONObject> {
        @Override
        public JSONObject deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
            // The whole value is read as a tree first, so both an embedded object and a string
            // holding JSON reach this method.
            TreeNode node = p.readValueAsTree();
            // A text node is parsed from its string content. Any other node is printed back to
            // JSON and parsed again. For example, the object {"key":"f1"} and a string containing
            // that same text both give a JSONObject with key f1.
            return JSON.parseObject(node instanceof TextNode ? ((TextNode) node).asText() : node.toString());
        }
    }
}
