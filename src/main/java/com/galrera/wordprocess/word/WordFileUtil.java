package com.galrera.wordprocess.word;

import android.content.Context;

import com.galrera.wordprocess.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.wordpress.android.editor.lib.util.FileUtil;

public class WordFileUtil {

    private static final String TAG = "WordFileUtil";

    public static String readFile(Context context, String filePath) {
        String htmlBody = "";
        // The comparison is case-sensitive, so "DOCX" or any other extension goes to the .doc
        // converter.
        String postFix = FileUtil.getFileExtension(filePath);
        if (postFix.equals("docx")) {
            // A .docx path is read as UTF-8 text and wrapped with the asset styles.
            String sourceData = HtmlFileUtil.readFile(filePath);
            htmlBody = HtmlFileUtil.appendStyle(context, sourceData);
        } else {
            //目前只支持docx,其他的情况全部假定为doc
            htmlBody = HtmlFileUtil.readDocFile(filePath);
        }
        return htmlBody;
    }

    public static ZipEntry getPicEntry(final ZipFile zipFile, final int i) {
        // For example, i=3 looks for "word/media/image3" with .jpeg, .png, .gif and .wmf, in that
        // order. The first hit is returned, and null is returned if none exist. Other extensions
        // such as .jpg are not tried.
        String entryPre = "word/media/image" + i;
        String entryJpeg = entryPre + ".jpeg";
        String entryPng = entryPre + ".png";
        String entryGif = entryPre + ".gif";
        String entryWmf = entryPre + ".wmf";
        ZipEntry zipEntry = zipFile.getEntry(entryJpeg);
        if (zipEntry == null) {
            zipEntry = zipFile.getEntry(entryPng);
        }
        if (zipEntry == null) {
            zipEntry = zipFile.getEntry(entryGif);
        }
        if (zipEntry == null) {
            zipEntry = zipFile.getEntry(entryWmf);
        }
        return zipEntry;
    }

    /**
     * Reads the whole entry into memory in 1000-byte chunks. It returns null if anything throws.
     */
    public static byte[] getPictureBytes(final ZipFile zipFile, final ZipEntry zipEntry) {
        byte[] pictureBytes = null;
        try {
            InputStream istr = zipFile.getInputStream(zipEntry);
            @SuppressWarnings("resource")
            ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
            int ch;
            byte[] buffer = new byte[1000];
            while ((ch = istr.read(buffer)) != -1) {
                bytestream.write(buffer, 0, ch);
            }
            istr.close();
            bytestream.close();
            pictureBytes = bytestream.toByteArray();

            LogUtil.d(TAG, "pictureBytes.length=" + pictureBytes.length);

            if (istr != null) {
                istr.close();
            }
            bytestream.close();
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
        return pictureBytes;
    }


    /**
     * Creates or overwrites imagePath with the bytes. Errors are only logged, so the caller gets
     * no failure signal.
     */
    public static void writePicture(String imagePath, byte[] pictureBytes) {
        File file = new File(imagePath);
        try {
            FileOutputStream fout = new FileOutputStream(file);
            fout.write(pictureBytes);
            fout.close();
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
    }
}
