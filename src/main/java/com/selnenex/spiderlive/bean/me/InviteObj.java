/*
 * Holds an invite-friends response: code and message, plus an Invite with a pid and a list of
 * InviteMenber records whose profile fields are all strings.
 */
package com.selnenex.spiderlive.bean.me;

import java.util.List;

/**
 * 邀请好友obj
 */
public class InviteObj {
    public String code;
    public String message;
    public Invite info;

    public class Invite{
        public String pid;
        public List<InviteMenber> ulist;
    }
    public class InviteMenber{
        public  String id;  //邀请人id
        public  String user_nicename; //呢称
        public String avatar;  //头像
        public  String ranks;  //等级
        public  String mobile;//手机号
        public  String pidcount;//邀请的人数
    }
}
