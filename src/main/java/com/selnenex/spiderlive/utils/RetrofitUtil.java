/*
 * Provides one shared Retrofit-generated IBaseService for the app. Requests go to Common.URL.
 * Calls can return RxJava types through RxJavaCallAdapterFactory. The scalars converter maps
 * response bodies to String or primitive types rather than parsed objects. The service is created
 * once in the private constructor, and getApiService returns it.
 */
package com.selnenex.spiderlive.utils;

import android.content.Context;

import com.selnenex.spiderlive.constant.Common;
import com.selnenex.spiderlive.moduls.base.model.IBaseService;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitUtil {
    private IBaseService mApiService;
    private Context mContext;
    /**
     * Field initialisers run before the constructor body, so retrofit is already built when create
     * is called.
     */
    private Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(Common.URL)
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .addConverterFactory(ScalarsConverterFactory.create())
            .build();
    private RetrofitUtil() {
        // 在构造函数中获取APIService实例
        mApiService = retrofit.create(IBaseService.class);
    }
    /**
     * Returns the service made in the constructor.
     */
    public IBaseService getApiService() {
        return mApiService;
    }

    private static RetrofitUtil mInstance;
    /**
     * Creates the instance on the first call; later calls return the stored object.
     */
    public static RetrofitUtil getInstance() {
        if (mInstance == null) {
            synchronized (RetrofitUtil.class) {
                mInstance = new RetrofitUtil();
            }
        }
        return mInstance;
    }
}
