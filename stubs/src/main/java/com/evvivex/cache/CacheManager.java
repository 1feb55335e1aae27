// Stand-in for the in-house framework com.evvivex (not the real one): the shared cache (Redis).
package com.evvivex.cache;

import com.evvivex.utils.JsonUtils;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.jsontype.impl.LaissezFaireSubTypeValidator;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;
import org.springframework.core.ConfigurableObjectInputStream;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.core.Cursor;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.ScanOptions;
import org.springframework.data.redis.serializer.RedisSerializer;
import org.springframework.data.redis.serializer.SerializationException;
import org.springframework.data.redis.serializer.StringRedisSerializer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Static access to Redis (the connection Spring Boot configures from spring.redis.*; the
 * auto-configuration calls init). Keys are plain strings. A value comes back with its Java type:
 * it is stored with Java serialization when the whole object graph is Serializable, else as JSON
 * with class names (Jackson default typing). An entry lives until removed unless expire is called.
 */
public final class CacheManager {

    private static volatile RedisTemplate<String, Object> redis;

    private CacheManager() {
    }

    /** Connects the cache to Redis; called once by the auto-configuration. */
    public static void init(RedisConnectionFactory factory) {
        RedisTemplate<String, Object> t = new RedisTemplate<>();
        t.setConnectionFactory(factory);
        t.setKeySerializer(StringRedisSerializer.UTF_8);
        t.setValueSerializer(new TypedSerializer());
        t.afterPropertiesSet();
        redis = t;
    }

    private static RedisTemplate<String, Object> redis() {
        RedisTemplate<String, Object> t = redis;
        if (t == null) {
            throw new IllegalStateException("CacheManager has no Redis connection (no RedisConnectionFactory bean)");
        }
        return t;
    }

    public static Object get(String key) {
        return redis().opsForValue().get(key);
    }

    /** The cached value as the class, converted through JSON when it was stored as another type. */
    public static <T> T get(String key, Class<T> cls) {
        return JsonUtils.convert(get(key), cls);
    }

    /** Stores the value (null removes the key); a former expiry is dropped. */
    public static void put(String key, Object value) {
        if (value == null) {
            remove(key);
        } else {
            redis().opsForValue().set(key, value);
        }
    }

    /** Lets the entry expire after the given seconds; false when the key does not exist. */
    public static boolean expire(String key, long seconds) {
        return Boolean.TRUE.equals(redis().expire(key, seconds, TimeUnit.SECONDS));
    }

    public static boolean remove(String key) {
        return Boolean.TRUE.equals(redis().delete(key));
    }

    /** The keys that match a glob pattern ("qsn_x_component*"), found with SCAN. */
    public static Set<String> keys(String pattern) {
        Set<String> keys = new LinkedHashSet<>();
        ScanOptions options = ScanOptions.scanOptions().match(pattern).count(1000).build();
        try (Cursor<String> c = redis().scan(options)) {
            c.forEachRemaining(keys::add);
        }
        return keys;
    }

    /** Java serialization (first byte 'J') when possible, else typed JSON (first byte 'T'). */
    static final class TypedSerializer implements RedisSerializer<Object> {
        private final ObjectMapper json = new ObjectMapper()
                .registerModule(new JavaTimeModule())
                .disable(SerializationFeature.FAIL_ON_EMPTY_BEANS)
                .disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
                .activateDefaultTyping(LaissezFaireSubTypeValidator.instance,
                        ObjectMapper.DefaultTyping.EVERYTHING, JsonTypeInfo.As.PROPERTY);

        @Override
        public byte[] serialize(Object value) {
            if (value == null) {
                return null;
            }
            if (value instanceof Serializable) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                bytes.write('J');
                try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                    out.writeObject(value);
                    out.flush();
                    return bytes.toByteArray();
                } catch (Exception notSerializable) {
                    // some part is not Serializable: fall through to JSON
                }
            }
            try {
                byte[] body = json.writeValueAsBytes(value);
                byte[] all = new byte[body.length + 1];
                all[0] = 'T';
                System.arraycopy(body, 0, all, 1, body.length);
                return all;
            } catch (Exception e) {
                throw new SerializationException("cannot cache a " + value.getClass().getName(), e);
            }
        }

        @Override
        public Object deserialize(byte[] bytes) {
            if (bytes == null || bytes.length == 0) {
                return null;
            }
            try {
                if (bytes[0] == 'J') {
                    try (ObjectInputStream in = new ConfigurableObjectInputStream(
                            new ByteArrayInputStream(bytes, 1, bytes.length - 1), CacheManager.class.getClassLoader())) {
                        return in.readObject();
                    }
                }
                if (bytes[0] == 'T') {
                    return json.readValue(Arrays.copyOfRange(bytes, 1, bytes.length), Object.class);
                }
                return new String(bytes, java.nio.charset.StandardCharsets.UTF_8);
            } catch (Exception e) {
                throw new SerializationException("cannot read a cached value", e);
            }
        }
    }
}
