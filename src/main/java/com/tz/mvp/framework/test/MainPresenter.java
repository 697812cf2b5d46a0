/*
 * Test presenter typed to MainView; its constructor hands the Context to MvpBasePresenter and
 * creates the RegisterModel it holds.
 */
package com.tz.mvp.framework.test;

import android.content.Context;

import com.tz.mvp.framework.base.presenter.impl.MvpBasePresenter;

/**
 * Presenter
 * 持有View的引用
 */
public class MainPresenter extends MvpBasePresenter<MainView> {

    // Model
    private RegisterModel registerModel;
    public MainPresenter(Context context) {
        super(context);
        registerModel = new RegisterModel();
    }

    public void register(){
    }
}
