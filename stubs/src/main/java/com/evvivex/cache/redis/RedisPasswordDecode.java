// Stand-in for the in-house framework com.evvivex (not the real one): Redis password decoder.
package com.evvivex.cache.redis;

/**
 * Optional bean that turns the configured (encrypted) spring.redis.password into the real one.
 * When a bean of this type exists, the web auto-configuration applies it to a non-blank password
 * before Redis connects.
 */
public interface RedisPasswordDecode {

    String decodePassword(String password);
}
