/*
 * Shows a filtered exam list for one of three modes chosen by the position extra, which sets the
 * title and the kinds value sent with every request. getData asks HttpUtilMine.getExamList for the
 * list with kinds, ty_id, year and parentid. On code "1" Gson parses the info field, and setData
 * fills the year and language spinners once, rebuilds the type spinner on each response and
 * replaces the list. Picking a spinner entry changes one filter and calls getData again, and
 * tapping a row opens WebActivity on the row's url with the user's apisign appended.
 */
package com.selnenex.spiderlive.activity.exam;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.google.gson.Gson;
import com.selnenex.spiderlive.R;
import com.selnenex.spiderlive.activity.base.BaseActivity;
import com.selnenex.spiderlive.activity.exam.adapter.ExamListAdapter;
import com.selnenex.spiderlive.activity.me.WebActivity;
import com.selnenex.spiderlive.bean.exam.ExamListObj;
import com.selnenex.spiderlive.myhttp.HttpCallBack;
import com.selnenex.spiderlive.myhttp.HttpUtilMine;
import com.selnenex.spiderlive.user.User;
import com.selnenex.spiderlive.utils.JSONParser;
import com.selnenex.spiderlive.utils.ToastUtils;
import com.selnenex.spiderlive.views.LouisTitleBar;

import java.util.ArrayList;
import java.util.List;

public class RealExamActivity extends BaseActivity {
    private LouisTitleBar titleBar;
    private int flag; // 0/1/2
    private Spinner year_spinner,lang_spinner,type_spinner;
    private List<String> datas_year,datas_lang,datas_type;
    private RecyclerView recyclerView;
    private LinearLayoutManager manager;
    private List<ExamListObj.ExamList> data;
    private ExamListAdapter mAdapter;
    /**
     * Filter values sent with each request: kinds is fixed by initFlag, while year, ty_id and
     * parentid stay null until a spinner selection sets them.
     */
    private String kinds,year,ty_id,parentid,ranks;
    private RelativeLayout year_Relayout;
    private ArrayAdapter<String> adapter;
    /**
     * Index last picked in the type spinner; it is compared with each new pick so that the
     * re-selection restored after a response does not start another request.
     */
    private int curType_position;
    /**
     * Set after the first successful response so the year and language spinners are filled only
     * once.
     */
    private boolean isInitSpinner = false;

    /**
     * Language entries from the first response; position i in the language spinner maps to
     * parentlist.get(i).
     */
    List<ExamListObj.ParentInfo> parentlist;
    /**
     * Type entries of the latest response, in the same order as the type spinner's entries.
     */
    List<ExamListObj.TyInfo> tylist;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_exam);
        initView();
    }

    private void initView(){
        // A missing extra gives 0; flag has to be set before initTitle and initFlag, which both
        // switch on it.
        flag = getIntent().getIntExtra("position",0);
        initTitle();
        year_spinner = (Spinner) findViewById(R.id.year_spinner);
        lang_spinner = (Spinner) findViewById(R.id.lang_spinner);
        type_spinner = (Spinner) findViewById(R.id.type_spinner);
        year_Relayout = (RelativeLayout) findViewById(R.id.year_Relayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        manager = new LinearLayoutManager(this);
        data = new ArrayList<>();
        mAdapter = new ExamListAdapter(data,this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(mAdapter);

        // 点击item
        mAdapter.setOnItemClickListener(new ExamListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, String url) {
                Intent intent = new Intent(RealExamActivity.this, WebActivity.class);
                // The item's url gets "/apisign/" plus the current user's apisign appended before
                // it is opened in WebActivity.
                intent.putExtra("url",url+"/apisign/"+User.getInstance().apisign);
                intent.putExtra("title","我的试题");
                startActivity(intent);
            }
        });

        // initFlag sets kinds and initSpinnerData creates the lists and listeners before the first
        // request; its answer arrives later through setData, which appends into those lists.
        initFlag();
        initSpinnerData();
        getData();
    }

    /**
     * 获取试题列表
     */
    private void getData(){
        // On the first call year, ty_id and parentid are still null, so only kinds carries a
        // value.
        HttpUtilMine.getExamList(this, kinds, ty_id, year, parentid, new HttpCallBack() {
            @Override
            public void onSuccess(String result) {
                Log.i("试题列表",result);
                // The response is read as JSON with the fields code, message and info; only info
                // is parsed into an Exam.
                String code = JSONParser.getStringFromJsonString("code",result);
                String messsage = JSONParser.getStringFromJsonString("message",result);
                String info = JSONParser.getStringFromJsonString("info",result);

                // Code "1" means success; any other code shows the server's message as a toast and
                // leaves the spinners and the list unchanged.
                if (TextUtils.equals("1",code)){
                    ExamListObj.Exam exam = new Gson().fromJson(info,ExamListObj.Exam.class);
                    setData(exam);
                }else {
                    ToastUtils.getInstance(RealExamActivity.this.getApplicationContext()).show(messsage);
                }
            }

            @Override
            public void onFailure(String error) {
                // A failure is only logged; the screen keeps its current list.
                Log.e("试题列表",error);
            }
        });
    }

    /**
     * 设置spinner的数据、试题列表 通知列表更新
     */
    private void setData(ExamListObj.Exam exam){
        tylist = exam.tylist;
        // 年份、试题语言选择
        if (!isInitSpinner){
            datas_year = exam.yearlist;
            parentlist = exam.parentlist;
            if (parentlist!=null && parentlist.size()!=0){
                parentlist = exam.parentlist;   // 请求到数据后更新获取最新集合
                for (int i = 0; i < parentlist.size(); i++) {
                    datas_lang.add(exam.parentlist.get(i).name);
                }
            }
            // Setting an adapter makes the spinner report its selected item, position 0 on first
            // fill, which sets year through the listener and requests again.
            initSpinner(year_spinner,datas_year);
            initSpinner(lang_spinner,datas_lang);
            isInitSpinner = true;
        }
        // 试题类型选择
        // Cleared so names from a previous language do not pile up or stay.
        datas_type.clear();// 请求数据后清空
        // With an empty or missing tylist the type spinner gets no entries, and the listener's
        // guard ignores picks on it.
        if (tylist!=null && tylist.size()!=0){
            tylist = exam.tylist;
            for (int i = 0; i < tylist.size(); i++) {
                datas_type.add(exam.tylist.get(i).name);
            }
        }
        // Rebuilt on every response; initSpinner then re-selects curType_position. Example: after
        // type 2 is picked, the next response restores position 2, ty_id is read from the new
        // tylist, and no request follows because the index is unchanged.
        initSpinner(type_spinner,datas_type);

        // 试题列表实现
        data = exam.shijuanlist;
        Log.i("dataSize",""+data.size());
        // The whole list is swapped for this response's shijuanlist.
        mAdapter.replaceData(data);
    }

    /**
     * 判断是历年考题、章节练习还是模拟考试 flag 0/1/2
     */
    private void initFlag(){
        // kinds is 1, 2 or 3 for flag 0, 1 or 2; only mode 0 shows the year filter row, and any
        // other flag leaves kinds null.
        switch (flag){
            case 0: // 历年考题
                year_Relayout.setVisibility(View.VISIBLE);
                kinds = "1";
                break;
            case 1: // 章节练习
                kinds = "2";
                 break;
            case 2: // 模拟考试
                kinds = "3";
                break;
        }
    }

    /**
     * spinner初始化数据
     */
    private void initSpinnerData(){
        // Lists are created empty here because setData only appends to datas_lang and datas_type.
        datas_year = new ArrayList<>();
        datas_lang = new ArrayList<>();
        datas_type = new ArrayList<>();
        // One listener serves all three spinners and tells them apart by the parent view.
        year_spinner.setOnItemSelectedListener(onItemSelectedListener);
        lang_spinner.setOnItemSelectedListener(onItemSelectedListener);
        type_spinner.setOnItemSelectedListener(onItemSelectedListener);
    }

    /**
     * 初始化spinner
     */
    private void initSpinner(Spinner spinner, List<String> datas){
        // Each call builds a new adapter on the given list and overwrites the adapter field, so
        // the field holds only the last spinner's adapter.
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, datas);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // After any spinner is filled, the type spinner's selection is set back to
        // curType_position, whichever spinner was passed in.
        spinner.setVisibility(View.VISIBLE);
        // 恢复试题类型的选中位置
        type_spinner.setSelection(curType_position);
    }

    /**
     * 初始化标题栏、监听
     */
    private void initTitle(){
        titleBar = (LouisTitleBar) findViewById(R.id.titleBar);
        titleBar.setTitleBarBackgroundColor(R.color.white);
        titleBar.setCenterColor(R.color.black, 20);
        titleBar.setLineColor(R.color.gray);
        titleBar.setListener(new LouisTitleBar.TitleBarClickListener() {
            @Override
            public void leftClick() {
                RealExamActivity.this.onBackPressed();
            }

            @Override
            public void rightClick() {

            }
        });

        // Title text follows flag; a flag outside 0 to 2 leaves the title bar uninitialised.
        switch (flag){
            case 0: titleBar.initTitleBar("历年考题",R.mipmap.return_back,true, 0,false)  ; break;
            case 1: titleBar.initTitleBar("章节练习",R.mipmap.return_back,true, 0,false)  ; break;
            case 2: titleBar.initTitleBar("模拟考试",R.mipmap.return_back,true, 0,false)  ; break;
        }
    }

    /**
     * 设置spinner选中改变事件监听器
     */
    AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The year is read by position from datas_year and the list is fetched again with the
            // other filters unchanged.
            if (parent==year_spinner){
                year = datas_year.get(position);
                getData();
            }
            else if (parent == lang_spinner){
                // A new language clears the type filter and resets curType_position to 0, so the
                // type spinner rebuilt from the next response starts at its first entry without
                // another request.
                parentid = parentlist.get(position).term_id;
                curType_position=0;
                ty_id="";
                getData();
            }else if (parent==type_spinner){
                // When the last response had no types there is no term_id to read for this
                // position.
                if (tylist == null || tylist.size() == 0){
                    return;
                }
                ty_id = tylist.get(position).term_id;
                // Only a real change of type starts a request; the re-selection done by
                // initSpinner keeps the same index and only updates ty_id.
                if (position != curType_position)
                    getData();
                curType_position=position;

            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            // Losing a selection changes no filter and starts no request.
            if (parent==year_spinner){
           }
            else if (parent==lang_spinner){

            }else if (parent==type_spinner){
            }
        }
    };
}
