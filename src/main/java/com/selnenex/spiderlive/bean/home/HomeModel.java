/*
 * Holds one reply as a tree of plain mutable beans. The outer object carries a status code, a
 * message and one InfoEntity. That entity holds two lists of twelve-field term entries, an untyped
 * label list, an int topid and a list of CourselistEntity records, each of which may carry one
 * LiveparameEntity. Each level is a non-static inner class of the one above it, so every nested
 * instance is tied to an instance of its enclosing class. No method computes anything: every
 * setter stores the given value or reference as is and every getter returns it unchanged, so
 * readers must handle unset fields themselves.
 */
package com.selnenex.spiderlive.bean.home;

import java.util.List;

public class HomeModel {

    /**
     * Defaults to 0 until setCode runs, so a 0 read here cannot by itself be told apart from a
     * code that was never set.
     */
    private int code;
    private String message;
    /**
     * Stays null until setInfo is called, so a chained call such as getInfo().getCourselist()
     * throws NullPointerException on an unfilled model.
     */
    private InfoEntity info;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Stores the given reference without copying, so later changes made through the caller's
     * InfoEntity are seen by getInfo.
     */
    public void setInfo(InfoEntity info) {
        this.info = info;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public InfoEntity getInfo() {
        return info;
    }

    /**
     * A non-static inner class: creating one needs a HomeModel instance, as model.new
     * InfoEntity(), and each instance keeps a hidden reference to that outer object.
     */
    public class InfoEntity {
        private List<ToptypeEntity> toptype;
        /**
         * Declared as List<?>, so elements read back only as Object and must be cast, and nothing
         * but null can be added through this type.
         */
        private List<?> label;
        /**
         * An int, unlike the String ids in the nested entities, and it reads as 0 until setTopid
         * runs.
         */
        private int topid;
        private List<ChildtypeEntity> childtype;
        private List<CourselistEntity> courselist;

        /**
         * Keeps the caller's list itself, so adding to or clearing that list after this call
         * changes what getToptype returns.
         */
        public void setToptype(List<ToptypeEntity> toptype) {
            this.toptype = toptype;
        }

        public void setLabel(List<?> label) {
            this.label = label;
        }

        public void setTopid(int topid) {
            this.topid = topid;
        }

        public void setChildtype(List<ChildtypeEntity> childtype) {
            this.childtype = childtype;
        }

        public void setCourselist(List<CourselistEntity> courselist) {
            this.courselist = courselist;
        }

        /**
         * Returns the held list, not a copy, or null if it was never set; edits made by the caller
         * change this entity's state.
         */
        public List<ToptypeEntity> getToptype() {
            return toptype;
        }

        public List<?> getLabel() {
            return label;
        }

        public int getTopid() {
            return topid;
        }

        /**
         * Same rules as getToptype: the stored list or null, never a copy.
         */
        public List<ChildtypeEntity> getChildtype() {
            return childtype;
        }

        /**
         * Returns null until setCourselist runs, so loops over the result need a null check first.
         */
        public List<CourselistEntity> getCourselist() {
            return courselist;
        }

        /**
         * Declares the same twelve String fields as ChildtypeEntity but is a separate type, so a
         * List<ToptypeEntity> cannot be passed where a List<ChildtypeEntity> is expected, and a
         * change to one class is not mirrored in the other.
         */
        public class ToptypeEntity {
            /**
             * Kept as a String, so any numeric use needs explicit parsing, and Integer.parseInt
             * throws NumberFormatException on null or on non-digit text.
             */
            private String count;
            private String description;
            /**
             * Compared as strings, "10" sorts before "9" because '1' is less than '9', so ordering
             * by this field needs parsing to a number first.
             */
            private String listorder;
            private String name;
            private String parent;
            private String path;
            private String seo_description;
            private String seo_keywords;
            private String seo_title;
            private String slug;
            private String status;
            /**
             * A String id, so matching two entries must use equals; == compares references and can
             * fail for equal text.
             */
            private String term_id;

            public void setCount(String count) {
                this.count = count;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setListorder(String listorder) {
                this.listorder = listorder;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setParent(String parent) {
                this.parent = parent;
            }

            public void setPath(String path) {
                this.path = path;
            }

            public void setSeo_description(String seo_description) {
                this.seo_description = seo_description;
            }

            public void setSeo_keywords(String seo_keywords) {
                this.seo_keywords = seo_keywords;
            }

            public void setSeo_title(String seo_title) {
                this.seo_title = seo_title;
            }

            public void setSlug(String slug) {
                this.slug = slug;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setTerm_id(String term_id) {
                this.term_id = term_id;
            }

            /**
             * Returns the stored String or null; no default is filled in.
             */
            public String getCount() {
                return count;
            }

            public String getDescription() {
                return description;
            }

            public String getListorder() {
                return listorder;
            }

            public String getName() {
                return name;
            }

            public String getParent() {
                return parent;
            }

            public String getPath() {
                return path;
            }

            public String getSeo_description() {
                return seo_description;
            }

            public String getSeo_keywords() {
                return seo_keywords;
            }

            public String getSeo_title() {
                return seo_title;
            }

            public String getSlug() {
                return slug;
            }

            public String getStatus() {
                return status;
            }

            public String getTerm_id() {
                return term_id;
            }

        }

        /**
         * An inner class of InfoEntity, so creating one needs an InfoEntity instance, as info.new
         * ChildtypeEntity().
         */
        public class ChildtypeEntity {
            private String count;
            private String description;
            /**
             * Same text-ordering rule as ToptypeEntity: "10" sorts before "9" unless parsed first.
             */
            private String listorder;
            private String name;
            private String parent;
            private String path;
            private String seo_description;
            private String seo_keywords;
            private String seo_title;
            private String slug;
            private String status;
            /**
             * Compare with equals, not ==, when matching this id against another entry's id.
             */
            private String term_id;

            public void setCount(String count) {
                this.count = count;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setListorder(String listorder) {
                this.listorder = listorder;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setParent(String parent) {
                this.parent = parent;
            }

            public void setPath(String path) {
                this.path = path;
            }

            public void setSeo_description(String seo_description) {
                this.seo_description = seo_description;
            }

            public void setSeo_keywords(String seo_keywords) {
                this.seo_keywords = seo_keywords;
            }

            public void setSeo_title(String seo_title) {
                this.seo_title = seo_title;
            }

            public void setSlug(String slug) {
                this.slug = slug;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setTerm_id(String term_id) {
                this.term_id = term_id;
            }

            public String getCount() {
                return count;
            }

            public String getDescription() {
                return description;
            }

            public String getListorder() {
                return listorder;
            }

            public String getName() {
                return name;
            }

            public String getParent() {
                return parent;
            }

            public String getPath() {
                return path;
            }

            public String getSeo_description() {
                return seo_description;
            }

            public String getSeo_keywords() {
                return seo_keywords;
            }

            public String getSeo_title() {
                return seo_title;
            }

            public String getSlug() {
                return slug;
            }

            public String getStatus() {
                return status;
            }

            /**
             * Returns the stored reference unchanged, or null if setTerm_id was never called.
             */
            public String getTerm_id() {
                return term_id;
            }

        }

        /**
         * Of its 34 fields, all but liveparame and unioncount are Strings, so every
         * numeric-looking value here reaches callers as text and is null until its setter runs.
         */
        public class CourselistEntity {
            private String cs_name;
            private String top_id;
            private String ty_id;
            private String cs_addtime;
            private String mobile;
            private String listorder;
            private String id;
            private String cs_brief;
            private String cs_teacher;
            private String course_type;
            private String is_tuijian;
            private String cs_state;
            private String cs_picture;
            private String youxiaoqi;
            private String shihe;
            private String stu_numbers;
            /**
             * Kept as text like stu_numbers; any arithmetic on the two needs both parsed, and a
             * null in either throws on parsing.
             */
            private String sec_numbers;
            private String ranks;
            private String avatar;
            private String low_numbers;
            private String isonlive;
            private String roomboard_id;
            private String room_id;
            private String paperurls;
            /**
             * Stored as text, so any calculation must parse it explicitly, and null or non-numeric
             * text fails at that point.
             */
            private String cs_price;
            private String isover;
            private String teacher_name;
            private String mubiao;
            /**
             * Separate from livecount below; the two names differ by one trailing letter, and
             * setLivecounts and setLivecount write different fields.
             */
            private String livecounts;
            private String labelid;
            private String cs_xuni;
            /**
             * Stays null until setLiveparame runs, so getLiveparame().getCid() throws
             * NullPointerException on a course without one.
             */
            private LiveparameEntity liveparame;
            private String livecount;
            /**
             * An int that reads as 0 when never set, unlike the String count fields around it.
             */
            private int unioncount;

            public void setCs_name(String cs_name) {
                this.cs_name = cs_name;
            }

            public void setTop_id(String top_id) {
                this.top_id = top_id;
            }

            public void setTy_id(String ty_id) {
                this.ty_id = ty_id;
            }

            public void setCs_addtime(String cs_addtime) {
                this.cs_addtime = cs_addtime;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public void setListorder(String listorder) {
                this.listorder = listorder;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setCs_brief(String cs_brief) {
                this.cs_brief = cs_brief;
            }

            public void setCs_teacher(String cs_teacher) {
                this.cs_teacher = cs_teacher;
            }

            public void setCourse_type(String course_type) {
                this.course_type = course_type;
            }

            public void setIs_tuijian(String is_tuijian) {
                this.is_tuijian = is_tuijian;
            }

            public void setCs_state(String cs_state) {
                this.cs_state = cs_state;
            }

            public void setCs_picture(String cs_picture) {
                this.cs_picture = cs_picture;
            }

            public void setYouxiaoqi(String youxiaoqi) {
                this.youxiaoqi = youxiaoqi;
            }

            public void setShihe(String shihe) {
                this.shihe = shihe;
            }

            public void setStu_numbers(String stu_numbers) {
                this.stu_numbers = stu_numbers;
            }

            public void setSec_numbers(String sec_numbers) {
                this.sec_numbers = sec_numbers;
            }

            public void setRanks(String ranks) {
                this.ranks = ranks;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setLow_numbers(String low_numbers) {
                this.low_numbers = low_numbers;
            }

            public void setIsonlive(String isonlive) {
                this.isonlive = isonlive;
            }

            public void setRoomboard_id(String roomboard_id) {
                this.roomboard_id = roomboard_id;
            }

            public void setRoom_id(String room_id) {
                this.room_id = room_id;
            }

            public void setPaperurls(String paperurls) {
                this.paperurls = paperurls;
            }

            public void setCs_price(String cs_price) {
                this.cs_price = cs_price;
            }

            public void setIsover(String isover) {
                this.isover = isover;
            }

            public void setTeacher_name(String teacher_name) {
                this.teacher_name = teacher_name;
            }

            public void setMubiao(String mubiao) {
                this.mubiao = mubiao;
            }

            public void setLivecounts(String livecounts) {
                this.livecounts = livecounts;
            }

            public void setLabelid(String labelid) {
                this.labelid = labelid;
            }

            public void setCs_xuni(String cs_xuni) {
                this.cs_xuni = cs_xuni;
            }

            /**
             * Stores the reference as given, so later changes made through the caller's
             * LiveparameEntity show up through getLiveparame.
             */
            public void setLiveparame(LiveparameEntity liveparame) {
                this.liveparame = liveparame;
            }

            /**
             * Writes livecount only; livecounts is set through setLivecounts.
             */
            public void setLivecount(String livecount) {
                this.livecount = livecount;
            }

            public void setUnioncount(int unioncount) {
                this.unioncount = unioncount;
            }

            public String getCs_name() {
                return cs_name;
            }

            public String getTop_id() {
                return top_id;
            }

            public String getTy_id() {
                return ty_id;
            }

            public String getCs_addtime() {
                return cs_addtime;
            }

            public String getMobile() {
                return mobile;
            }

            public String getListorder() {
                return listorder;
            }

            public String getId() {
                return id;
            }

            public String getCs_brief() {
                return cs_brief;
            }

            public String getCs_teacher() {
                return cs_teacher;
            }

            public String getCourse_type() {
                return course_type;
            }

            public String getIs_tuijian() {
                return is_tuijian;
            }

            public String getCs_state() {
                return cs_state;
            }

            public String getCs_picture() {
                return cs_picture;
            }

            public String getYouxiaoqi() {
                return youxiaoqi;
            }

            public String getShihe() {
                return shihe;
            }

            public String getStu_numbers() {
                return stu_numbers;
            }

            public String getSec_numbers() {
                return sec_numbers;
            }

            public String getRanks() {
                return ranks;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getLow_numbers() {
                return low_numbers;
            }

            public String getIsonlive() {
                return isonlive;
            }

            public String getRoomboard_id() {
                return roomboard_id;
            }

            public String getRoom_id() {
                return room_id;
            }

            public String getPaperurls() {
                return paperurls;
            }

            public String getCs_price() {
                return cs_price;
            }

            public String getIsover() {
                return isover;
            }

            public String getTeacher_name() {
                return teacher_name;
            }

            public String getMubiao() {
                return mubiao;
            }

            public String getLivecounts() {
                return livecounts;
            }

            public String getLabelid() {
                return labelid;
            }

            public String getCs_xuni() {
                return cs_xuni;
            }

            /**
             * Returns the stored entity or null; callers must check before reading its fields.
             */
            public LiveparameEntity getLiveparame() {
                return liveparame;
            }

            public String getLivecount() {
                return livecount;
            }

            /**
             * Returns 0 when setUnioncount was never called.
             */
            public int getUnioncount() {
                return unioncount;
            }

            /**
             * Nested three levels deep, so building one takes the whole chain: model.new
             * InfoEntity(), then info.new CourselistEntity(), then course.new LiveparameEntity().
             */
            public class LiveparameEntity {
                private String httpPullUrl;
                private String hlsPullUrl;
                private String pushUrl;
                private String rtmpPullUrl;
                private String name;
                /**
                 * The only long field in the tree; it reads as 0 until setCtime runs.
                 */
                private long ctime;
                private String cid;

                public void setHttpPullUrl(String httpPullUrl) {
                    this.httpPullUrl = httpPullUrl;
                }

                public void setHlsPullUrl(String hlsPullUrl) {
                    this.hlsPullUrl = hlsPullUrl;
                }

                public void setPushUrl(String pushUrl) {
                    this.pushUrl = pushUrl;
                }

                public void setRtmpPullUrl(String rtmpPullUrl) {
                    this.rtmpPullUrl = rtmpPullUrl;
                }

                public void setName(String name) {
                    this.name = name;
                }

                /**
                 * Takes a long, so an int argument widens without loss.
                 */
                public void setCtime(long ctime) {
                    this.ctime = ctime;
                }

                public void setCid(String cid) {
                    this.cid = cid;
                }

                public String getHttpPullUrl() {
                    return httpPullUrl;
                }

                public String getHlsPullUrl() {
                    return hlsPullUrl;
                }

                public String getPushUrl() {
                    return pushUrl;
                }

                public String getRtmpPullUrl() {
                    return rtmpPullUrl;
                }

                public String getName() {
                    return name;
                }

                public long getCtime() {
                    return ctime;
                }

                /**
                 * Returns the stored String or null, unchanged.
                 */
                public String getCid() {
                    return cid;
                }

            }
        }
    }
}
