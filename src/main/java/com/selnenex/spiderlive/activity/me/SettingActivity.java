/*
 * Serves two screens chosen by the "index" extra: 1 shows system settings with logout, about and
 * common-questions rows, and any other value, including a missing extra that defaults to 0, shows
 * the contact screen. onCreate picks the layout and passes the same index to initView, which looks
 * up only the views of that layout. Logout and common-questions clicks go through onClick, while
 * the about row has its own listener. One Intent field is reused for every navigation.
 */
package com.selnenex.spiderlive.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.selnenex.spiderlive.MainActivity;
import com.selnenex.spiderlive.R;
import com.selnenex.spiderlive.activity.base.BaseActivity;
import com.selnenex.spiderlive.activity.login.LoginActivity;
import com.selnenex.spiderlive.collector.ActivityCollector;
import com.selnenex.spiderlive.education.helper.LogoutHelper;
import com.selnenex.spiderlive.user.User;
import com.selnenex.spiderlive.views.LouisTitleBar;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private LouisTitleBar setingBar;
    private Button logout_btn;
    private int index;
    private Intent intent;
    private RelativeLayout aboutLayout,questionLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once and reused: each navigation sets a new target class on it, and extras put
        // for the web page stay on it afterwards.
        intent = new Intent();
        //用于判断从哪个点击过来的   1是设置，其他是联系我们
        index = getIntent().getIntExtra("index", 0);
        if (index == 1) {
            setContentView(R.layout.activity_setting);
        } else {
            setContentView(R.layout.consult_layout);
        }
        // Must run after setContentView, because findViewById searches only the layout just
        // inflated and the two layouts have different view ids.
        initView(index);
    }

    private void initView(int index) {
        if (index == 1) {
            setingBar = (LouisTitleBar) findViewById(R.id.setingBar);
            setingBar.initTitleBar("系统设置", R.mipmap.back, true, 0, false);
            setingBar.setCenterColor(R.color.black, 20);
            setingBar.setListener(new LouisTitleBar.TitleBarClickListener() {
                @Override
                public void leftClick() {
                    finish();
                }

                @Override
                public void rightClick() {

                }
            });
            // These rows exist only in the settings layout, so in contact mode these fields stay
            // null and onClick is never registered.
            logout_btn = (Button) findViewById(R.id.logout_btn);
            logout_btn.setOnClickListener(this);
            aboutLayout = (RelativeLayout) findViewById(R.id.aboutLayout);
            //关于我们点击事件
            aboutLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands the shared intent and the target class to the base class helper.
                    startAct(intent,AboutActivity.class);
                }
            });
            //常见问题点击事件
            questionLayout = (RelativeLayout) findViewById(R.id.questionLayout);
            questionLayout.setOnClickListener(this);
        } else {
            setingBar = (LouisTitleBar) findViewById(R.id.consultBar);
            // Unlike settings mode, the right icon is shown here with the share image, but its
            // click only writes a log line.
            setingBar.initTitleBar("联系我们", R.mipmap.back, true, R.mipmap.fenxiang, true);
            setingBar.setCenterColor(R.color.black, 20);
            setingBar.setListener(new LouisTitleBar.TitleBarClickListener() {
                @Override
                public void leftClick() {
                    finish();
                }

                @Override
                public void rightClick() {
                    Log.e("msg","点击分享");
                }
            });

        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.logout_btn:
                //重置用户数据
                user.reSetUser();
                //设置用户实体类
                setByUser(user);
                // After the user is reset, the login screen is started first, then the collector
                // closes this screen and the main screen, and the logout helper runs last.
                intent.setClass(this,LoginActivity.class);
                startActivity(intent);
                ActivityCollector.closeActivity(SettingActivity.class);
                ActivityCollector.closeActivity(MainActivity.class);
                LogoutHelper.logout(this, false);
                break;
            case R.id.questionLayout:
                // Title and address come from the urls held on the User singleton and are passed
                // to the web page as the "title" and "url" extras.
                intent.setClass(this,WebActivity.class);
                intent.putExtra("title",User.getInstance().urls.issue_name);
                intent.putExtra("url",User.getInstance().urls.issue_urls);
                startActivity(intent);
                break;
        }
    }

}
