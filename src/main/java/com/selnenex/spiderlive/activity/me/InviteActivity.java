/*
 * Shows the signed-in user's invitation page: avatar, invite code, a count of invited members and
 * a four-column grid of them. initView builds the views and then calls getData. getData requests
 * the list with the user's apisign and, when the code is "1", hands the info payload to setData.
 * setData fills the code text, the count and the adapter. Tapping the code image passes that code
 * on to MyCodeActivity.
 */
package com.selnenex.spiderlive.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.selnenex.spiderlive.R;
import com.selnenex.spiderlive.activity.base.BaseActivity;
import com.selnenex.spiderlive.activity.me.adapter.InviteAdapter;
import com.selnenex.spiderlive.bean.me.InviteObj;
import com.selnenex.spiderlive.myhttp.HttpCallBack;
import com.selnenex.spiderlive.myhttp.HttpUtilMine;
import com.selnenex.spiderlive.utils.DialogUtils;
import com.selnenex.spiderlive.utils.JSONParser;
import com.selnenex.spiderlive.utils.ToastUtils;
import com.selnenex.spiderlive.views.LouisTitleBar;

import java.util.ArrayList;
import java.util.List;

public class InviteActivity extends BaseActivity implements View.OnClickListener {
    private ImageView inviteHeaderImg;
    private LouisTitleBar inviteBar;
    private ImageView codeImg;
    private TextView myCode_tv;
    private TextView invite_num_tv;
    private RecyclerView invite_recyclerView;
    private InviteAdapter adapter;
    private GridLayoutManager manager;
    /**
     * Set from the pid in the response by setData and read by onClick; it stays null until a
     * successful response arrives.
     */
    String myCode;
    /**
     * Starts as the empty list given to the adapter, then is replaced by the parsed ulist, which
     * may be null.
     */
    private List<InviteObj.InviteMenber> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        initView();
    }

    private void initView() {
        inviteHeaderImg = (ImageView) findViewById(R.id.inviteHeaderImg);
        myCode_tv = (TextView) findViewById(R.id.myCode_tv);
        invite_num_tv = (TextView) findViewById(R.id.invite_num_tv);
        // The avatar name from the inherited user is appended to a fixed upload path, and
        // centerCrop fills the header image with it.
        Glide.with(this).load("http://app.example/data/upload/avatar/"+user.avatar).centerCrop().into(inviteHeaderImg);
        inviteBar = (LouisTitleBar) findViewById(R.id.inviteBar);
        inviteBar.initTitleBar("我的邀请", R.mipmap.back, true, 0, false);
        inviteBar.setCenterColor(R.color.black, 20);
        inviteBar.setListener(new LouisTitleBar.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });
        codeImg= (ImageView) findViewById(R.id.codeImg);
        codeImg.setOnClickListener(this);
        // The grid and its empty adapter are set up before getData runs, so a response always
        // finds an adapter to refill.
        initRecycleView();
        getData();
    }

    private void initRecycleView() {
        invite_recyclerView= (RecyclerView) findViewById(R.id.invite_recyclerView);
        // Four members per row.
        manager=new GridLayoutManager(this,4);
        data=new ArrayList<>();
        adapter=new InviteAdapter(this,data);
        invite_recyclerView.setLayoutManager(manager);
        invite_recyclerView.setAdapter(adapter);
    }

    private void getData() {
        DialogUtils.createLoadingDialog(this).show();
        // The loading dialog shown above stays up until one of the two callbacks closes it.
        HttpUtilMine.getMyInvite(this, user.apisign, new HttpCallBack() {
            @Override
            public void onSuccess(String result) {
                DialogUtils.closeLoadingDialog();
                Log.i("我的邀请列表",result);
                String code=JSONParser.getStringFromJsonString("code",result);
                String message=JSONParser.getStringFromJsonString("message",result);
                String info=JSONParser.getStringFromJsonString("info",result);
                // Comparing from the literal keeps a missing code false instead of throwing; any
                // other code shows the server message as a toast.
                if("1".equals(code)){
                    setData(info);
                }else{
                    ToastUtils.getInstance(getApplicationContext()).show(message);
                }
            }

            @Override
            public void onFailure(String error) {
                // A failed request only closes the dialog, leaving the grid empty and the count
                // unset.
                DialogUtils.closeLoadingDialog();
            }
        });
    }

    private void setData(String info) {
        // The code is read straight from the raw info string, apart from the Gson parse below.
        myCode = JSONParser.getStringFromJsonString("pid", info);
        InviteObj.Invite invite = new Gson().fromJson(info, InviteObj.Invite.class);
        data = invite.ulist;
        // With no ulist the count text keeps its layout value; with three members it shows "3"
        // followed by the unit suffix.
        if(data!=null){
            String num = data.size() + "人";
            invite_num_tv.setText(num);
        }
        myCode_tv.setText(myCode);
        adapter.repalceData(data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.codeImg:
                // If setData has not run yet, the extra carries a null pid.
                startAct(new Intent().putExtra("pid",myCode),MyCodeActivity.class);
                break;
        }
    }
}
