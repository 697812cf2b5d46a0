// Stands in for the NetEase IM SDK's message type (the app only names it in ModuleProxy).
package com.netease.nimlib.sdk.msg.model;

public interface IMMessage {
}
