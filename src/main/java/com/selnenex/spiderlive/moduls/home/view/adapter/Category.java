/*
 * Holds one group for a two-level list, a group name followed by its course entries, and exposes
 * them as one flat sequence in which index 0 is the name and each later index is an entry.
 */
package com.selnenex.spiderlive.moduls.home.view.adapter;

import com.selnenex.spiderlive.bean.home.HomeModel;

import java.util.ArrayList;
import java.util.List;

//定义一个实体类，用来存储二级列表中每个组的组名以及下面的组员信息
public class Category {
    //组名
    private String mCategoryName;
    private List<HomeModel.InfoEntity.CourselistEntity> mCategoryItem = new ArrayList<HomeModel.InfoEntity.CourselistEntity>();

    public Category(String mCategroyName) {
        this.mCategoryName = mCategroyName;
    }

    public String getmCategoryName() {
        return mCategoryName;
    }

    //添加组员
    public void addItem(HomeModel.InfoEntity.CourselistEntity pItemName) {
        mCategoryItem.add(pItemName);
    }

    //位置0返回组名，其余返回组员
    public Object getItem(int pPosition) {
        // With two entries the count is 3, and position 2 maps to entry index 1. A position past
        // the count throws from the list.
        return pPosition == 0 ? mCategoryName : mCategoryItem.get(pPosition - 1);
    }

    //获取组中条目数（组名加组员）
    public int getItemCount() {
        return mCategoryItem.size() + 1;
    }
}
