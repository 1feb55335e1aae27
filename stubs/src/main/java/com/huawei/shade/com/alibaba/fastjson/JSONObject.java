// Stand-in: Huawei's relocated copy of Alibaba fastjson (com.huawei.shade.com.alibaba.fastjson) is
// served by no public Maven artifact; this class of the same name hands on to com.alibaba:fastjson.
package com.huawei.shade.com.alibaba.fastjson;

import java.util.Map;

/**
 * fastjson's JSONObject under the relocated name. The static parse methods are fastjson's own
 * (inherited from com.alibaba.fastjson.JSON); parseObject(String) is redeclared so that it returns
 * this type.
 */
public class JSONObject extends com.alibaba.fastjson.JSONObject {
    private static final long serialVersionUID = 1L;

    public JSONObject() {
    }

    public JSONObject(Map<String, Object> map) {
        super(map);
    }

    public static JSONObject parseObject(String text) {
        com.alibaba.fastjson.JSONObject o = com.alibaba.fastjson.JSON.parseObject(text);
        return o == null ? null : new JSONObject(o.getInnerMap());
    }
}
