/*
 * Binds a list of drawable resource ids to image rows and turns taps on each row's image into
 * item-click callbacks. onCreateViewHolder inflates the row and makes the adapter the image's
 * click listener. onBindViewHolder sets the image and stores the row position as its tag. onClick
 * reads that tag back and passes it to the listener given to setOnItemClickListener.
 */
package com.selnenex.spiderlive.moduls.examination.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.selnenex.spiderlive.R;

import java.util.List;

public class  ExamAdapter extends BaseRecyclerAdapter<ExamAdapter.ExamHodler> implements View.OnClickListener {
    /**
     * The caller's list is kept by reference and both counts read its size, so later changes by
     * the caller show at the next layout pass.
     */
    private List<Integer> imgs;
    Context context;

    public ExamAdapter(Context context, List<Integer> imgs) {
        this.context = context;
        this.imgs = imgs;
    }

    @Override
    public ExamHodler getViewHolder(View view) {
        // The holder is built with false, so its image is never looked up and img stays null.
        return new ExamHodler(view, false);
    }


    @Override
    public ExamHodler onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        //获取布局
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exam_home, parent, false);
        //创建VH
        ExamHodler holder = new ExamHodler(view, true);
        //需要子view进行处理 在这进行点击监听
        holder.img.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ExamHodler holder, int position, boolean isItem) {
        // The tag is the boxed position that onClick casts back to Integer; rebinding a recycled
        // holder replaces it with the new position.
        holder.img.setImageResource(imgs.get(position));
        holder.img.setTag(position);

    }



    @Override
    public int getItemCount() {
        return imgs.size();
    }

    @Override
    public int getAdapterItemCount() {
        return imgs.size();
    }

    //子条目VH
    class ExamHodler extends RecyclerView.ViewHolder  {

        ImageView img;

        /**
         * True looks up item_img; false leaves img null.
         */
        public ExamHodler(View itemView, boolean isVi) {
            super(itemView);

            if (isVi) {
                img= (ImageView) itemView.findViewById(R.id.item_img);


            }
        }
    }


    //条目的监听事件
    @Override
    public void onClick(View v) {
        // With no listener registered, the tap is dropped.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据position
            mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    //创建监听 RV条目  对外的暴漏的接口
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, Integer position);
    }
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


}
