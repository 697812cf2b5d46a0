// Stands in for the NetEase IM SDK's RTS channel kinds.
package com.netease.nimlib.sdk.rts.constant;

public enum RTSTunnelType {
    AUDIO, DATA
}
