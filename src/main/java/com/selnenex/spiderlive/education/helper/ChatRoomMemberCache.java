/*
 * One shared instance holds one flag: ChatRoomRTSFragment reads it to decide whether the creator
 * may draw, and ChatRoomFragment clears it when leaving the room.
 */
package com.selnenex.spiderlive.education.helper;

/**
 * Whether this side's whiteboard session is open.
 */
public class ChatRoomMemberCache {
    private static final ChatRoomMemberCache instance = new ChatRoomMemberCache();
    private boolean rtsOpen;

    public static ChatRoomMemberCache getInstance() {
        return instance;
    }

    public boolean isRTSOpen() {
        return rtsOpen;
    }

    public void setRTSOpen(boolean rtsOpen) {
        this.rtsOpen = rtsOpen;
    }
}
