// Stand-in for RongCloud IMKit: message time ("HH:mm" today, else "yyyy-MM-dd HH:mm").
package io.rong.imkit.utils;

import android.content.Context;
import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    public static String formatData(Context context, long timeMillis) {
        String pattern = DateUtils.isToday(timeMillis) ? "HH:mm" : "yyyy-MM-dd HH:mm";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }
}
