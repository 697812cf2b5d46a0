/*
 * Holds the current user's profile as one shared, mutable object of public String fields plus an
 * isLogin flag. getInstance creates it lazily, and reSetUser swaps in a blank instance. Code that
 * kept a reference to the previous instance still sees the old values. The nested UserUrl groups
 * name and URL pairs for the user's list pages, and toString renders most fields for logging.
 */
package com.selnenex.spiderlive.user;

public class User {
    private User(){}
    public static User user;
    public static User getInstance(){
        if (user == null) {
            user = new User();
        }
        return user;
    }

    /**
     * Replaces the static instance with a fresh one whose fields are all null and isLogin false,
     * and returns the new instance; the object it is called on is not cleared.
     */
    public User reSetUser(){
        user=null;
        user = new User();
        return user;
    }
    public boolean isLogin=false;
    public String id,//id
            user_nicename,//昵称
            age,//年龄
            sex,//性别
            avatar,//头像url
            signature,//签名
            ranks,//身份等级
            ranks_begintime,//身份起始时间
            ranks_endtime,//身份结束时间
            moneys,//钱
            coins,//红豆
            mobile,//电话
            apisign;//apisign
    public String user_url,
            unioncount,//u米数量
            userscounts,//私信楼主数量
            accid, nettoken; //网易ID

    public String msgcount;

    /**
     * Null until assigned. UserUrl is a non-static inner class, so an instance must be created
     * through an existing User.
     */
    public UserUrl urls;
    public class UserUrl{
        public String
                //（我的发布）
                issue_urls,
        issue_name,
        //（我的消息）
        message_urls,
        message_name,
        //（系统通知）
        system_urls,
        system_name,
        //（签到记录）
        record_urls,
        record_name;
    }

    /**
     * ranks is printed under the label user_type. ranks_begintime, ranks_endtime, moneys, accid,
     * nettoken and msgcount are not included, and urls prints with Object's default toString.
     */
    @Override
    public String toString() {
        return "User{" +
                "isLogin=" + isLogin +
                ", id='" + id + '\'' +
                ", user_nicename='" + user_nicename + '\'' +
                ", age='" + age + '\'' +
                ", sex='" + sex + '\'' +
                ", avatar='" + avatar + '\'' +
                ", signature='" + signature + '\'' +
                ", user_type='" + ranks + '\'' +
                ", mobile='" + mobile + '\'' +
                ", coins='" + coins + '\'' +
                ", user_url='" + user_url + '\'' +
                ", unioncount='" + unioncount + '\'' +
                ", userscounts='" + userscounts + '\'' +
                ", apisign='" + apisign + '\'' +
                ", urls=" + urls +
                '}';
    }
}
