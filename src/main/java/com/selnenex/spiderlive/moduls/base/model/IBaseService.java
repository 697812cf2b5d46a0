/*
 * Declares Retrofit endpoints that return RxJava Observables, mostly of the raw response body as a
 * String and once of a parsed PostModel. The paths are relative, so the base URL and the
 * converters that produce String or PostModel come from whichever Retrofit instance creates this
 * interface. Form-encoded POSTs send each @Field argument as a form parameter, and the single GET
 * sends its @Query arguments in the query string. No request is sent until an Observable is
 * subscribed.
 */
package com.selnenex.spiderlive.moduls.base.model;

import com.selnenex.spiderlive.bean.PostModel;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 基础workService
 */

public interface IBaseService {



    /**
     * The path already carries the a and c query parameters, and the form body adds page and type
     * to them.
     */
    @FormUrlEncoded
    @POST("api_open.php?a=list&c=data")
    Observable<String> postLceEssense(@Field("page") int page, @Field("type") int type);

    /**
     * Sends the same request as postLceEssense under a second method name.
     */
    @FormUrlEncoded
    @POST("api_open.php?a=list&c=data")
    Observable<String> postLceEssenseList(@Field("page") int page, @Field("type") int type);


    /**
     * Same path as the two POSTs above, but page and type go in the query string and the body must
     * convert to PostModel. The name is overloaded further down with two String form fields, so
     * the argument types decide which endpoint is called.
     */
    @GET("api_open.php?a=list&c=data")
    Observable<PostModel> getLceEssenseList(@Query("page") int page, @Query("type") int type);




    //########################################自己的##########################################

    //登录接口
    @FormUrlEncoded
    @POST("Home/login/index")
    Observable<String> getLceEssenseList(@Field("mobile") String phone, @Field("pass") String pass);
    //首页列表
    @FormUrlEncoded
    @POST("Api/index/lists")
    Observable<String> HomeListdata(@Field("topid") String topid, @Field("childid") String childid, @Field("ranks") String ranks);
    //我关注的老师列表
    @FormUrlEncoded
    @POST("Api/Teacher/lists")
    Observable<String> getTeacherData(@Field("user_type") String code, @Field("mine_id") int mine_id);

    //预约课程
    @FormUrlEncoded
    @POST("Api/course/appoint")
    Observable<String> SubscribeClass(@Field("apisign") String apisign,@Field("ranks") String ranks);
    //修改资料
    @FormUrlEncoded
    @POST("Api/setting/setting_post")
    Observable<String> modified(@Field("apisign") String apisign, @Field("user_nicename") String user_nicename, @Field("sex") String sex, @Field("signature") String signature, @Field("age") String age);
    //获取验证码
    @FormUrlEncoded
    @POST("Api/Register/get_message")
    Observable<String> getVertifyCode(@Field("mobile") String phone);
    //注册
    @FormUrlEncoded
    @POST("Api/Register/do_register")
    Observable<String> register(@Field("mobile") String mobile,@Field("password")String password,@Field("pid")String pid,@Field("cod")String cod);
    //重置密码
    @FormUrlEncoded
    @POST("Api/Setting/passwordChange")
    Observable<String> reSetPassword(@Field("mobile") String mobile,@Field("cod")String cod,@Field("newPassword")String newPassword);
    //登录
    @FormUrlEncoded
    @POST("Api/Login/userlogin")
    Observable<String> login(@Field("mobile") String mob, @Field("password") String password);
    //和老师讲话
    @FormUrlEncoded
    @POST("Api/Users/sendmsg")
    Observable<String> chat(@Field("apisign") String apisign, @Field("touid") String to_unoun_id, @Field("content") String textbtn);
    /**
     * 关注接口
     */
    @FormUrlEncoded
    @POST("Api/Users/unionTeacher")
    Observable<String> Concern(@Field("apisign") String apisign,@Field("unionid") String unionid,@Field("kinds") int kinds);


    //获取课堂考试题目
    @FormUrlEncoded
    @POST("Api/Shiti/lists")
    Observable<String> getExamList(@Field("cs_id") String cs_id);
}
