/*
 * Supplies the tab screen's entries: initTabHostRes fills a ListTabIterable with four TabItems,
 * each pairing a label, a fragment class and an icon, and getTabIterator hands out an iterator
 * over that list.
 */
package com.selnenex.spiderlive;

import com.selnenex.spiderlive.moduls.examination.view.ExamFragment;
import com.selnenex.spiderlive.moduls.home.view.HomeFragment;
import com.selnenex.spiderlive.moduls.me.view.MeFragment;
import com.selnenex.spiderlive.moduls.myteacher.view.TeacherFragment;
import com.selnenex.spiderlive.moduls.tab.BaseTabActivity;
import com.selnenex.spiderlive.moduls.tab.iterator.ITabItem;
import com.selnenex.spiderlive.moduls.tab.iterator.TabIterator;
import com.selnenex.spiderlive.moduls.tab.iterator.tabiterator.ListTabIterable;
import com.selnenex.spiderlive.moduls.tab.iterator.tabiterator.TabItem;

public class MainActivity extends BaseTabActivity {
    /**
     * Null until initTabHostRes runs, so getTabIterator must not be called before it.
     */
    private ListTabIterable tabIterable;

    @Override
    public void initTabHostRes() {
        // A fresh list on each call, so calling this twice does not duplicate the tabs.
        tabIterable = new ListTabIterable();
        tabIterable.addTab(new TabItem("首页", HomeFragment.class, R.mipmap.zhangjie, this));
        tabIterable.addTab(new TabItem("我的老师", TeacherFragment.class, R.mipmap.xiaoxi_guanzhu, this));
        tabIterable.addTab(new TabItem("考题区", ExamFragment.class, R.mipmap.kaoshi, this));
        tabIterable.addTab(new TabItem("我的", MeFragment.class, R.mipmap.boy, this));
    }

    @Override
    public TabIterator<ITabItem> getTabIterator() {
        return tabIterable.iterator();
    }
}
