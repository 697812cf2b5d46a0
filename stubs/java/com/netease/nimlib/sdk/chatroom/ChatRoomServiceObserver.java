// Stands in for the NetEase IM SDK's chat-room observers; no chat-room link event arises here, so they are only kept.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.Cloud;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;

public class ChatRoomServiceObserver {
    final Cloud.Observers<Observer<ChatRoomStatusChangeData>> onlineStatus = new Cloud.Observers<>();
    final Cloud.Observers<Observer<ChatRoomKickOutEvent>> kickOut = new Cloud.Observers<>();

    public void observeOnlineStatus(Observer<ChatRoomStatusChangeData> observer, boolean register) {
        onlineStatus.observe(observer, register);
    }

    public void observeKickOutEvent(Observer<ChatRoomKickOutEvent> observer, boolean register) {
        kickOut.observe(observer, register);
    }
}
