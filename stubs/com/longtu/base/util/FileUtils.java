// Stand-in for the longtu base library's FileUtils, written for this project.
package com.longtu.base.util;

import java.io.File;

public class FileUtils {
    /** Makes the folder of filePath (the path itself when it ends with a separator); true if it exists afterwards. */
    public static boolean makeDirs(String filePath) {
        int sep = filePath.lastIndexOf(File.separatorChar);
        File dir = sep < 0 ? new File(filePath) : new File(filePath.substring(0, sep));
        return dir.exists() || dir.mkdirs();
    }

    public static boolean isFileExist(String filePath) {
        return filePath != null && new File(filePath).isFile();
    }

    /** "a/b/c.docx" gives "c". */
    public static String getFileNameWithoutExtension(String filePath) {
        String name = new File(filePath).getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }
}
