/*
 * Turns an image file into a Base64 string. It reads the file's size, fits it into a 612×816 box
 * keeping the aspect ratio, decodes a subsampled bitmap and scales it onto a canvas of the fitted
 * size. It then applies the EXIF rotation and compresses at quality 100. An out-of-memory error
 * during decoding or canvas allocation yields an empty string.
 */
package com.galrera.wordprocess.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class PicUtil {

    /**
     * @param src:原图片地址
     * @param tag：转换后图片名
     */
    public static String compressImage(String src, String tag) {
        String imageString = "";
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        //开始读入图片，此时把options.inJustDecodeBounds 设回true了
        newOpts.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(src, newOpts);//此时返回bm为空
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = 816f;
        float ww = 612f;
        float ratio = (float) w / h;
        int be = 1;//be=1表示不缩放


        // Larger images are fitted by comparing their ratio with 0.75: 1200×2000 (0.6) becomes
        // 489×816, 4000×3000 becomes 612×459, and an exact 3:4 image becomes 612×816; smaller
        // images keep their size.
        if (h > hh || w > ww) {

            if (ratio < 0.75f) {
                w = (int) ((hh / h) * w);
                h = (int) hh;
            } else if (ratio > 0.75f) {
                h = (int) ((ww / w) * h);
                w = (int) ww;
            } else {
                h = (int) hh;
                w = (int) ww;
            }
        }


        // For 4000×3000 fitted to 612×459, both ratios round to 7; the decoder may round that down
        // to a power of two, giving a 1000×750 bitmap.
        be = calculateInSampleSize(newOpts, w, h);
        newOpts.inSampleSize = be;
        //inPurgeable=true，内存会根据情况自动回收资源
        newOpts.inPurgeable = true;
        newOpts.inInputShareable = true;
        newOpts.inTempStorage = new byte[16 * 1024];


        try {
            bitmap = BitmapFactory.decodeFile(src, newOpts);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return imageString;
        }

        Bitmap newBitmap = null;
        try {
            newBitmap = Bitmap.createBitmap(w, h,
                    Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return imageString;
        }

        // The second decode overwrote outWidth and outHeight with the sampled size, so these
        // factors map the decoded bitmap onto w×h, for example 612/1000 = 0.612.
        float sx = (float) w / (float) newOpts.outWidth;
        float sy = (float) h / (float) newOpts.outHeight;

        Matrix matrix = new Matrix();
        // The bitmap is drawn with its centre on the canvas centre and scaled about that point, so
        // it covers the w×h canvas.
        matrix.setScale(sx, sy, w / 2f, h / 2f);
        Canvas canvas = new Canvas(newBitmap);
        canvas.setMatrix(matrix);
        canvas.drawBitmap(bitmap, w / 2f - bitmap.getWidth() / 2, h / 2f - bitmap.getHeight() / 2,
                new Paint(Paint.FILTER_BITMAP_FLAG));

        //旋转方向
        try {
            ExifInterface exif = new ExifInterface(src);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            LogUtil.d("EXIF", "Exif: " + orientation);
            Matrix matrix2 = new Matrix();
            // Only 90, 180 and 270 rotations are applied; any other orientation, mirrored ones
            // included, leaves an identity matrix.
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                matrix2.postRotate(90);
                LogUtil.d("EXIF", "Exif: " + orientation);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                matrix2.postRotate(180);
                LogUtil.d("EXIF", "Exif: " + orientation);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                matrix2.postRotate(270);
                LogUtil.d("EXIF", "Exif: " + orientation);
            }
            int wb = newBitmap.getWidth();
            int hb = newBitmap.getHeight();
            // For 90 and 270, width and height swap, so 612×459 becomes 459×612.
            newBitmap = Bitmap.createBitmap(newBitmap, 0, 0, wb, hb, matrix2, true); // rotating bitmap
        } catch (IOException e) {
            e.printStackTrace();
        }

        ByteArrayOutputStream baos;
        byte[] imageByte;
        baos = new ByteArrayOutputStream();
        // Any tag containing "png" in any letter case gives PNG; everything else gives JPEG.
        if (tag.toLowerCase().contains("png")) {
            newBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

        } else {
            newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        }


        imageByte = baos.toByteArray();
        LogUtil.e("size", (imageByte.length / 1024) + "");
        // Base64.DEFAULT wraps the output with line breaks.
        imageString = Base64.encodeToString(imageByte, Base64.DEFAULT);
        return imageString;
    }


    /**
     * Reads outWidth and outHeight, so options must come from a bounds-only decode.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;


        if (height > reqHeight || width > reqWidth) {


            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);


            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }


        final float totalPixels = width * height;


        final float totalReqPixelsCap = reqWidth * reqHeight * 2;


        // The factor then grows until the pixel count is at most twice the requested area. For
        // 4000×3000 to 100×100 the ratios give 30, and 12,000,000/900 ≈ 13,333 is already under
        // 20,000.
        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
            inSampleSize++;
        }


        return inSampleSize;
    }

}
