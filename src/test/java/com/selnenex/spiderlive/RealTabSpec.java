package com.selnenex.spiderlive;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/** Lets the framework's TabSpec run as on a device (see RealTabHost). */
@Implements(TabHost.TabSpec.class)
public class RealTabSpec {
}
