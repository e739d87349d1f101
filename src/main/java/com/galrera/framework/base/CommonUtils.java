package com.galrera.framework.base;

/**
 * Values the framework shares with the app.
 */
public class CommonUtils {

    /**
     * The app id the backend knows this app by.
     */
    public static String getMyAppId() {
        return "word_process";
    }
}
