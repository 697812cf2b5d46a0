/*
 * Shows a screen titled "评论留言" under a title bar. The bar's left button finishes the activity and
 * its right button does nothing.
 */
package com.selnenex.spiderlive.activity.teacher;

import android.os.Bundle;

import com.selnenex.spiderlive.R;
import com.selnenex.spiderlive.activity.base.BaseActivity;
import com.selnenex.spiderlive.views.LouisTitleBar;

public class publishActivity extends BaseActivity {

    private LouisTitleBar publicBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);
        initView();
    }

    private void initView() {
        publicBar = (LouisTitleBar) findViewById(R.id.publicBar);
        // The title bar uses the back icon for its left button.
        publicBar.initTitleBar("评论留言", R.mipmap.back, true, 0, false);
        publicBar.setCenterColor(R.color.black, 20);
        publicBar.setListener(new LouisTitleBar.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });
    }
}
