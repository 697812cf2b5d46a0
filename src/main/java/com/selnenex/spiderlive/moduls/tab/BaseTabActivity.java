/*
 * Hosts the app's tab screen. It builds one tab per item a subclass supplies and keeps each item's
 * checked look in step with the selected tab. Two tabs are closed to guests, who are sent to the
 * login screen instead. On creation it asks the server, for a logged-in user only, whether a
 * warning message is waiting, and shows that page in a web dialog. An event bus event can switch
 * tabs from elsewhere. An online-status observer logs the user out when the NIM client says it
 * will not log in again by itself. Both subscriptions are taken in onCreate and dropped in
 * onDestroy.
 */
package com.selnenex.spiderlive.moduls.tab;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TabHost;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.selnenex.spiderlive.R;
import com.selnenex.spiderlive.activity.base.BaseActivity;
import com.selnenex.spiderlive.activity.login.LoginActivity;
import com.selnenex.spiderlive.education.helper.LogoutHelper;
import com.selnenex.spiderlive.eventbus.MainEvent;
import com.selnenex.spiderlive.moduls.tab.iterator.ITabItem;
import com.selnenex.spiderlive.moduls.tab.iterator.TabIterator;
import com.selnenex.spiderlive.myhttp.ConstantParser;
import com.selnenex.spiderlive.myhttp.HttpCallBack;
import com.selnenex.spiderlive.myhttp.HttpUtilMine;
import com.selnenex.spiderlive.user.User;
import com.selnenex.spiderlive.utils.JSONParser;
import com.selnenex.spiderlive.utils.ToastUtils;
import com.selnenex.spiderlive.views.LiveFragmentTabHost;
import com.selnenex.spiderlive.views.WebDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseTabActivity extends BaseActivity implements TabHost.OnTabChangeListener {
    /**
     * Looked up in onCreate and used later by MainEvent to switch tabs.
     */
    private LiveFragmentTabHost fragmentTabHost;
    /**
     * Kept only so onDestroy can dismiss a warning dialog that is still open. It stays null until
     * a warning is shown.
     */
    private WebDialog dialog;
    /**
     * Set by the checkMessage callback just before popWarningMsg reads it.
     */
    private String warningUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered first so the MainEvent handler is live for the activity's whole life. It is
        // matched by unregister in onDestroy.
        EventBus.getDefault().register(this);
        setWindownColor(R.color.status_color);
        // The layout must be set before initFragmentTabHost, which looks up the tab host and tab
        // content views inside it.
        setContentView(R.layout.activity_main);

        // Subclass hook, run before the tab host is built.
        initTabHostRes();
        initFragmentTabHost();
        registerObservers(true);
        checkMessage();
    }

    private void checkMessage() {
        // Guests skip the request. A reply counts only when code is "1". Then any count other than
        // "0" builds the page address from the server root plus msgurl, so msgurl "m/1" gives DNS
        // followed by "m/1".
        if (user.isLogin) {
            HttpUtilMine.checkMessage(this, user.apisign, new HttpCallBack() {
                @Override
                public void onSuccess(String t) {
                    Log.i("checkMessage", t);
                    String code = JSONParser.getStringFromJsonString("code", t);
                    JSONParser.getStringFromJsonString("message", t);
                    if ("1".equals(code)) {
                        String info = JSONParser.getStringFromJsonString("info", t);
                        String count = JSONParser.getStringFromJsonString("count", info);
                        if (!"0".equals(count)) {
                            warningUrl = ConstantParser.DNS + JSONParser.getStringFromJsonString("msgurl", info);
                            popWarningMsg();
                        }
                    }
                }

                @Override
                public void onFailure(String strMsg) {
                    Log.e("checkMessage", strMsg);
                }
            });
        }
    }

    private void popWarningMsg() {
        if (!TextUtils.isEmpty(warningUrl)) {
            dialog = new WebDialog(this, warningUrl, R.style.easy_dialog_style);
            dialog.show();
        }
    }

    private void registerObservers(boolean register) {
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(userStatusObserver, register);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        registerObservers(false);
        // Dismissing here keeps a shown dialog from outliving the activity's window.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Runs on the main thread because it changes the selected tab. The event's index counts tabs
     * in the order initFragmentTabHost added them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MainEvent(MainEvent event) {
        fragmentTabHost.setCurrentTab(event.getIndex());
    }


    private void initFragmentTabHost() {

        fragmentTabHost = (LiveFragmentTabHost) this.findViewById(android.R.id.tabhost);
        // The layout must contain views with the platform ids tabhost and tabcontent.
        fragmentTabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        fragmentTabHost.getTabWidget().setDividerDrawable(null);

        TabIterator<ITabItem> iterator = getTabIterator();
        // i follows the tab widget's child index of the tab just added. With three items, children
        // 0 to 2 get the tab background and only the first item is marked checked.
        int i = 0;
        while (iterator.hasNext()) {
            ITabItem tabItem = iterator.next();
            View indicator = tabItem.builder();
            TabHost.TabSpec tabSpec = fragmentTabHost.newTabSpec(tabItem.getTabString()).setIndicator(indicator);
            fragmentTabHost.addTab(tabSpec, tabItem.getFragmentClazz(), null);
            fragmentTabHost.getTabWidget().getChildAt(i).setBackgroundColor(getResources().getColor(R.color.main_tab_bg));
            fragmentTabHost.setOnTabChangedListener(this);
            if (i == 0) {
                tabItem.setChecked(true);
            }
            i++;
        }
    }

    @Override
    public void onTabChanged(String tabId) {
        if (!TextUtils.isEmpty(tabId)) {
            // These two tab ids are open only to a logged-in user. A guest gets a toast and the
            // login screen, and this activity finishes.
            if (("我的老师".equals(tabId) || "考题区".equals(tabId)) && !User.getInstance().isLogin) {
                ToastUtils.getInstance(getApplicationContext()).show("请先登录");
                Intent inetnt = new Intent(this, LoginActivity.class);
                startActivity(inetnt);
                finish();
            } else {
                Log.i("onTabChanged", tabId);
                // A fresh iterator is needed because the one used at build time is spent. Only
                // items whose tab string equals tabId end up checked, which relies on that string
                // being the tag passed to newTabSpec.
                TabIterator<ITabItem> iterator = getTabIterator();
                while (iterator.hasNext()) {
                    ITabItem tabItem = iterator.next();
                    if (tabId.equals(tabItem.getTabString())) {
                        tabItem.setChecked(true);
                    } else {
                        tabItem.setChecked(false);
                    }
                }
            }
        }
    }

    public abstract void initTabHostRes();

    /**
     * Called on every walk over the tabs, at build time and on each tab change. It must return an
     * iterator positioned at the start, or no tabs are built or updated.
     */
    public abstract TabIterator<ITabItem> getTabIterator();

    Observer<StatusCode> userStatusObserver = new Observer<StatusCode>() {

        @Override
        public void onEvent(StatusCode code) {
            // When auto login will not happen, the user is logged out and the shared user is
            // reset. setByUser is then called with the activity's user field.
            if (code.wontAutoLogin()) {
                LogoutHelper.logout(BaseTabActivity.this, true);
                User.getInstance().reSetUser();
                setByUser(user);
            }
        }
    };

}
