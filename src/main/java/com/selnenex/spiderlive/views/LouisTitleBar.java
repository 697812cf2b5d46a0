/*
 * A reusable title bar built as a RelativeLayout. Every constructor calls init, which inflates
 * title_bar_layout, adds it at full width and wrap-content height, and finds the left and right
 * icons, the centre title, the background layout and the divider line. initTitleBar sets the title
 * and both icons in one call. Separate setters change the colours, the title text style and each
 * icon. Taps on either icon go to the TitleBarClickListener, which must be set through setListener
 * before an icon is tapped.
 */
package com.selnenex.spiderlive.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnenex.spiderlive.R;

/**
 * 描述: 自定义统一标题栏控件
 */
public class LouisTitleBar extends RelativeLayout implements View.OnClickListener {

    /**
     * Used to resolve colour resources and to inflate the layout.
     */
    private Context mContext;
    /**
     * onClick calls this without a null check, so it must be set before either icon can be tapped.
     */
    private TitleBarClickListener listener;
    private ImageView rightImg;
    private ImageView leftImg;
    private TextView Titlegride;
    private TextView line;
    private RelativeLayout barLayout;

    public LouisTitleBar(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public LouisTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public LouisTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    /**
     * 初始化相关数据
     */
    private void init() {
        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LayoutParams mlp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // With a null parent the layout's root attributes are not applied, so mlp supplies the
        // width and height instead.
        View mainView = LayoutInflater.from(mContext).inflate(R.layout.title_bar_layout, null);
        addView(mainView, mlp);

        rightImg = (ImageView) mainView.findViewById(R.id.rightImg);
        rightImg.setOnClickListener(this);

        leftImg = (ImageView) mainView.findViewById(R.id.leftImg);
        leftImg.setOnClickListener(this);

        Titlegride = (TextView) mainView.findViewById(R.id.Titlegride);

        barLayout = (RelativeLayout) mainView.findViewById(R.id.barLayout);

        line = (TextView) mainView.findViewById(R.id.line);
    }

    public void setListener(TitleBarClickListener listener) {
        this.listener = listener;
    }

    /**
     * 设置分割线的颜色
     */
    public void setLineColor(int resid) {
        // resid must be a colour resource id; it is resolved to a colour value here.
        line.setBackgroundColor(mContext.getResources().getColor(resid));
    }
    public void setLineColor(String color) {
        // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException on text it cannot parse.
        line.setBackgroundColor(Color.parseColor(color));
    }

    /**
     * 设置TitleBar背景
     */
    public void setTitleBarBackgroundColor(int colorOrDrawable) {
        // Despite the name, the argument is resolved only as a colour resource.
        barLayout.setBackgroundColor(mContext.getResources().getColor(colorOrDrawable));
    }

    public void setTitleBarBackgroundColor(String color) {
        barLayout.setBackgroundColor(Color.parseColor(color));
    }

    /**
     * 设置右边图标
     *
     * @param resid TitleBar右边图标资源id
     * @param isVi  是否显示右边图标
     */
    public void setBarRightImg(int resid, boolean isVi) {
        if (isVi) {
            rightImg.setVisibility(View.VISIBLE);
            rightImg.setImageResource(resid);
        } else {
            // INVISIBLE keeps the icon's space in the layout, so the title does not shift when the
            // icon is hidden.
            rightImg.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置左边图标
     *
     * @param resid TitleBar左边图标资源id
     * @param isVi  是否显示左边图标
     */
    public void setBarLeftImg(int resid, boolean isVi) {
        if (isVi) {
            leftImg.setVisibility(View.VISIBLE);
            leftImg.setImageResource(resid);
        } else {
            leftImg.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置中间TitleBar标题
     *
     * @param str TitleBar标题
     */
    private void setBarCenterContent(String str) {
        // A null or empty title hides the text view but keeps its space.
        if (!TextUtils.isEmpty(str) && str != null) {
            Titlegride.setVisibility(View.VISIBLE);
            Titlegride.setText(str);
        } else {
            Titlegride.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the two icon ids are handled; taps from any other view do nothing.
        switch (v.getId()) {
            case R.id.leftImg:
                listener.leftClick();
                break;
            case R.id.rightImg:
                listener.rightClick();
                break;
        }
    }

    /**
     * 初始化TitleBar
     *
     * @param titleContent 标题名称  left_img_resid 左边图片资源id  right_img_resid右边图片资源id
     */
    public void initTitleBar(String titleContent, int left_img_resid, boolean LisVi, int right_img_resid, boolean RisVi) {
        setBarCenterContent(titleContent);
        // A resource id of 0 means no icon: it is hidden whatever LisVi says. For example,
        // initTitleBar("Home", 0, true, R.drawable.x, false) shows the title and hides both icons.
        if (left_img_resid != 0) {
            setBarLeftImg(left_img_resid, LisVi);
        } else {
            leftImg.setVisibility(View.INVISIBLE);
        }
        if (right_img_resid != 0) {
            setBarRightImg(right_img_resid, RisVi);
        } else {
            rightImg.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置titleBar 标题颜色及大小
     */
    public void setCenterColor(int colorId, int size) {
        Titlegride.setTextColor(mContext.getResources().getColor(colorId));
        // TextView.setTextSize with a single number treats it as scaled pixels (sp).
        Titlegride.setTextSize(size);
    }

    public interface TitleBarClickListener {
        void leftClick();

        void rightClick();
    }
}
