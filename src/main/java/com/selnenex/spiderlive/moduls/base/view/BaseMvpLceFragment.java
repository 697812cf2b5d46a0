package com.selnenex.spiderlive.moduls.base.view;

import android.os.Bundle;
import android.view.View;

import com.tz.mvp.framework.base.presenter.impl.MvpBasePresenter;
import com.tz.mvp.framework.support.lce.MvpLceView;

/**
 * Creates the presenter and attaches this fragment to it while its view exists.
 */
public abstract class BaseMvpLceFragment<M, V extends MvpLceView<M>, P extends MvpBasePresenter<V>> extends BaseFragment implements MvpLceView<M> {
    protected P presenter;
    private boolean pullToRefresh;

    public abstract P createPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.attachView((V) this);
    }

    @Override
    public void onDestroyView() {
        presenter.dettachView();
        super.onDestroyView();
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        this.pullToRefresh = pullToRefresh;
    }

    public boolean isPullToRefresh() {
        return pullToRefresh;
    }
}
