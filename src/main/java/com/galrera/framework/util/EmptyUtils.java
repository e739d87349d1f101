/*
 * Treats null and zero-length text alike; isNotEmpty is its exact negation.
 */
package com.galrera.framework.util;

/**
 * Null-or-empty checks for text.
 */
public class EmptyUtils {

    public static boolean isEmpty(CharSequence text) {
        // Whitespace such as " " is not empty.
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }
}
