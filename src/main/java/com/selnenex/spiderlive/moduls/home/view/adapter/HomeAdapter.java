/*
 * Feeds a list of course rows from a list of course entries, filling each recycled row with viewer
 * count, live status, avatar, cover picture and a grade badge. onRefresh swaps in new data and
 * asks for a redraw, after which the platform calls getCount and getView for each visible row. One
 * LiveCallBack, registered with setCall, receives taps on the status button, the row layout and
 * the avatar, together with the tapped view and the row position. Child views are cached in an
 * ItemViewHolder stored as the row's tag, so recycled rows skip the view lookups.
 */
package com.selnenex.spiderlive.moduls.home.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selnenex.spiderlive.R;
import com.selnenex.spiderlive.bean.home.HomeModel;
import com.selnenex.spiderlive.constant.Common;
import com.selnenex.spiderlive.utils.ImageUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Starts empty, so getCount returns 0 before the first refresh.
     */
    private List<HomeModel.InfoEntity.CourselistEntity> mListData = new ArrayList<>();
    private ImageUtils mImageUtils;
    public Context context;
    private LiveCallBack call;

    public HomeAdapter(Context mContext) {
        mInflater = LayoutInflater.from(mContext);
        mImageUtils = new ImageUtils(mContext);
        context = mContext;
    }

    /**
     * Keeps the caller's list by reference and does not copy it. A null argument leaves the
     * current list in place but still requests a redraw.
     */
    public void onRefresh(List<HomeModel.InfoEntity.CourselistEntity> mListData) {
        if (mListData != null) {
            this.mListData = mListData;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mListData.size();
    }

    @Override
    public Object getItem(int position) {
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so an item's id changes when its position changes.
        return position;
    }

    public interface LiveCallBack {
        /**
         * The clicked child view is passed, so the receiver can tell the status button, the row
         * layout and the avatar apart.
         */
        void CallBack(View view, int postion);
    }

    public void setCall(LiveCallBack call) {
        this.call = call;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemViewHolder itemViewHolder;
        // Only a fresh row is inflated and searched for its child views; a recycled row reuses the
        // holder it was tagged with.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.home_list_item_layout, null);
            itemViewHolder = new ItemViewHolder();
            itemViewHolder.liveLayout = (RelativeLayout) convertView.findViewById(R.id.liveLayouts);
            itemViewHolder.bg_img = (ImageView) convertView.findViewById(R.id.bg_img);
            itemViewHolder.Concern = (TextView) convertView.findViewById(R.id.Concern);
            itemViewHolder.ItemHeaderImg = (CircleImageView) convertView.findViewById(R.id.ItemHeaderImg);
            itemViewHolder.itemName = (TextView) convertView.findViewById(R.id.itemName);
            itemViewHolder.liveState = (Button) convertView.findViewById(R.id.liveState);
            itemViewHolder.persion = (TextView) convertView.findViewById(R.id.persion);
            itemViewHolder.teacherGrade = (ImageView) convertView.findViewById(R.id.teacherGrade);
            itemViewHolder.cs_name = (TextView) convertView.findViewById(R.id.cs_name);
            convertView.setTag(itemViewHolder);
        } else {
            itemViewHolder = (ItemViewHolder) convertView.getTag();
        }
        // A final copy, so the click listeners below can capture the holder.
        final ItemViewHolder holder = itemViewHolder;
        // Listeners are set again on every bind, so a recycled row reports its new position and
        // not the one it was first built for. The callback is looked up at click time, so setCall
        // may come after binding.
        itemViewHolder.liveState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (call != null) {
                    call.CallBack(holder.liveState, position);
                }
            }
        });
        itemViewHolder.liveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (call != null) {
                    call.CallBack(holder.liveLayout, position);
                }
            }
        });

        itemViewHolder.ItemHeaderImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (call != null) {
                    call.CallBack(holder.ItemHeaderImg, position);
                }
            }
        });
        HomeModel.InfoEntity.CourselistEntity model = (HomeModel.InfoEntity.CourselistEntity) getItem(position);
        String number = model.getLivecounts();


        // An empty or null viewer count shows 0.
        if (TextUtils.isEmpty(number)) {
            itemViewHolder.persion.setText("0");
        } else {
            itemViewHolder.persion.setText("" + number);
        }

        String isLive = model.getIsonlive();
        // Only the exact string 0 marks the stream as ended; null or any other value shows it as
        // live.
        if (TextUtils.equals("0", isLive)) {
            itemViewHolder.liveState.setText("已结束");
        } else {
            itemViewHolder.liveState.setText("直播中");
        }
        String Avatar = model.getAvatar();
        // A non-empty avatar path is joined to the image base URL; otherwise a bundled placeholder
        // is shown.
        if (!TextUtils.isEmpty(Avatar)) {
            mImageUtils.LoadImage(Common.IMAGE_URL + Avatar, itemViewHolder.ItemHeaderImg);
        } else {
            mImageUtils.LoadImage(R.mipmap.xiaoxi_guanzhu, itemViewHolder.ItemHeaderImg);
        }
        itemViewHolder.Concern.setText("关注人数: " + model.getSec_numbers());
        itemViewHolder.itemName.setText("" + model.getTeacher_name());
        itemViewHolder.cs_name.setText("" + model.getCs_name());
        final String ranks = model.getRanks();
        Glide.with(context).load(Common.GRIDE_URL + model.getCs_picture()).centerCrop().into(itemViewHolder.bg_img);

        // low and high pick their own badges; null or any other rank falls back to the middle
        // badge.
        if (TextUtils.equals("low", ranks)) {

            Glide.with(parent.getContext()).load(R.mipmap.icon_teacher_l).asBitmap().into(itemViewHolder.teacherGrade);

        } else if (TextUtils.equals("high", ranks)) {

            Glide.with(parent.getContext()).load(R.mipmap.icon_teacher_h).asBitmap().into(itemViewHolder.teacherGrade);

        } else {

            Glide.with(parent.getContext()).load(R.mipmap.icon_teacher_m).asBitmap().into(itemViewHolder.teacherGrade);

        }


        return convertView;
    }


    class ItemViewHolder {
        RelativeLayout liveLayout, yuLayout;
        Button liveState, yuBtn;
        ImageView bg_img, teacherGrade;
        CircleImageView ItemHeaderImg;
        TextView persion, itemName, Concern, cs_name;
    }
}
