// Stand-in for iText's Base64 codec (iText itself is AGPL), written for this project on java.util.Base64.
package com.itextpdf.text.pdf.codec;

public class Base64 {
    /** Standard Base64 without line breaks. */
    public static String encodeBytes(byte[] source) {
        return java.util.Base64.getEncoder().encodeToString(source);
    }
}
