package com.pelmedex.utils;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application context, set once from PelmeDexApp.
 */
public class Utils {

    private static Context context;

    public static void init(Application application) {
        context = application.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
