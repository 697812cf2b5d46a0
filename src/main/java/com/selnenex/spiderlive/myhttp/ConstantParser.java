/*
 * Holds the server root address and the relative endpoint paths that the HTTP helpers pass to
 * HttpRequestUtil.send.
 */
package com.selnenex.spiderlive.myhttp;

public class ConstantParser {
    public static final String DNS ="https://b.server.example/";//域名
    public static final String HTTP_HANDER = DNS + "index.php/";
    public static final String HTTP_CENTER = "Api/";//请求中间件
    /**
     * Avatar images sit under the server root at "data/upload/avatar/".
     */
    public static final String HTTP_IMG = DNS + "data/upload/avatar/";
    /**
     * Full request prefix: the server root followed by "index.php/Api/".
     */
    public static final String HTTP_URI = HTTP_HANDER + HTTP_CENTER;//网络请求前拼串

    public static final String ACCESS_TOKEN = "access_token";
    /**
     * Each path below has no leading slash and is passed as-is as the path argument of
     * HttpRequestUtil.send.
     */
    public static final String GETEXAMLIST = "Shiti/lists";// 获取考试列表
    public static final String UPPHOTO = "setting/avatar_upload";// 修改照片
    public static final String GETTEACHERLIST = "Teacher/lists";//获取老师
    public static final String FOLLOW = "Users/unionTeacher";//关注老师
    public static final String GETMYINVITE = "setting/myUsers";// 我的邀请
    public static final String CHANGEUSERINFO = "setting/setting_post";// 修改个人信息
    public static final String FEEDBACK = "retroaction/addretroaction";// 意见反馈
    public static final String GETUSERINFO = "Users/uinfos";// 获取个人信息
    public static final String RECHARGE = "order/addmoneys";// 充值
    public static final String RECHARGEUPDATE = "order/upgradeUser";// 会员升级
    public static final String GETTEACHERDETAILS = "Teacher/details";// 获取老师详情
    public static final String CHECKUPDATE = "oauth/showSign";//检查版本更新
    public static final String WITHDRAW = "order/tixian"; // 提现申请
    public static final String CHECKMESSAGE = "Users/message"; // 消息，警告通知
}
