package com.selnenex.spiderlive.education.session.actions;

/**
 * One whiteboard step: a stroke's start, move or end point (x and y as fractions of the board's
 * width and height), a clear, a page flip, a sync request, or a sync reply (the strokes follow it).
 */
public class Transaction {
    public static final int START = 1;
    public static final int MOVE = 2;
    public static final int END = 3;
    public static final int CLEAR = 4;
    public static final int FLIP = 5;
    public static final int SYNC_REQUEST = 6;
    public static final int SYNC = 7;

    int step;
    float x;
    float y;
    String docId = "";
    int currentPageNum;
    int pageCount;
    int type;

    public Transaction makePointTransaction(int step, float x, float y) {
        this.step = step;
        this.x = x;
        this.y = y;
        return this;
    }

    public Transaction makeClearSelfTransaction() {
        step = CLEAR;
        return this;
    }

    public Transaction makeFlipTranscation(String docId, int currentPageNum, int pageCount, int type) {
        step = FLIP;
        this.docId = docId;
        this.currentPageNum = currentPageNum;
        this.pageCount = pageCount;
        this.type = type;
        return this;
    }

    public Transaction makeSyncRequestTransaction() {
        step = SYNC_REQUEST;
        return this;
    }

    public Transaction makeSyncTransaction() {
        step = SYNC;
        return this;
    }

    public int getStep() {
        return step;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public boolean isPoint() {
        return step == START || step == MOVE || step == END;
    }
}
