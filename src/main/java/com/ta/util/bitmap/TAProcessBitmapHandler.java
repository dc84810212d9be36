/*
 * Abstract bitmap handler built on the cache data handler, fixing JPEG as its compression format.
 */
package com.ta.util.bitmap;

import android.graphics.Bitmap;

import com.ta.util.cache.TAProcessDataHandler;

public abstract class TAProcessBitmapHandler extends TAProcessDataHandler {

    private static final Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;

}
