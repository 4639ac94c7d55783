/*
 * Draws a small read-only 3x3 grid in which the cells listed in pattern are filled blue and the
 * rest are outlined in gray. Unlike GesturePasswordView, it draws no lines and ignores order.
 */
package com.nb.mobile.nbpay.view.gesture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Small 3x3 preview of a pattern: the cells of the pattern are filled.
 */
public class LockIndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<Integer> pattern = new ArrayList<Integer>();

    public LockIndicatorView(Context context) {
        super(context);
    }

    public LockIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPattern(List<Integer> pattern) {
        // Keeps the given list itself, not a copy; null becomes an empty list, so onDraw never
        // meets null.
        this.pattern = pattern == null ? new ArrayList<Integer>() : pattern;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Cells are min(width, height) / 3, with the grid anchored at the top-left rather than
        // centered. Dots have a quarter-cell radius, e.g. 20 px for 80 px cells.
        float cell = Math.min(getWidth(), getHeight()) / 3f;
        float radius = cell / 4f;
        paint.setStrokeWidth(2);
        for (int i = 0; i < 9; i++) {
            float cx = cell * (i % 3) + cell / 2;
            float cy = cell * (i / 3) + cell / 2;
            if (pattern.contains(i)) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.rgb(0x3B, 0x8F, 0xE8));
            } else {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.GRAY);
            }
            canvas.drawCircle(cx, cy, radius, paint);
        }
    }
}
