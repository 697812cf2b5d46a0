/*
 * RecyclerView adapter for the followed-teacher list, with an optional header row placed before
 * the teacher rows. Once a header is set it takes position 0, the item count grows by one, and
 * getRealPosition subtracts one to index the data list, so these places must change together. Each
 * teacher row shows an avatar, texts, a level label, a grade image and a live status. A row tap is
 * reported with the adapter position, not the data index.
 */
package com.selnenex.spiderlive.moduls.myteacher.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.bumptech.glide.Glide;
import com.selnenex.spiderlive.R;
import com.selnenex.spiderlive.bean.teacher.TeacherModel;
import com.selnenex.spiderlive.constant.Common;
import com.selnenex.spiderlive.utils.ImageUtils;
import com.zhy.autolayout.utils.AutoUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class TeacherAdapter extends BaseRecyclerAdapter<TeacherAdapter.TeacherViewHolder> {
    public static final int TYPE_HEADER=0;//头布局
    public static final int TYPE_NORMAL=1;//正常布局

    private View mHeaderView;//头布局视图
    /**
     * Starts empty so the count is 0 before the first onRefresh; after that it is the caller's
     * list itself.
     */
    private List<TeacherModel.InfoEntity.ListEntity> models;
    private Context mContext;
    private teacherImgCallBack back;
    private ImageUtils utils;
    private LinearLayout.LayoutParams params;

    public TeacherAdapter(Context mContext) {
        this.mContext = mContext;
        this.models = new ArrayList<TeacherModel.InfoEntity.ListEntity>();
        utils = new ImageUtils(mContext);
    }

    public void setHeaderView(View headerView){
        mHeaderView = headerView;
        // Notifies an insertion at 0 because the header shifts every teacher row down by one.
        notifyItemInserted(0);
    }


    public View getHeaderView() {
        return mHeaderView;
    }

    @Override
    public int getAdapterItemViewType(int position) {
        if (mHeaderView==null)
            return TYPE_NORMAL;

        // TYPE_HEADER is 0, so this compares the position with 0: when a header is set, only the
        // first position is the header.
        if (position==TYPE_HEADER){
            return TYPE_HEADER;
        }else{
            return TYPE_NORMAL;
        }
    }


    public void onRefresh(List<TeacherModel.InfoEntity.ListEntity> datas) {

        // A null list is ignored and the previous rows stay, but the change is still notified.
        if (datas != null) {
            models = datas;
        }
        notifyDataSetChanged();
    }

    @Override
    public TeacherViewHolder getViewHolder(View view) {
        // Holders made here pass false, so no child views are looked up and all their view fields
        // stay null.
        return new TeacherViewHolder(view,false);
    }

    @Override
    public TeacherViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        TeacherViewHolder holder = null;
        // The header holder wraps the single stored header view; every other type gets a fresh
        // teacher_item_layout, inflated against the parent without being attached to it.
        if(mHeaderView!=null&&viewType==TYPE_HEADER) {
            holder=new TeacherViewHolder(mHeaderView,true);
        }else {
            View view= LayoutInflater.from(mContext).inflate(R.layout.teacher_item_layout,parent,false);
            holder = new TeacherViewHolder(view,true);
        }

        return holder;
    }

    /**
     * 去掉头布局所占的位置，得到数据列表中的真实位置
     */
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        // Example: with a header, layout position 3 maps to data index 2; without one, the
        // position is the index.
        return mHeaderView == null ? position : position - 1;
    }

    @Override
    public void onBindViewHolder(final TeacherViewHolder holder, final int position, boolean isItem) {
        int type = getItemViewType(position);
        if (type!=TYPE_HEADER) {
            int pos = getRealPosition(holder);
            final TeacherModel.InfoEntity.ListEntity listEntity = models.get(pos);
            holder.TeachItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (back != null) {
                        // Passes the position captured at bind time, so when a header is present
                        // the receiver must subtract one to reach the data index.
                        back.Back(holder.TeachItemLayout, position);
                    }
                }
            });
            String imgPath = listEntity.getAvatar();
            // An empty or null avatar path shows a local placeholder; otherwise the path is
            // appended to Common.IMAGE_URL and loaded with a center crop.
            if (TextUtils.isEmpty(imgPath)) {
                utils.LoadImage(R.mipmap.xiaoxi_guanzhu, holder.teacherImg);
            } else {
                Glide.with(mContext).load(Common.IMAGE_URL + imgPath).centerCrop().into(holder.teacherImg);
            }

            holder.resume.setText(listEntity.getSignature());
            holder.TeacherName.setText(listEntity.getUser_nicename());
            holder.Teacherhour.setText(listEntity.getCoursecount());
            holder.lessonName_tv.setText(listEntity.getCate_name());

            // Ranks "1", "2" and "3" map to the beginner, intermediate and advanced course labels;
            // any other value leaves the label text as it was.
            if (listEntity.getTeacher_ranks().equals("1")) {
                holder.lesson_level_tv.setText("初级课程");
            }
            if (listEntity.getTeacher_ranks().equals("2")) {
                holder.lesson_level_tv.setText("中级课程");
            }
            if (listEntity.getTeacher_ranks().equals("3")) {
                holder.lesson_level_tv.setText("高级课程");
            }

            holder.concern.setText(listEntity.getUnioncount() + "人");

            // User types "1" to "3" become image levels 1 to 3; other values leave the level
            // unchanged.
            if (listEntity.getUser_type().equals("1")) {
                holder.teacherItemGrade.setImageLevel(1);
            }
            if (listEntity.getUser_type().equals("2")) {
                holder.teacherItemGrade.setImageLevel(2);
            }
            if (listEntity.getUser_type().equals("3")) {
                holder.teacherItemGrade.setImageLevel(3);
            }

            // An isonline value of 1 shows the live text; every other value shows the not-live
            // text.
            if (listEntity.getIsonline() == 1) {
                holder.TeacherItemBtn.setText("正在直播");
            } else {
                holder.TeacherItemBtn.setText("未直播");
            }

        }
    }

    @Override
    public int getAdapterItemCount() {

        // Example: 5 teachers with a header give 6 items; without a header, 5.
        return mHeaderView == null ? models.size() : models.size() + 1;
    }

    class TeacherViewHolder extends RecyclerView.ViewHolder{
        CircleImageView teacherImg;//头像
        ImageView teacherItemGrade;//等级
        TextView resume;//简介
        TextView lesson_level_tv;//课程等级
        TextView TeacherName;//姓名
        TextView Teacherhour;//课时
        TextView degree;//学位
        TextView concern;//关注人数
        TextView lessonName_tv;
        TextView attention;
        Button TeacherItemBtn;
        LinearLayout TeachItemLayout;
        public TeacherViewHolder(View itemView,boolean isVi) {
            super(itemView);
            // Header and item holders are both scaled with AutoUtils, but the header returns
            // before any lookup, so its fields stay null and onBindViewHolder never reads them.
            if(isVi) {
                AutoUtils.autoSize(itemView);
                if(itemView==mHeaderView)
                    return;
                TeachItemLayout = (LinearLayout) itemView.findViewById(R.id.TeachItemLayout);
                teacherImg = (CircleImageView) itemView.findViewById(R.id.teacherImg);
                teacherItemGrade = (ImageView) itemView.findViewById(R.id.teacherItemGrade);
                resume = (TextView) itemView.findViewById(R.id.resume);
                Teacherhour = (TextView) itemView.findViewById(R.id.Teacherhour);
                degree = (TextView) itemView.findViewById(R.id.degree);
                concern = (TextView) itemView.findViewById(R.id.concern);
                TeacherName = (TextView) itemView.findViewById(R.id.TeacherName);
                TeacherItemBtn = (Button) itemView.findViewById(R.id.TeacherItemBtn);
                attention = (TextView) itemView.findViewById(R.id.followNum_tv);
                lessonName_tv = (TextView) itemView.findViewById(R.id.lessonName_tv);
                lesson_level_tv = (TextView) itemView.findViewById(R.id.lesson_level_tv);
            }

        }
    }

    public void setBack(teacherImgCallBack back) {
        this.back = back;
    }

    public interface teacherImgCallBack {
        void Back(View v, int position);
    }
}
