/*
 * A FragmentTabHost subclass that offers only the constructor used when inflating from layout XML.
 */
package com.selnenex.spiderlive.views;

import android.content.Context;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;

public class LiveFragmentTabHost extends FragmentTabHost {

    public LiveFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
