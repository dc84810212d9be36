package com.ta.common;

import android.content.Context;
import android.widget.EditText;

/**
 * Checks that input fields are filled in.
 */
public class VerifyEmpty {

    public static boolean isFilled(EditText field) {
        return field.getText().toString().trim().length() > 0;
    }

    /**
     * True when every field is filled; otherwise the first empty field's hint is shown and it
     * takes the focus.
     */
    public static boolean allFilled(EditText[] fields, String[] hints, Context context) {
        for (int i = 0; i < fields.length; i++) {
            if (!isFilled(fields[i])) {
                ToastUtil.show(context, hints[i]);
                fields[i].requestFocus();
                return false;
            }
        }
        return true;
    }
}
