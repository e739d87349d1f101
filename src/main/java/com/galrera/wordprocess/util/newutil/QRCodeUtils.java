/*
 * Encodes text into a square QR code bitmap. Dark modules take a colour chosen by the caller, and
 * light pixels come from an optional background bitmap or a fixed colour. Encoding uses UTF-8 and
 * the highest error-correction level; an encoding failure returns null.
 */
package com.galrera.wordprocess.util.newutil;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.ByteMatrix;

import java.util.Hashtable;

public class QRCodeUtils {
    //Logo半宽
    private static int IMAGE_HALFWIDTH = 50;


    /**
     * 创建彩色的二维码
     *
     * @param content
     * @param widthAndHeight
     * @param color
     * @param bm
     */
    public static Bitmap createColorQrCodeWithLog(String content, int widthAndHeight, int color, Bitmap bm) {

        try {
            // Set to one tenth of the side length on each call, so a side of 480 gives 48. The
            // field is static, so the value is shared by all callers.
            IMAGE_HALFWIDTH = widthAndHeight / 10;
            int BLACK = color;
            int WHITE = 1728053247;
            Hashtable<EncodeHintType, Object> hashtable = new Hashtable<EncodeHintType, Object>();
            hashtable.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H keeps the most redundancy, so the code can still be read when part of it is
            // covered.
            hashtable.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, widthAndHeight,
                    widthAndHeight, hashtable);
            int width = widthAndHeight;
            int height = widthAndHeight;
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // The pixel array is row-major, with index y * width + x, matching the stride
                    // passed to setPixels below.
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = BLACK;
                    } else {
                        if(bm != null){
                            // bm must be at least widthAndHeight pixels on each side, since the
                            // pixel at the same coordinate is read. A smaller bitmap throws an
                            // exception that this catch does not handle.
                            pixels[y * width + x] = bm.getPixel(x,y);
                        }else{
                            pixels[y * width + x] = WHITE;
                        }

                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    public ByteMatrix getMatrix() {
        return null;
    }

}
