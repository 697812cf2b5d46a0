// Stand-in for the xUtils library: its annotation view injector.
package com.lidroid.xutils;

import android.app.Activity;

public class ViewUtils {
    /** The app marks no field or method with view annotations, so there is nothing to inject. */
    public static void inject(Activity activity) {
    }
}
