/*
 * Stand-in for com.jude.utils.JUtils (the Jude95 utils library, not served by any registry):
 * only the members this project calls. Toast may be called from any thread.
 */
package com.jude.utils;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

public class JUtils {
    public static boolean DEBUG = false;
    private static Application app;
    private static Handler mainHandler;

    public static void initialize(Application application) {
        app = application;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static void Toast(final String text) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            android.widget.Toast.makeText(app, text, android.widget.Toast.LENGTH_SHORT).show();
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    android.widget.Toast.makeText(app, text, android.widget.Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
