package com.tz.mvp.framework.support.lce;

import com.tz.mvp.framework.base.view.MvpView;

/**
 * support视图层的接口
 * 强制实现三种视图状态的切换
 * 以及MvpView的相关接口
 * @param <M>
 *     model
 */
public interface MvpLceView<M> extends MvpView{
    /**
     * 显示数据
     */
    void showContent();

    /**
     * 显示错误视图
     */
    void showError();

    /**
     * 显示加载中视图
     * @param pullToRefresh
     */
    void showLoading(boolean pullToRefresh);

    /**
     * 绑定model
     * 将M数据设置到View上
     * @param data
     *     M
     */
    void bindData(M data);

    /**
     * 加载数据
     * @param pullToRefresh
     */
    void loadData(boolean pullToRefresh);


}
