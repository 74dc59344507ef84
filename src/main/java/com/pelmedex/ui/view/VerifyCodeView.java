/*
 * A six-cell code entry: a row of bordered TextViews shows the code, while an EditText laid over
 * the same row takes the real input and keeps its own text invisible. Each edit re-renders the
 * cells through showBoxes, six characters trigger the KeyboardInputListener, and the confirm
 * button, hidden until showComfrimButton is called, passes the current text to the
 * ComfrimClickListener.
 */
package com.pelmedex.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 6 位验证码/密码输入框：一排格子，上面盖一个透明的 EditText 接收输入；
 * 输满时回调 KeyboardInputListener，显示确认按钮后点击回调 ComfrimClickListener
 */
public class VerifyCodeView extends LinearLayout {

    private static final int LENGTH = 6;

    private final EditText editText;
    private final TextView[] boxes = new TextView[LENGTH];
    private final Button comfrimButton;
    private KeyboardInputListener keyboardInputListener;
    private ComfrimClickListener comfrimClickListener;

    public VerifyCodeView(Context context) {
        this(context, null);
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Cell height is 48 dp in pixels, for example 144 px at density 3; the cells share the row
        // width equally.
        int boxSize = (int) (48 * getResources().getDisplayMetrics().density);
        FrameLayout frame = new FrameLayout(context);
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < LENGTH; i++) {
            GradientDrawable border = new GradientDrawable();
            border.setStroke(2, Color.GRAY);
            boxes[i] = new TextView(context);
            boxes[i].setBackground(border);
            boxes[i].setGravity(Gravity.CENTER);
            boxes[i].setTextColor(Color.BLACK);
            row.addView(boxes[i], new LayoutParams(0, boxSize, 1));
        }
        frame.addView(row);
        editText = new EditText(context);
        editText.setBackground(null);
        // The overlay still takes focus and input but hides its characters and cursor, so only the
        // cells show the entry.
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Giving the overlay the cells' height makes it cover the whole row, so a tap on any cell
        // lands on it.
        frame.addView(editText, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, boxSize));
        addView(frame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        comfrimButton = new Button(context);
        comfrimButton.setText("确定");
        comfrimButton.setVisibility(GONE);
        addView(comfrimButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showBoxes();
                // Fires whenever the text becomes six characters long, including after a delete
                // and retype.
                if (s.length() == LENGTH && keyboardInputListener != null) {
                    keyboardInputListener.inputFinish(s.toString());
                }
            }
        });
        comfrimButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (comfrimClickListener != null) {
                    // Sends whatever is typed at the moment of the click, which may be fewer than
                    // six characters.
                    comfrimClickListener.onClick(editText.getText().toString());
                }
            }
        });
    }

    /**
     * Digits of a numeric (PIN) input show as dots; a text input such as an SMS code shows as typed.
     */
    private void showBoxes() {
        String code = editText.getText().toString();
        // Masking keeps only the class bits, so any class other than text, such as number or
        // phone, shows dots.
        boolean visible = (editText.getInputType() & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_TEXT;
        for (int i = 0; i < LENGTH; i++) {
            // Example: code "12" with a numeric type gives "●", "●" and four empty cells.
            boxes[i].setText(i >= code.length() ? "" : visible ? String.valueOf(code.charAt(i)) : "●");
        }
    }

    public void setInputType(int type) {
        // Re-rendering at once makes a switch between text and number update the cells that are
        // already filled.
        editText.setInputType(type);
        showBoxes();
    }

    public void showComfrimButton() {
        comfrimButton.setVisibility(VISIBLE);
    }

    public void clear() {
        // Setting empty text still runs afterTextChanged, which blanks every cell and fires no
        // listener.
        editText.setText("");
    }

    public void setOnKeyboardInputListener(KeyboardInputListener keyboardInputListener) {
        this.keyboardInputListener = keyboardInputListener;
    }

    public void setComfrimClickListener(ComfrimClickListener comfrimClickListener) {
        this.comfrimClickListener = comfrimClickListener;
    }

    public interface KeyboardInputListener {
        void inputFinish(String code);
    }

    public interface ComfrimClickListener {
        void onClick(String code);
    }
}
