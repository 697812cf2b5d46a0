package com.tz.mvp.framework.base.view;

/**
 * View(Activity or Fragment)
 * View need a MvpPresenter
 * Presenter need View's callback
 */
public interface MvpView {

}
