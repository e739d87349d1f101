// Stand-in for PictureSelector's PictureMimeType, written for this project.
package com.luck.picture.lib.config;

public class PictureMimeType {
    public static int ofImage() {
        return 1;
    }
}
