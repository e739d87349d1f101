package org.wordpress.android.editor.lib.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileUtil {

    /**
     * The extension after the last dot of the file name, "" when there is none.
     */
    public static String getFileExtension(String filePath) {
        String name = new File(filePath).getName();
        return name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "";
    }

    /**
     * The Documents folder the documents are kept in.
     */
    public static String getRootPath(Context context) {
        return com.galrera.wordprocess.util.file.FileUtil.getCacheDirectory(context, Environment.DIRECTORY_DOCUMENTS).getAbsolutePath();
    }

    public static String getCachePath(Context context) {
        return com.galrera.wordprocess.util.file.FileUtil.getCacheDirectory(context, "").getAbsolutePath();
    }
}
