/*
 * Reads notification settings from the private "user_preferences" file through DemoCache's
 * context; every key defaults to true when unset, so a new user gets notifications with ring and
 * vibration.
 */
package com.selnenex.spiderlive.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.selnenex.spiderlive.education.DemoCache;

/**
 * The user's IM notification settings.
 */
public class UserPreferences {
    private static final String KEY_NOTIFICATION_TOGGLE = "notification_toggle";
    private static final String KEY_RING = "ring";
    private static final String KEY_VIBRATE = "vibrate";

    public static boolean getNotificationToggle() {
        return getSharedPreferences().getBoolean(KEY_NOTIFICATION_TOGGLE, true);
    }

    public static StatusBarNotificationConfig getStatusConfig() {
        // A new config on each call, with only ring and vibrate taken from the preferences; its
        // other fields keep the SDK's defaults.
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        config.ring = getSharedPreferences().getBoolean(KEY_RING, true);
        config.vibrate = getSharedPreferences().getBoolean(KEY_VIBRATE, true);
        return config;
    }

    private static SharedPreferences getSharedPreferences() {
        return DemoCache.getContext().getSharedPreferences("user_preferences", Context.MODE_PRIVATE);
    }
}
