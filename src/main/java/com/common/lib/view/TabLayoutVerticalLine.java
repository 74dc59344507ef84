/*
 * Extends the Material TabLayout in two ways: XML attributes that draw a divider drawable between
 * tabs, and a method that sizes each tab to its text width with fixed side margins. setConfig
 * reads the styleable attributes right after construction and works on the first child, the tab
 * strip LinearLayout. setIndicator reaches the superclass's private tab strip and text size
 * through reflection. It must be called after tabs are added, since it walks the existing
 * children.
 */
package com.common.lib.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.example.libframe.R;
import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;

public class TabLayoutVerticalLine extends TabLayout {
    public TabLayoutVerticalLine(Context context) {
        super(context);
        init();
        setConfig(null);
    }

    public TabLayoutVerticalLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        setConfig(attrs);
    }

    public TabLayoutVerticalLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        setConfig(attrs);
    }

    private void init() {
    }

    public void setConfig(AttributeSet attrs) {
        // The one-argument constructor passes null, so a TabLayoutVerticalLine created only in
        // code gets no divider.
        if (attrs == null) {
            return;
        }

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TabLayoutVerticalLine);

        // A value of -1 means the attribute is absent, and only then is the divider skipped. The
        // padding defaults to 0 px.
        int vertical_line = typedArray.getResourceId(R.styleable.TabLayoutVerticalLine_vertical_line, -1);
        int vertical_line_padding = typedArray.getDimensionPixelOffset(R.styleable.TabLayoutVerticalLine_vertical_line_padding, 0);

        if (vertical_line != -1) {
            LinearLayout slidingTabStrip = (LinearLayout) getChildAt(0);
            slidingTabStrip.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            slidingTabStrip.setDividerDrawable(ContextCompat.getDrawable(getContext(), vertical_line));
            slidingTabStrip.setDividerPadding(vertical_line_padding);
        }

        typedArray.recycle();
    }

    /**
     * 设置各个tab的左右间距
     * @param leftDip  左边距，dip为单位
     * @param rightDip   右边距，dip为单位
     */
    public void setIndicator(int leftDip, int rightDip) {
        Class<?> tablayout = this.getClass().getSuperclass();

        Field tabStrip = null;
        Field textSize = null;

        try {
            // The fields are looked up by name on the superclass, so these strings must match
            // TabLayout's private field names.
            tabStrip = tablayout.getDeclaredField("mTabStrip");
            textSize = tablayout.getDeclaredField("mTabTextSize");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout ll_tab = null;

        try {
            ll_tab = (LinearLayout) tabStrip.get(this);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        textSize.setAccessible(true);
        float mTextSize;

        try {
            mTextSize = (Float) textSize.get(this);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            // If the text size cannot be read, 26 px is used instead.
            mTextSize = 26.0F;
        }
        // Converts dip to pixels with the system display metrics. For example, 10 dip at density
        // 2.0 gives 20 px, truncated by the int cast.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        TextView textView = new TextView(getContext());
        // This TextView is used only to measure text, at the tab text size plus 5 px, so each
        // width leaves some slack.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,mTextSize + 5);


        for (int i = 0; i < ll_tab.getChildCount(); i++) {
            View child = ll_tab.getChildAt(i);
            // Each tab view loses its padding and gets its measured text width, full height, and
            // the converted left and right margins.
            child.setPadding(0, 0, 0, 0);
            String text = getTabAt(i).getText().toString();
            int width = (int) textView.getPaint().measureText(text);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
}
