// Stand-in for the in-house framework com.evvivex (not the real one): the parameters of a request.
package com.evvivex.web.utils;

import com.evvivex.utils.JsonUtils;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * The parameters of one request in one map (see RequestUtils.getRequest): query and form
 * parameters as text (a repeated one as a list of texts), then the keys of a JSON body, whose
 * top-level numbers and booleans are also given as text; nested objects and lists stay maps and
 * lists.
 */
public class RequestMap {

    private final Map<String, Object> param;

    public RequestMap(Map<String, Object> param) {
        this.param = param;
    }

    /** The live parameter map. */
    public Map<String, Object> getParam() {
        return param;
    }

    /** The value under the key, as whatever type the caller assigns it to (unchecked). */
    @SuppressWarnings("unchecked")
    public <T> T get(String key) {
        return (T) param.get(key);
    }

    /** The value under the key bound onto the class (a map or JSON text through its setters). */
    public <T> T get(String key, Class<T> cls) {
        return JsonUtils.convert(param.get(key), cls);
    }

    /**
     * The value under the key (or "key[]") as a list of the class: a list or array element by
     * element, JSON array text, comma-separated text for String, or a single value as a list of one.
     * A missing key gives an empty list.
     */
    public <T> List<T> getList(String key, Class<T> cls) {
        Object v = param.containsKey(key) ? param.get(key) : param.get(key + "[]");
        List<T> out = new ArrayList<>();
        if (v == null) {
            return out;
        }
        if (v instanceof Collection) {
            for (Object o : (Collection<?>) v) {
                out.add(JsonUtils.convert(o, cls));
            }
        } else if (v.getClass().isArray()) {
            for (int i = 0; i < Array.getLength(v); i++) {
                out.add(JsonUtils.convert(Array.get(v, i), cls));
            }
        } else if (v instanceof CharSequence) {
            String s = v.toString().trim();
            if (s.startsWith("[")) {
                return JsonUtils.json2List(s, cls);
            }
            if (cls == String.class) {
                for (String part : s.split(",")) {
                    if (!part.trim().isEmpty()) {
                        out.add(cls.cast(part.trim()));
                    }
                }
            } else if (!s.isEmpty()) {
                out.add(JsonUtils.convert(s, cls));
            }
        } else {
            out.add(JsonUtils.convert(v, cls));
        }
        return out;
    }

    @Override
    public String toString() {
        return String.valueOf(param);
    }
}
