/*
 * Gives callers one shared view of the app's usage state: launch count, last open time, rating
 * state and premium flag from one private preferences file, each 0 or false until written, plus
 * the first install time from the package manager, or 0 when the package can't be found.
 * getInstance is synchronized, so racing first calls still build a single instance.
 */
package com.cyretix.offline.free.kpopwallpaper.fullhd;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

/**
 * What the app knows of its own use, read from its preferences; one instance a process.
 */
public class AppDatabase {
    public static boolean breakLoops = false;
    private static AppDatabase instance;

    private final Context context;
    private final SharedPreferences preferences;

    private AppDatabase(Context context) {
        // Keeps the application context, so the process-long instance doesn't hold on to whichever
        // Activity asked first.
        this.context = context.getApplicationContext();
        preferences = this.context.getSharedPreferences("pre_BlackPinkwallpaperss", Context.MODE_PRIVATE);
    }

    public static synchronized AppDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new AppDatabase(context);
        }
        return instance;
    }

    public long getInstallTime() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public int getLaunchCount() {
        return preferences.getInt("launch_count", 0);
    }

    public long getLastOpenTime() {
        return preferences.getLong("last_open_time", 0);
    }

    public int getRatingState() {
        return preferences.getInt("rating_state", 0);
    }

    public boolean getPremiumState() {
        return preferences.getBoolean("premium_state", false);
    }
}
