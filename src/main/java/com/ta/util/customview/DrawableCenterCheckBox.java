/*
 * Centres a CheckBox's left compound drawable and its text as one block by translating the canvas
 * before the normal draw. Gravity is forced to left, so the translation starts from the left edge.
 */
package com.ta.util.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckBox;

/**
 * CheckBox that draws its left compound drawable and its text centred together.
 */
public class DrawableCenterCheckBox extends CheckBox {
    public DrawableCenterCheckBox(Context context) {
        super(context);
        initGravity();
    }

    public DrawableCenterCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGravity();
    }

    public DrawableCenterCheckBox(Context context, AttributeSet attrs, int defStyle) {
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
            // The shift is half the spare width: a width of 180 with a body of 100 moves the
            // content 40 to the right, and a body wider than the view gives a negative shift.
            canvas.translate((getWidth() - bodyWidth) / 2, 0);
        }
        super.onDraw(canvas);
    }
}
