// Stand-in for the AutoLayout library: its view sizing helper.
package com.zhy.autolayout.utils;

import android.view.View;

public class AutoUtils {
    /** Pass-through: rescales nothing, the view keeps the sizes its layout gave it. */
    public static void autoSize(View view) {
    }
}
