// Stands in for the NetEase IM SDK's chat-room service; the app enters no room through it, so no enter fails.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.Cloud;

import java.util.HashSet;
import java.util.Set;

public class ChatRoomService {
    /** "account/roomId" of each room left. */
    final Set<String> exited = new HashSet<>();

    public void exitChatRoom(String roomId) {
        exited.add(Cloud.account + "/" + roomId);
    }

    /** No enter has been tried, so none has failed. */
    public int getEnterErrorCode(String roomId) {
        return 0;
    }
}
