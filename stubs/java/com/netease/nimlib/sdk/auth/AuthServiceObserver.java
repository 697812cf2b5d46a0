// Stands in for the NetEase IM SDK's online-state observer service.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.Cloud;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

public class AuthServiceObserver {
    final Cloud.Observers<Observer<StatusCode>> onlineStatus = new Cloud.Observers<>();

    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        onlineStatus.observe(observer, register);
    }
}
