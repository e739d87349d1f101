/*
 * Loads a document as HTML for the editor and offers helpers for reading entries out of a .docx
 * zip. readFile chooses by extension: "docx" goes through the text-or-zip path and is wrapped with
 * the styles, and any other extension goes to HtmlFileUtil.readDocFile. getPicEntry finds a
 * numbered image under word/media by trying four extensions. getPictureBytes reads one entry into
 * memory, and writePicture saves bytes to a path.
 */
package com.galrera.wordprocess.word;

import android.content.Context;

import com.galrera.wordprocess.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Entities;
import org.jsoup.parser.Parser;
import org.wordpress.android.editor.lib.util.FileUtil;

public class WordFileUtil {

    private static final String TAG = "WordFileUtil";

    public static String readFile(Context context, String filePath) {
        String htmlBody = "";
        String postFix = FileUtil.getFileExtension(filePath);
        // The comparison is case-sensitive against whatever extension FileUtil returns.
        if (postFix.equals("docx")) {
            // A .docx path is read as UTF-8 text (the editor's own .docx files hold its HTML) and
            // wrapped with the asset styles. A zip-based Word .docx gives the text of each
            // paragraph of its word/document.xml as a <p> instead.
            String sourceData = HtmlFileUtil.readFile(filePath);
            try (ZipFile zipFile = new ZipFile(filePath)) {
                // If the zip has no word/document.xml, getEntry returns null and getPictureBytes
                // returns null. The String constructor then throws, and the catch keeps the text
                // read earlier.
                byte[] xml = getPictureBytes(zipFile, zipFile.getEntry("word/document.xml"));
                StringBuilder sb = new StringBuilder();
                // The XML parser matches the prefixed tag "w:p" by its literal name. text() joins
                // all descendant text, so runs and formatting add only their characters.
                for (Element p : Jsoup.parse(new String(xml, "UTF-8"), "", Parser.xmlParser()).getElementsByTag("w:p")) {
                    // Escaping keeps '<' and '&' in the document text from being read as markup.
                    sb.append("<p>").append(Entities.escape(p.text())).append("</p>");
                }
                sourceData = sb.toString();
            } catch (Exception e) {
                // Not a zip: the text read above stays.
            }
            htmlBody = HtmlFileUtil.appendStyle(context, sourceData);
        } else {
            //目前只支持docx,其他的情况全部假定为doc
            htmlBody = HtmlFileUtil.readDocFile(filePath);
        }
        return htmlBody;
    }

    public static ZipEntry getPicEntry(final ZipFile zipFile, final int i) {
        // For example, i = 3 tries word/media/image3.jpeg, then .png, .gif and .wmf, and returns
        // the first entry found, or null if none exists.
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

    public static byte[] getPictureBytes(final ZipFile zipFile, final ZipEntry zipEntry) {
        byte[] pictureBytes = null;
        try (InputStream istr = zipFile.getInputStream(zipEntry)) {
            @SuppressWarnings("resource")
            ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
            int len;
            // The 1000-byte buffer only sets the chunk size; the whole entry is still collected.
            byte[] buffer = new byte[1000];
            while ((len = istr.read(buffer)) != -1) {
                bytestream.write(buffer, 0, len);
            }
            istr.close();
            bytestream.close();
            pictureBytes = bytestream.toByteArray();

            LogUtil.d(TAG, "pictureBytes.length=" + pictureBytes.length);
        } catch (Exception e) {
            // Any failure, including a null entry, is logged and gives null, so callers must check
            // the result.
            LogUtil.e(TAG, e);
        }
        return pictureBytes;
    }


    public static void writePicture(String imagePath, byte[] pictureBytes) {
        File file = new File(imagePath);
        // FileOutputStream replaces an existing file. A missing parent directory or a null array
        // throws inside the try, is logged, and nothing is written.
        try (FileOutputStream fout = new FileOutputStream(file)) {
            fout.write(pictureBytes);
            fout.close();
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
    }
}
