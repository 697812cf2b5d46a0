/*
 * Holds two public long counters, totle and cur, which the constructor sets together.
 */
package com.selnenex.spiderlive.eventbus;

/**
 * FileName: UploadEvent
 */

public class UploadEvent {
    public long totle;
    public long cur;

    public UploadEvent(long totle, long cur) {
        this.totle = totle;
        this.cur = cur;
    }
}
