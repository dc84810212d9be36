package com.ta.common;

import android.os.Environment;

import java.io.File;

public class CameraUtils {

    /** 保存图片的目录 */
    public static final String PHOTO_DIR = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + "magicalwave";
}
