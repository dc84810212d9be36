/*
 * Static helpers that decode a drawable resource, an input stream or a file at reduced size. Each
 * first runs a bounds-only decode, then has calculateInSampleSize pick a sampling factor from
 * those bounds and the requested size, then decodes again with that factor. The options object
 * carries the bounds from the first pass into the calculation and carries the factor into the
 * second pass.
 */
package com.ta.util.bitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

//요청한 width, height 에 맞춰 inSampleSize 를 계산하여 Bitmap 을 축소 디코딩한다.
public class TAResizerBitmapHandler extends TAProcessBitmapHandler {
    
    /**
     * Starts from the ratio of the shorter image side to its requested side. It then raises the
     * factor until the sampled pixel count is at most twice the requested area. Example: a
     * 4000x3000 image asked for at 500x500 gives round(3000/500) = 6, and 12,000,000/36 ≈ 333,333
     * is under the cap of 500,000, so 6 is returned. An image no larger than the request on either
     * side keeps 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if ((height > reqHeight || width > reqWidth)) {

            if (width > height) {
                inSampleSize = Math.round((float) height / (float) reqHeight);
            } else {
                inSampleSize = Math.round((float) width / (float) reqWidth);
            }
            float totalPixels = width * height;
            
            float totalReqPixelsCap = reqWidth * reqHeight * 2;
            while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
                inSampleSize++;
            }

        }
        
        return inSampleSize;

    }

    public static Bitmap decodeSampledResource(Resources res, int resId, int reqWidth, int reqHeight) {

        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds pass only fills outWidth and outHeight and allocates no pixels, so its return
        // value is ignored.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);

    }

    public static Bitmap decodeSampledStream(InputStream in, int reqWidth, int reqHeight) {

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The bounds pass reads the stream, so it is kept to be read again from its start.
        in = new BufferedInputStream(in);
        in.mark(Integer.MAX_VALUE);
        BitmapFactory.decodeStream(in, null, options);
        try {
            in.reset();
        } catch (IOException e) {
            // A stream that cannot be rewound to its mark makes the method return null rather than
            // decode from the wrong position.
            return null;
        }

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeStream(in, null, options);

    }
    
    public static Bitmap decodeSampledFile(String target, int reqWidth, int reqHeight) {

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(target,options);

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(target, options);

    }

}
