package com.tz.mvp.framework.base.presenter;

import com.tz.mvp.framework.base.view.MvpView;

/**
 * Presenter
 * create Model,loadData...
 * @param <V>
 */
public interface MvpPresenter<V extends MvpView> {

    /**
     * attach the view from presenter
     * @param view extends View
     */
    void attachView(V view);

    /**
     * detach the view
     */
    void dettachView();


}
