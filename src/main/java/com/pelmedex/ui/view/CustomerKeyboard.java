/*
 * Builds a phone-style keypad in code and reports each press through one listener: digit keys go
 * to click() with their label, and the delete key goes to delete().
 */
package com.pelmedex.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * 数字键盘：0-9 和删除键，按键交给 CustomerKeyboardClickListener
 */
public class CustomerKeyboard extends LinearLayout implements View.OnClickListener {

    private static final String DELETE = "删除";
    /**
     * Twelve keys at three per row make four rows; the empty string at index 9 is a blank slot to
     * the left of 0.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", DELETE};

    private CustomerKeyboardClickListener listener;

    public CustomerKeyboard(Context context) {
        this(context, null);
    }

    public CustomerKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout row = null;
        for (int i = 0; i < KEYS.length; i++) {
            // New rows start at indices 0, 3, 6 and 9, so row already exists before the first key
            // is added to it.
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            Button key = new Button(context);
            key.setText(KEYS[i]);
            // Only the blank slot is disabled, so it never reaches onClick.
            key.setEnabled(KEYS[i].length() > 0);
            key.setOnClickListener(this);
            row.addView(key, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        // Keys are identified by their label, so DELETE must stay the exact text shown on the
        // delete button.
        String key = ((Button) v).getText().toString();
        if (DELETE.equals(key)) {
            listener.delete();
        } else {
            listener.click(key);
        }
    }

    public void setOnCustomerKeyboardClickListener(CustomerKeyboardClickListener listener) {
        this.listener = listener;
    }

    public interface CustomerKeyboardClickListener {
        void click(String number);

        void delete();
    }
}
