// Stand-in for the in-house framework com.evvivex (not the real one): digests.
package com.evvivex.utils;

import org.springframework.util.DigestUtils;

import java.nio.charset.StandardCharsets;

public final class CodecUtils {

    private CodecUtils() {
    }

    /** MD5 of the UTF-8 bytes, as 32 lower-case hex digits; null gives null. */
    public static String md5(String text) {
        return text == null ? null : DigestUtils.md5DigestAsHex(text.getBytes(StandardCharsets.UTF_8));
    }
}
