package org.wordpress.android.editor.lib.utils;

import java.util.UUID;

public class KeyUtils {

    /**
     * A new unique key, usable as an element id in the editor page.
     */
    public static String getKey() {
        return "k" + UUID.randomUUID().toString().replace("-", "");
    }
}
