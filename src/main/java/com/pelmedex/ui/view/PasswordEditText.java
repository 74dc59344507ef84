/*
 * A six-digit password field filled from code rather than the soft keyboard: addPassword and
 * deleteLastPassword edit the text, onTextChanged reports a full entry, and onDraw paints six
 * outlined cells with one dot per entered digit in place of the text.
 */
package com.pelmedex.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 支付密码框：画 6 个格子，每输入一位显示一个圆点，输满时回调 PasswordFullListener
 */
public class PasswordEditText extends AppCompatEditText {

    private static final int LENGTH = 6;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PasswordFullListener listener;

    public PasswordEditText(Context context) {
        this(context, null);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The length filter and the check in addPassword both cap the text at LENGTH characters.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        // Digits come from CustomerKeyboard, so the system keyboard is kept away.
        setFocusable(false);
        setCursorVisible(false);
        setBackground(null);
    }

    public void addPassword(String digit) {
        if (length() < LENGTH) {
            append(digit);
        }
    }

    public void deleteLastPassword() {
        if (length() > 0) {
            // Removes only the final character; an empty field is left as it is.
            getText().delete(length() - 1, length());
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Fires each time the text reaches exactly six characters, so deleting a digit and typing
        // another reports the password again.
        if (listener != null && text.length() == LENGTH) {
            listener.passwordFull(text.toString());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With a 300 by 50 view each cell is 50 wide, dividers fall at x = 50 through 250, and
        // each dot has radius min(50, 50) / 8 = 6.25, centred at x = 25, 75 and so on.
        float box = (float) getWidth() / LENGTH;
        float height = getHeight();
        paint.setColor(Color.GRAY);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        canvas.drawRect(1, 1, getWidth() - 1, height - 1, paint);
        // Five dividers split the outer rectangle into six cells.
        for (int i = 1; i < LENGTH; i++) {
            canvas.drawLine(box * i, 0, box * i, height, paint);
        }
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < length(); i++) {
            canvas.drawCircle(box * i + box / 2, height / 2, Math.min(box, height) / 8, paint);
        }
    }

    public void setOnPasswordFullListener(PasswordFullListener listener) {
        this.listener = listener;
    }

    public interface PasswordFullListener {
        void passwordFull(String password);
    }
}
