/*
 * Loads images with Glide into a view, from either a path string or a resource id. Each load
 * applies centerCrop and uses the Context passed to the constructor, so that context must still be
 * usable when a load starts. Only ImageView targets are loaded; any other kind of view is left
 * unchanged. setBack stores a path callback in a field.
 */
package com.selnenex.spiderlive.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

public class ImageUtils {
    private Context mContext;
    public ImageUtils(Context context) {
        mContext = context;
    }

    public void LoadImage(String path, View view){
        // CircleImageView extends ImageView, so circular views are handled by this first branch.
        if (view instanceof ImageView){
            Glide.with(mContext)
                    .load(path)
                    .centerCrop()
                    .into((ImageView)view);
        }else if (view instanceof CircleImageView){
            Glide.with(mContext)
                    .load(path)
                    .centerCrop()
                    .into((CircleImageView)view);
        }
    }

    /**
     * Same as the path overload, but the source is a drawable resource id.
     */
    public void LoadImage(int imgId,View view){
        if (view instanceof ImageView){
            Glide.with(mContext)
                    .load(imgId)
                    .centerCrop()
                    .into((ImageView)view);
        }else if (view instanceof CircleImageView){
            Glide.with(mContext)
                    .load(imgId)
                    .centerCrop()
                    .into((CircleImageView)view);
        }
    }

    public interface pathCallBack {
        void path(String path);
    }

    private pathCallBack back;
    public void setBack(pathCallBack back) {
        this.back = back;
    }
}
