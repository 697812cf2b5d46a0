/*
 * Wraps one int count as an event object that can be read and replaced through its getter and
 * setter.
 */
package com.selnenex.spiderlive.eventbus;

/**
 * FileName: persionEvent
 */

public class persionEvent {
    private int persionCount;

    public persionEvent(int persionCount) {
        this.persionCount = persionCount;
    }

    public int getPersionCount() {
        return persionCount;
    }

    public void setPersionCount(int persionCount) {
        this.persionCount = persionCount;
    }
}
