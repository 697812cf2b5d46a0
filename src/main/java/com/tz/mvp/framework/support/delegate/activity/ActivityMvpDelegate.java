/*
 * Declares the Activity lifecycle and custom non-configuration-instance hooks that an Activity
 * forwards to its delegate, so that presenter handling can live outside the Activity class itself.
 */
package com.tz.mvp.framework.support.delegate.activity;

import android.os.Bundle;

import com.tz.mvp.framework.base.presenter.MvpPresenter;
import com.tz.mvp.framework.base.view.MvpView;

/**
 * MvpActivity代理类
 * 主要用于将Activity的相关生命周期暴露给Presenter
 * @param <V>
 * @param <P>
 */
public interface ActivityMvpDelegate<V extends MvpView,P extends MvpPresenter<V>> {

    void onCreate(Bundle mSavedInstanceState);

    void onDestroy();

    void onSaveInstanceState(Bundle bundle);

    void onPause();

    void onResume();

    void onStart();

    void onStop();

    void onRestart();

    void onContentChanged();

    void onAttachedToWindow();

    Object getLastCustomNonConfigurationInstance();

    Object onRetainCustomNonConfigurationInstance();
}
