/*
 * Fills one list row per MeModel with an image resource and two texts. Recycled rows are reused
 * through a view holder that is stored as the row's tag. The constructor keeps the list it is
 * given, so the count and the rows follow whatever that list holds.
 */
package com.selnenex.spiderlive.moduls.me.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnenex.spiderlive.R;
import com.selnenex.spiderlive.bean.me.MeModel;

import java.util.List;

public class MeAdapter extends BaseAdapter{
    private List<MeModel> meModels;
    /**
     * Shared across getView calls; each call points it at the holder of the row being bound before
     * using it.
     */
    MeViewHolder holder;
    public MeAdapter(List<MeModel> meModels) {
        this.meModels = meModels;
    }

    @Override
    public int getCount() {
        return meModels.size();
    }

    @Override
    public Object getItem(int position) {
        return meModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so a row's id changes whenever the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a fresh row is inflated and has its three child views looked up; a recycled row
        // gets them back from its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.me_item_layout,null);
            holder = new MeViewHolder();
            holder.leftImg = (ImageView) convertView.findViewById(R.id.leftImg);
            holder.character = (TextView) convertView.findViewById(R.id.character);
            holder.rightChar = (TextView) convertView.findViewById(R.id.rightChar);
            convertView.setTag(holder);
        }else {
            holder = (MeViewHolder) convertView.getTag();
        }
        holder.leftImg.setImageResource(meModels.get(position).getLeftImg());
        holder.character.setText(meModels.get(position).getCharacter());
        holder.rightChar.setText(meModels.get(position).getRightChar());
        return convertView;
    }

    class MeViewHolder{
        ImageView leftImg;
        TextView character,rightChar;
    }
}
