/*
 * Password entry with a custom number keyboard, sliding up from the bottom. Key presses append
 * digits to the PasswordEditText and delete removes the last one. When the field reports it is
 * full, the listener receives the password. Any cancel, whether from the close icon or from a
 * caller, clears the digits through dialogDimssion, so the next show starts empty.
 */
package com.pelmedex.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.pelmedex.R;
import com.pelmedex.ui.view.CustomerKeyboard;
import com.pelmedex.ui.view.PasswordEditText;

public class PwdInputDialog extends BaseCustomDialog {

    KeyboardInputListener keyboardInputListener;

    CustomerKeyboard keyboard;
    PasswordEditText passwordEditText;
    ImageView ivClose;

    public PwdInputDialog(Context context) {
        super(context);
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.animationSilideButtom;
    }

    @Override
    public View getView(Context context) {
        View content = View.inflate(context, R.layout.layout_pwd_input, null);
        passwordEditText = content.findViewById(R.id.password_edit);
        keyboard = content.findViewById(R.id.keyboard);
        ivClose = content.findViewById(R.id.close);
        // The field is filled only through this keyboard listener, one key at a time.
        keyboard.setOnCustomerKeyboardClickListener(new CustomerKeyboard.CustomerKeyboardClickListener() {
            @Override
            public void click(String number) {
                passwordEditText.addPassword(number);
            }

            @Override
            public void delete() {
                passwordEditText.deleteLastPassword();
            }
        });
        passwordEditText.setOnPasswordFullListener(new PasswordEditText.PasswordFullListener() {
            @Override
            public void passwordFull(String password) {
                // With no listener set, the full password is ignored and stays in the field until
                // the next cancel.
                if (keyboardInputListener != null) {
                    keyboardInputListener.inputFinish(password);
                }
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        return content;
    }

    @Override
    public void dialogDimssion() {
        super.dialogDimssion();
        // Runs on every cancel of the wrapped dialog, including one made by a listener from inside
        // inputFinish.
        passwordEditText.setText("");
    }

    public void setOnKeyboardInputListener(KeyboardInputListener keyboardInputListener) {
        this.keyboardInputListener = keyboardInputListener;
    }

    /**
     * Called once each time the field fills.
     */
    public interface KeyboardInputListener {
        void inputFinish(String password);
    }
}
