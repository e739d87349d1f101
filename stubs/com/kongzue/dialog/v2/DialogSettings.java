// Stand-in for kongzue dialog v2's DialogSettings, written for this project: the look the dialogs here take.
package com.kongzue.dialog.v2;

public class DialogSettings {
    /** 0 light, 1 dark: the theme the next wait dialog takes. */
    public static int tip_theme = 0;
    /** Blur behind the dialogs; these platform dialogs draw none. */
    public static boolean use_blur = false;
}
