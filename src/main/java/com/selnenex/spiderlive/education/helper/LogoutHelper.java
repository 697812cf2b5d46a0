package com.selnenex.spiderlive.education.helper;

import android.content.Context;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.selnenex.spiderlive.activity.login.LoginActivity;
import com.selnenex.spiderlive.config.AuthPreferences;
import com.selnenex.spiderlive.education.DemoCache;

public class LogoutHelper {

    /**
     * Signs out of the IM and forgets its saved account; a kick-out opens Login with its notice.
     */
    public static void logout(Context context, boolean kickOut) {
        NIMClient.getService(AuthService.class).logout();
        AuthPreferences.saveUserAccount(null);
        AuthPreferences.saveUserToken(null);
        DemoCache.setAccount(null);
        if (kickOut) {
            LoginActivity.start(context, true);
        }
    }
}
