// Stands in for the NetEase IM SDK's multi-member RTS manager (the whiteboard's data channel), kept in this process.
package com.netease.nimlib.sdk.rts;

import android.text.TextUtils;

import com.netease.nimlib.sdk.Cloud;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.rts.constant.RTSTunnelType;
import com.netease.nimlib.sdk.rts.model.RTSData;
import com.netease.nimlib.sdk.rts.model.RTSTunData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Sessions, members and delivery are kept in this process and reach observers through Cloud on the
 * main looper; unlike the SDK, nothing goes over a network.
 */
public class RTSManager2 {
    private static final RTSManager2 instance = new RTSManager2();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Cloud.Observers<RTSChannelStateObserver>> channelState = new HashMap<>();
    private final Map<String, Cloud.Observers<Observer<RTSTunData>>> receiveData = new HashMap<>();
    private long channels;

    private static class Session {
        final long channelId;
        final Set<String> members = new LinkedHashSet<>();
        boolean speaker;

        Session(long channelId) {
            this.channelId = channelId;
        }
    }

    public static RTSManager2 getInstance() {
        return instance;
    }

    /** A name that already exists fails with 417. */
    public synchronized void createSession(String sessionName, String extra, final RTSCallback<Void> callback) {
        final boolean exists = sessions.containsKey(sessionName);
        if (!exists) {
            // The extra text is not stored anywhere in this stub.
            sessions.put(sessionName, new Session(++channels));
        }
        Cloud.post(Cloud.account, () -> {
            if (exists) {
                callback.onFailed(417);
            } else {
                callback.onSuccess(null);
            }
        });
    }

    /** Joins (making the session if need be); the data tunnel then connects and the others see the join. */
    public synchronized void joinSession(final String sessionName, boolean recordEnable, final RTSCallback<RTSData> callback) {
        Session session = sessions.get(sessionName);
        if (session == null) {
            sessions.put(sessionName, session = new Session(++channels));
        }
        final String account = Cloud.account;
        final long channelId = session.channelId;
        boolean joined = session.members.add(account);
        Cloud.post(account, () -> callback.onSuccess(new RTSData()));
        // This always reports 200 and a null record file, whatever recordEnable asked for; no
        // recording is made.
        channelState(sessionName).tell(account, o -> o.onConnectResult(sessionName, RTSTunnelType.DATA, channelId, 200, null));
        if (joined) {
            for (String other : others(session, account)) {
                channelState(sessionName).tell(other, o -> o.onUserJoin(sessionName, RTSTunnelType.DATA, account));
            }
        }
    }

    /** The others see the leave; the session ends with its last member. */
    public synchronized void leaveSession(final String sessionName, final RTSCallback<Void> callback) {
        Session session = sessions.get(sessionName);
        final String account = Cloud.account;
        if (session != null && session.members.remove(account)) {
            for (String other : session.members) {
                channelState(sessionName).tell(other, o -> o.onUserLeave(sessionName, RTSTunnelType.DATA, account, 0));
            }
            if (session.members.isEmpty()) {
                sessions.remove(sessionName);
            }
        }
        if (callback != null) {
            Cloud.post(account, () -> callback.onSuccess(null));
        }
    }

    /** Delivers the data to the named member, or to all other members when none is named; false if the sender is no member. */
    public synchronized boolean sendData(RTSTunData data) {
        final String sessionId = data.getSessionId();
        Session session = sessions.get(sessionId);
        final String from = Cloud.account;
        if (session == null || !session.members.contains(from)) {
            return false;
        }
        final RTSTunData received = new RTSTunData(sessionId, from, data.getData(), data.getLength());
        for (String to : others(session, from)) {
            if (data.getAccount() == null || TextUtils.equals(to, data.getAccount())) {
                receiveData(sessionId).tell(to, o -> o.onEvent(received));
            }
        }
        return true;
    }

    public synchronized void observeChannelState(String sessionName, RTSChannelStateObserver observer, boolean register) {
        channelState(sessionName).observe(observer, register);
    }

    public synchronized void observeReceiveData(String sessionName, Observer<RTSTunData> observer, boolean register) {
        receiveData(sessionName).observe(observer, register);
    }

    /**
     * Only the flag is stored; unlike the SDK, no audio output is switched.
     */
    public synchronized void setSpeaker(String sessionName, boolean on) {
        Session session = sessions.get(sessionName);
        if (session != null) {
            session.speaker = on;
        }
    }

    private static List<String> others(Session session, String account) {
        List<String> others = new ArrayList<>();
        for (String member : session.members) {
            if (!TextUtils.equals(member, account)) {
                others.add(member);
            }
        }
        return others;
    }

    private Cloud.Observers<RTSChannelStateObserver> channelState(String sessionName) {
        Cloud.Observers<RTSChannelStateObserver> observers = channelState.get(sessionName);
        if (observers == null) {
            channelState.put(sessionName, observers = new Cloud.Observers<>());
        }
        return observers;
    }

    private Cloud.Observers<Observer<RTSTunData>> receiveData(String sessionName) {
        Cloud.Observers<Observer<RTSTunData>> observers = receiveData.get(sessionName);
        if (observers == null) {
            receiveData.put(sessionName, observers = new Cloud.Observers<>());
        }
        return observers;
    }
}
