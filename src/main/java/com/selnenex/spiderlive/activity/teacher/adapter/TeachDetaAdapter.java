/*
 * Backs a list view of lessons: getView inflates item_teach_deta only for a row with no view to
 * recycle, caches its four views in a ViewHolder tag, then fills name, teacher and view count and
 * loads the picture with Glide from Common.GRIDE_URL plus the lesson's cs_picture path.
 * replaceData swaps the list and refreshes the rows.
 */
package com.selnenex.spiderlive.activity.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selnenex.spiderlive.R;
import com.selnenex.spiderlive.bean.teacher.TeacherDetailsObj;
import com.selnenex.spiderlive.constant.Common;

import java.util.List;

/**
 * Rows of a teacher's lessons: picture, name, teacher and view count.
 */
public class TeachDetaAdapter extends BaseAdapter {
    private Context context;
    /**
     * Must not be null: getCount calls size() on it, and replaceData never replaces it with null.
     */
    private List<TeacherDetailsObj.Lesson> data;

    public TeachDetaAdapter(Context context, List<TeacherDetailsObj.Lesson> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * A null list keeps the current rows.
     */
    public void replaceData(List<TeacherDetailsObj.Lesson> data) {
        if (data != null) {
            this.data = data;
        }
        // Runs even when data is null, so the rows redraw from the old list.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as id, so ids do not follow a lesson when the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_teach_deta, parent, false);
            holder = new ViewHolder();
            holder.lesson_img = (ImageView) convertView.findViewById(R.id.lesson_img);
            holder.cs_name = (TextView) convertView.findViewById(R.id.cs_name);
            holder.teacher_name = (TextView) convertView.findViewById(R.id.teacher_name);
            holder.livecount = (TextView) convertView.findViewById(R.id.livecount);
            convertView.setTag(holder);
        } else {
            // A recycled row reuses the holder stored by the inflate branch, skipping the
            // findViewById lookups.
            holder = (ViewHolder) convertView.getTag();
        }
        TeacherDetailsObj.Lesson lesson = data.get(position);
        holder.cs_name.setText(lesson.cs_name);
        holder.teacher_name.setText(lesson.teacher_name);
        holder.livecount.setText(lesson.livecount);
        // Glide ties the new request to this ImageView, so in a recycled row it takes the place of
        // the load for the row's previous lesson.
        Glide.with(context).load(Common.GRIDE_URL + lesson.cs_picture).centerCrop().into(holder.lesson_img);
        return convertView;
    }

    class ViewHolder {
        ImageView lesson_img;
        TextView cs_name, teacher_name, livecount;
    }
}
