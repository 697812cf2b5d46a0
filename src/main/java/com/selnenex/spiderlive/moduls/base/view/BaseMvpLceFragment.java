package com.selnenex.spiderlive.moduls.base.view;

import com.tz.mvp.framework.base.presenter.impl.MvpBasePresenter;
import com.tz.mvp.framework.support.lce.MvpLceView;

/**
 * An LCE fragment that remembers whether the last load was a pull to refresh.
 */
public abstract class BaseMvpLceFragment<M, V extends MvpLceView<M>, P extends MvpBasePresenter<V>> extends BaseFragment implements MvpLceView<M> {
    private boolean pullToRefresh;

    @Override
    public void loadData(boolean pullToRefresh) {
        this.pullToRefresh = pullToRefresh;
    }

    public boolean isPullToRefresh() {
        return pullToRefresh;
    }
}
