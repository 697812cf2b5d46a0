package com.tz.mvp.framework.support.delegate;

import com.tz.mvp.framework.base.presenter.MvpPresenter;
import com.tz.mvp.framework.base.view.MvpView;

/**
 * Common base of the delegate callbacks; nothing calls a shared member yet.
 */
public interface MvpDelegateCallback<V extends MvpView, P extends MvpPresenter<V>> {
}
