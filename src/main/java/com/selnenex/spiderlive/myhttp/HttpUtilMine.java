/*
 * Wraps each server action in one static method. The method packs its arguments into a new map
 * under the field names the server expects. It then hands that map to HttpRequestUtil.send,
 * together with the POST method, the action's path from ConstantParser and the caller's callback.
 * No method reads the reply itself, so results reach the caller only through the HttpCallBack.
 * Most actions identify the user by an apisign value; getExamList, getTeacherDetails, upPhotos and
 * checkUpdate send none.
 */
package com.selnenex.spiderlive.myhttp;

import android.content.Context;

import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpUtilMine {

    // 修改个人信息
    public static void changeUserInfo(Context context, String apisign,
                                      String user_nicename, String sex, String signature, String age,
                                      String avatar, final HttpCallBack callBack) {
        // All six profile fields go into the map as given. None is left out when it is null or
        // empty.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("apisign", apisign);
        map.put("user_nicename", user_nicename);
        map.put("sex", sex);
        map.put("signature", signature);
        map.put("age", age);
        map.put("avatar", avatar);
        HttpRequestUtil.send(context, HttpRequest.HttpMethod.POST,
                ConstantParser.CHANGEUSERINFO, map, callBack);
    }

    // 修改照片
    public static void upPhotos(Context context, List<File> files, HttpCallBack callBack) {
        Map<String, Object> map = new HashMap<String, Object>();
        // Each file gets its own array-style key, so two files give "img0[]" and "img1[]". files
        // must not be null, and an empty list posts an empty map.
        for (int i = 0; i < files.size(); i++) {
            map.put("img" + i + "[]", files.get(i));
        }
        HttpRequestUtil.send(context, HttpRequest.HttpMethod.POST, ConstantParser.UPPHOTO, map, callBack);
    }

    // 获取考试列表
    public static void getExamList(Context context, String kinds, String ty_id,
                                   String year, String parentid, final HttpCallBack callBack) {
        // No apisign is added here, unlike the user-specific calls.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("kinds", kinds);
        map.put("ty_id", ty_id); // 分类id
        map.put("year", year);
        map.put("parentid", parentid);
        HttpRequestUtil.send(context, HttpRequest.HttpMethod.POST,
                ConstantParser.GETEXAMLIST, map, callBack);
    }

    // 我的邀请
    public static void getMyInvite(Context context, String apisign,
                                   final HttpCallBack callBack) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("apisign", apisign);
        HttpRequestUtil.send(context, HttpRequest.HttpMethod.POST,
                ConstantParser.GETMYINVITE, map, callBack);
    }

    // 意见反馈
    public static void feedback(Context context, String apisign,
                                String content, final HttpCallBack callBack) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("apisign", apisign);
        map.put("content", content);
        HttpRequestUtil.send(context, HttpRequest.HttpMethod.POST,
                ConstantParser.FEEDBACK, map, callBack);
    }

    // 充值我的余额
    public static void recharge(Context context, String apisign,
                                String kinds, String moneys, String method, final HttpCallBack callBack) {
        // recharge and rechargeUpdate build identical maps and differ only in the path they post
        // to.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("apisign", apisign);
        map.put("kinds", kinds);
        map.put("moneys", moneys);
        map.put("method", method);
        HttpRequestUtil.send(context, HttpRequest.HttpMethod.POST,
                ConstantParser.RECHARGE, map, callBack);
    }

    // 会员升级
    public static void rechargeUpdate(Context context, String apisign,
                                      String kinds, String moneys, String method, final HttpCallBack callBack) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("apisign", apisign);
        map.put("kinds", kinds);
        map.put("moneys", moneys);
        map.put("method", method);
        HttpRequestUtil.send(context, HttpRequest.HttpMethod.POST,
                ConstantParser.RECHARGEUPDATE, map, callBack);
    }

    // 获取老师详情
    public static void getTeacherDetails(Context context, String teacherid, final HttpCallBack callBack) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("teacherid", teacherid);
        HttpRequestUtil.send(context, HttpRequest.HttpMethod.POST,
                ConstantParser.GETTEACHERDETAILS, map, callBack);
    }

    // 检查更新
    public static void checkUpdate(Context context,
                                   final HttpCallBack callBack) {
        // The map stays empty, yet the request still goes through send as a POST.
        Map<String, Object> map = new HashMap<String, Object>();
        HttpRequestUtil.send(context, HttpRequest.HttpMethod.POST,
                ConstantParser.CHECKUPDATE, map, callBack);
    }

    // 消息提示
    public static void checkMessage(Context context, String apisign, final HttpCallBack callBack) {
        // BaseTabActivity calls this on creation for a logged-in user. It reads code, then count
        // and msgurl inside info, from the reply text.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("apisign", apisign);
        HttpRequestUtil.send(context, HttpRequest.HttpMethod.POST,
                ConstantParser.CHECKMESSAGE, map, callBack);
    }

    // 查看会员信息
    public static void getUserInfo(Context context, String apisign, final HttpCallBack callBack) {
        Map<String, Object> map = new HashMap<String, Object>();
        // Only apisign is sent, so the reply can depend only on that value.
        map.put("apisign", apisign);
        HttpRequestUtil.send(context, HttpRequest.HttpMethod.POST,
                ConstantParser.GETUSERINFO, map, callBack);
    }

    // 获取老师列表
    public static void getTeacherList(Context context, String apisign,
                                      final HttpCallBack callBack) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("apisign", apisign);
        HttpRequestUtil.send(context, HttpRequest.HttpMethod.POST,
                ConstantParser.GETTEACHERLIST, map, callBack);
    }

    // 提现申请
    public static void withdraw(Context context, String apisign,
                                String count, String money, String turename, String method, final HttpCallBack callBack) {
        // The map keys are the server's field names. They must stay exactly as written even if the
        // Java parameter names change, or the server will not find the fields.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("apisign", apisign);
        map.put("count", count);
        map.put("money", money);
        map.put("turename", turename);
        map.put("method", method);
        HttpRequestUtil.send(context, HttpRequest.HttpMethod.POST, ConstantParser.WITHDRAW, map, callBack);
    }

    // 关注老师
    public static void follow(Context context, String apisign,
                              String unionid, String kinds, final HttpCallBack callBack) {
        // The target is named by unionid, and kinds is forwarded as given beside apisign.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("apisign", apisign);
        map.put("unionid", unionid);
        map.put("kinds", kinds);
        HttpRequestUtil.send(context, HttpRequest.HttpMethod.POST,
                ConstantParser.FOLLOW, map, callBack);
    }
}
