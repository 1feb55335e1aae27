// Stand-in for the in-house framework com.evvivex (not the real one): id generators.
package com.evvivex.utils;

import java.security.SecureRandom;

public final class UUID {

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final char[] ALPHABET = "0123456789abcdefghijklmnopqrstuvwxyz".toCharArray();

    /** Snowflake layout: 41 bits of milliseconds since 2020-01-01, 10 bits of node, 12 of sequence. */
    private static final long EPOCH = 1577836800000L;
    private static final long NODE = RANDOM.nextInt(1024);
    private static long lastMillis = -1;
    private static long sequence;

    private UUID() {
    }

    /** A random UUID as 32 lower-case hex digits. */
    public static String uuid() {
        return java.util.UUID.randomUUID().toString().replace("-", "");
    }

    /** A random id of 16 lower-case letters and digits (usable inside SQL identifiers). */
    public static String shortUUID() {
        char[] c = new char[16];
        for (int i = 0; i < c.length; i++) {
            c[i] = ALPHABET[RANDOM.nextInt(ALPHABET.length)];
        }
        return new String(c);
    }

    /** A time-ordered unique long (unique within this process; the node bits are random). */
    public static synchronized long snowId() {
        long now = System.currentTimeMillis();
        if (now < lastMillis) {
            now = lastMillis;
        }
        if (now == lastMillis) {
            sequence = (sequence + 1) & 0xFFF;
            if (sequence == 0) {
                while (now <= lastMillis) {
                    now = System.currentTimeMillis();
                }
            }
        } else {
            sequence = 0;
        }
        lastMillis = now;
        return ((now - EPOCH) << 22) | (NODE << 12) | sequence;
    }
}
