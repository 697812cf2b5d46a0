/*
 * A ScrollView with just the XML inflation constructor and no behavior of its own.
 */
package com.selnenex.spiderlive.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class GradationScrollView extends ScrollView {

    public GradationScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
