/*
 * Connects a WebView file chooser to CameraUtils: the picked or captured image is returned to
 * filePathCallback as a file Uri, and cancelFileChooser answers it with null.
 */
package com.ta.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.webkit.ValueCallback;

import java.io.File;

public class WebviewFileHelper {
    ValueCallback<Uri> filePathCallback;
    private CameraUtils cameraUtils;
    private Context context;

    public WebviewFileHelper(Context context, Fragment fragment) {
        this.context = context;
        // The context must be an Activity, or the cast fails.
        cameraUtils = new CameraUtils(fragment, (Activity) context, null) {
            @Override
            public void showImage(Bitmap bmp, String filePath, boolean needDelete,
                    String filePath2) {
                // Only the path is passed on, so the bitmap is freed at once; filePath2 is used
                // when no file exists at filePath.
                bmp.recycle();
                File file = new File(filePath);
                if (!file.exists()) {
                    file = new File(filePath2);
                }
                Uri fileUri = Uri.fromFile(file);
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(fileUri);
                }
            }
        };
    }

    public void cancelFileChooser() {
        if (filePathCallback != null) {
            // A null value tells the WebView the chooser was cancelled.
            filePathCallback.onReceiveValue(null);
        }
    }
}
