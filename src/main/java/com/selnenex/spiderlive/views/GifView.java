/*
 * An ImageView with only the XML inflation constructor and no behavior of its own.
 */
package com.selnenex.spiderlive.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifView extends ImageView {

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
