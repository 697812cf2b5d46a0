/*
 * On process start records the application context in DemoCache, which AuthPreferences needs to
 * reach its store, then signs the saved IM account in again. addActivity keeps each activity it is
 * given in a list.
 */
package com.selnenex.spiderlive.app;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.selnenex.spiderlive.config.AuthPreferences;
import com.selnenex.spiderlive.education.DemoCache;

import java.util.ArrayList;
import java.util.List;

public class BaseAppliction extends Application {
    private final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before the AuthPreferences calls, which get their store through DemoCache's
        // context.
        DemoCache.setContext(this);
        // 自动登录: the IM account saved at the last sign-in signs in again
        String account = AuthPreferences.getUserAccount();
        String token = AuthPreferences.getUserToken();
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
            DemoCache.setAccount(account);
            NIMClient.init(new LoginInfo(account, token));
        }
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }
}
