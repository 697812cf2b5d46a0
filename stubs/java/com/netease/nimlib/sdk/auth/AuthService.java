// Stands in for the NetEase IM SDK's sign-in service: a non-empty account and token sign in.
package com.netease.nimlib.sdk.auth;

import android.text.TextUtils;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.Cloud;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;

public class AuthService {

    /** Signs in at once (what follows acts as this account); the result reaches the callback later. */
    public AbortableFuture<LoginInfo> login(final LoginInfo info) {
        // Any non-empty account and token pass here, whereas the SDK checks the pair against its
        // server.
        final boolean ok = !TextUtils.isEmpty(info.getAccount()) && !TextUtils.isEmpty(info.getToken());
        if (ok) {
            Cloud.signIn(info.getAccount());
            tell(info.getAccount(), StatusCode.LOGINED);
        }
        return new AbortableFuture<LoginInfo>() {
            @Override
            public void setCallback(final RequestCallback<LoginInfo> callback) {
                Cloud.post(Cloud.account, new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            callback.onSuccess(info);
                        } else {
                            callback.onFailed(302);
                        }
                    }
                });
            }
        };
    }

    public void logout() {
        String account = Cloud.account;
        Cloud.signIn(null);
        tell(account, StatusCode.UNLOGIN);
    }

    private static void tell(String account, final StatusCode code) {
        NIMClient.getService(AuthServiceObserver.class).onlineStatus.tell(account, new Cloud.Call<Observer<StatusCode>>() {
            @Override
            public void on(Observer<StatusCode> observer) {
                observer.onEvent(code);
            }
        });
    }
}
