// Stand-in for the in-house framework com.evvivex (not the real one): JSON through Jackson.
package com.evvivex.utils;

import com.evvivex.msg.exception.BusinessException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.BeanDescription;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationConfig;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.introspect.AnnotatedMember;
import com.fasterxml.jackson.databind.introspect.BeanPropertyDefinition;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * JSON by the Jackson annotations of the classes (@JsonProperty names, @JsonIgnore, @JsonFormat,
 * @JsonAnySetter/@JsonAnyGetter). Reading goes through setters, so a model marks the columns it
 * receives as changed; unknown keys are ignored (or kept by an any-setter). Dates are written as
 * "yyyy-MM-dd HH:mm:ss" in the JVM's time zone and read from that form, "yyyy-MM-dd", ISO-8601
 * or epoch milliseconds. Nothing here throws a checked exception: bad JSON gives a
 * BusinessException, so the request ends with a failure reply.
 */
public final class JsonUtils {

    private static final ObjectMapper MAPPER = new ObjectMapper()
            .registerModule(new JavaTimeModule())
            .setTimeZone(TimeZone.getDefault())
            .setDateFormat(new LenientDateFormat())
            .disable(SerializationFeature.FAIL_ON_EMPTY_BEANS)
            .disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
            .enable(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY)
            .enable(DeserializationFeature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT);

    private JsonUtils() {
    }

    public static String toJson(Object o) {
        try {
            return MAPPER.writeValueAsString(o);
        } catch (Exception e) {
            throw new BusinessException("JSON write failed: " + e.getMessage());
        }
    }

    public static <T> T json2Class(String json, Class<T> cls) {
        if (StrUtils.isNull(json)) {
            return null;
        }
        try {
            return MAPPER.readValue(json, cls);
        } catch (Exception e) {
            throw new BusinessException("JSON read failed: " + e.getMessage());
        }
    }

    /** A JSON object as a mutable map; blank text gives an empty map. */
    public static Map<String, Object> json2Map(String json) {
        if (StrUtils.isNull(json)) {
            return new LinkedHashMap<>();
        }
        return read(json, new TypeReference<LinkedHashMap<String, Object>>() { });
    }

    /** A JSON array of objects as maps. Accepts text or an already parsed list; null/blank gives []. */
    public static List<Map<String, Object>> json2List(Object json) {
        if (StrUtils.isNull(json)) {
            return new ArrayList<>();
        }
        if (!(json instanceof CharSequence)) {
            return MAPPER.convertValue(json, new TypeReference<ArrayList<Map<String, Object>>>() { });
        }
        return read(json.toString(), new TypeReference<ArrayList<Map<String, Object>>>() { });
    }

    public static <T> List<T> json2List(String json, Class<T> cls) {
        if (StrUtils.isNull(json)) {
            return new ArrayList<>();
        }
        try {
            return MAPPER.readValue(json, MAPPER.getTypeFactory().constructCollectionType(ArrayList.class, cls));
        } catch (Exception e) {
            throw new BusinessException("JSON read failed: " + e.getMessage());
        }
    }

    /** Binds a map (JSON names as keys) onto a class through its setters. */
    public static <T> T map2Class(Map<String, Object> map, Class<T> cls) {
        return map == null ? null : convert(map, cls);
    }

    @SuppressWarnings({"rawtypes"})
    public static <T> List<T> listMap2ListClass(List list, Class<T> cls) {
        List<T> out = new ArrayList<>();
        if (list != null) {
            for (Object o : list) {
                out.add(convert(o, cls));
            }
        }
        return out;
    }

    /** The value itself when it already is of the class, else the value converted through JSON. */
    @SuppressWarnings("unchecked")
    public static <T> T convert(Object value, Class<T> cls) {
        if (value == null || cls.isInstance(value)) {
            return (T) value;
        }
        try {
            if (value instanceof CharSequence && cls != String.class) {
                String s = value.toString().trim();
                if (s.startsWith("{") || s.startsWith("[")) {
                    return MAPPER.readValue(s, cls);
                }
            }
            return MAPPER.convertValue(value, cls);
        } catch (Exception e) {
            throw new BusinessException("JSON conversion to " + cls.getSimpleName() + " failed: " + e.getMessage());
        }
    }

    /**
     * The properties a bean would write to JSON, under their JSON names, with their Java values
     * (not converted), including the entries of an any-getter.
     */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> properties(Object bean) {
        SerializationConfig config = MAPPER.getSerializationConfig();
        JavaType type = MAPPER.constructType(bean.getClass());
        BeanDescription desc = config.introspect(type);
        Set<String> ignored = config.getDefaultPropertyIgnorals(bean.getClass(), desc.getClassInfo())
                .findIgnoredForSerialization();
        Map<String, Object> map = new LinkedHashMap<>();
        try {
            for (BeanPropertyDefinition p : desc.findProperties()) {
                AnnotatedMember accessor = p.getAccessor();
                if (accessor == null || ignored.contains(p.getName())) {
                    continue;
                }
                accessor.fixAccess(true);
                map.put(p.getName(), accessor.getValue(bean));
            }
            AnnotatedMember any = desc.findAnyGetter();
            if (any != null) {
                any.fixAccess(true);
                Object extra = any.getValue(bean);
                if (extra instanceof Map) {
                    map.putAll((Map<String, Object>) extra);
                }
            }
        } catch (RuntimeException e) {
            throw new BusinessException("cannot read the properties of " + bean.getClass().getSimpleName() + ": " + e.getMessage());
        }
        return map;
    }

    private static <T> T read(String json, TypeReference<T> type) {
        try {
            return MAPPER.readValue(json, type);
        } catch (Exception e) {
            throw new BusinessException("JSON read failed: " + e.getMessage());
        }
    }

    /** Writes "yyyy-MM-dd HH:mm:ss"; reads that, shorter date forms, ISO-8601 and epoch millis. */
    static final class LenientDateFormat extends SimpleDateFormat {
        private static final long serialVersionUID = 1L;
        private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss.SSS",
            "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd", "yyyyMMddHHmmss", "yyyyMMdd"};

        LenientDateFormat() {
            super("yyyy-MM-dd HH:mm:ss");
        }

        @Override
        public Date parse(String text, ParsePosition pos) {
            String s = text.substring(pos.getIndex()).trim();
            Date d = null;
            for (int i = 0; d == null && i < PATTERNS.length; i++) {
                if (s.length() == PATTERNS[i].replace("'", "").length()) {
                    SimpleDateFormat f = new SimpleDateFormat(PATTERNS[i]);
                    f.setTimeZone(getTimeZone());
                    f.setLenient(false);
                    ParsePosition p = new ParsePosition(0);
                    d = f.parse(s, p);
                    if (p.getIndex() != s.length()) {
                        d = null;
                    }
                }
            }
            if (d == null && s.matches("-?\\d{9,}")) {
                d = new Date(Long.parseLong(s));
            }
            if (d == null) {
                try {
                    d = new com.fasterxml.jackson.databind.util.StdDateFormat().withTimeZone(getTimeZone()).parse(s);
                } catch (Exception e) {
                    pos.setErrorIndex(pos.getIndex());
                    return null;
                }
            }
            pos.setIndex(text.length());
            return d;
        }
    }
}
