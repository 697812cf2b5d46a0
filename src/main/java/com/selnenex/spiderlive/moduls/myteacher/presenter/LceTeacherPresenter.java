/*
 * Presenter that loads teacher data through TeacheModel and moves the attached TeacheLceView
 * through its loading, content and error states. getTestData shows the loading state first. The
 * model's listener then either shows the error state, or binds the String result and shows the
 * content.
 */
package com.selnenex.spiderlive.moduls.myteacher.presenter;

import android.content.Context;

import com.selnenex.spiderlive.http.HttpUtils;
import com.selnenex.spiderlive.moduls.base.presenter.BasePresenter;
import com.selnenex.spiderlive.moduls.myteacher.model.TeacheModel;
import com.selnenex.spiderlive.moduls.myteacher.view.TeacheLceView;

public class LceTeacherPresenter extends BasePresenter<TeacheLceView> {
    private TeacheModel model;
    public LceTeacherPresenter(Context context) {
        super(context);
        model = new TeacheModel(context);
    }

    @Override
    public void dettachView() {
        // The view is going away: its running request and loading dialog go with it.
        model.unsubscribe();
        super.dettachView();
    }


    /**
     * pullToRefresh goes to showLoading unchanged; the first argument to the model is always 0,
     * and type is passed through.
     */
    public void getTestData(int type, final boolean pullToRefresh){
        getView().showLoading(pullToRefresh);
        model.getTeacherModel(0, type, new HttpUtils.OnLceHttpResultListener() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                getView().showError();
            }

            @Override
            public void onResult(String result) {
                // Both branches hand the result to bindData as it is, null included, before
                // showContent runs.
                if (result == null){
                    getView().bindData(null);
                }else{
                    getView().bindData(result);
                }
                getView().showContent();
            }
        });

    }
}
