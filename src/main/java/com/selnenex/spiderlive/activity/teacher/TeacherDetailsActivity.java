/*
 * Shows a teacher's profile and lesson list for the teacher_id extra, and lets the user follow or
 * unfollow that teacher. onCreate runs initView first, which finds the views and attaches an
 * adapter over an empty list. It then runs getData, whose success callback calls setData to fill
 * the text views and pass the lesson list to that adapter. For this reason setData depends on
 * initView having run. isFollow is shared between the calls: setData sets it from the server,
 * follow flips it after a successful request, and setFollowTv draws it. The chat button opens
 * FeedbackActivity.
 */
package com.selnenex.spiderlive.activity.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.selnenex.spiderlive.R;
import com.selnenex.spiderlive.activity.base.BaseActivity;
import com.selnenex.spiderlive.activity.me.FeedbackActivity;
import com.selnenex.spiderlive.activity.teacher.adapter.TeachDetaAdapter;
import com.selnenex.spiderlive.bean.teacher.TeacherDetailsObj;
import com.selnenex.spiderlive.myhttp.HttpCallBack;
import com.selnenex.spiderlive.myhttp.HttpUtilMine;
import com.selnenex.spiderlive.user.User;
import com.selnenex.spiderlive.utils.DialogUtils;
import com.selnenex.spiderlive.utils.JSONParser;
import com.selnenex.spiderlive.utils.ToastUtils;
import com.selnenex.spiderlive.views.GradationScrollView;
import com.selnenex.spiderlive.views.LouisTitleBar;
import com.selnenex.spiderlive.views.NoScrollListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class TeacherDetailsActivity extends BaseActivity implements View.OnClickListener {

    private LouisTitleBar teacherDetailsBar;
    private GradationScrollView GradationView;
    private ImageView guan, sex_img;
    private CircleImageView headImg;
    private LinearLayout follow_layout, chat_layout;
    private NoScrollListView lesson_listview;
    private TextView fans_num, userName, signature, lesson_num, organization_tv,
            language_tv, lesson_level_tv, teacher_level_tv, introduce_tv;
    private User user;
    /**
     * Follow state; false until the details response sets it.
     */
    private boolean isFollow;
    private String teacher_id, kinds;
    private List<TeacherDetailsObj.Lesson> data;
    private TeachDetaAdapter adapter;
    private Intent intent = new Intent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_details);
        user = User.getInstance();
        // This is null when the launching intent carried no teacher_id extra.
        teacher_id = getIntent().getStringExtra("teacher_id");
        initView();
        getData();
    }

    private void initDetail() {
        guan = (ImageView) findViewById(R.id.guan);
        headImg = (CircleImageView) findViewById(R.id.headImg);
        sex_img = (ImageView) findViewById(R.id.sex_img);
        userName = (TextView) findViewById(R.id.userName);
        signature = (TextView) findViewById(R.id.signature);
        lesson_num = (TextView) findViewById(R.id.lesson_num);
        fans_num = (TextView) findViewById(R.id.fans_num);
        organization_tv = (TextView) findViewById(R.id.organization_tv);
        language_tv = (TextView) findViewById(R.id.language_tv);
        lesson_level_tv = (TextView) findViewById(R.id.lesson_level_tv);
        teacher_level_tv = (TextView) findViewById(R.id.teacher_level_tv);
        introduce_tv = (TextView) findViewById(R.id.introduce_tv);
    }

    private void getData() {
        // The loading dialog is closed in both the success and the failure callback.
        DialogUtils.createLoadingDialog(this).show();
        HttpUtilMine.getTeacherDetails(this, teacher_id, new HttpCallBack() {
            @Override
            public void onSuccess(String result) {
                DialogUtils.closeLoadingDialog();
                // The response is read as an envelope with code, message and info fields. Code "1"
                // means the info JSON holds the details; any other code shows the message as a
                // toast.
                String code = JSONParser.getStringFromJsonString("code", result);
                String message = JSONParser.getStringFromJsonString("message", result);
                String info = JSONParser.getStringFromJsonString("info", result);
                if ("1".equals(code)) {
                    TeacherDetailsObj.TeacherDetails teacherDetails = new Gson().fromJson(info, TeacherDetailsObj.TeacherDetails.class);
                    setData(teacherDetails);
                } else {
                    ToastUtils.getInstance(getApplicationContext()).show(message);
                }
            }

            @Override
            public void onFailure(String error) {
                DialogUtils.closeLoadingDialog();
                // A failed request is only logged, so the screen keeps its empty views.
                Log.e("获取老师详情", error);
            }
        });
    }

    private void setData(TeacherDetailsObj.TeacherDetails teacherDetails) {
        TeacherDetailsObj.Details details = teacherDetails.details;
        // The field now points at the server's list, and the adapter receives it through
        // replaceData at the end of this method.
        data = teacherDetails.list;
        // A sex value of "1" selects image level 1; any other value selects level 2.
        if (details.sex.equals("1")) {
            sex_img.setImageLevel(1);
        } else {
            sex_img.setImageLevel(2);
        }
        Glide.with(this).load("http://avatars.example/data/upload/avatar/" + details.avatar).centerCrop().into(headImg);
        userName.setText(details.user_nicename);
        signature.setText(details.signature);
        lesson_num.setText(details.coursecount);
        fans_num.setText(details.unioncount);
        organization_tv.setText(details.institution);
        language_tv.setText(details.teacher_cateid);
        lesson_level_tv.setText(details.teacher_ranks);
        teacher_level_tv.setText(details.zhicheng);
        introduce_tv.setText(details.tcprofile);
        // isunion "1" sets following and "0" clears it. Any other value keeps the previous state.
        if (details.isunion.equals("1")) {
            isFollow = true;
        } else if (details.isunion.equals("0")) {
            isFollow = false;
        }
        setFollowTv();
        adapter.replaceData(data);
    }

    /**
     * yi is shown while following and weiguanssss otherwise.
     */
    private void setFollowTv() {
        if (isFollow) {
            guan.setImageResource(R.mipmap.yi);
        } else {
            guan.setImageResource(R.mipmap.weiguanssss);
        }
    }

    private void initView() {
        follow_layout = (LinearLayout) findViewById(R.id.follow_layout);
        chat_layout = (LinearLayout) findViewById(R.id.chat_layout);
        follow_layout.setOnClickListener(this);
        chat_layout.setOnClickListener(this);
        GradationView = (GradationScrollView) findViewById(R.id.GradationView);
        teacherDetailsBar = (LouisTitleBar) findViewById(R.id.teacherDetailsBar);
        // The title is empty and the left icon is the white return arrow; a left click finishes
        // the activity.
        teacherDetailsBar.initTitleBar("", R.mipmap.return_white, true, 0, false);
        teacherDetailsBar.setCenterColor(R.color.black, 20);
        teacherDetailsBar.setListener(new LouisTitleBar.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });
        // An alpha of 00 in these ARGB colours makes the bar background and its line fully
        // transparent.
        teacherDetailsBar.setTitleBarBackgroundColor("#00ffffff");
        teacherDetailsBar.setLineColor("#00ffffff");
        initDetail();
        lesson_listview = (NoScrollListView) findViewById(R.id.lesson_listview);
        // Keeps the lesson list from taking focus.
        lesson_listview.setFocusable(false);
        // The adapter is created over an empty list so it already exists when setData calls
        // replaceData.
        data = new ArrayList<>();
        adapter = new TeachDetaAdapter(this, data);
        lesson_listview.setAdapter(adapter);
        lesson_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Lesson item clicks currently do nothing.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    private void follow() {
        // Already following sends "-1" and not following sends "1". So with isFollow true the
        // request carries "-1", together with the user's apisign.
        kinds = isFollow ? "-1" : "1";
        HttpUtilMine.follow(this, user.apisign, teacher_id, kinds, new HttpCallBack() {
            @Override
            public void onSuccess(String result) {
                Log.i("follow", result);
                String code = JSONParser.getStringFromJsonString("code", result);
                String message = JSONParser.getStringFromJsonString("message", result);
                if ("1".equals(code)) {
                    // The state flips only after code "1", so the icon changes only when the
                    // server accepted the request.
                    isFollow = !isFollow;
                    setFollowTv();
                } else {
                    ToastUtils.getInstance(TeacherDetailsActivity.this.getApplicationContext()).show(message);
                }
            }

            @Override
            public void onFailure(String error) {
                // On failure isFollow and the icon stay unchanged.
                Log.e("follow", error);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.follow_layout:
                follow();
                break;
            case R.id.chat_layout:
                // This local intent shadows the field of the same name.
                Intent intent = new Intent();
                // FeedbackActivity receives index 1 and the teacher's id.
                intent.putExtra("index",1);
                intent.putExtra("id", teacher_id);
                startAct(intent, FeedbackActivity.class);
                break;
            default:
                break;
        }
    }
}
