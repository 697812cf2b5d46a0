/*
 * Holds one exam-list reply as public mutable fields: a status code, a message and an info block
 * with lists of papers, two lists of three-field term entries, and year strings.
 */
package com.selnenex.spiderlive.bean.exam;

import java.util.List;

public class ExamListObj {

    public int code;
    public String message;
    public Exam info;

    /**
     * A non-static inner class, so outside code must create it through an ExamListObj instance, as
     * outer.new Exam().
     */
    public class Exam {
        public List<ExamList> shijuanlist;
        public List<TyInfo> tylist;
        public List<ParentInfo> parentlist;
        public List<String> yearlist;
    }

    public class ExamList {
        public String id;
        public String title;
        public String year;
        public String urls;
        public String teacherid;
        public String ranks;
        public String readcount;
        public String ty_id;

    }

    public class TyInfo {
        public String term_id;
        public String parent;
        public String name;

    }

    public class ParentInfo {
        public String term_id;
        public String parent;
        public String name;
    }
}
