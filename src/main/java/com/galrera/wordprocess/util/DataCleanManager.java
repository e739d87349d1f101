/*
 * Measures and clears the app's cache folders by walking them recursively. The reported size adds
 * the internal and external cache folders, while clearing touches only the internal one.
 */
package com.galrera.wordprocess.util;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size and clearing of the app's cache folders.
 */
public class DataCleanManager {

    /**
     * Size of the internal and external cache folders, e.g. "0B", "12.50KB", "3.10MB".
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        // getExternalCacheDir can return null when shared storage is unavailable; getFolderSize
        // counts that as 0.
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    /**
     * Deletes everything under the internal cache folder, keeping the folder itself.
     */
    public static void cleanInternalCache(Context context) {
        File[] files = context.getCacheDir().listFiles();
        if (files != null) {
            for (File f : files) {
                // Each entry is emptied depth first, because File.delete fails on a folder that
                // still has contents.
                deleteDir(f);
            }
        }
    }

    private static void deleteDir(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File c : children) {
                deleteDir(c);
            }
        }
        file.delete();
    }

    private static long getFolderSize(File file) {
        if (file == null) {
            return 0;
        }
        File[] children = file.listFiles();
        if (children == null) {
            // listFiles returns null for a plain file, so a file passed in directly counts its own
            // length.
            return file.length();
        }
        long size = 0;
        for (File c : children) {
            size += c.isDirectory() ? getFolderSize(c) : c.length();
        }
        return size;
    }

    private static String getFormatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size / 1024.0;
        int i = 0;
        // Divides by 1024 until the value is below 1024 or the unit is TB: 1536 gives 1.5, shown
        // as "1.50KB", and 3145728 gives 3, shown as "3.00MB".
        while (value >= 1024 && i < units.length - 1) {
            value /= 1024;
            i++;
        }
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[i];
    }
}
