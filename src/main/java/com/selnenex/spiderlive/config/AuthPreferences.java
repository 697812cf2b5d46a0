/*
 * Reads and writes the account and token in the private "auth" preferences file, synchronously
 * with commit; each call reaches the file through DemoCache's context, so DemoCache.setContext
 * must have run first.
 */
package com.selnenex.spiderlive.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.selnenex.spiderlive.education.DemoCache;

/**
 * The IM account and token of the last sign-in.
 */
public class AuthPreferences {
    private static final String KEY_USER_ACCOUNT = "account";
    private static final String KEY_USER_TOKEN = "token";

    public static void saveUserAccount(String account) {
        getSharedPreferences().edit().putString(KEY_USER_ACCOUNT, account).commit();
    }

    public static String getUserAccount() {
        // Returns null when nothing is saved; saving null removes the key, so it reads back as
        // null too.
        return getSharedPreferences().getString(KEY_USER_ACCOUNT, null);
    }

    public static void saveUserToken(String token) {
        getSharedPreferences().edit().putString(KEY_USER_TOKEN, token).commit();
    }

    public static String getUserToken() {
        return getSharedPreferences().getString(KEY_USER_TOKEN, null);
    }

    private static SharedPreferences getSharedPreferences() {
        return DemoCache.getContext().getSharedPreferences("auth", Context.MODE_PRIVATE);
    }
}
