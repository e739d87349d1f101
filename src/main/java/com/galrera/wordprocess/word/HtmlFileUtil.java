/*
 * Turns Word files into HTML strings and moves HTML to and from disk. readDocFile runs the
 * WordToHtml converter, reads the file it writes, and removes a stray carriage return that sits
 * before one of the known closing tag runs. appendStyle wraps a body fragment in a UTF-8 page with
 * two CSS assets inlined. html2xhtml reserializes HTML in XML syntax. readFile and writeFile move
 * strings to and from UTF-8 files and return null on failure.
 */
package com.galrera.wordprocess.word;

import android.content.Context;

import com.blankj.utilcode.util.ArrayUtils;
import com.galrera.wordprocess.util.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Entities;
import org.wordpress.android.editor.lib.utils.AssetsUtils;

public class HtmlFileUtil {

    private static final String TAG = "HtmlFileUtil";

    /**
     * At most one entry can match a given string, because each has a different tag right after the
     * '\r'. The loop order therefore does not change the result.
     */
    private static List<String> REPLACE_STR = ArrayUtils.asList(
            "\r</body></html>",
            "\r</font></font></p></body></html>",
            "\r</i></font></font></p></body></html>",
            "\r</b></font></font></p></body></html>",
            "\r</b></i></font></font></p></body></html>");

    public static String readDocFile(String filePath) {
        WordToHtml wordHtmlConverter = WordToHtml.getInstance(filePath);
        String htmlFilePath = wordHtmlConverter.word2html();
        String html = readFile(htmlFilePath);
        // A failed conversion leaves no readable HTML file: the document opens empty.
        if (html == null) {
            return "";
        }

        //word转换的html结尾格式固定，去掉结尾标签前多余的'\r'
        StringBuffer sb = new StringBuffer();
        String end;
        String replace;
        boolean done = false;
        for (String s : REPLACE_STR) {
            // For example, "...x\r</body></html>" becomes "...x</body></html>": the whole suffix
            // is cut, and the same suffix minus its first character is appended.
            if (html.endsWith(s)) {
                end = s;
                replace = s.substring(1);
                //去掉要替换的字符串
                sb.append(html, 0, html.length() - end.length());
                //添加替换的字符串
                sb.append(replace);
                done = true;
                break;
            }
        }

        // If no known ending matched, the HTML is returned unchanged.
        if (!done) {
            sb.append(html);
        }
        return sb.toString();
    }

    public static String appendStyle(Context context, String htmlbody) {
        // table.css is inserted before editor.css, so where both set a property on the same
        // selector, the editor rule applies.
        String table = AssetsUtils.read(context, "css/table.css");
        String editor = AssetsUtils.read(context, "css/editor.css");
        StringBuffer sb
                = new StringBuffer("<html>")
                .append("<meta charset=\"utf-8\" />")
                .append("<body>")
                .append("<style>")
                .append(table)
                .append(editor)
                .append("</style>")
                .append(htmlbody)
                .append("</body>")
                .append("</html>");
        return sb.toString();
    }


    public static String html2xhtml(String html) {
        Document document = Jsoup.parse(html);
        // Turning off pretty-printing keeps the parsed whitespace. XML syntax writes void elements
        // self-closed, and XHTML escape mode limits named entities to the XHTML set.
        document.outputSettings().prettyPrint(false)
                .syntax(Document.OutputSettings.Syntax.xml)
                .escapeMode(Entities.EscapeMode.xhtml);
        // Jsoup.parse adds any missing html, head and body elements, so the result is always a
        // full document.
        return document.html();
    }

    public static String readFile(String fileName) {
        File file = new File(fileName);
        // A path that does not exist is not a directory either. It reaches readFileToString, which
        // throws; the error is logged and the method returns null.
        if (!file.isDirectory()) {
            try {
                return FileUtils.readFileToString(file, "UTF-8");
            } catch (IOException e) {
                LogUtil.e(TAG, e.getMessage());
                return null;
            }
        } else {
            LogUtil.d(TAG, "The File is directory");
            return null;
        }
    }

    public static String writeFile(String parentPath, String fileName, String fileData) {
        // For example, ("/sdcard/out", "a") gives "/sdcard/out/a.html". A failed write is logged
        // and gives null.
        String filePath = parentPath + "/" + fileName + ".html";
        try {
            FileUtils.writeStringToFile(new File(filePath), fileData, "UTF-8");
        } catch (IOException e) {
            LogUtil.e(TAG, e.getMessage());
            return null;
        }
        return filePath;
    }
}
