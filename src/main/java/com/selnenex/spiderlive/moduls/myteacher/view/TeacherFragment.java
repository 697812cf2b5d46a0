/*
 * Screen listing the teachers the user follows. It sets up a title bar, a RecyclerView with
 * TeacherAdapter and a header row, then reloads the list from the server each time it resumes. A
 * response with code "1" is parsed into models and fed to the adapter together with the header,
 * and its size is written into the header's count text. Any other code shows the server's message
 * as a toast. Tapping a row opens TeacherDetailsActivity with that teacher's id.
 */
package com.selnenex.spiderlive.moduls.myteacher.view;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.selnenex.spiderlive.R;
import com.selnenex.spiderlive.activity.teacher.TeacherDetailsActivity;
import com.selnenex.spiderlive.bean.teacher.TeacherModel;
import com.selnenex.spiderlive.moduls.base.view.BaseFragment;
import com.selnenex.spiderlive.moduls.myteacher.view.adapter.TeacherAdapter;
import com.selnenex.spiderlive.myhttp.HttpCallBack;
import com.selnenex.spiderlive.myhttp.HttpUtilMine;
import com.selnenex.spiderlive.user.User;
import com.selnenex.spiderlive.utils.JSONParser;
import com.selnenex.spiderlive.utils.ToastUtils;
import com.selnenex.spiderlive.views.LouisTitleBar;

public class TeacherFragment extends BaseFragment {


    private View view;
    private LouisTitleBar teacherBar;
    private TeacherAdapter adapter;
    /**
     * Holds the last parsed response; the row-click callback reads teacher ids from it, and rows
     * only exist after it has been set.
     */
    TeacherModel models;
    private RecyclerView teacherRecycler;
    private XRefreshView teacherXrefreshview;
    private TextView followNum_tv;
    private ToastUtils toastUtils;

    @Override
    public void initContentView(View viewContent) {
        toastUtils = ToastUtils.getInstance(getContext());
         teacherBar = (LouisTitleBar) viewContent.findViewById(R.id.teacherBar);
        teacherBar.initTitleBar("我的老师",R.mipmap.back,false,0,false);
        teacherBar.setCenterColor(R.color.black,20);
        adapter = new TeacherAdapter(getContext());

         teacherRecycler = (RecyclerView) viewContent.findViewById(R.id.teacherRecycler);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        teacherRecycler.setLayoutManager(manager);
        teacherXrefreshview = (XRefreshView) viewContent.findViewById(R.id.teacherXrefreshview);
        // Only pull-to-refresh is switched off here; reloading happens in onResume instead.
        teacherXrefreshview.setPullRefreshEnable(false);

        // The header is inflated once and kept; getTeacherInfo attaches it to the adapter after
        // each successful load.
        view =  LayoutInflater.from(getContext()).inflate(R.layout.teacher_header_item_layout,null);
        followNum_tv = (TextView) view.findViewById(R.id.followNum_tv);

        adapter.setBack(new TeacherAdapter.teacherImgCallBack() {
            @Override
            public void Back(View view, int position) {

                // The adapter reports the raw adapter position, where the header sits at 0, so one
                // is subtracted: tapping the first teacher gives position 1 and reads list index
                // 0.
                startAct(new Intent().putExtra("teacher_id",models.getInfo().getList().get(position-1).getId()),TeacherDetailsActivity.class);
            }
        });

    }

    @Override
    public int getContentView() {
        return R.layout.fragment_teacher;
    }

    @Override
    public void netWorkInfo() {
        super.netWorkInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the details screen refreshes the list.
        getTeacherInfo();

    }

    private void getTeacherInfo() {
        HttpUtilMine.getTeacherList(getActivity(), User.getInstance().apisign, new HttpCallBack() {
            @Override
            public void onSuccess(String result) {
                String code = JSONParser.getStringFromJsonString("code", result);
                if (TextUtils.equals(code,"1")){
                    models = JSONParser.JSON2Object(result, TeacherModel.class);
                    teacherRecycler.setAdapter(adapter);
                    adapter.onRefresh(models.getInfo().getList());
                    adapter.setHeaderView(view);
                    // For a list of 3 teachers this shows 我关注的老师(3).
                    followNum_tv.setText("我关注的老师("+models.getInfo().getList().size()+")");
                }else{
                    String message = JSONParser.getStringFromJsonString("message", result);
                    toastUtils.show(message);
                }
            }

            @Override
            public void onFailure(String error) {
                Log.e("teacherlist",error);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (toastUtils != null){
            // Cancels any toast still showing so it does not outlive the fragment.
            toastUtils.cancel();
        }
    }
}
