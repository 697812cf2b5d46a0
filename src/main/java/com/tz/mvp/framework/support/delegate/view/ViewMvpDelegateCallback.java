/*
 * Interface a custom view implements for its delegate; it adds to MvpDelegateCallback access to
 * the superclass state save and restore methods and to the view's super context.
 */
package com.tz.mvp.framework.support.delegate.view;

import android.content.Context;
import android.os.Parcelable;

import com.tz.mvp.framework.base.presenter.MvpPresenter;
import com.tz.mvp.framework.base.view.MvpView;
import com.tz.mvp.framework.support.delegate.MvpDelegateCallback;

/**
 * ViewMvpDelegate 回调
 * 需要被MvpView实现
 * @param <V>
 * @param <P>
 */
public interface ViewMvpDelegateCallback<V extends MvpView,P extends MvpPresenter<V>> extends MvpDelegateCallback<V,P> {
    Parcelable superOnSaveInstanceState();

    void superOnRestoreInstanceState(Parcelable savedState);

    Context getSuperContext();
}
