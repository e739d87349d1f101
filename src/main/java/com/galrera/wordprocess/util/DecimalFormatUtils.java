package com.galrera.wordprocess.util;

import java.text.DecimalFormat;

public class DecimalFormatUtils {

    /**
     * Formats value with a DecimalFormat pattern, e.g. ("#.##%", 0.1234f) gives "12.34%".
     */
    public static String UseApplyPatternMethodFormat(String pattern, double value) {
        DecimalFormat format = new DecimalFormat();
        format.applyPattern(pattern);
        return format.format(value);
    }
}
