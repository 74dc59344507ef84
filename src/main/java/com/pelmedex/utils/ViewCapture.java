/*
 * Copies a view's current drawing into a new ARGB bitmap of its size; the view must be laid out
 * first, because a zero width or height makes createBitmap throw.
 */
package com.pelmedex.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Draws a laid-out view into a bitmap.
 */
public class ViewCapture {

    public static Bitmap getViewBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
