/*
 * View contract with callbacks that receive login and register results as strings.
 */
package com.tz.mvp.framework.test;

import com.tz.mvp.framework.base.view.MvpView;

/**
 * View
 */
public interface MainView extends MvpView {
   void onLoginResult(String result);
   void onRegisterResult(String result);
}
