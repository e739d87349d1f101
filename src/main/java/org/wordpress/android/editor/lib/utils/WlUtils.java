package org.wordpress.android.editor.lib.utils;

import com.galrera.wordprocess.util.file.FileUtil;

public class WlUtils {

    /**
     * The file of a titled document: the Documents folder, the title, ".docx".
     */
    public static String getDocxPath(String title) {
        return FileUtil.getRootPath() + "/" + title + ".docx";
    }
}
