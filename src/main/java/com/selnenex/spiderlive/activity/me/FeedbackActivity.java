/*
 * Lets the user send one text, either as a private message to another user or as app feedback,
 * chosen by the "index" intent extra. onCreate sets the title and, in message mode, reads the
 * target "id" extra; onClick checks that the text is not empty and routes to chat or feedBack.
 * chat goes through HttpBaseModel, feedBack through HttpUtilMine with a loading dialog, and both
 * close the screen when the server's code is "1". onDestroy cancels the shared toast and
 * unsubscribes the model.
 */
package com.selnenex.spiderlive.activity.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.selnenex.spiderlive.R;
import com.selnenex.spiderlive.activity.base.BaseActivity;
import com.selnenex.spiderlive.activity.base.model.HttpBaseModel;
import com.selnenex.spiderlive.http.HttpUtils;
import com.selnenex.spiderlive.myhttp.HttpCallBack;
import com.selnenex.spiderlive.myhttp.HttpUtilMine;
import com.selnenex.spiderlive.user.User;
import com.selnenex.spiderlive.utils.DialogUtils;
import com.selnenex.spiderlive.utils.JSONParser;
import com.selnenex.spiderlive.utils.ToastUtils;
import com.selnenex.spiderlive.views.LouisTitleBar;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {
    private EditText comContext;
    private Button feedBtn;
    private LouisTitleBar feedbar;
    /**
     * Target user id for private messages; set only when index is 1, so it stays null in feedback
     * mode.
     */
    private String id;
    private HttpBaseModel model;
    User user;
    private ToastUtils toastUtils;
    private String content;
    /**
     * Selects the mode: 1 means private message, and any other value, including a missing extra,
     * which defaults to 0, means feedback.
     */
    private int index;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        model = new HttpBaseModel(this);
        user = User.getInstance();
        toastUtils = ToastUtils.getInstance(this);
        feedbar = (LouisTitleBar) findViewById(R.id.feedbar);
        index = getIntent().getIntExtra("index",0);
        if(index==1){//私信
            feedbar.initTitleBar("私信", R.mipmap.back, true, 0, false);
            id = getIntent().getStringExtra("id");
        }else {
            feedbar.initTitleBar("意见反馈", R.mipmap.back, true, 0, false);
        }
        feedbar.setCenterColor(R.color.black, 20);
        feedbar.setListener(new LouisTitleBar.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
            }
        });
        comContext = (EditText) findViewById(R.id.comContext);
        feedBtn = (Button) findViewById(R.id.feedBtn);
        feedBtn.setOnClickListener(this);
    }
    private void chat(String content){
        // The message is sent with the user's apisign and the target id read in onCreate.
        model.chat(user.apisign,id,content, new HttpUtils.OnLceHttpResultListener() {
            @Override
            public void onResult(String result) {
                String code = JSONParser.getStringFromJsonString("code",result);
                String msg = JSONParser.getStringFromJsonString("message",result);
                if (TextUtils.equals(code,"1")) {
                    // The input is cleared and the server message shown before the screen closes.
                    comContext.setText("");
                    toastUtils.show(msg);
                    finish();
                }else {
                    toastUtils.show(msg);
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Network errors are shown as the exception text.
                toastUtils.show(e.toString());
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(toastUtils !=null){
            toastUtils.cancel();
        }
        // model is created in onCreate, so it is never null here.
        model.unsubscribe();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.feedBtn:
                // Only a completely empty text is refused; text made only of spaces is still sent.
                content = comContext.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.getInstance(this).show("您还没有内容");
                    break;
                }
                if(index==1){
                    chat(content);
                }else {
                    feedBack();
                }
                break;
        }
    }

    private void feedBack(){
        DialogUtils.createLoadingDialog(this).show();
        // feedBack reads the content field set in onClick, so it must run after that assignment.
        HttpUtilMine.feedback(this, User.getInstance().apisign, content, new HttpCallBack() {
            @Override
            public void onSuccess(String result) {
                DialogUtils.closeLoadingDialog();
                Log.i("意见反馈",result);
                String code = JSONParser.getStringFromJsonString("code", result);
                String message = JSONParser.getStringFromJsonString("message", result);
                // The message is shown for any server code, and only "1" closes the screen.
                ToastUtils.getInstance(getApplicationContext()).show(message);
                if ("1".equals(code)) {
                    finish();
                }
            }

            @Override
            public void onFailure(String error) {
                // On failure the dialog is closed and the error only logged, leaving the text in
                // place for another try.
                DialogUtils.closeLoadingDialog();
                Log.e("意见反馈",error);
            }
        });
    }
}
