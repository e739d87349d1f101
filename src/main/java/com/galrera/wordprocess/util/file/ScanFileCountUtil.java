/*
 * Collects the .doc and .docx files under a folder, descending into every subfolder.
 */
package com.galrera.wordprocess.util.file;

import com.galrera.wordprocess.bean.TaDocument;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ScanFileCountUtil {

    /**
     * The .doc and .docx files in the folder and its subfolders.
     */
    public static List<TaDocument> GetDocFileName(String rootPath) {
        List<TaDocument> list = new ArrayList<>();
        File[] files = new File(rootPath).listFiles();
        // listFiles gives null for a missing or unreadable path, which then yields an empty list
        // rather than an error.
        if (files != null) {
            for (File file : files) {
                // Lower-cased so that a name such as "Report.DOCX" also matches.
                String name = file.getName().toLowerCase();
                if (file.isDirectory()) {
                    list.addAll(GetDocFileName(file.getPath()));
                } else if (name.endsWith(".doc") || name.endsWith(".docx")) {
                    list.add(new TaDocument(file));
                }
            }
        }
        return list;
    }
}
