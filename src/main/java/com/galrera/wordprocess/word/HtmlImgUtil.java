/*
 * Inlines local images into HTML as base64 data URIs. getImgStr parses the HTML and collects each
 * distinct img src that is not already a data URI and does not start with "http". It reads each
 * such file and builds a data URI whose subtype is the file extension. replaceImg then swaps each
 * collected src text for its data URI in the raw HTML string.
 */
package com.galrera.wordprocess.word;

import com.itextpdf.text.pdf.codec.Base64;
import com.galrera.wordprocess.util.LogUtil;
import com.galrera.wordprocess.util.file.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class HtmlImgUtil {

    private static final String TAG = "HtmlImgUtil";

    public static String replaceImg(String html) {

        //获取到图片的路径及对应的base64数据
        HashMap<String, String> map = getImgStr(html);

        for (Map.Entry<String, String> entry : map.entrySet()) {
            // String.replace swaps every occurrence of the path text, including any found outside
            // an img tag.
            html = html.replace(entry.getKey(), entry.getValue());
        }
        return html;
    }

    public static HashMap<String, String> getImgStr(String htmlStr) {
        // 存放图片路径及对应的base64数据
        HashMap<String, String> pictures = new HashMap<String, String>();
        Document doc = Jsoup.parse(htmlStr);
        // 获取到所有的图片img
        Elements elements = doc.select("img");
        for (Element element : elements) {
            // 获取图片的路径
            String imgPath = element.attr("src");
            if (imgPath.startsWith("data:image")) {
                continue;
            }
            // The "http" prefix also covers "https" sources.
            if (imgPath.startsWith("http")) {
                continue;
            }
            //避免重复值
            if (pictures.keySet().contains(imgPath)) {
                continue;
            }

            File file;
            if (imgPath.startsWith("file://")) {
                file = new File(imgPath.substring(7));
            } else {
                file = new File(imgPath);
            }
            try {
                byte[] data = FileUtils.readFileToByteArray(file);
                String encodeStr = Base64.encodeBytes(data);
                // The subtype is whatever FileUtil.getFileExtension returns for the file.
                String dataUri = "data:image/" + FileUtil.getFileExtension(file) + ";base64," + encodeStr;
                pictures.put(imgPath, dataUri);
            } catch (IOException e) {
                e.printStackTrace();
                LogUtil.e(TAG, "e:" + e.getMessage());
            }


        }
        return pictures;
    }

}
