// Stand-in for the in-house framework com.evvivex (not the real one): reading requests, writing replies.
package com.evvivex.web.utils;

import com.evvivex.msg.Return;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.utils.JsonUtils;
import org.springframework.util.StreamUtils;

import javax.servlet.http.HttpServletRequest;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public final class RequestUtils {

    private static final String MAP_ATTR = RequestMap.class.getName();
    private static final String BODY_ATTR = RequestUtils.class.getName() + ".body";

    private RequestUtils() {
    }

    /**
     * All parameters of the request (parsed once per request and then reused): the query and form
     * parameters, multipart fields included, then the keys of a JSON object body. A JSON array
     * body is given under the key "data".
     */
    @SuppressWarnings("unchecked")
    public static RequestMap getRequest(HttpServletRequest request) {
        Object cached = request.getAttribute(MAP_ATTR);
        if (cached instanceof RequestMap) {
            return (RequestMap) cached;
        }
        Map<String, Object> param = new LinkedHashMap<>();
        request.getParameterMap().forEach((name, values) -> {
            Object v = values.length == 1 ? values[0] : new ArrayList<>(Arrays.asList(values));
            param.put(name, v);
            if (name.endsWith("[]")) {
                param.putIfAbsent(name.substring(0, name.length() - 2), values.length == 1 ? new ArrayList<>(Arrays.asList(values)) : v);
            }
        });
        String body = body(request).trim();
        if (body.startsWith("{")) {
            JsonUtils.json2Map(body).forEach((k, v) ->
                    param.put(k, v instanceof Number || v instanceof Boolean ? v.toString() : v));
        } else if (body.startsWith("[")) {
            param.put("data", JsonUtils.json2List(body));
        }
        RequestMap map = new RequestMap(param);
        request.setAttribute(MAP_ATTR, map);
        return map;
    }

    public static Map<String, Object> getRequestMap(HttpServletRequest request) {
        return getRequest(request).getParam();
    }

    /** The request's parameters bound onto the class by their JSON names, through its setters. */
    public static <T> T getRequestMap(HttpServletRequest request, Class<T> cls) {
        return JsonUtils.map2Class(getRequest(request).getParam(), cls);
    }

    /** One parameter as text (a list or object as JSON text); null when missing. */
    public static String getRequestMap(HttpServletRequest request, String key) {
        Object v = getRequest(request).getParam().get(key);
        if (v == null || v instanceof CharSequence || v instanceof Number || v instanceof Boolean) {
            return v == null ? null : v.toString();
        }
        return JsonUtils.toJson(v);
    }

    public static <T> T getRequestMap(Map<String, Object> param, Class<T> cls) {
        return JsonUtils.map2Class(param, cls);
    }

    /**
     * The reply as JSON: {"flag":"success"|"fail","msg":[{"code":..,"text":..}],"dataTable":{..},
     * "dataList":[..],"total":n}. total is the row count of the request's paged query when one
     * ran, else the length of dataList.
     */
    public static String return2Json(ReturnMsg msg) {
        return JsonUtils.toJson(msg == null ? new Return().msg() : msg);
    }

    /** True for a body that may hold JSON: no content type, a JSON type or a text type. */
    public static boolean hasTextBody(HttpServletRequest request) {
        String type = request.getContentType();
        if (type == null) {
            return request.getContentLengthLong() > 0 || request.getHeader("Transfer-Encoding") != null;
        }
        type = type.toLowerCase(Locale.ROOT);
        return type.contains("json") || type.startsWith("text/");
    }

    /** The text body (read once and kept on the request); "" when the body is not text. */
    public static String body(HttpServletRequest request) {
        Object kept = request.getAttribute(BODY_ATTR);
        if (kept instanceof String) {
            return (String) kept;
        }
        String body = "";
        if (hasTextBody(request)) {
            Charset cs = request.getCharacterEncoding() == null ? StandardCharsets.UTF_8
                    : Charset.forName(request.getCharacterEncoding());
            try {
                body = StreamUtils.copyToString(request.getInputStream(), cs);
            } catch (IOException e) {
                throw new UncheckedIOException("cannot read the request body", e);
            } catch (IllegalStateException readerInUse) {
                body = "";
            }
        }
        request.setAttribute(BODY_ATTR, body);
        return body;
    }
}
