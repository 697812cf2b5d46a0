/*
 * Backs a RecyclerView list of category names, taken from either the top-level or the child type
 * entries, and highlights one chosen row. The two lists are filled separately through onRefreshTop
 * and onRefreshChild. The listType given at construction decides which list is counted and read
 * when binding. setDefSelect records the highlighted position and redraws, and row taps are
 * reported with the row's layout position through a listener of kindAdapter's OnItemListener type.
 */
package com.selnenex.spiderlive.moduls.home.view.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.selnenex.spiderlive.R;
import com.selnenex.spiderlive.bean.home.HomeModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows either the top types (listType 1) or the child types (listType 2) in one list. The mode is
 * fixed at construction.
 */
public class gradeAdapter extends BaseRecyclerAdapter<gradeAdapter.gradeViewHolder> {
    private kindAdapter.OnItemListener onItemListener;
    private List<HomeModel.InfoEntity.ToptypeEntity> mData;
    private List<HomeModel.InfoEntity.ChildtypeEntity> child;
    private int listType;
    /**
     * 默认无选中
     */
    private int defItem = -1;

    /**
     * listType picks which list is bound and counted. Any value other than 1 counts the child list.
     */
    public gradeAdapter(int listType) {
        this.listType = listType;
        mData = new ArrayList<>();
        child = new ArrayList<>();
    }

    /**
     * Passing -1 stops the recoloring, but rows that are already colored keep their color, because
     * binding only recolors while a selection is set.
     */
    public void setDefSelect(int position) {
        this.defItem = position;
        notifyDataSetChanged();
    }

    @Override
    public gradeViewHolder getViewHolder(View view) {
        // Holders built here get no text view lookup and no click listener, since isItem is false.
        return new gradeViewHolder(view, false);
    }

    @Override
    public gradeViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        gradeViewHolder holder = new gradeViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_grade_item_layout, parent, false), true);
        return holder;
    }

    public void setOnItemListener(kindAdapter.OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    @Override
    public void onBindViewHolder(gradeViewHolder holder, int position, boolean isItem) {
        // listType 1 reads the top list and listType 2 reads the child list, each indexed by the
        // adapter position.
        if (listType == 1) {
            holder.selectContent.setText(mData.get(position).getName());
        } else if (listType == 2) {
            holder.selectContent.setText(child.get(position).getName());
        }

        // With defItem 2, row 2 is drawn in the accent color and every other bound row in black.
        // With -1 the colors are not touched.
        if (defItem != -1) {
            if (defItem == position) {
                holder.selectContent.setTextColor(Color.parseColor("#5a49dd"));
            } else {
                holder.selectContent.setTextColor(Color.parseColor("#000000"));
            }
        }
    }

    /**
     * A null list keeps the current data; either way the whole list is redrawn.
     */
    public void onRefreshTop(List<HomeModel.InfoEntity.ToptypeEntity> mData) {
        if (mData != null) {
            this.mData = mData;
        }
        notifyDataSetChanged();
    }

    public void onRefreshChild(List<HomeModel.InfoEntity.ChildtypeEntity> mData) {
        if (mData != null) {
            this.child = mData;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getAdapterItemCount() {

        return listType == 1 ? mData.size() : child.size();
    }

    class gradeViewHolder extends RecyclerView.ViewHolder {
        TextView selectContent;

        public gradeViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                selectContent = (TextView) itemView.findViewById(R.id.selectContent);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemListener != null) {
                            // getLayoutPosition gives the row's place in the current layout, which
                            // can briefly differ from the adapter position while updates are
                            // pending.
                            onItemListener.onClick(v, getLayoutPosition());
                        }
                    }
                });
            }
        }
    }

    public interface OnItemListener {
        void onClick(View view, int postion);
    }

    public interface ItemCallBack {
        void ItemClick(View view, int position);
    }

    private ItemCallBack callBack;

    public void setCallBack(ItemCallBack callBack) {
        this.callBack = callBack;
    }
}
