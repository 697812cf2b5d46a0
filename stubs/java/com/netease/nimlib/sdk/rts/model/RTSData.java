// Stands in for the NetEase IM SDK's RTS join result (the app reads none of it).
package com.netease.nimlib.sdk.rts.model;

public class RTSData {
}
