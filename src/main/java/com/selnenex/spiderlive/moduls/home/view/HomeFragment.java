/*
 * Builds the home screen: a message badge, a signed-in user header, a rotating image banner, three
 * horizontal tab rows and a course list, all filled from one home-list request. HttpHomeData sends
 * the selected top type, child type and grade. On code "1" it parses a HomeModel, shows the tab
 * rows and hands the model to onRefreshUi, which refills the list and tabs and restores the
 * selections. The indices topId, childId and gradeId are shared by the tab click handlers,
 * onResume and onRefreshUi. Course taps open a teacher page, or a live room after login,
 * live-state and rank checks.
 */
package com.selnenex.spiderlive.moduls.home.view;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.selnenex.spiderlive.R;
import com.selnenex.spiderlive.activity.base.model.HttpBaseModel;
import com.selnenex.spiderlive.activity.home.LiveActivity;
import com.selnenex.spiderlive.activity.me.WebActivity;
import com.selnenex.spiderlive.activity.teacher.TeacherDetailsActivity;
import com.selnenex.spiderlive.bean.home.HomeModel;
import com.selnenex.spiderlive.eventbus.MainEvent;
import com.selnenex.spiderlive.http.HttpUtils;
import com.selnenex.spiderlive.moduls.base.view.BaseFragment;
import com.selnenex.spiderlive.moduls.home.view.adapter.HomeAdapter;
import com.selnenex.spiderlive.moduls.home.view.adapter.gradeAdapter;
import com.selnenex.spiderlive.moduls.home.view.adapter.kindAdapter;
import com.selnenex.spiderlive.user.User;
import com.selnenex.spiderlive.utils.JSONParser;
import com.selnenex.spiderlive.utils.ToastUtils;
import com.selnenex.spiderlive.views.NoScrollListView;
import com.selnenex.spiderlive.views.Nobanner;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Holds the last response with code "1"; it stays null until then, and tab taps send no
     * request while it is null.
     */
    private HomeModel homemodel;
    private TextView msgCount_tv,name_tv,fansNum_tv;
    private User user;
    /**
     * grade_tabs shows the labels from initLabel through kindAdapter; course_tabs shows top types
     * and class_tabs child types, both through gradeAdapter.
     */
    private RecyclerView grade_tabs,class_tabs,course_tabs;//年级
    private NoScrollListView HomeListView;
    private RelativeLayout msgLayout,person_layout;
    private gradeAdapter madapter;
    private ImageView message_iv;
    private HttpBaseModel model;
    private ToastUtils toastUtils;
    private gradeAdapter adapters;
    private CircleImageView homeHeaderImg;//头像
    private HomeAdapter adapter;//列表
    private ConvenientBanner banner;
    private List<Integer> topNewsItems = new ArrayList<>();
    private List<String> bunner = new ArrayList<>();
    /**
     * topId indexes the top-type list, childId the child-type list and gradeId the label list; all
     * three start at 0.
     */
    private int topId;
    private int gradeId;
    private int childId;
    private kindAdapter mKindAdapter;
    /**
     * One Intent is reused for the teacher page and the message page, so extras put on it earlier
     * stay for later launches.
     */
    private Intent intent=new Intent();
    @Override
    public void initContentView(View viewContent) {
        // The model must be set before any request, since tab taps and onResume both reach
        // HttpHomeData.
        model = new HttpBaseModel(getContext());
        user = User.getInstance();
        toastUtils = ToastUtils.getInstance(getContext());
        msgCount_tv = (TextView) viewContent.findViewById(R.id.msgCount_tv);
        msgLayout = (RelativeLayout) viewContent.findViewById(R.id.msgLayout);
        msgLayout.setOnClickListener(this);
        HomeListView = (NoScrollListView) viewContent.findViewById(R.id.HomeListView);
        adapter = new HomeAdapter(getContext());
        HomeListView.setAdapter(adapter);
        HomeListView.setFocusable(false);
        // addHeader runs before bannerData because it finds the banner view that mHandler fills
        // once the images are added.
        addHeader(viewContent);
        bannerData();
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_home;
    }



    @Override
    public void onResume() {
        super.onResume();
        // The badge shows only when msgcount is non-empty and not "0": "5" shows 5, while "0" or
        // empty hides it.
        if (!TextUtils.isEmpty(user.msgcount) && !"0".equals(user.msgcount)) {
            msgCount_tv.setText(user.msgcount);
            msgCount_tv.setVisibility(View.VISIBLE);
        } else {
            msgCount_tv.setVisibility(View.GONE);
        }
        HomeListView.setFocusable(false);
        // The request always asks for top, child and grade "0", and the indices are reset after it
        // is sent; onRefreshUi reads them when the result is handled.
        homeInfo();
        topId = 0;
        gradeId = 0;
        childId = 0;
        // Header fields are filled only for a signed-in user; otherwise they keep what they showed
        // before.
        if (User.getInstance().isLogin) {

            // The avatar address is a fixed prefix followed by user.avatar, cropped to fill the
            // round view.
            Glide.with(getContext()).load("http://avatar.example/data/upload/avatar/" + user.avatar).centerCrop().into(homeHeaderImg);
            name_tv.setText(user.user_nicename);
            fansNum_tv.setText("我的粉丝："+user.userscounts+"人");
            String ranks = user.ranks;
            // "0" hides the level badge and "1" to "3" pick an image and show it. Any other value
            // leaves the view as it was.
            if (TextUtils.equals("0", ranks)) {
                message_iv.setVisibility(View.GONE);
            } else if (TextUtils.equals("1", ranks)) {
                message_iv.setImageResource(R.mipmap.grade_chu);
                message_iv.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals("2", ranks)) {
                message_iv.setImageResource(R.mipmap.grade_zhong);
                message_iv.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals("3", ranks)) {
                message_iv.setImageResource(R.mipmap.grade_gao);
                message_iv.setVisibility(View.VISIBLE);
            }
        }
    }

    private void addHeader(View headerView) {
        person_layout=(RelativeLayout) headerView.findViewById(R.id.person_layout);
        // The user header's visibility is set only here; onResume does not change it.
        if(!User.getInstance().isLogin){
            person_layout.setVisibility(View.GONE);
        }else {
            person_layout.setVisibility(View.VISIBLE);
        }
        name_tv=(TextView)headerView.findViewById(R.id.name_tv);
        fansNum_tv=(TextView) headerView.findViewById(R.id.fansNum_tv);
        message_iv=(ImageView) headerView.findViewById(R.id.message_iv);
        homeHeaderImg=(CircleImageView) headerView.findViewById(R.id.homeHeaderImg);
        homeHeaderImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the avatar post MainEvent(3) on the default EventBus instead of opening
                // a screen here.
                EventBus.getDefault().post(new MainEvent(3));
            }
        });
        banner = (ConvenientBanner) headerView.findViewById(R.id.home_banner);
        // Banner taps are accepted but do nothing.
        banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
        course_tabs = (RecyclerView) headerView.findViewById(R.id.course_tabs);
        // All three tab rows stay hidden until HttpHomeData gets a response with code "1".
        course_tabs.setVisibility(View.GONE);
        class_tabs = (RecyclerView) headerView.findViewById(R.id.class_tabs);
        class_tabs.setVisibility(View.GONE);
        grade_tabs = (RecyclerView) headerView.findViewById(R.id.grade_tabs);
        grade_tabs.setVisibility(View.GONE);
        mKindAdapter = new kindAdapter();
        // A one-row horizontal staggered grid keeps the tabs in a single line that scrolls
        // sideways.
        grade_tabs.setLayoutManager(new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.HORIZONTAL));
        grade_tabs.setAdapter(mKindAdapter);
        mKindAdapter.setDefSelect(0);
        // A grade tap keeps the current top type, sends an empty child id and uses the tapped
        // index as the grade. For example, tapping index 2 with topId 0 requests the first top
        // type's term id, "" and "2".
        mKindAdapter.setOnItemListener(new kindAdapter.OnItemListener() {
            @Override
            public void onClick(View v, int pos) {
                gradeId = pos;

                mKindAdapter.setDefSelect(gradeId);
                if (homemodel != null) {
                    HttpHomeData("" + homemodel.getInfo().getToptype().get(topId).getTerm_id(), "", "" + gradeId);
                }
            }
        });
        adapters = new gradeAdapter(1);
        adapters.setDefSelect(0);
        course_tabs.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
        course_tabs.setAdapter(adapters);
        course_tabs.setHasFixedSize(true);
        // A top-type tap resets child and grade to 0 before the request, so the other two rows go
        // back to their first entries.
        adapters.setOnItemListener(new kindAdapter.OnItemListener() {
            @Override
            public void onClick(View v, int pos) {
                topId = pos;
                gradeId=0;
                childId=0;
                adapters.setDefSelect(topId);
                mKindAdapter.setDefSelect(gradeId);
                madapter.setDefSelect(childId);
                if (homemodel != null) {
                    HttpHomeData("" + homemodel.getInfo().getToptype().get(topId).getTerm_id(), "", "" + gradeId);
                }
            }
        });


        // madapter is created after the listener above refers to it, but it exists before any tap
        // can run that listener.
        madapter = new gradeAdapter(2);

        madapter.setDefSelect(0);

        class_tabs.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));

        class_tabs.setAdapter(madapter);
        class_tabs.setHasFixedSize(true);
        // A child-type tap resets only the grade. The request carries both term ids, with the
        // child id followed by two spaces as built here.
        madapter.setOnItemListener(new kindAdapter.OnItemListener() {
            @Override
            public void onClick(View v, int pos) {
                childId = pos;
                gradeId=0;
                madapter.setDefSelect(childId);
                mKindAdapter.setDefSelect(gradeId);
                if (homemodel != null) {
                    HttpHomeData("" + homemodel.getInfo().getToptype().get(topId).getTerm_id(), "" + homemodel.getInfo().getChildtype().get(childId).getTerm_id() + "  ", "" + gradeId);
                }
            }
        });
    }

    /**
     * The label order fixes the grade index: index 0 is the first label and indices 1 to 3 follow.
     */
    private List<String> initLabel() {
        List<String> datas = new ArrayList<>();
        datas.add("全部");
        datas.add("初級");
        datas.add("中級");
        datas.add("高級");

        return datas;
    }

    private void bannerData() {
        // The background thread only fills topNewsItems, then hands off to mHandler, which sets
        // the banner pages on the handler's thread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                topNewsItems.add(R.mipmap.banner1);
                topNewsItems.add(R.mipmap.banner2);
                topNewsItems.add(R.mipmap.banner3);
                topNewsItems.add(R.mipmap.banner4);
                // 1 is the only message value mHandler acts on.
                mHandler.sendEmptyMessage(1);
            }
        });
        thread.start();
    }

    @Override
    public void netWorkInfo() {
        super.netWorkInfo();
        // After network info, the home list is reloaded with all ids "0".
        homeInfo();
    }

    private void homeInfo() {
        HttpHomeData("0","0","0");
    }

    private void HttpHomeData(String topId, String childId, String gradeId) {
        // Results arrive through these callbacks; onCompleted does nothing.
        model.homeListdata(topId, childId, gradeId, new HttpUtils.OnLceHttpResultListener() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Errors are logged and the exception text is shown as a toast; the tabs and list
                // keep their current state.
                Log.e("msg", "请求数据失败! " + e.toString());
                toastUtils.show(e.toString());
            }

            @Override
            public void onResult(String result) {
                Log.i("首页列表", result);
                String code = JSONParser.getStringFromJsonString("code", result);
                String msg = JSONParser.getStringFromJsonString("message", result);
                // Only code "1" counts as success; any other code shows the response's message and
                // leaves homemodel as it was.
                if (TextUtils.equals("1", code)) {
                    course_tabs.setVisibility(View.VISIBLE);
                    class_tabs.setVisibility(View.VISIBLE);
                    grade_tabs.setVisibility(View.VISIBLE);
                    homemodel = JSONParser.JSON2Object(result, HomeModel.class);
                    onRefreshUi(homemodel);
                } else {
                    toastUtils.show(msg);
                }
            }
        });
    }



    /**
     * Decides from the user's rank whether a course of the given grade may be opened. Rank "3"
     * opens all, "2" opens all but "high", "1" opens only "low", and any other rank, null
     * included, opens none. For example, rank "2" gives true for "low" and false for "high".
     */
    private boolean CanCilck(String grade) {
        boolean canCilck = true;
        String ranks = user.ranks;
        if (TextUtils.equals(ranks, "3")) {
            canCilck = true;
        } else if (TextUtils.equals(ranks, "2")) {
            if (TextUtils.equals(grade, "high")) {
                canCilck = false;
            } else {
                canCilck = true;
            }
        } else if (TextUtils.equals("1", ranks)) {
            if (TextUtils.equals(grade, "low")) {
                canCilck = true;
            } else {
                canCilck = false;
            }
        } else {
            canCilck = false;
        }
        return canCilck;
    }


    private void onRefreshUi(final HomeModel model) {
        // Each refresh gives the list new courses and a new callback, and the callback reads from
        // the model passed here, so tapped positions match this data.
        adapter.onRefresh(model.getInfo().getCourselist());
        adapter.setCall(new HomeAdapter.LiveCallBack() {
            @Override
            public void CallBack(View view, int position) {
                switch (view.getId()) {
                    case R.id.ItemHeaderImg://老师详情
                        // teacher_id is the tapped course's cs_teacher value.
                        intent.putExtra("teacher_id", model.getInfo().getCourselist().get(position).getCs_teacher());
                        startAct(intent, TeacherDetailsActivity.class);
                        break;
                    case R.id.liveLayouts://直播
                        String isLive = model.getInfo().getCourselist().get(position).getIsonlive();
                        // Live taps are checked in this order: signed in, then isonlive not "0",
                        // then CanCilck on the course's ranks; each failure shows its own toast.
                        if (User.getInstance().isLogin) {
                            if (TextUtils.equals(isLive, "0")) {
                                toastUtils.show("当前未直播");
                            } else {
                                String garde = model.getInfo().getCourselist().get(position).getRanks();
                                if (CanCilck(garde)) {
                                    LiveActivity.start(getActivity(), model.getInfo().getCourselist().get(position).getRoomboard_id(),
                                            model.getInfo().getCourselist().get(position).getLiveparame().getHlsPullUrl(),
                                            model.getInfo().getCourselist().get(position).getLivecounts(),
                                            model.getInfo().getCourselist().get(position).getPaperurls(),
                                            model.getInfo().getCourselist().get(position).getId(),
                                            model.getInfo().getCourselist().get(position).getMobile(), false);
                                } else {
                                    toastUtils.show("你的权限不够");
                                }
                            }
                        } else {
                            toastUtils.show("未登录");
                        }
                        break;

                }
            }
        });
        // The tab adapters get the new lists and then reselect the stored indices, so the tab that
        // started this request stays selected.
        adapters.onRefreshTop(model.getInfo().getToptype());
        adapters.setDefSelect(topId);
        madapter.onRefreshChild(model.getInfo().getChildtype());
        madapter.setDefSelect(childId);
        // The grade labels are fixed in code, not taken from the response.
        mKindAdapter.onrefresh(initLabel());
        mKindAdapter.setDefSelect(gradeId);
    }


    /**
     * The Handler is built without a Looper argument, so it uses the looper of the thread that
     * constructs the fragment.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Pages come from topNewsItems through Nobanner holders; the indicator dots use
                // the two given images and the banner turns every 5000 ms.
                banner.setPages(new CBViewHolderCreator() {
                    @Override
                    public Object createHolder() {
                        return new Nobanner(getContext());
                    }
                }, topNewsItems).setPointViewVisible(true).setPageIndicator(new int[]{R.mipmap.adware_style_default, R.mipmap.adware_style_selected}).startTurning(5000);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // toastUtils and model are null if the fragment is destroyed before initContentView ran.
        if (toastUtils != null) {
            toastUtils.cancel();
        }
        if (model != null) {
            model.unsubscribe();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.msgLayout:
                // The message page's title and address come from User's urls and ride on the
                // shared intent to WebActivity.
                intent.putExtra("title", User.getInstance().urls.message_name);
                intent.putExtra("url", User.getInstance().urls.message_urls);
                startAct(intent, WebActivity.class);
                break;
        }
    }
}
