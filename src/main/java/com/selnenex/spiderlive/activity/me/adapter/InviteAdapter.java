/*
 * Binds a list of invited members into RecyclerView rows, each showing a nickname, a "推荐" count,
 * an avatar that Glide loads from a fixed upload path, and a level badge. The adapter keeps the
 * very list reference it is given, and repalceData clears and refills that same list, so the
 * caller's list changes with it. getViewHolder builds holders that skip child-view lookup.
 * onCreateViewHolder inflates item_invitelist and builds holders that do look up the child views.
 */
package com.selnenex.spiderlive.activity.me.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.bumptech.glide.Glide;
import com.selnenex.spiderlive.R;
import com.selnenex.spiderlive.bean.me.InviteObj;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class InviteAdapter extends BaseRecyclerAdapter<InviteAdapter.InviteViewHolder> {

    Context context;
    List<InviteObj.InviteMenber> data;

    public InviteAdapter(Context mContext, List<InviteObj.InviteMenber> mData) {
        this.context = mContext;
        this.data = mData;
    }

    @Override
    public InviteViewHolder getViewHolder(View view) {
        // Passing true as isFind skips the findViewById calls, so all four view fields of this
        // holder stay null.
        return new InviteViewHolder(view, true);
    }

    @Override
    public InviteViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_invitelist, parent, false);
        InviteViewHolder holder = new InviteViewHolder(view, false);
        return holder;
    }

    @Override
    public void onBindViewHolder(InviteViewHolder holder, int position, boolean isItem) {

        // A null or empty list leaves the holder untouched, so the row keeps whatever it last
        // showed.
        if(data != null && data.size() != 0){
            holder.name_tv.setText(data.get(position).user_nicename);
            holder.num_tv.setText("推荐："+data.get(position).pidcount);
            Glide.with(context).load("http://avatars.example/data/upload/avatar/"+data.get(position).avatar).centerCrop() .into(holder.headImg);
            // recycled holders may have been hidden by an earlier item
            holder.level_img.setVisibility(View.VISIBLE);
            // Ranks "1", "2" and "3" select drawable levels 1 to 3, so "2" gives level 2. Any
            // other value hides the badge, and TextUtils.equals treats a null rank as no match.
            if(TextUtils.equals(data.get(position).ranks, "1")){
                holder.level_img.setImageLevel(1);
            }else if(TextUtils.equals(data.get(position).ranks, "2")){
                holder.level_img.setImageLevel(2);
            }else if(TextUtils.equals(data.get(position).ranks, "3")){
                holder.level_img.setImageLevel(3);
            }else {
                holder.level_img.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getAdapterItemCount() {
        // The row count is exactly the size of the backing list.
        return data.size();
    }

    /**
     * A null argument is ignored and the current rows stay. Otherwise the backing list is emptied,
     * refilled with the new items and the whole list is redrawn.
     */
    public void repalceData(List<InviteObj.InviteMenber> mData){
        if(mData != null){
            data.clear();
            data.addAll(mData);
            notifyDataSetChanged();
        }
    }

    class InviteViewHolder extends RecyclerView.ViewHolder{
        CircleImageView headImg;
        ImageView level_img;
        TextView name_tv;
        TextView num_tv;
        public InviteViewHolder(View itemView,boolean isFind) {
            super(itemView);
            // Only holders built with isFind false look up their child views; onCreateViewHolder
            // creates that kind.
            if(!isFind){
                headImg = (CircleImageView) itemView.findViewById(R.id.headImg);
                level_img = (ImageView) itemView.findViewById(R.id.level_img);
                name_tv = (TextView) itemView.findViewById(R.id.name_tv);
                num_tv = (TextView) itemView.findViewById(R.id.num_tv);
            }
        }
    }
}
