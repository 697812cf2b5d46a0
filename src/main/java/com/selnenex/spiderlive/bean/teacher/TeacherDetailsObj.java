/*
 * Holds a teacher detail response: code and message wrap a TeacherDetails that pairs a Details
 * profile of one teacher with a list of Lesson records. All fields are public strings, including
 * counts and flags, so callers must parse them and expect null until a field is assigned.
 */
package com.selnenex.spiderlive.bean.teacher;

import java.util.List;

public class TeacherDetailsObj {
    public String code;
    public String message;
    public TeacherDetails info;

    public class TeacherDetails{
        public List<Lesson> list;
        public Details details;
    }
    public class Lesson{
        public String cs_name;
        public String id;
        public String cs_picture;
        public String teacher_name;
        public String livecount;
    }
    public class Details{
        public String user_nicename;
        public String sex;
        public String avatar;
        public String isonline;
        public String tcprofile;  //简介
        public String id;
        public String signature;   //签名
        public String zhicheng;  //职称
        public String institution;
        public String teacher_ranks; //老师排名
        public String coursecount;  //课程数
        public String isunion;  //是否关注
        public String unioncount; //我的关注
        public String teacher_cateid;
    }
}
