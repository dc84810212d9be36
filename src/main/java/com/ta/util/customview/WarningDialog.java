/*
 * Builds and shows an AlertDialog with the stored message, a fixed cancel button and a confirm
 * button with the stored label, and each button calls a hook. Subclasses override onCancel or
 * onConfirm to act; both do nothing by default. Each show call builds a new dialog.
 */
package com.ta.util.customview;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * Asks before something is done: a message, a cancel button and a confirm button.
 */
public class WarningDialog {

    private final Context context;
    private final String button;
    private final String message;

    public WarningDialog(Context context) {
        // A default confirm label and question are used when the caller gives none.
        this(context, "确定", "确定要这样做吗？");
    }

    public WarningDialog(Context context, String button, String message) {
        this.context = context;
        this.button = button;
        this.message = message;
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onCancel();
                    }
                })
                .setPositiveButton(button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onConfirm();
                    }
                })
                .show();
    }

    /**
     * Each hook runs from the button's click, and the AlertDialog then dismisses itself.
     */
    protected void onCancel() {
    }

    protected void onConfirm() {
    }
}
