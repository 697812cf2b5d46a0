/*
 * Shows a vertical list of three fixed images and sends taps to other screens. A tap on the top
 * image opens the login screen. A tap on a list image opens the exam screen with that image's
 * index. The fragment builds the image list and gives it to ExamAdapter, which reports taps back
 * through the listener set here.
 */
package com.selnenex.spiderlive.moduls.examination.view;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.selnenex.spiderlive.R;
import com.selnenex.spiderlive.activity.exam.RealExamActivity;
import com.selnenex.spiderlive.activity.login.LoginActivity;
import com.selnenex.spiderlive.moduls.base.view.BaseFragment;
import com.selnenex.spiderlive.moduls.examination.view.adapter.ExamAdapter;

import java.util.ArrayList;
import java.util.List;

public class ExamFragment extends BaseFragment {
    private ImageView img;
    private RecyclerView recyclerView;
    private LinearLayoutManager manager;
    private ExamAdapter adapter;
    private List<Integer> dataList;

    @Override
    public void initContentView(View viewContent) {
        img=(ImageView) findSuperViewById(viewContent,R.id.img);
        // The listener is attached right after the lookup, so the layout from getContentView must
        // contain R.id.img or this call fails.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent=new Intent(getActivity(),LoginActivity.class);
                startActivity(intent);
            }
        });
        recyclerView=(RecyclerView)viewContent. findViewById(R.id.recyclerView);
        manager=new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        // The order of the adds fixes each image's index: the first added is position 0 and the
        // last is 2.
        dataList = new ArrayList<>();
        dataList.add(R.mipmap.linian);
        dataList.add(R.mipmap.zhangjie);
        dataList.add(R.mipmap.kaoshi);
        adapter = new ExamAdapter(getContext(), dataList);
        recyclerView.setAdapter(adapter);
        // The position comes from the tag that ExamAdapter set on the tapped image, so tapping the
        // second image sends 1 under the "position" extra.
        adapter.setOnItemClickListener(new ExamAdapter.OnRecyclerViewItemClickListener() {
                                           @Override
                                           public void onItemClick(View view, Integer position) {

                                               Intent intent=new Intent(getActivity(),RealExamActivity.class);
                                               intent.putExtra("position",position);
                                               startActivity(intent);
                                           }
                                       }
        );

    }

    @Override
    public int getContentView() {
        return R.layout.fragment_exam;
    }
}
