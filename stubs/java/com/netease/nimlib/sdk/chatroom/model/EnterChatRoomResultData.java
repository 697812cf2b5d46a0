// Stands in for the NetEase IM SDK's chat-room enter result (the app only declares a field of it).
package com.netease.nimlib.sdk.chatroom.model;

public class EnterChatRoomResultData {
}
