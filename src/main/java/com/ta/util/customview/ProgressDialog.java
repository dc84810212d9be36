package com.ta.util.customview;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * A turning wheel over the screen while a request is under way.
 */
public class ProgressDialog extends Dialog {

    public ProgressDialog(Context context) {
        super(context);
        setCancelable(false);
        setContentView(new ProgressBar(context));
    }
}
