/*
 * Callbacks a room's host can receive; most carry the account the event concerns, while
 * onReportSpeaker carries a map from String to Integer.
 */
package com.selnenex.spiderlive.education.helper;

import java.util.Map;

/**
 * Events of the room's video and members.
 */
public interface VideoListener {
    void onVideoOn(String account);

    void onVideoOff(String account);

    void onTabChange(boolean remove);

    void onKickOutSuccess(String account);

    void onUserLeave(String account);

    void onReportSpeaker(Map<String, Integer> speakers);

    void onAcceptConfirm();
}
