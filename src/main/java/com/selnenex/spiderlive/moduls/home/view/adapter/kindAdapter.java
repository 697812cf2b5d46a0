/*
 * Binds a list of plain strings to a RecyclerView, one text row each, and highlights the row whose
 * position was set through setDefSelect. onrefresh and onRefresh both replace the list when given
 * a non-null one, and both request a full redraw. Taps on a row are passed to the registered
 * OnItemListener together with the row's layout position.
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

import java.util.ArrayList;
import java.util.List;

public class kindAdapter extends BaseRecyclerAdapter<kindAdapter.KindViewHolder> {
    private OnItemListener onItemListener;
    private List<String> mData = new ArrayList<>();
    /**
     * 默认无选中
     */
    private int defItem = -1;

    /**
     * The highlight takes effect on the redraw requested here. -1 stops the recoloring but does
     * not reset colors already applied.
     */
    public void setDefSelect(int position) {
        this.defItem = position;
        notifyDataSetChanged();
    }

    public void onrefresh(List<String> mData) {
        if (mData != null) {
            this.mData =mData;
        }
        notifyDataSetChanged();
    }

    @Override
    public kindAdapter.KindViewHolder getViewHolder(View view) {
        // isItem false skips the text view lookup and the click listener, so a holder built here
        // has no selectContent.
        return new KindViewHolder(view, false);
    }

    @Override
    public kindAdapter.KindViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        KindViewHolder holder = new KindViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_re_item_layout, parent, false), true);
        return holder;
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    @Override
    public void onBindViewHolder(kindAdapter.KindViewHolder holder, int position, boolean isItem) {
        holder.selectContent.setText(mData.get(position));
        // With defItem 1 and three rows, row 1 turns the accent color and rows 0 and 2 turn black.
        if (defItem != -1) {
            if (defItem == position) {
                holder.selectContent.setTextColor(Color.parseColor("#5a49dd"));
            } else {
                holder.selectContent.setTextColor(Color.parseColor("#000000"));
            }
        }
    }

    public void onRefresh(List<String> mData) {
        if (mData != null) {
            this.mData = mData;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getAdapterItemCount() {
        // The count follows the current list, so it is 0 until a refresh supplies data.
        return mData.size();
    }

    class KindViewHolder extends RecyclerView.ViewHolder {
        TextView selectContent;

        public KindViewHolder(View itemView, boolean isItem) {
            super(itemView);
            // Only item holders get a click listener. It checks for a listener at tap time, so
            // registering one later still works.
            if (isItem) {
                selectContent = (TextView) itemView.findViewById(R.id.selectContent);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemListener != null) {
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
}
