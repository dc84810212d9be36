/*
 * Shrinks a bitmap by repeated rescaling until its JPEG encoding fits a size limit, and asks the
 * media scanner to index a saved picture file.
 */
package com.ta.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class ImageUtils {

    /**
     * The bitmap scaled down until its JPEG is at most maxKb, each step by scale; null for null.
     */
    public static Bitmap compressBitmap(Bitmap bitmap, float scale, int maxKb) {
        if (bitmap == null) {
            return null;
        }
        Bitmap result = bitmap;
        // Each pass encodes at quality 85 and, while that exceeds maxKb kilobytes, rescales by
        // scale: with 0.5, 2000x1000 becomes 1000x500, then 500x250. The loop also stops once
        // either side is down to 1 pixel.
        while (jpegSize(result) > maxKb * 1024 && result.getWidth() > 1 && result.getHeight() > 1) {
            result = Bitmap.createScaledBitmap(result, (int) (result.getWidth() * scale),
                    (int) (result.getHeight() * scale), true);
        }
        return result;
    }

    private static int jpegSize(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        return out.size();
    }

    /** 让图库看到新保存的图片 */
    public static void scanMediaFile(Context context, String path) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
    }
}
