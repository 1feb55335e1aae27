// Stand-in for the in-house framework com.evvivex (not the real one): string helpers.
package com.evvivex.utils;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;
import java.util.regex.Pattern;

public final class StrUtils {

    private static final Pattern NUMBER = Pattern.compile("[+-]?(\\d+(\\.\\d*)?|\\.\\d+)");

    private StrUtils() {
    }

    /** True for null, blank text, and empty collections, maps and arrays. */
    public static boolean isNull(Object o) {
        if (o == null) {
            return true;
        }
        if (o instanceof Collection) {
            return ((Collection<?>) o).isEmpty();
        }
        if (o instanceof Map) {
            return ((Map<?, ?>) o).isEmpty();
        }
        if (o.getClass().isArray()) {
            return Array.getLength(o) == 0;
        }
        return o.toString().trim().isEmpty();
    }

    /** The text of the value without surrounding blanks; "" for null, never null. */
    public static String trimStr(Object o) {
        return o == null ? "" : o.toString().trim();
    }

    /** True when the value is a number or text that reads as a decimal number. */
    public static boolean isNum(Object o) {
        if (o instanceof Number) {
            return true;
        }
        return o != null && NUMBER.matcher(o.toString().trim()).matches();
    }
}
