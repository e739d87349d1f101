/*
 * Resolves the app's storage directories, creates folders and files under them, and offers helpers
 * for splitting file names and copying content. getRootPath and getCachePath both go through
 * getCacheDirectory, which tries external app storage first and falls back to internal storage,
 * creating the folder if it is missing. createCachePath builds a wordCache subfolder under the
 * cache path, and the createCacheFile overloads build on it in turn: first an empty file, then
 * optionally UTF-8 text written into it. Most failures are logged rather than thrown, so callers
 * still get a path back; only copyFileFromUri declares IOException.
 */
package com.galrera.wordprocess.util.file;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.galrera.wordprocess.MyApplication;
import com.galrera.wordprocess.util.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    private static final String TAG = "FileUtil";

    private FileUtil() {
    }


    /**
     * 判断在外存中是否可写
     */
    public static boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    /**
     * 判断在外存中是否可读
     */
    public static boolean isExternalStorageReadable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            return true;
        }
        return false;
    }


    /**
     * objectName.extension 获取文件拓展名（extension）
     *
     * @param fileDir
     * @return
     */
    public static String getFileExtension(File fileDir) {

        String fullName = fileDir.getName();
        try {
            // With no dot, lastIndexOf gives -1 and substring(0) returns the whole name, so
            // "readme" yields "readme". With several dots only the last counts, so "a.tar.gz"
            // yields "gz".
            return fullName.substring(fullName.lastIndexOf(".") + 1);
        } catch (Exception e) {
            return "";
        }

    }


    /**
     * objectName.extension 获取文件名（objectName）
     *
     * @param name
     * @return
     */
    public static String getMainName(String name) {

        int slashPos = name.lastIndexOf("/");
        int dotPos = name.lastIndexOf(".");
        // Both a slash and a dot are required: "dir/b.txt" yields "b", while a bare "b.txt" yields
        // "" because it has no slash.
        if (slashPos == -1 || dotPos == -1) {
            return "";
        }
        return name.substring(slashPos + 1, dotPos);
    }

    /**
     * objectName.extension 获取文件名（objectName）
     *
     * @param fileDir
     * @return
     */
    public static String getMainName(File fileDir) {

        String fullName = fileDir.getName();
        try {
            // "report.docx" yields "report". A name without a dot makes lastIndexOf return -1,
            // substring throws, and the catch returns "".
            return fullName.substring(0, fullName.lastIndexOf("."));
        } catch (Exception e) {
            return "";
        }

    }

    /**
     * Copy a file from uri to a destination file
     *
     * @param sourceUri the source file
     * @param outputFile the destination file
     */
    public static void copyFileFromUri(Context context, Uri sourceUri, File outputFile) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(sourceUri);
            out = new FileOutputStream(outputFile);
            // Transfer bytes from in to out
            byte[] buf = new byte[4096];
            int len;
            // read returns -1 only at end of stream, and only len bytes are written because the
            // last chunk is usually shorter than the 4096-byte buffer.
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } finally {
            // Each stream is closed in its own try so that an error closing the input still lets
            // the output close; close errors are printed, not rethrown.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static String getRootPath() {
        // Resolves to the Documents folder under the app's external files directory, or to
        // files/Documents in internal storage when external storage is unavailable.
        return getCacheDirectory( MyApplication.getAppContext(), Environment.DIRECTORY_DOCUMENTS).getAbsolutePath();
    }

    public static String getCachePath() {
        // An empty name makes both lookups pick the plain cache directory instead of a named
        // subfolder.
        return getCacheDirectory( MyApplication.getAppContext(), "").getAbsolutePath();
    }

    public static File getCacheDirectory(Context context, String directoryName) {
        File directory = getExternalCacheDirectory( context, directoryName);
        // Internal storage is used only when the external lookup returned null, for example when
        // external storage is not mounted.
        if (directory == null) {
            directory = getInternalCacheDirectory( context, directoryName);
        }
        if (directory == null) {
            LogUtil.e( TAG,"getCacheDirectory fail ,the reason is mobile phone unknown exception !");
        } else {
            // If mkdirs fails, the failure is only logged and the directory object is still
            // returned, so callers must not assume it exists.
            if (!directory.exists()) {
                if (!directory.mkdirs()) {
                    LogUtil.e( TAG,"getCacheDirectory fail ,the reason is make directory fail !");
                }
            }
        }
        return directory;
    }

    public static File getExternalCacheDirectory(Context context, String directoryName) {
        File appCacheDir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            if (TextUtils.isEmpty(directoryName)) {
                appCacheDir = context.getExternalCacheDir();
            } else {
                appCacheDir = context.getExternalFilesDir(directoryName);
            }
            // getExternalFilesDir and getExternalCacheDir can return null even when storage is
            // mounted, so a fixed folder under the external storage root is used instead.
            if (appCacheDir == null) {
                appCacheDir = new File(Environment.getExternalStorageDirectory(), "DCIM/WordHandle/");
            }
            if (appCacheDir == null) {
                LogUtil.e( TAG,"getExternalDirectory fail ,the reason is sdCard unknown exception !");
            } else {
                if (!appCacheDir.exists()) {
                    if (!appCacheDir.mkdirs()) {
                        LogUtil.e( TAG,"getExternalDirectory fail ,the reason is make directory fail !");
                    }
                }
            }
        } else {
            LogUtil.e( TAG,"getExternalDirectory fail ,the reason is sdCard nonexistence or sdCard mount fail !");
        }
        return appCacheDir;
    }

    public static File getInternalCacheDirectory(Context context, String directoryName) {
        File appCacheDir = null;
        // Unlike the external branch, a named folder here goes under the files directory, not the
        // cache directory.
        if (TextUtils.isEmpty(directoryName)) {
            appCacheDir = context.getCacheDir();
        } else {
            appCacheDir = new File(context.getFilesDir(), directoryName);
        }
        if (!appCacheDir.exists()) {
            if (!appCacheDir.mkdirs()) {
                LogUtil.e( TAG,"getInternalDirectory fail ,the reason is make directory fail !");
            }
        }
        return appCacheDir;
    }

    public static void createDirectory(String dirPath) {
        File dest = new File(dirPath);
        if (!dest.exists()){
            dest.mkdirs();
        }
    }

    public static String createFile(File dest) {
        try {
            // The file is created only when its parent folder already exists; otherwise nothing
            // happens. The return value is "" in every case.
            if (dest.getParentFile().exists()){
                dest.createNewFile();
            }
        }catch ( Exception ex ){
            LogUtil.e(TAG,ex);
        }

        return "";
    }

    public static String createCachePath(String childPath) {
        // For a cache path of "/x/cache" and childPath "docs" this gives
        // "/x/cache/wordCache/docs", which is then created as a folder.
        String cachePath = String.format("%s/wordCache/%s", getCachePath(), childPath);
        try {
            File dest = new File(cachePath);
            if (!dest.exists()){
                dest.mkdirs();
            }

        }catch ( Exception ex ){
            LogUtil.e(TAG,ex);
        }
        return cachePath;
    }

    public static String createCacheFile(String childPath, String fileName) {
        String cachePath = createCachePath( childPath);
        String fileNamePath = String.format("%s/%s", cachePath,fileName);
        try {
            File dest = new File(fileNamePath);
            // createNewFile leaves an existing file untouched, so calling this again keeps its
            // current content.
            dest.createNewFile();

        }catch ( Exception ex ){
            LogUtil.e(TAG,ex);
        }
        return fileNamePath;
    }

    public static String createCacheFile(String childPath, String fileName, String content) {
        String cachePath = createCacheFile( childPath,fileName);
        // Opening a FileOutputStream truncates the file that was just created or found, and
        // try-with-resources closes it even when the write fails.
        try (
                FileOutputStream fos = new FileOutputStream(cachePath);
                ) {
            // The text is encoded as UTF-8, so any non-ASCII characters take several bytes each.
            fos.write(content.getBytes("utf-8"));
        }catch ( FileNotFoundException ex ){
            LogUtil.e(TAG,ex);
        }catch ( IOException ex ){
            LogUtil.e(TAG,ex);
        }
        return cachePath;
    }





}
