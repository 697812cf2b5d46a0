// Stands in for the NetEase IM SDK's chat-room description.
package com.netease.nimlib.sdk.chatroom.model;

public class ChatRoomInfo {
    private String roomId;
    private String name;
    private String creator;
    private String announcement;
    private String broadcastUrl;
    private int mute;
    private int validFlag;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    /**
     * Unlike the SDK, which has getAnnouncement and getBroadcastUrl, this stub offers no way to
     * read these back.
     */
    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public void setBroadcastUrl(String broadcastUrl) {
        this.broadcastUrl = broadcastUrl;
    }

    public void setMute(int mute) {
        this.mute = mute;
    }

    public void setValidFlag(int validFlag) {
        this.validFlag = validFlag;
    }
}
