/*
 * View contract with one callback that receives a result string.
 */
package com.tz.mvp.framework.test.layout;

import com.tz.mvp.framework.base.view.MvpView;

public interface MyView extends MvpView{
    void onResult(String result);
}
