/*
 * Sends requests to the server at Common.URL and hands each raw string response to an
 * HttpUtils.OnLceHttpResultListener. Every public method builds its own Retrofit client with an
 * RxJava call adapter and a scalars converter, gets an Observable<String> from IBaseService, runs
 * it on the io scheduler and delivers it on the Android main thread. The observer forwards onNext,
 * onCompleted and onError (wrapped in an Exception) to the listener. TeacherData, modified,
 * homeListdata, SubscribeClass, Concern and chat also show a loading dialog and register the
 * request and the dialog's dismissal in a shared CompositeSubscription through keep, so
 * unsubscribe can cancel them and close their dialogs. The other requests are not registered there
 * and keep running.
 */
package com.selnenex.spiderlive.activity.base.model;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;

import com.selnenex.spiderlive.constant.Common;
import com.selnenex.spiderlive.http.HttpUtils;
import com.selnenex.spiderlive.moduls.base.model.BaseModel;
import com.selnenex.spiderlive.moduls.base.model.IBaseService;
import com.selnenex.spiderlive.utils.DialogUtils;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

/**
 *  封装网络请求 传递数据，对网络请求统一处理，如Loading的显示，Error的统一处理
 */

public class HttpBaseModel extends BaseModel {
    /**
     * Used only in register, where it calls createLoadingDialog; the other methods call that
     * method on the DialogUtils class itself.
     */
    private DialogUtils util = new DialogUtils();
    /**
     * Context passed to DialogUtils.createLoadingDialog for every loading dialog, so it has to be
     * one that can show a dialog, such as an Activity.
     */
    private Context mContext;
    /**
     * Passes the context on to BaseModel and also keeps its own reference for building dialogs.
     */
    public HttpBaseModel(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * The requests that show a loading dialog, each with its dialog's dismissal.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Registers a running request together with a second entry whose unsubscribe dismisses the
     * dialog, so clearing the composite both stops delivery to the observer and closes the dialog.
     * Entries stay in the set after their request ends and are dropped only when unsubscribe
     * clears it.
     */
    private void keep(Subscription subscription, final Dialog dialog) {
        subscriptions.add(subscription);
        // Subscriptions.create runs its action once, on the first unsubscribe, so keep dismisses
        // each dialog at most once.
        subscriptions.add(Subscriptions.create(new Action0() {
            @Override
            public void call() {
                dialog.dismiss();
            }
        }));
    }

    /**
     * Drops the requests still running and closes their loading dialogs, for a screen that goes
     * away (call it from its onDestroy, while its window is still there).
     */
    public void unsubscribe() {
        // clear unsubscribes every kept entry and empties the set but leaves the composite usable,
        // so requests started afterwards are still added and can be cancelled again; a cancelled
        // request sends no further callbacks to its listener.
        subscriptions.clear();
    }

    /**
     * Sends mobile, password, pid and the SMS code, and hands the raw response string to the listener.
     */
    public void register( String mobile, String pass, String pid, String cod,final HttpUtils.OnLceHttpResultListener listener) {
        util.createLoadingDialog(mContext);

        // A fresh Retrofit client is built on each call; the scalars converter delivers the
        // response body as a plain String, which is why every Observer here is typed
        // Observer<String>.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Common.URL)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();

        // Retrofit generates the IBaseService implementation; with the RxJava adapter the call
        // below returns an Observable that starts the HTTP request only when it is subscribed.
        IBaseService service = retrofit.create(IBaseService.class);
        // subscribeOn(io) keeps the network call off the main thread and observeOn(mainThread)
        // delivers every callback on the main thread, so the listener may update views. The
        // returned Subscription is not stored, so unsubscribe cannot cancel this request.
        service.register(mobile, pass, pid, cod)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                        listener.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The Throwable becomes the cause of a new Exception, so the listener sees
                        // an Exception whose getCause() is the original network or HTTP error.
                        listener.onError(new Exception(e));
                    }

                    @Override
                    public void onNext(String  model) {
                        // Logs the whole response at info level before passing it on unchanged.
                        Log.i("注册", model);
                        listener.onResult(model);
                    }
                });
    }

    /**
     * 获取验证码
     */
    public void getVertifyCode(String mobile,final HttpUtils.OnLceHttpResultListener  listener){
        // Only the phone number is sent; no loading dialog is shown and the request is not kept,
        // so it outlives unsubscribe.
        Log.i("params", "mobile:" + mobile);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Common.URL)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();

        IBaseService service = retrofit.create(IBaseService.class);
        service.getVertifyCode(mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                        listener.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onError(new Exception(e));
                    }

                    @Override
                    public void onNext(String model) {
                        Log.i("获取验证码", model);
                        listener.onResult(model);
                    }
                });

    }


    /**
     * 登录
     */
    public void login(String mobile, String pwd, final HttpUtils.OnLceHttpResultListener listener){
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Common.URL)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();

        IBaseService service = retrofit.create(IBaseService.class);
        // As with register, this subscription is not kept, so the listener can still be called
        // after the screen has called unsubscribe.
        service.login(mobile, pwd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                        listener.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onError(new Exception(e));
                    }

                    @Override
                    public void onNext(String model) {
                        Log.i("登录", model);
                        listener.onResult(model);
                    }
                });

    }

    /**
     * 获取讲师名录
     */
    public void TeacherData(String user_type,int mine_id ,final HttpUtils.OnLceHttpResultListener listener){
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Common.URL)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();

        // The dialog is created and shown before subscribing so it covers the whole wait, and it
        // has to exist before keep is handed it below.
        final Dialog dialog=DialogUtils.createLoadingDialog(mContext);
        dialog.show();

        IBaseService service = retrofit.create(IBaseService.class);
        // keep receives the Subscription that subscribe returns once the request has started on
        // the io thread, so a screen that calls unsubscribe cancels it and closes this dialog.
        keep(service.getTeacherData(user_type,mine_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                        listener.onCompleted();
                        // onNext has usually closed the dialog already; dismissing here and in
                        // onError also covers a response that ends without any value, where onNext
                        // never runs.
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onError(new Exception(e));
                        dialog.dismiss();
                    }

                    @Override
                    public void onNext(String model) {
                        // The dialog closes on the first value; with a single-string response this
                        // is the moment the result reaches the listener.
                        listener.onResult(model);
                        dialog.dismiss();
                    }
                }), dialog);

    }

    /**
     * 试题列表
     */
    public void getExamList(String id,final HttpUtils.OnLceHttpResultListener listener){
        // Logs the id under the tag params; this request shows no dialog and is not kept.
        Log.i("params", id);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Common.URL)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();

        IBaseService service = retrofit.create(IBaseService.class);
        service.getExamList(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                        listener.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onError(new Exception(e));
                    }

                    @Override
                    public void onNext(String model) {
                        Log.i("试题列表", model);
                        listener.onResult(model);
                    }
                });

    }

    /**
     * 重置密码
     */
    public void reSetPassword(String mobile,String cod,String newPassword,final HttpUtils.OnLceHttpResultListener listener){
        // Only the phone number is logged; the code and new password are sent but not written to
        // the log.
        Log.i("mobile", mobile);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Common.URL)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();

        IBaseService service = retrofit.create(IBaseService.class);
        service.reSetPassword(mobile,cod,newPassword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                        listener.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onError(new Exception(e));
                    }

                    @Override
                    public void onNext(String model) {
                        Log.i("重置密码", model);
                        listener.onResult(model);
                    }
                });
    }

    /**
     * 修改用户个人信息
     */
    public void modified(String apisign, String user_nicename, String sex, String signature, String age,final HttpUtils.OnLceHttpResultListener listener){
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Common.URL)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        // Same dialog and keep pattern as TeacherData, with the user's apisign and profile fields
        // as the request parameters.
        final Dialog dialog=DialogUtils.createLoadingDialog(mContext);
        dialog.show();

        IBaseService service = retrofit.create(IBaseService.class);
        keep(service.modified(apisign,user_nicename,sex,signature,age)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                        listener.onCompleted();
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onError(new Exception(e));
                        dialog.dismiss();
                    }

                    @Override
                    public void onNext(String model) {
                        // Here the listener gets the result before it is logged, and the dialog
                        // closes last.
                        listener.onResult(model);
                        Log.i("个人信息修改", model);
                        dialog.dismiss();
                    }
                }), dialog);
    }

    /**
     * 首页数据获取
     */

    public void homeListdata(String topid, String childid, String downid,final HttpUtils.OnLceHttpResultListener listener){
        // String concatenation turns a null id into the text null, so this log line still gets a
        // message when ids are missing.
        Log.i("params", "topid:" + topid + "---childid:" + childid + "--downid:" + downid);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Common.URL)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        // The dialog appears before the request starts and is tracked by keep below.
        final Dialog dialog=DialogUtils.createLoadingDialog(mContext);
        dialog.show();
        IBaseService service = retrofit.create(IBaseService.class);
        keep(service.HomeListdata(topid, childid, downid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                        listener.onCompleted();
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onError(new Exception(e));
                        dialog.dismiss();
                    }

                    @Override
                    public void onNext(String model) {
                        listener.onResult(model);
                        dialog.dismiss();
                    }
                }), dialog);
    }


    /**
     * 报名
     */
    public void SubscribeClass(String  apisign, String  ranks, final HttpUtils.OnLceHttpResultListener listener){
        // Sends apisign and ranks behind a loading dialog; the result string reaches the listener
        // unparsed.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Common.URL)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        final Dialog dialog=DialogUtils.createLoadingDialog(mContext);
        dialog.show();
        IBaseService service = retrofit.create(IBaseService.class);
        keep(service.SubscribeClass(apisign,ranks)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                        listener.onCompleted();
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onError(new Exception(e));
                        dialog.dismiss();
                    }

                    @Override
                    public void onNext(String model) {
                        listener.onResult(model);
                        dialog.dismiss();
                    }
                }), dialog);
    }

    /**
     * 关注
     */
    public void Concern(String apisign, String unionid, int kinds, final HttpUtils.OnLceHttpResultListener listener){
        // kinds is an int passed straight to the service along with apisign and unionid; the
        // dialog and cancellation work as in TeacherData.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Common.URL)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        final Dialog dialog=DialogUtils.createLoadingDialog(mContext);
        dialog.show();
        IBaseService service = retrofit.create(IBaseService.class);
        keep(service.Concern(apisign,unionid,kinds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                        listener.onCompleted();
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onError(new Exception(e));
                        dialog.dismiss();
                    }

                    @Override
                    public void onNext(String model) {
                        listener.onResult(model);
                        dialog.dismiss();
                    }
                }), dialog);
    }

    /**
     * Sends apisign, touid and content through IBaseService.chat, showing a loading dialog and
     * keeping the request so unsubscribe cancels it and closes the dialog.
     */
    public void chat(String apisign, String touid, String content, final HttpUtils.OnLceHttpResultListener listener){
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Common.URL)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        final Dialog dialog=DialogUtils.createLoadingDialog(mContext);
        dialog.show();
        IBaseService service = retrofit.create(IBaseService.class);
        keep(service.chat(apisign,touid,content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                        listener.onCompleted();
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onError(new Exception(e));
                        dialog.dismiss();
                    }

                    @Override
                    public void onNext(String model) {
                        listener.onResult(model);
                        dialog.dismiss();
                    }
                }), dialog);
    }
}
