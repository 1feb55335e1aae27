/*
 * Carries a component's id, name, category, type, scene and JSON definition as request input;
 * Lombok @Data generates accessors.
 */
package com.jalnerix.base.param;

import com.alibaba.fastjson.JSONObject;

import lombok.Data;

@Data
public class TComponentParam {
    private String componentCategory;
    private String componentId;
    private String componentName;
    private String componentType;
    private String componentScene;
    private JSONObject componentJson;
}
