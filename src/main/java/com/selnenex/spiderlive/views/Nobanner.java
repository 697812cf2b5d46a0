/*
 * Banner page holder that makes one center-cropped ImageView at construction, returns it from
 * createView, and sets the page's drawable resource on it in UpdateUI.
 */
package com.selnenex.spiderlive.views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;

/**
 * Banner page showing one image resource.
 */
public class Nobanner implements Holder<Integer> {
    private ImageView imageView;

    public Nobanner(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    public View createView(Context context) {
        // The same view is returned on every call, so one holder can back only one page at a time.
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, Integer data) {
        imageView.setImageResource(data);
    }
}
