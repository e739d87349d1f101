/*
 * Builds paths under the app cache directory, which is resolved through FileUtil with the
 * application context. createCachePath makes the "wordCache/<path>" directory. createCacheFile
 * builds on that directory and creates an empty file, and its three-argument form then writes
 * UTF-8 text into it. Failures are only logged, and the path string is returned whether or not the
 * disk steps succeeded.
 */
package com.galrera.wordprocess.util;

import com.galrera.wordprocess.MyApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.wordpress.android.editor.lib.util.FileUtil;

/**
 * 文件操作
 */
public class FilesUtils {
    private static final String TAG = "FilesUtils";

    private FilesUtils() {
    }

    public static String getRootPath() {
        // Both path getters delegate to FileUtil and pass in the process-wide application context.
        return FileUtil.getRootPath(MyApplication.getAppContext());
    }

    /**
     * 缓存目录
     *
     * @return 缓存目录路径
     */
    public static String getCachePath() {
        return FileUtil.getCachePath(MyApplication.getAppContext());
    }

    /**
     * 创建一个目录
     *
     * @param path 子目录
     * @return 目录路径
     */
    public static String createCachePath(String path) {
        // For example, the path "img" gives "<cache>/wordCache/img", and the path "" ends with a
        // trailing slash.
        String cachePath = String.format("%s/wordCache/%s", getCachePath(), path);
        try {
            File file = new File(cachePath);
            // 如果文件夹不存在
            if (!file.exists()) {
                // 创建文件夹
                file.mkdirs();
            }
        } catch (Exception e) {
            // Any error is logged and the computed path is still returned, so the directory may
            // not exist on return.
            LogUtil.e(TAG, e);
        }
        return cachePath;
    }

    /**
     * 创建一个文件
     *
     * @param path     子目录
     * @param fileName 文件名
     * @return 文件路径
     */
    public static String createCacheFile(String path, String fileName) {
        // Calling createCachePath first ensures the parent directory was attempted before the file
        // is created.
        String cacheFileStr = String.format("%s/%s", createCachePath(path), fileName);
        try {
            // 创建文件
            File cacheFile = new File(cacheFileStr);
            // createNewFile leaves an existing file untouched and returns false; that result is
            // ignored here.
            cacheFile.createNewFile();
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
        return cacheFileStr;
    }

    /**
     * 创建一个文件并写入内容
     *
     * @param path     子目录
     * @param fileName 文件名
     * @param content  内容
     * @return 文件路径
     */
    public static String createCacheFile(String path, String fileName, String content) {
        String cacheFileStr = createCacheFile(path, fileName);
        // Opening FileOutputStream truncates any existing content, and try-with-resources closes
        // the stream even when the write fails.
        try (FileOutputStream fileOutputStream = new FileOutputStream(cacheFileStr)) {
            fileOutputStream.write(content.getBytes("utf-8"));
        } catch (FileNotFoundException e) {
            LogUtil.e(TAG, e);
        } catch (IOException e) {
            LogUtil.e(TAG, e);
        }
        return cacheFileStr;
    }
}
