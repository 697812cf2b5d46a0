/*
 * Generic presenter base that only passes the Context on to MvpBasePresenter, so app presenters
 * share one superclass.
 */
package com.selnenex.spiderlive.moduls.base.presenter;

import android.content.Context;

import com.tz.mvp.framework.base.presenter.impl.MvpBasePresenter;
import com.tz.mvp.framework.base.view.MvpView;

public class BasePresenter <V extends MvpView> extends MvpBasePresenter<V> {
    public BasePresenter(Context mContext) {
        super(mContext);
    }
}
