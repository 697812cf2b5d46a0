// Stands in for the NetEase IM SDK's RTS hang-up notice.
package com.netease.nimlib.sdk.rts.model;

public class RTSCommonEvent {
}
