/*
 * Shows a contact screen with a title bar and an online-service row. The title is set up and the
 * row gets its click listener in initView, and onClick dispatches on the clicked view id.
 */
package com.selnenex.spiderlive.activity.me;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.selnenex.spiderlive.R;
import com.selnenex.spiderlive.activity.base.BaseActivity;
import com.selnenex.spiderlive.views.LouisTitleBar;

public class AboutActivity extends BaseActivity  implements View.OnClickListener {
    private RelativeLayout onlineService_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.consult_layout);
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // setingBar is declared further down the class, which Java allows for instance fields.
        setingBar = (LouisTitleBar) findViewById(R.id.consultBar);
        setingBar.initTitleBar("联系我们", R.mipmap.back, true, 0,true);
        setingBar.setCenterColor(R.color.black, 20);
        setingBar.setListener(new LouisTitleBar.TitleBarClickListener() {
            @Override
            public void leftClick() {
                // The left title-bar icon just finishes this activity.
                finish();
            }

            @Override
            public void rightClick() {

            }
        });

        onlineService_layout = (RelativeLayout) findViewById(R.id.onlineService_layout);

        onlineService_layout.setOnClickListener(this);

    }
    private LouisTitleBar setingBar;


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.onlineService_layout:
                break;

        }
    }

}
