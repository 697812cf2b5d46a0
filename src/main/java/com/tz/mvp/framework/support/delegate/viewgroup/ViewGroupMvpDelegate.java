/*
 * Declares the window attach and detach hooks and the state save and restore hooks that a custom
 * MvpViewGroup forwards to its delegate.
 */
package com.tz.mvp.framework.support.delegate.viewgroup;

import android.os.Parcelable;

import com.tz.mvp.framework.base.presenter.MvpPresenter;
import com.tz.mvp.framework.base.view.MvpView;

/**
 * MvpViewGroup 代理类
 * 主要用于将MvpViewGroup的相关生命周期暴露给Presenter
 * @param <V>
 * @param <P>
 */
public interface ViewGroupMvpDelegate<V extends MvpView,P extends MvpPresenter<V>> {
    void onAttachedToWindow();

    void onDetachedFromWindow();

    Parcelable onSaveInstanceState();

    void onRestoreInstanceState(Parcelable savedState);

}
