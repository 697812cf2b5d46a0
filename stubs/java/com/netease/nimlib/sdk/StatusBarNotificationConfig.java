// Stands in for the NetEase IM SDK's status-bar notification settings.
package com.netease.nimlib.sdk;

public class StatusBarNotificationConfig {
    public boolean ring;
    public boolean vibrate;
}
