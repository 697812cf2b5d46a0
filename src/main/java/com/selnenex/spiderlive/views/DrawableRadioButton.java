/*
 * A RadioButton subclass that adds only the two-argument constructor used when inflating from
 * layout XML.
 */
package com.selnenex.spiderlive.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * The withdraw screen's method choice.
 */
public class DrawableRadioButton extends RadioButton {

    public DrawableRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
