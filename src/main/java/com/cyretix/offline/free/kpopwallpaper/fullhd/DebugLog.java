package com.cyretix.offline.free.kpopwallpaper.fullhd;

import android.util.Log;

/**
 * The app's debug log, written to the Android log.
 */
public class DebugLog {
    private static final String TAG = "DebugLog";
    private static final DebugLog instance = new DebugLog();
    public static boolean toggled = false;

    public static DebugLog getInstance() {
        return instance;
    }

    public void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
