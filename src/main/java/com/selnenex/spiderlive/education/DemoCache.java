/*
 * Static holder for the application context and the current IM account; both are null until set,
 * and BaseAppliction sets the context when the process starts.
 */
package com.selnenex.spiderlive.education;

import android.content.Context;

/**
 * The application context and the signed-in IM account.
 */
public class DemoCache {
    private static Context context;
    private static String account;

    public static void setContext(Context context) {
        DemoCache.context = context;
    }

    public static Context getContext() {
        return context;
    }

    public static void setAccount(String account) {
        DemoCache.account = account;
    }

    public static String getAccount() {
        return account;
    }
}
