/*
 * Computes a Base64 HMAC-SHA1 of a string with a secret key, reading both the key and the string
 * as UTF-8.
 */
package com.jalnerix.base.utils.hwobs;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * OBS请求签名：对待签名字符串做HmacSHA1，结果Base64编码
 */
public class Signature {

    public static String signWithHmacSha1(String secretKey, String stringToSign) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(stringToSign.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            // Checked crypto errors, such as a missing algorithm or a rejected key, become
            // unchecked so that callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }
}
