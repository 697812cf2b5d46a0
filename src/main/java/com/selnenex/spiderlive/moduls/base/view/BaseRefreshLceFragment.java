/*
 * Base for list fragments that combines BaseMvpLceFragment's load flow with an XRefreshView.
 * refreshData records whether the next load is a pull-down refresh or a load-more, and loadData
 * uses that flag to stop the matching indicator. initContentView only delegates to the empty
 * initRefreshView hook.
 */
package com.selnenex.spiderlive.moduls.base.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.tz.mvp.framework.base.presenter.impl.MvpBasePresenter;
import com.tz.mvp.framework.support.lce.MvpLceView;

public abstract class BaseRefreshLceFragment<M, V extends MvpLceView<M>, P extends MvpBasePresenter<V>> extends BaseMvpLceFragment<M, V, P> {
    private XRefreshView refreshView;
    private BaseRecyclerAdapter recyclerAdapter;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    /**
     * True for a pull-down refresh and false for load-more; refreshData sets it and loadData reads
     * it.
     */
    private boolean isDownRefresh;

    public XRefreshView getRefreshView() {
        return refreshView;
    }

    public BaseRecyclerAdapter getAdapter() {
        return recyclerAdapter;
    }

    public LinearLayoutManager getLinearLayoutManager() {
        return linearLayoutManager;
    }

    public boolean isDownRefresh() {
        return isDownRefresh;
    }

    @Override
    public void initContentView(View view) {
        initRefreshView(view);
    }

    public void initRefreshView(View view) {

    }

    public abstract BaseRecyclerAdapter bindAdapter();


    private loadMoreCallBack back;

    public void setBack(loadMoreCallBack back) {
        this.back = back;
    }

    public interface loadMoreCallBack {
        void loadMore(boolean pullToRefresh);
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        super.loadData( pullToRefresh);
        // After the superclass load, and only when isPullToRefresh reports true, stops the header
        // or the footer according to isDownRefresh; getRefreshView must not return null by then.
        if (isPullToRefresh()) {
            if (this.isDownRefresh()) {
                getRefreshView().stopRefresh();
            } else {
                getRefreshView().stopLoadMore();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void refreshData(boolean isDownRefresh) {
        // Call this before loadData: for example, refreshData(true) makes the next pull-to-refresh
        // load stop the header rather than the footer.
        this.isDownRefresh = isDownRefresh;
    }
}
