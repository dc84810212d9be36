/*
 * Binds images from ImageLoader to ImageViews. Each load tags the view with its path, and a result
 * that arrives later is shown only if the tag still matches, so a reused view does not get an
 * older image. While paused, bitmaps are parked in a soft-referenced map instead of being set.
 * resume applies them or reloads those that were collected, and release stops the loader and
 * recycles the parked ones. The width of the last load is kept so cacheBitmap can promote the
 * matching memory-cache entry.
 */
package com.ta.util.bitmap.image;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ta.CommonNewApplication;
import com.ta.common.TAStringUtils;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class ImageHelper {

    private ImageLoader loader;

    /**
     * Soft references let parked bitmaps be collected under memory pressure; resume then reloads
     * them from the view's tag.
     */
    private HashMap<ImageView, SoftReference<Bitmap>> viewBitmaps = new HashMap<ImageView, SoftReference<Bitmap>>();

    private boolean paused = false;

    /**
     * Stays 0 unless the application is a CommonNewApplication, and 0 means no placeholder is
     * shown.
     */
    private int defaultLoadingResource;

    private int loadWidth;

    /**
     * Set to false by the constructor. When true, a numeric path is treated as a drawable resource
     * ID and set directly, bypassing the loader.
     */
    boolean resourceMode;

    /**
     * Trims the disk cache of the prefix that the display overloads use, once per process.
     */
    public static void warmUp(Context context) {
        ImageLoader.registerUsage("SOLO", context);
    }

    public ImageHelper(Context context) {
        loader = new ImageLoader(context);
        resourceMode = false;
        loadConfig(context);
    }

    private void showBitmap(Bitmap bitmap, ImageView view) {
        if (paused) {
            viewBitmaps.put(view, new SoftReference<Bitmap>(bitmap));
        } 
        else {
            view.setImageBitmap(bitmap);
        }
    }

    private void loadConfig(Context context) {
        final Application app = (Application) context.getApplicationContext();
        if (app instanceof CommonNewApplication) {
            CommonNewApplication commonNewApplication = ((CommonNewApplication) app);
            defaultLoadingResource = commonNewApplication.getLoadingImageResource();
        }
    }

    public Bitmap display(ImageView view, int loadingResource, String path) {

        Bitmap bitmap = loadInto(view, path, 1200, loadingResource, "SOLO", null);

        return bitmap;
    }

    public Bitmap display(ImageView view, String path) {

        Bitmap bitmap = loadInto(view, path, 1200, defaultLoadingResource, "SOLO", null);

        return bitmap;
    }
    
    public Bitmap display(ImageView view, String path, int maxWidth) {

        Bitmap bitmap = loadInto(view, path, maxWidth, defaultLoadingResource, "SOLO", null);

        return bitmap;
    }

    /**
     * Returns the bitmap at once only on a memory-cache hit, and the callback is not called in
     * that case. Otherwise it returns null and sets the placeholder only if the view is empty. The
     * callback later receives a successfully loaded bitmap on the main thread.
     */
    public Bitmap loadInto(final ImageView view, String path, int maxWidth, int loadingResource, String pathPrefix, final ImageLoader.Callback callback) {
        loadWidth = maxWidth;
        Bitmap bitmap = null;
        if (resourceMode && TAStringUtils.isNumeric(path)) {
            view.setImageResource(Integer.valueOf(path));
        } 
        else {

            if (view != null) {
                view.setTag(path);
                // A bitmap kept for this view while paused belongs to its earlier path.
                viewBitmaps.remove(view);
            }
            bitmap = loader.load(path, pathPrefix, maxWidth, new ImageLoader.Callback() {

                @Override
                public void onLoaded(String path, Bitmap bitmap) {
                    // The loader reports the original url as path, which is the same value stored
                    // as the tag.
                    if (bitmap != null && view != null && path.equals(view.getTag())) {
                        showBitmap(bitmap, view);
                    }
                    if (callback != null) {
                        callback.onLoaded(path, bitmap);
                    }

                }
            });

            if (view != null) {
                if (bitmap == null) {
                    if (loadingResource != 0 && view.getDrawable() == null) {
                        view.setImageResource(loadingResource);
                    }
                } 
                else {
                    showBitmap(bitmap, view);
                }
            }

        }

        return bitmap;

    }

    public Bitmap display(ImageView view, String path, ImageLoader.Callback callback) {
        return loadInto(view, path, 1200, defaultLoadingResource, "SOLO", callback);
    }

    public void pause() {
        paused = true;
    }

    /**
     * Uses the width of the most recent loadInto call, so it finds the entry only if the path was
     * loaded at that width.
     */
    public void cacheBitmap(String path) {
        loader.promoteCache(path, loadWidth);
    }

    public void resume() {

        paused = false;

        for (Map.Entry<ImageView, SoftReference<Bitmap>> entry : viewBitmaps.entrySet()) {

            Bitmap bitmap = entry.getValue().get();

            ImageView view = entry.getKey();

            if (bitmap == null || bitmap.isRecycled()) {

                String path = (String) view.getTag();

                if (path != null) {
                    // Reloads with the default 1200 width and the default placeholder, whatever
                    // the original call used.
                    display(view, path);
                }
            } 
            else {
                view.setImageBitmap(bitmap);
            }

        }

        viewBitmaps.clear();

    }

    public void release() {

        loader.stop();

        for (SoftReference<Bitmap> bitmap : viewBitmaps.values()) {
            loader.recycleBitmap(bitmap.get());
        }

        viewBitmaps.clear();

    }

}
