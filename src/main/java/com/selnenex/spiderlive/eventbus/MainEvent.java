package com.selnenex.spiderlive.eventbus;

/**
 * Asks MainActivity to show the tab at index.
 */
public class MainEvent {
    private int index;

    public MainEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
