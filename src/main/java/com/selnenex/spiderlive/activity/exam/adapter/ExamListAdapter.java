/*
 * Feeds a list of exam entries into a RecyclerView built on BaseRecyclerAdapter, showing each
 * entry's title, read count and a fixed icon. Each row's click goes to the adapter itself. The
 * adapter then passes the row's urls value, stored as the view tag during binding, to one
 * registered listener. The list given to the constructor is kept, and replaceData later refills it
 * in place, so the adapter and the caller share the same list.
 */
package com.selnenex.spiderlive.activity.exam.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.selnenex.spiderlive.R;
import com.selnenex.spiderlive.bean.exam.ExamListObj;

import java.util.List;

/**
 * 练习适配器
 */
public class ExamListAdapter extends BaseRecyclerAdapter<ExamListAdapter.ExamListHolder> implements View.OnClickListener{
    private Context context;
    /**
     * Held by reference, not copied; replaceData clears and refills this same list object.
     */
    private List<ExamListObj.ExamList> data;

    public ExamListAdapter(List<ExamListObj.ExamList> data,Context context) {
        this.data = data;
        this.context=context;
    }

    @Override
    public ExamListHolder getViewHolder(View view) {
        // Passing false skips the child lookups, so this holder's view fields stay null and it
        // cannot be bound like an item row.
        return new ExamListHolder(view,false);
    }

    @Override
    public ExamListHolder onCreateViewHolder(ViewGroup parent, int viewType,boolean isItem) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_examlist, parent, false);
        ExamListHolder holder=new ExamListHolder(view,true);
        // This one adapter instance is the click listener for every row it creates.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ExamListHolder holder, int position,boolean isItem) {
        holder.title_tv.setText(data.get(position).title);
        holder.num_tv.setText(data.get(position).readcount);
        holder.image_tv.setImageResource(R.mipmap.ti_chu);
        // The tag carries the row's urls value to onClick, which casts it to String, so urls must
        // be a String or the cast fails on click.
        holder.itemView.setTag(data.get(position).urls);
    }

    @Override
    public int getAdapterItemCount() {
        return data.size();
    }

    /**
     * 重新设置数据源
     *
     * @param data
     */
    public void replaceData(List<ExamListObj.ExamList> data) {
        // A null list is ignored and the rows already shown stay as they are.
        if (data != null) {
            this.data.clear();
            this.data.addAll(data);
            notifyDataSetChanged();
        }
    }



    class ExamListHolder extends RecyclerView.ViewHolder{
        private ImageView image_tv;
        private TextView title_tv;
        private TextView num_tv;

        public ExamListHolder(View itemView,boolean isVI) {
            super(itemView);
            if (isVI) {
                image_tv = (ImageView) itemView.findViewById(R.id.image_tv);
                title_tv = (TextView) itemView.findViewById(R.id.title_tv);
                num_tv = (TextView) itemView.findViewById(R.id.num_tv);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // With no listener registered, row clicks do nothing.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v,(String)v.getTag());
        }
    }

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    //define interface
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view , String data);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

}
