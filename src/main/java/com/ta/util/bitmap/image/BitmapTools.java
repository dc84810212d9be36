/*
 * Decodes a file or a byte array at reduced size using a bounds-only decode followed by a sampled
 * decode, and writes raw bytes to a file. ImageLoader uses the byte decoding and the file writing
 * for downloaded images.
 */
package com.ta.util.bitmap.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapTools {

    /**
     * Uses the larger of the two integer ratios so the result fits within both requested sides.
     * Example: 4000x3000 asked for at 1000x1000 gives ratios 4 and 3, so 4 is used. An image
     * smaller than the request gives 0, which BitmapFactory treats like 1. A zero request side
     * throws ArithmeticException.
     */
    private static int computeSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int widthRatio = options.outWidth / reqWidth;
        final int heightRatio = options.outHeight / reqHeight;

        return widthRatio <= heightRatio ? heightRatio : widthRatio;
    }

    public static Bitmap decodeSampledFile(String filePath, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(filePath, options);

        options.inSampleSize = computeSampleSize(options, reqWidth, reqHeight);

        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    public static Bitmap decodeSampledBytes(byte[] bytes, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);

        options.inSampleSize = computeSampleSize(options, reqWidth, reqHeight);

        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }

    /**
     * Failures are printed and swallowed, so the caller cannot tell whether the file was written.
     * The stream is closed whenever it was opened.
     */
    public static void writeBytesToFile(byte[] bytes, String filePath) {
        BufferedOutputStream bufferedOutputStream = null;
        try {
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(new File(filePath)));
            bufferedOutputStream.write(bytes);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
