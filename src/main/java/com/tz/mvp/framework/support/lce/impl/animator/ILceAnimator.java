package com.tz.mvp.framework.support.lce.impl.animator;

import android.view.View;

/**
 * lce切换动画
 * 如果需要覆盖自定义的动画逻辑可以重写该接口的方法
 */
public interface ILceAnimator {

    /**
     * 显示内容
     * @param contentView
     * @param loadingView
     * @param errorView
     */
    void showContent(View contentView, View loadingView, View errorView);

    /**
     * 显示错误信息
     * @param contentView
     * @param loadingView
     * @param errorView
     */
    void showErrorView(View contentView, View loadingView, View errorView);

    /**
     * 显示加载框
     * @param contentView
     * @param loadingView
     * @param errorView
     */
    void showLoading(View contentView, View loadingView, View errorView);
}
