package com.cyretix.offline.free.kpopwallpaper.fullhd;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;

import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Facts about the device and the app, as the platform tells them.
 */
public class DeviceInfo {
    /** The manifest's versionName: this getter has no Context to ask the package manager. */
    private static final String VERSION_NAME = "1.0";

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** A stable key for this device and app, derived from the Android ID. */
    public static String getDeviceKey(Context context) {
        return UUID.nameUUIDFromBytes(String.valueOf(getAndroidId(context)).getBytes()).toString();
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static boolean getMarshmallowSdk() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getAppVersion() {
        return VERSION_NAME;
    }

    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    public static String getLanguage() {
        return Locale.getDefault().getDisplayLanguage();
    }

    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static long getTotalMemory() {
        return Runtime.getRuntime().totalMemory();
    }
}
