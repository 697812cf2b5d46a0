/*
 * Interface an Activity implements so its delegate can call back into it; it adds three methods to
 * MvpDelegateCallback for the custom non-configuration instance.
 */
package com.tz.mvp.framework.support.delegate.activity;

import com.tz.mvp.framework.base.presenter.MvpPresenter;
import com.tz.mvp.framework.base.view.MvpView;
import com.tz.mvp.framework.support.delegate.MvpDelegateCallback;

/**
 * ActivityMvpDelegate 回调
 * 需要被MvpActivity实现
 * @param <V>
 * @param <P>
 */
public interface ActivityMvpDelegateCallback<V extends MvpView,P extends MvpPresenter<V>> extends  MvpDelegateCallback<V,P> {
    Object getNonLastCustomNonConfigurationInstance();

    Object getLastCustomNonConfigurationInstance();

    Object onRetainCustomNonConfigurationInstance();
}
