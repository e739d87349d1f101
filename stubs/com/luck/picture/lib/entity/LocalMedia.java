// Stand-in for PictureSelector's LocalMedia, written for this project: one picked picture and its files.
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {
    private final String path;
    private final String androidQToPath;
    private final String compressPath;

    /** path and androidQToPath: the picture's file in the app's folder; compressPath: its compressed copy, or null. */
    public LocalMedia(String path, String androidQToPath, String compressPath) {
        this.path = path;
        this.androidQToPath = androidQToPath;
        this.compressPath = compressPath;
    }

    public String getPath() {
        return path;
    }

    public String getAndroidQToPath() {
        return androidQToPath;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
