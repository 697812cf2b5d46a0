/*
 * Shows a swipeable guide of four full-screen images on first start, then hands off to
 * WelcomeActivity. onCreate first asks SharedPreferencesConfig whether the guide should show; if
 * not, it starts WelcomeActivity and calls finish(). Otherwise it fills imageResList with drawable
 * ids and builds one ImageView per id. It then binds both lists to the ViewPager through
 * GuideAdpater, which reads them by the same position. Selecting the last page arms a click
 * listener on that page's image, which stores the version code and moves on to WelcomeActivity.
 */
package com.selnenex.spiderlive.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selnenex.spiderlive.R;
import com.selnenex.spiderlive.activity.base.BaseActivity;
import com.selnenex.spiderlive.config.SharedPreferencesConfig;
import com.selnenex.spiderlive.user.User;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LaunchActivity extends BaseActivity{

    protected User user;

    /**
     * One ImageView per entry of imageResList, built once and reused by GuideAdpater for both
     * adding and removing pages.
     */
    private List<ImageView> imageViewList;
    private ViewPager launchPage;
    /**
     * Drawable ids of the guide pages; its size sets the page count and the index of the last
     * page, and position i here pairs with position i in imageViewList.
     */
    private List<Integer> imageResList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //判断是否是第一次开启应用
        if (!SharedPreferencesConfig.isShowGuide(this)) {
            // 如果不是第一次启动app，则直接跳转到Welcome界面
            Intent intent = new Intent(this, WelcomeActivity.class);
            startActivity(intent);
            // 结束当前引导界面
            finish();
        }
        setContentView(R.layout.activity_launch);
        // After recreation from saved state, the launching Intent is replaced with an empty one,
        // so later getIntent() calls no longer see the original extras.
        if (savedInstanceState != null) {
            setIntent(new Intent());
        }


        user = User.getInstance();

        // 初始化界面
        initImageRes();
        // initImageView loops over imageResList, so initImageRes must run first; initView runs
        // last because the adapter reads both lists.
        initImageView();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 初始化滑动的图片
     */
    private void initImageView() {
        imageViewList = new ArrayList<ImageView>();

        // 初始化引导页的引导图片列表
        for (@SuppressWarnings("unused") Integer res : imageResList) {
            // The loop variable is ignored; the loop only makes the view list as long as the id
            // list, so four ids give four blank ImageViews whose images are set later in
            // instantiateItem.
            ImageView image = new ImageView(this);
            imageViewList.add(image);
        }
    }

    /**
     * 初始化引导图片列表
     */
    private void initImageRes() {
        imageResList = new ArrayList<Integer>();
        // List order is page order: launch1 is page 0, and launch4 at index 3 is the last page,
        // which gets the exit listener.
        imageResList.add(R.mipmap.launch1);
        imageResList.add(R.mipmap.launch2);
        imageResList.add(R.mipmap.launch3);
        imageResList.add(R.mipmap.launch4);
    }

    private void initView() {
        launchPage = (ViewPager) findViewById(R.id.launchPage);
        launchPage.setAdapter(new GuideAdpater());
        // Only onPageSelected does work; with four images it acts when position is 3, because the
        // check is size() - 1.
        launchPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // 如果切换到最后一页,点击图片后设置下次不进入功能引导页
                if (position == imageResList.size() - 1) {
                    // The listener goes on the reused ImageView each time the last page is
                    // selected, and a repeat call replaces the earlier listener. A click writes
                    // back the value read from getVersionCode, then opens WelcomeActivity and
                    // finishes this activity.
                    imageViewList.get(position).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 设置已经引导
                            SharedPreferencesConfig.setVersionCode(getApplicationContext(), SharedPreferencesConfig.getVersionCode(getApplicationContext()));
                            startActivity(new Intent(LaunchActivity.this, WelcomeActivity.class));
                            LaunchActivity.this.finish();
                        }
                    });
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 初始化功能引导页的数据并绑定
     */
    class GuideAdpater extends PagerAdapter {

        @Override
        public int getCount() {
            return imageResList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page key is the ImageView itself, because instantiateItem returns the view.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes by position rather than by casting object; both refer to the same ImageView,
            // since instantiateItem returned imageViewList.get(position).
            container.removeView(imageViewList.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page reuses the prebuilt view at its position, so destroyItem must have removed
            // it before it is added again; addView on a view that still has a parent throws.
            ImageView image = imageViewList.get(position);
            image.setImageResource(imageResList.get(position));
            image.setScaleType(ImageView.ScaleType.FIT_XY);

            // FIT_XY stretches the image on both axes, and the MATCH_PARENT params make each page
            // fill the pager.
            ViewGroup.LayoutParams mParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            container.addView(image, mParams);

            return image;
        }

    }

}
