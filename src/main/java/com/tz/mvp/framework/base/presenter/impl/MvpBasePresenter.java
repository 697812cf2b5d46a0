/*
 * Keeps a Context for subclasses and a reference to one view between attachView and dettachView;
 * getView returns null before attaching or after detaching, so callers must check it.
 */
package com.tz.mvp.framework.base.presenter.impl;

import android.content.Context;

import com.tz.mvp.framework.base.presenter.MvpPresenter;
import com.tz.mvp.framework.base.view.MvpView;

/**
 * Holds the context for subclasses and the attached view.
 */
public class MvpBasePresenter<V extends MvpView> implements MvpPresenter<V> {
    protected Context context;
    private V view;

    public MvpBasePresenter(Context context) {
        this.context = context;
    }

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void dettachView() {
        view = null;
    }

    public V getView() {
        return view;
    }
}
