/*
 * Holds a paged teacher list response: a top-level result code and message wrap an InfoEntity
 * carrying a page number and a list of ListEntity records, each describing one teacher's profile,
 * account and status fields. Every class is a plain holder with one setter and one getter per
 * private field and no logic, so values are read back exactly as they were set. The code,
 * isonline, parentid and unioncount fields are int, so they read as 0 until set, while every
 * String field reads as null until set.
 */
package com.selnenex.spiderlive.bean.teacher;

import java.util.List;

public class TeacherModel {

    /**
     * Unlike the String code in the other response objects, this code is an int, so it reads as 0
     * when never set.
     */
    private int code;
    private String message;
    /**
     * Null until setInfo is called, so getInfo().getList() throws a NullPointerException on a
     * model that was never filled.
     */
    private InfoEntity info;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setInfo(InfoEntity info) {
        this.info = info;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns the stored object itself, not a copy, so changes made through it are seen by this
     * model.
     */
    public InfoEntity getInfo() {
        return info;
    }

    /**
     * A non-static inner class: creating one outside TeacherModel needs an existing model, as in
     * model.new InfoEntity(), and each instance keeps a hidden reference to that model.
     */
    public class InfoEntity {
        /**
         * The field name starts with a capital letter, yet its accessors are setPage and getPage;
         * being an int, it reads as 0 when never set.
         */
        private int Page;
        private List<ListEntity> list;

        public void setPage(int Page) {
            this.Page = Page;
        }

        /**
         * Keeps the caller's list reference without copying, so later changes to that list show
         * through getList.
         */
        public void setList(List<ListEntity> list) {
            this.list = list;
        }

        public int getPage() {
            return Page;
        }

        public List<ListEntity> getList() {
            return list;
        }

        /**
         * Nested inside InfoEntity and also non-static, so creating one outside needs an
         * InfoEntity, as in info.new ListEntity().
         */
        public class ListEntity {
            private String adminplate;
            private String avatar;
            private String birthday;
            private String last_login_time;
            private String signature;
            private String cate_name;
            private String city;
            private String create_time;
            private String dist;
            private String folderid;
            private String id;
            /**
             * Held as an int here, while TeacherDetailsObj.Details keeps isonline as a String, so
             * a value moved between the two must be converted.
             */
            private int isonline;
            private String last_login_ip;
            private String mobile;
            /**
             * An int like isonline and unioncount; every other field of this class is a String.
             */
            private int parentid;
            private String prov;
            private String qq;
            private String sex;
            private String tcprofile;
            private String teacher_ranks;
            private String teacstate;
            private String score;
            /**
             * Also an int here, whereas TeacherDetailsObj.Details stores unioncount as a String.
             */
            private int unioncount;
            private String user_activation_key;
            private String user_email;
            private String user_login;
            private String user_nicename;
            private String user_status;
            private String user_type;
            private String user_url;
            private String weiixn;
            private String zhicheng;
            private String chatstate;
            /**
             * coin, coins, score and coursecount are Strings, so any arithmetic needs parsing, and
             * Integer.parseInt throws on null or non-numeric text.
             */
            private String coin;
            private String coins;
            private String coursecount;

            /**
             * Accessors for cate_name and teacher_ranks come first; every other setter below
             * follows the field order and simply replaces one field.
             */
            public void setCate_name(String cate_name) {
                this.cate_name = cate_name;
            }

            public void setTeacher_ranks(String teacher_ranks) {
                this.teacher_ranks = teacher_ranks;
            }

            public String getCate_name() {
                return cate_name;
            }

            public String getTeacher_ranks() {
                return teacher_ranks;
            }

            /**
             * No setter validates its argument, so null strings and any int value are stored as
             * given.
             */
            public void setAdminplate(String adminplate) {
                this.adminplate = adminplate;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setBirthday(String birthday) {
                this.birthday = birthday;
            }

            public void setLast_login_time(String last_login_time) {
                this.last_login_time = last_login_time;
            }

            public void setSignature(String signature) {
                this.signature = signature;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public void setDist(String dist) {
                this.dist = dist;
            }

            public void setFolderid(String folderid) {
                this.folderid = folderid;
            }

            public void setId(String id) {
                this.id = id;
            }

            /**
             * Takes an int, matching the field; a value read as text from elsewhere has to be
             * parsed before it is passed in.
             */
            public void setIsonline(int isonline) {
                this.isonline = isonline;
            }

            public void setLast_login_ip(String last_login_ip) {
                this.last_login_ip = last_login_ip;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public void setParentid(int parentid) {
                this.parentid = parentid;
            }

            public void setProv(String prov) {
                this.prov = prov;
            }

            public void setQq(String qq) {
                this.qq = qq;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public void setTcprofile(String tcprofile) {
                this.tcprofile = tcprofile;
            }

            public void setTeacstate(String teacstate) {
                this.teacstate = teacstate;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public void setUnioncount(int unioncount) {
                this.unioncount = unioncount;
            }

            public void setUser_activation_key(String user_activation_key) {
                this.user_activation_key = user_activation_key;
            }

            public void setUser_email(String user_email) {
                this.user_email = user_email;
            }

            public void setUser_login(String user_login) {
                this.user_login = user_login;
            }

            public void setUser_nicename(String user_nicename) {
                this.user_nicename = user_nicename;
            }

            public void setUser_status(String user_status) {
                this.user_status = user_status;
            }

            public void setUser_type(String user_type) {
                this.user_type = user_type;
            }

            public void setUser_url(String user_url) {
                this.user_url = user_url;
            }

            public void setWeiixn(String weiixn) {
                this.weiixn = weiixn;
            }

            public void setZhicheng(String zhicheng) {
                this.zhicheng = zhicheng;
            }

            public void setChatstate(String chatstate) {
                this.chatstate = chatstate;
            }

            public void setCoin(String coin) {
                this.coin = coin;
            }

            public void setCoins(String coins) {
                this.coins = coins;
            }

            public void setCoursecount(String coursecount) {
                this.coursecount = coursecount;
            }

            /**
             * The remaining getters follow the field order and return the stored values unchanged,
             * with no logic.
             */
            public String getAdminplate() {
                return adminplate;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getBirthday() {
                return birthday;
            }

            public String getLast_login_time() {
                return last_login_time;
            }

            public String getSignature() {
                return signature;
            }

            public String getCity() {
                return city;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getDist() {
                return dist;
            }

            public String getFolderid() {
                return folderid;
            }

            public String getId() {
                return id;
            }

            /**
             * Returns 0 both when the field was never set and when 0 was set, so the two cases
             * can't be told apart here.
             */
            public int getIsonline() {
                return isonline;
            }

            public String getLast_login_ip() {
                return last_login_ip;
            }

            public String getMobile() {
                return mobile;
            }

            /**
             * Same as the other int getters: 0 when never set.
             */
            public int getParentid() {
                return parentid;
            }

            public String getProv() {
                return prov;
            }

            public String getQq() {
                return qq;
            }

            public String getSex() {
                return sex;
            }

            public String getTcprofile() {
                return tcprofile;
            }

            public String getTeacstate() {
                return teacstate;
            }

            public String getScore() {
                return score;
            }

            /**
             * An unset unioncount also reads as 0.
             */
            public int getUnioncount() {
                return unioncount;
            }

            public String getUser_activation_key() {
                return user_activation_key;
            }

            public String getUser_email() {
                return user_email;
            }

            public String getUser_login() {
                return user_login;
            }

            public String getUser_nicename() {
                return user_nicename;
            }

            public String getUser_status() {
                return user_status;
            }

            public String getUser_type() {
                return user_type;
            }

            public String getUser_url() {
                return user_url;
            }

            public String getWeiixn() {
                return weiixn;
            }

            public String getZhicheng() {
                return zhicheng;
            }

            public String getChatstate() {
                return chatstate;
            }

            public String getCoin() {
                return coin;
            }

            public String getCoins() {
                return coins;
            }

            /**
             * Returns null when never set, as every String getter here does.
             */
            public String getCoursecount() {
                return coursecount;
            }
        }
    }


}
