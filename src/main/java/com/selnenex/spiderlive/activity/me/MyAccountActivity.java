/*
 * Account screen that shows the user's balance, with links to a record page, recharge and
 * withdrawal. onCreate only sets the layout and the status colour. Each onResume refreshes user
 * info through the inherited getuserInfo and rebuilds the views, so the balance is read again on
 * returning from recharge or withdrawal. setByUser writes an updated balance into the same text
 * view.
 */
package com.selnenex.spiderlive.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnenex.spiderlive.R;
import com.selnenex.spiderlive.activity.base.BaseActivity;
import com.selnenex.spiderlive.user.User;
import com.selnenex.spiderlive.views.LouisTitleBar;

public class MyAccountActivity extends BaseActivity {
    private Button dealBtn;
    private RelativeLayout rechargeLayout;
    private RelativeLayout depositLayout;
    private TextView balance_tv;
    private LouisTitleBar bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);
        setWindownColor(R.color.account_status_color);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // getuserInfo runs before initView, but balance_tv is only assigned in initView, so a
        // later setByUser update depends on initView having run.
        getuserInfo();
        initView();
    }

    @Override
    public void setByUser(User user) {
        // The base implementation gets the user first; then the fresh moneys value is shown.
        super.setByUser(user);
        balance_tv.setText(user.moneys);
    }

    /**
     * Runs again on every resume, so views are looked up and listeners attached again each time.
     */
    protected void initView() {
        balance_tv= (TextView) findViewById(R.id.balance_tv);
        // Shows the cached balance until an update from getuserInfo arrives through setByUser.
        balance_tv.setText(user.moneys);
        bar = (LouisTitleBar) findViewById(R.id.accountBar);
        bar.initTitleBar("我的账户", R.mipmap.return_white, true, 0, false);
        bar.setTitleBarBackgroundColor(R.color.account_status_color);
        bar.setCenterColor(R.color.white,20);//居中字体颜色和字体大小
        bar.setLineColor(R.color.account_status_color);
        bar.setListener(new LouisTitleBar.TitleBarClickListener() {
            @Override
            public void leftClick() {
               finish();
            }
            @Override
            public void rightClick() {

            }
        });

        dealBtn= (Button) findViewById(R.id.dealBtn);
        dealBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                // Title and address come from the User singleton's urls, not the inherited user
                // field, and reach WebActivity as the title and url extras.
                intent.putExtra("title",User.getInstance().urls.record_name);
                intent.putExtra("url",User.getInstance().urls.record_urls);
                startAct(intent,WebActivity.class);
            }
        });
         rechargeLayout= (RelativeLayout) findViewById(R.id.rechargeLayout);
        rechargeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both navigation targets get an empty intent, and startAct supplies the target
                // class.
                startAct(new Intent(),RechargeActivity.class);
            }
        });
        depositLayout= (RelativeLayout) findViewById(R.id.depositLayout);
        depositLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAct(new Intent(), WithdrawActivity.class);
            }
        });
    }
}
