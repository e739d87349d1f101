// Stand-in for the longtu base library's StringUtils, written for this project.
package com.longtu.base.util;

public class StringUtils {
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
