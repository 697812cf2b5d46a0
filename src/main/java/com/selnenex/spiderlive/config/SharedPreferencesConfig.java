/*
 * Compares the version code stored in the private "config" preferences with the installed
 * package's versionCode; isShowGuide stays true until setVersionCode stores the current one.
 */
package com.selnenex.spiderlive.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

/**
 * Records the version code for which the guide pages were shown.
 */
public class SharedPreferencesConfig {
    private static final String KEY_VERSION_CODE = "versionCode";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static boolean isShowGuide(Context context) {
        // Example: a fresh install has no stored value, so -1 differs from versionCode 3 and the
        // guide shows; after setVersionCode(3) it no longer does.
        return preferences(context).getInt(KEY_VERSION_CODE, -1) != getVersionCode(context);
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static void setVersionCode(Context context, int versionCode) {
        preferences(context).edit().putInt(KEY_VERSION_CODE, versionCode).commit();
    }
}
