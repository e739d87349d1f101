package com.galrera.wordprocess.fileop.filesystem;

public class FileUtil {

    /**
     * A name is valid without the characters file systems refuse (/ \ : * ? " < > |, control
     * characters) and other than "." and "..".
     */
    public static boolean isValidFilename(String name) {
        return !name.matches(".*[\\\\/:*?\"<>|\\x00-\\x1f].*") && !name.equals(".") && !name.equals("..");
    }
}
