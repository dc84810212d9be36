/*
 * Keeps the fragment and activity a photo flow runs from and the folder where pictures go.
 * Subclasses override showImage to receive a finished picture.
 */
package com.ta.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.app.Fragment;

import java.io.File;

public class CameraUtils {

    /** 保存图片的目录 */
    public static final String PHOTO_DIR = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + "magicalwave";

    protected final Fragment fragment;
    protected final Activity activity;
    /** 拍照保存的目录，为空时用 PHOTO_DIR */
    protected final String photoDir;

    public CameraUtils(Fragment fragment, Activity activity, String photoDir) {
        this.fragment = fragment;
        this.activity = activity;
        // A null photoDir falls back to PHOTO_DIR, a magicalwave folder under the shared Pictures
        // directory, so photoDir is never null after construction.
        this.photoDir = photoDir == null ? PHOTO_DIR : photoDir;
    }

    /**
     * 拿到图片后调用，子类决定如何显示或交给调用者
     */
    public void showImage(Bitmap bmp, String filePath, boolean needDelete, String filePath2) {
    }
}
