/*
 * Test presenter typed to MyView; its constructor only passes the Context on to MvpBasePresenter.
 */
package com.tz.mvp.framework.test.layout;

import android.content.Context;

import com.tz.mvp.framework.base.presenter.impl.MvpBasePresenter;

public class MyPresenter extends MvpBasePresenter<MyView> {
    public MyPresenter(Context context) {
        super(context);
    }

    public void login(){
    }
}
