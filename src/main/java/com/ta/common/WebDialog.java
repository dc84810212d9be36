/*
 * Bottom-anchored dialog with Save and Cancel buttons for one image URL. Save derives a file name
 * from the URL and puts the image into CameraUtils.PHOTO_DIR: http URLs are downloaded on the
 * shared thread pool and then registered with the media scanner, while file URLs are copied on an
 * AsyncTask. Either button closes the dialog.
 */
package com.ta.common;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.thinkandroid.lib.R;

import common.FileUtils;

import http.DefaultThreadPool;
import http.FileAsyncRunnable;
import http.IResult;

import java.io.File;

public class WebDialog extends Dialog implements View.OnClickListener {
    String url;
    Context context;
    /**
     * Kept in a field so the download callback builds the same path the downloader wrote to.
     */
    String fileName;

    public WebDialog(Context context, String url) {
        super(context, R.style.DialogStyle);
        this.url = url;
        this.context = context;
        Window window = getWindow();
        window.setWindowAnimations(R.style.AnimBottom);
        window.setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_web);
        findViewById(R.id.btnSave).setOnClickListener(this);
        findViewById(R.id.btnCancel).setOnClickListener(this);
    }

    private void saveImage() {
        // Takes the text after the last slash and appends .jpg unless it ends in .jpg, .png or
        // .gif, e.g. ".../pic.png" stays "pic.png" while ".../img?id=3" becomes "img?id=3.jpg".
        fileName = url.substring(url.lastIndexOf("/") + 1);
        if (!fileName.endsWith(".jpg") && !fileName.endsWith(".png") && !fileName.endsWith(".gif")) {
            fileName += ".jpg";
        }

        // Remote images are downloaded by the app's file downloader. On success the file is passed
        // to scanMediaFile.
        if (url.startsWith("http")) {
            DefaultThreadPool.getInstance().execute(new FileAsyncRunnable<String>(url, CameraUtils.PHOTO_DIR,
                    fileName, new IResult<String>() {
                        @Override
                        public void onSuccess(String result) {
                            ImageUtils.scanMediaFile(WebDialog.this.getContext(),
                                    CameraUtils.PHOTO_DIR + File.separator + fileName);
                            ToastUtil.show(WebDialog.this.getContext(), "保存成功");
                        }

                        @Override
                        public void onError(Exception e) {
                            ToastUtil.show(WebDialog.this.getContext(), "下载失败");
                        }
                    }));
        } else if (url.startsWith("file")) {
            // Copying needs mounted external storage; the target directory is created on demand,
            // and a failed copy shows no message.
            new AsyncTask<Void, Void, Void>() {
                protected Void doInBackground(Void... v) {
                    String f = url.replace("file://", "");
                    if (Environment.MEDIA_MOUNTED.equals(Environment
                            .getExternalStorageState())) {
                        File file = new File(CameraUtils.PHOTO_DIR);
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        if (FileUtils.copyFile(context, f,
                                CameraUtils.PHOTO_DIR + File.separator + fileName)) {
                            ToastUtil.show(getContext(), "保存成功");
                        }
                    } else {
                        ToastUtil.show(getContext(), "请插入SD卡");
                    }
                    return null;
                }

            }.execute();
        }

    }

    @Override
    public void onClick(View v) {
        // Save starts its work before the dismiss below; Cancel only dismisses.
        if (v.getId() == R.id.btnSave) {
            saveImage();
        }
        dismiss();
    }

    @Override
    public void show() {
        super.show();
        // Applied after super.show so the window exists; the dialog spans the full screen width
        // while its height is left to the layout.
        int width = DensityUtil.getScreenWidth(getContext());
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = width;
        getWindow().setAttributes(lp);
    }

}
