/*
 * Shows toasts through the application context, ignoring null or empty messages.
 */
package com.pelmedex.utils;

import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.pelmedex.PelmeDexApp;

public class ToastUtil {

    private static Toast lastToast;

    public static void showToast(String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(String msg, final int len) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.P) {
            Toast.makeText(PelmeDexApp.getApplication(), msg, len).show();
        }else {
            // Below Android P one Toast is kept and its text and duration are updated before
            // show(); from P on, each call makes a new Toast.
            if (lastToast != null) {
                lastToast.setText(msg);
                lastToast.setDuration(len);
            } else {
                lastToast = Toast.makeText(PelmeDexApp.getApplication(), msg, len);
            }
            lastToast.show();
        }
    }


}
