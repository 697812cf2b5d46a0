/*
 * Shows the transaction-details screen, whose title bar has a back button that closes it and no
 * right button.
 */
package com.selnenex.spiderlive.activity.me;

import android.os.Bundle;

import com.selnenex.spiderlive.R;
import com.selnenex.spiderlive.activity.base.BaseActivity;
import com.selnenex.spiderlive.views.LouisTitleBar;

public class dealActivity extends BaseActivity {


    private LouisTitleBar dealBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal);
        initView();
    }

    /**
     * The right icon is 0 and hidden, so rightClick is left empty.
     */
    private void initView() {
        dealBar = (LouisTitleBar) findViewById(R.id.dealBar);
        dealBar.initTitleBar("明细交易", R.mipmap.back, true, 0, false);
        dealBar.setCenterColor(R.color.black, 20);
        dealBar.setListener(new LouisTitleBar.TitleBarClickListener() {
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
