package org.wordpress.android.editor.lib.utils;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import java.util.ArrayList;
import java.util.List;

public class HtmlUtils {

    /**
     * The text of the HTML without markup.
     */
    public static String HtmlToStr(String html) {
        return html == null ? "" : Jsoup.parse(html).text();
    }

    /**
     * The src of every image in the HTML.
     */
    public static List<String> getImgStr(String html) {
        List<String> list = new ArrayList<>();
        if (html != null) {
            for (Element img : Jsoup.parse(html).select("img")) {
                list.add(img.attr("src"));
            }
        }
        return list;
    }

    public static boolean equalHtml(String html1, String html2) {
        return html1 == null ? html2 == null : html1.equals(html2);
    }

    /**
     * Escapes HTML for a single-quoted JavaScript string literal.
     */
    public static String changeHtml(String html) {
        if (html == null) {
            return "";
        }
        return html.replace("\\", "\\\\").replace("'", "\\'").replace("\r", "\\r").replace("\n", "\\n")
                .replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
    }
}
