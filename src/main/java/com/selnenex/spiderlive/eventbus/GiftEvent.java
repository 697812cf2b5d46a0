/*
 * Carries one gift string as an event object; the value set by the constructor can be replaced
 * through the setter.
 */
package com.selnenex.spiderlive.eventbus;

/**
 * FileName: GiftEvent
 */

public class GiftEvent {
    private String giftInfo;

    public GiftEvent(String giftInfo) {
        this.giftInfo=giftInfo;
    }
    public String getGiftInfo() {
        return giftInfo;
    }

    public void setGiftInfo(String giftInfo) {
        this.giftInfo = giftInfo;
    }
}
