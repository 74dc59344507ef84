/*
 * A radio button that can draw a red badge with a count above and to the right of its centre;
 * setNumberDot stores the count and redraws, and a count of zero or less draws no badge.
 */
package com.pelmedex.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * 主页底部导航按钮，右上角画红色未读数，0 时不画
 */
public class TabButton extends AppCompatRadioButton {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int number;

    public TabButton(Context context) {
        this(context, null);
    }

    public TabButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setNumberDot(int number) {
        this.number = number;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (number <= 0) {
            return;
        }
        // Sizes follow the text size: at 30 px the badge has radius 18, sits 27 px right of the
        // middle and 20 px from the top; counts above 99 show as "99+".
        float radius = getTextSize() * 0.6f;
        float cx = getWidth() / 2f + radius * 1.5f;
        float cy = radius + 2;
        paint.setColor(Color.RED);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(radius * 1.1f);
        canvas.drawText(number > 99 ? "99+" : String.valueOf(number), cx, cy + radius * 0.4f, paint);
    }
}
