/*
 * Converts one legacy binary .doc file to HTML with Apache POI's WordToHtmlConverter. word2html
 * reads the file into an HWPFDocument and lets the converter build a DOM, saving each embedded
 * picture as a file. It then serializes the DOM to UTF-8 HTML in the folder from
 * FileUtil.createCachePath("html"). Output is named only by the source's base name, so same-named
 * files from different folders map to the same output. Each getInstance call returns a new object
 * bound to one path.
 */
package com.galrera.wordprocess.word;

import com.galrera.wordprocess.util.LogUtil;
import com.galrera.wordprocess.util.file.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.converter.WordToHtmlConverter;

/**
 * Converts a .doc file to an .html file (Apache POI HWPF) in the cache folder "html", its pictures
 * beside it.
 */
public class WordToHtml {

    private static final String TAG = "WordToHtml";
    private final String filePath;

    private WordToHtml(String filePath) {
        this.filePath = filePath;
    }

    public static WordToHtml getInstance(String filePath) {
        return new WordToHtml(filePath);
    }

    /**
     * The path of the .html file; on failure it is logged and the file may be missing.
     */
    public String word2html() {
        String dir = FileUtil.createCachePath("html");
        String name = FileUtil.getMainName(new File(filePath));
        File htmlFile = new File(dir, name + ".html");
        try (InputStream in = new FileInputStream(filePath)) {
            WordToHtmlConverter converter = new WordToHtmlConverter(
                    DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument());
            // Called once per picture; the returned absolute path becomes that image's source in
            // the HTML. A failed write is logged, and the path is returned anyway.
            converter.setPicturesManager((content, pictureType, suggestedName, widthInches, heightInches) -> {
                // The document-name prefix keeps pictures of different documents apart in the
                // shared folder.
                File picture = new File(dir, name + "_" + suggestedName);
                try (FileOutputStream out = new FileOutputStream(picture)) {
                    out.write(content);
                } catch (Exception e) {
                    LogUtil.e(TAG, e);
                }
                return picture.getAbsolutePath();
            });
            converter.processDocument(new HWPFDocument(in));
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            // The html output method writes HTML-style markup instead of XML.
            transformer.setOutputProperty(OutputKeys.METHOD, "html");
            transformer.transform(new DOMSource(converter.getDocument()), new StreamResult(htmlFile));
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
        // Returned even after an exception, when the file may be missing or partly written; the
        // return value does not tell the two cases apart.
        return htmlFile.getAbsolutePath();
    }
}
