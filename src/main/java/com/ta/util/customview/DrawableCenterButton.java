/*
 * Shifts the canvas before the normal Button drawing so that the left compound drawable, its
 * padding and the text sit centred as one block. Gravity is forced to left so the block starts at
 * the left edge, and the shift alone centres it.
 */
package com.ta.util.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;

/**
 * Button that draws its left compound drawable and its text centred together.
 */
public class DrawableCenterButton extends Button {
    public DrawableCenterButton(Context context) {
        super(context);
        initGravity();
    }

    public DrawableCenterButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGravity();
    }

    public DrawableCenterButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initGravity();
    }

    private void initGravity() {
        setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawableLeft = getCompoundDrawables()[0];
        if (drawableLeft != null) {
            float textWidth = getPaint().measureText(getText().toString());
            int drawablePadding = getCompoundDrawablePadding();
            int drawableWidth = drawableLeft.getIntrinsicWidth();
            float bodyWidth = textWidth + drawableWidth + drawablePadding;
            // Example: width 200, text 60, drawable 24 and padding 8 give a body of 92 and a shift
            // of (200 - 92) / 2 = 54.
            canvas.translate((getWidth() - bodyWidth) / 2, 0);
        }
        super.onDraw(canvas);
    }
}
