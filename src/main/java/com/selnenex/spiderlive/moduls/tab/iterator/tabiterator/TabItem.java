/*
 * Holds one tab's label, icon and fragment class, and inflates its indicator view. builder must
 * run before setChecked, because setChecked styles the icon and label views that builder looks up
 * and stores.
 */
package com.selnenex.spiderlive.moduls.tab.iterator.tabiterator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnenex.spiderlive.R;
import com.selnenex.spiderlive.moduls.tab.iterator.ITabItem;

/**
 * One tab: its indicator (icon + label) and the fragment it shows.
 */
public class TabItem implements ITabItem {
    private String tabString;
    private Class<?> fragmentClazz;
    private int iconRes;
    private Context context;
    private ImageView tab_icon;
    private TextView tab_label;

    public TabItem(String tabString, Class<?> fragmentClazz, int iconRes, Context context) {
        this.tabString = tabString;
        this.fragmentClazz = fragmentClazz;
        this.iconRes = iconRes;
        this.context = context;
    }

    @Override
    public View builder() {
        // Inflated with no parent, so whoever receives the view attaches it. Each call makes a new
        // view and rebinds tab_icon and tab_label to it, so setChecked only affects the view built
        // last.
        View view = LayoutInflater.from(context).inflate(R.layout.tab_item, null);
        tab_icon = (ImageView) view.findViewById(R.id.tab_icon);
        tab_label = (TextView) view.findViewById(R.id.tab_label);
        tab_icon.setImageResource(iconRes);
        tab_label.setText(tabString);
        setChecked(false);
        return view;
    }

    @Override
    public String getTabString() {
        return tabString;
    }

    @Override
    public Class<?> getFragmentClazz() {
        return fragmentClazz;
    }

    @Override
    public void setChecked(boolean checked) {
        tab_icon.setSelected(checked);
        // Unchecked icons are dimmed to 40% opacity. The selected state lets a selector drawable,
        // if the icon is one, switch image.
        tab_icon.setAlpha(checked ? 1f : 0.4f);
        tab_label.setTextColor(context.getResources().getColor(checked ? R.color.status_color : R.color.gray));
    }
}
