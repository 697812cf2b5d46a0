/*
 * Contract for one tab: its indicator view, label, fragment class and checked look.
 */
package com.selnenex.spiderlive.moduls.tab.iterator;

import android.view.View;

public interface ITabItem {
    View builder();

    String getTabString();

    Class<?> getFragmentClazz();

    void setChecked(boolean checked);
}
