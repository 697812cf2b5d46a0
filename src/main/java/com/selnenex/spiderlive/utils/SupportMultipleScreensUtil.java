/*
 * init works out one scale factor from the screen width, and scale walks a view tree applying it
 * to fixed sizes, margins and text sizes. Until init runs the factor is 1, and scale does nothing.
 * Sizes are multiplied in place, so scaling the same view twice compounds.
 */
package com.selnenex.spiderlive.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Rescales views laid out for a screen DESIGN_WIDTH_DP wide to the width of this screen.
 */
public class SupportMultipleScreensUtil {
    public static final int DESIGN_WIDTH_DP = 360;
    private static float scale = 1f;

    public static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Screen width in dp divided by 360. For example, 1080 px at density 3 is 360 dp, giving
        // 1, while 1440 px at density 3 gives 480/360 ≈ 1.33.
        scale = metrics.widthPixels / (DESIGN_WIDTH_DP * metrics.density);
    }

    /** Scales the fixed sizes, margins and text sizes of view and its children. */
    public static void scale(View view) {
        // A factor of exactly 1 would change nothing, so the walk is skipped.
        if (view == null || scale == 1f) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            // Only positive sizes are scaled; MATCH_PARENT (-1) and WRAP_CONTENT (-2) are negative
            // and pass through unchanged.
            if (params.width > 0) {
                params.width = Math.round(params.width * scale);
            }
            if (params.height > 0) {
                params.height = Math.round(params.height * scale);
            }
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
                margins.setMargins(Math.round(margins.leftMargin * scale), Math.round(margins.topMargin * scale),
                        Math.round(margins.rightMargin * scale), Math.round(margins.bottomMargin * scale));
            }
            // Setting the params back makes the view lay itself out again.
            view.setLayoutParams(params);
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // getTextSize is in pixels, so the new size is set in pixels too, which avoids a
            // second sp conversion.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * scale);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                scale(group.getChildAt(i));
            }
        }
    }
}
