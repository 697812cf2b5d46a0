/*
 * Declares the Fragment lifecycle callbacks, from onAttach through onDestroy and onDetach, that a
 * Fragment forwards to its delegate so presenter handling can sit outside the Fragment. Each hook
 * returns nothing.
 */
package com.tz.mvp.framework.support.delegate.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.tz.mvp.framework.base.presenter.MvpPresenter;
import com.tz.mvp.framework.base.view.MvpView;

/**
 * MvpFragment代理类
 * 主要用于将Fragment的相关生命周期暴露给Presenter
 * @param <V>
 * @param <P>
 */
public interface FragmentMvpDelegate<V extends MvpView,P extends MvpPresenter<V>> {

    void onAttach(Context context);

    void onDetach();

    void onCreate(Bundle savedInstanceState);

    void onViewCreated(View view, Bundle savedInstanceState);

    void onActivityCreated(Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPause();

    void onSaveInstanceState(Bundle outState);

    void onStop();

    void onDestroyView();

    void onDestroy();
}
