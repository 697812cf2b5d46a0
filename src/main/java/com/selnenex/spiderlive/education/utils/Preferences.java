/*
 * Reads the whiteboard-recording flag from the app's private "education" preferences file, using
 * the context DemoCache hands out.
 */
package com.selnenex.spiderlive.education.utils;

import android.content.Context;

import com.selnenex.spiderlive.education.DemoCache;

public class Preferences {
    private static final String KEY_RTS_RECORD = "rts_record";

    /**
     * Whether whiteboard sessions are recorded (off unless set).
     */
    public static boolean getRTSRecord() {
        return DemoCache.getContext().getSharedPreferences("education", Context.MODE_PRIVATE)
                .getBoolean(KEY_RTS_RECORD, false);
    }
}
