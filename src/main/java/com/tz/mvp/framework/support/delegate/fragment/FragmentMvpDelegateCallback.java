package com.tz.mvp.framework.support.delegate.fragment;

import com.tz.mvp.framework.base.presenter.MvpPresenter;
import com.tz.mvp.framework.base.view.MvpView;
import com.tz.mvp.framework.support.delegate.MvpDelegateCallback;

/**
 * FragmentMvpDelegate 回调
 * 需要被MvpFragment实现
 * @param <V>
 * @param <P>
 */
public interface FragmentMvpDelegateCallback<V extends MvpView,P extends MvpPresenter<V>> extends  MvpDelegateCallback<V,P> {
}
