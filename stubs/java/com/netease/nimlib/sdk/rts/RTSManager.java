// Stands in for the NetEase IM SDK's one-to-one RTS manager; no such session is made here, so hang-up observers are only kept.
package com.netease.nimlib.sdk.rts;

import com.netease.nimlib.sdk.Cloud;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.rts.model.RTSCommonEvent;

import java.util.HashMap;
import java.util.Map;

public class RTSManager {
    private static final RTSManager instance = new RTSManager();
    private final Map<String, Cloud.Observers<Observer<RTSCommonEvent>>> hangUp = new HashMap<>();

    public static RTSManager getInstance() {
        return instance;
    }

    public synchronized void observeHangUpNotification(String sessionId, Observer<RTSCommonEvent> observer, boolean register) {
        Cloud.Observers<Observer<RTSCommonEvent>> observers = hangUp.get(sessionId);
        if (observers == null) {
            hangUp.put(sessionId, observers = new Cloud.Observers<>());
        }
        observers.observe(observer, register);
    }
}
