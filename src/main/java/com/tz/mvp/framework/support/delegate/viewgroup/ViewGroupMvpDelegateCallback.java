/*
 * Interface a custom ViewGroup implements for its delegate; it adds to MvpDelegateCallback access
 * to the superclass state save and restore methods and to the super context.
 */
package com.tz.mvp.framework.support.delegate.viewgroup;

import android.content.Context;
import android.os.Parcelable;

import com.tz.mvp.framework.base.presenter.MvpPresenter;
import com.tz.mvp.framework.base.view.MvpView;
import com.tz.mvp.framework.support.delegate.MvpDelegateCallback;

/**
 * ViewGroupMvpDelegate 回调
 * 需要被MvpViewGroup实现
 * @param <V>
 * @param <P>
 */
public interface ViewGroupMvpDelegateCallback<V extends MvpView,P extends MvpPresenter<V>> extends MvpDelegateCallback<V,P> {
    Parcelable superOnSaveInstanceState();

    void superOnRestoreInstanceState(Parcelable savedState);

    Context getSuperContext();
}
