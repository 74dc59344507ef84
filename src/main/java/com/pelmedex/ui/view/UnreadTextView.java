/*
 * A text view styled as a red, fully rounded badge with centred white text whose visibility
 * follows its text.
 */
package com.pelmedex.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 未读数角标：红底白字，文字为空时隐藏
 */
public class UnreadTextView extends AppCompatTextView {

    public UnreadTextView(Context context) {
        this(context, null);
    }

    public UnreadTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        background.setCornerRadius(100);
        setBackground(background);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // Null or empty text hides the view as GONE, so it takes no space; any other text shows
        // it.
        setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }
}
