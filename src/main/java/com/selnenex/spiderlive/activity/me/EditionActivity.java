/*
 * Edits the signed-in user's profile: nickname, signature, age, sex and avatar. initView fills the
 * form from the current user, sets up the sex spinner and title bar, and hooks the avatar image to
 * photo picking; the picked file path arrives through the UriCallBack and is kept in imgFile. The
 * submit button calls uploadHead, which either reuses the current avatar name or first uploads the
 * new image and takes the returned file name; either way modifiedCommit then sends all fields and,
 * on success, copies the server's values back into the user. sex_str is shared between the spinner
 * listener and modifiedCommit and holds the spinner position as text.
 */
package com.selnenex.spiderlive.activity.me;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selnenex.spiderlive.R;
import com.selnenex.spiderlive.activity.base.BaseActivity;
import com.selnenex.spiderlive.activity.base.model.HttpBaseModel;
import com.selnenex.spiderlive.collector.ActivityCollector;
import com.selnenex.spiderlive.myhttp.HttpCallBack;
import com.selnenex.spiderlive.myhttp.HttpUtilMine;
import com.selnenex.spiderlive.user.User;
import com.selnenex.spiderlive.utils.DialogUtils;
import com.selnenex.spiderlive.utils.ImageUtils;
import com.selnenex.spiderlive.utils.JSONParser;
import com.selnenex.spiderlive.utils.ToastUtils;
import com.selnenex.spiderlive.views.LouisTitleBar;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionGen;

public class EditionActivity extends BaseActivity implements View.OnClickListener{

    private EditText user_nicename,signature,age;
    private CircleImageView editionImg;
    private ImageUtils utils;
    private TextView subEit;
    private LouisTitleBar editionBar;
    private HttpBaseModel model;
    private ToastUtils mTutils;
    private Spinner sex_spinner;
    private ArrayAdapter<String> adapter;
    private List<String> sexData;
    /**
     * sex_str carries the value sent as sex; the spinner listener overwrites it with the selected
     * position, and avatar holds the avatar file name to submit.
     */
    private String sex_str = "未设置", avatar;
    /**
     * The picked photo; stays null until the photo callback reports a path, which is how
     * uploadHead tells a new avatar from none.
     */
    private File imgFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edition);
        initView();
    }

    private void initView() {
        user_nicename = (EditText) findViewById(R.id.user_nicename);
        signature = (EditText) findViewById(R.id.signature);
        age = (EditText) findViewById(R.id.age);
        editionImg = (CircleImageView) findViewById(R.id.editionImg);
        sex_spinner = (Spinner) findViewById(R.id.sex_spinner);
        // initSex must run before initData, because initData selects spinner rows and that needs
        // the adapter and listener to be in place.
        initSex();
        initData();
        initheadFiles("header");
        subEit = (TextView) findViewById(R.id.subEit);
        subEit.setOnClickListener(this);
        model = new HttpBaseModel(this);
        utils = new ImageUtils(this);
        mTutils = ToastUtils.getInstance(getApplicationContext());
        editionBar = (LouisTitleBar) findViewById(R.id.editionBar);
        editionBar.initTitleBar("编辑资料", R.mipmap.back, true, 0,false);
        editionBar.setCenterColor(R.color.black, 20);
        editionBar.setListener(new LouisTitleBar.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });
        editionImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On Android 6.0 and later the camera and storage permissions are requested first;
                // the photo picker is opened in both branches.
                if (SdkVersion()>=Build.VERSION_CODES.M){
                    PermissionGen.with(EditionActivity.this)
                            .addRequestCode(100)
                            .permissions(Manifest.permission.CAMERA,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS)
                            .request();
                    choosePhoto(EditionActivity.this,editionImg,0,0);
                }else{
                    choosePhoto(EditionActivity.this,editionImg,0,0);
                }
            }
        });


        setCallBack(new UriCallBack() {
            @Override
            public void loadpath(String path) {
                // Only the path is stored here; nothing is uploaded until the submit button is
                // pressed.
                imgFile = new File(path);
            }

            @Override
            public void Failed() {
                // On a failed pick the avatar view shows a bundled image, while imgFile keeps any
                // earlier path.
                Glide.with(EditionActivity.this).load(R.mipmap.xiaoxi_guanzhu).asBitmap().into(editionImg);
            }
        });
    }

    private void initData() {
        Glide.with(this).load("http://images.example/data/upload/avatar/"+User.getInstance().avatar).centerCrop().into(editionImg);
        user_nicename.setText(user.user_nicename);
        signature.setText(user.signature);
        age.setText(user.age);
        // The stored sex "1" or "2" selects the matching spinner row, whose position equals that
        // code; any other value leaves row 0 selected.
        if(User.getInstance().sex.equals("1")){
            sex_spinner.setSelection(1);
            sex_str = "1";
        }else if(User.getInstance().sex.equals("2")){
            sex_spinner.setSelection(2);
            sex_str = "2";
        }
    }
    private void initSex() {
        sexData = new ArrayList<>();
        sexData.add("未设置");
        sexData.add("男");
        sexData.add("女");
        // The list order fixes the codes: row 0 is unset, row 1 male, row 2 female, and the
        // listener sends the row position as the sex value.
        adapter = new ArrayAdapter<>(this,android.R.layout.simple_spinner_item,sexData);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sex_spinner.setAdapter(adapter);
        sex_spinner.setOnItemSelectedListener(onItemSelectedListener);
        sex_spinner.setVisibility(View.VISIBLE);
    }
    AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        public void onItemSelected(
                AdapterView<?> parent, View view, int position, long id
        ) {
            // For example, choosing the third row (position 2) sets sex_str to "2", the same code
            // initData reads back.
            sex_str = position + "";
        }

        public void onNothingSelected(AdapterView<?> parent) {
            // With no row selected, sex is sent as "0", the same value as the unset row.
            sex_str = "0";
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.subEit:
                uploadHead();
                break;
        }
    }
    private void uploadHead(){
        // Without a new photo the profile is still saved, keeping the user's current avatar name.
        if (imgFile==null) {
            ToastUtils.getInstance(this).show("未选择头像");
            avatar = user.avatar;
            modifiedCommit();
        }else {
            Log.i("上传图片size",imgFile.length()+"");
            List<File> files = new ArrayList<>();
            files.add(imgFile);
            // The upload must finish before modifiedCommit, because the avatar sent is the file
            // name returned by the server.
            HttpUtilMine.upPhotos(this,files, new HttpCallBack() {
                @Override
                public void onSuccess(String result) {
                    Log.i("上传图片",result);
                    String code = JSONParser.getStringFromJsonString("code", result);
                    String message = JSONParser.getStringFromJsonString("message", result);
                    String info = JSONParser.getStringFromJsonString("info", result);
                    if (TextUtils.equals(code, "1")) {
                        // The server returns the stored name under "file" inside "info"; a non-"1"
                        // code only toasts its message and does not save the profile.
                        avatar = JSONParser.getStringFromJsonString("file",info);
                        modifiedCommit();
                    }else {
                        ToastUtils.getInstance(EditionActivity.this).show(message);
                    }
                }

                @Override
                public void onFailure(String error) {
                    // A failed upload still sends the profile, with avatar as it was before this
                    // call, or the current avatar name when nothing was uploaded yet.
                    if (avatar == null) {
                        avatar = user.avatar;
                    }
                    modifiedCommit();
                    Log.e("上传图片",error);
                }
            });
        }
    }
    private void modifiedCommit(){
        // Text fields are trimmed before sending; the age goes as text, so an empty field is sent
        // as an empty string.
        String nice = user_nicename.getText().toString().trim();
        String sign = signature.getText().toString().trim();
        String ageL = age.getText().toString().trim();
        // The loading dialog is closed in both the success and the failure callback.
        DialogUtils.createLoadingDialog(this).show();
        HttpUtilMine.changeUserInfo(this,User.getInstance().apisign, nice, sex_str, sign, ageL,avatar, new HttpCallBack() {
            @Override
            public void onSuccess(String result) {
                DialogUtils.closeLoadingDialog();
                Log.i("修改资料",result);
                String code = JSONParser.getStringFromJsonString("code", result);
                String message = JSONParser.getStringFromJsonString("message", result);
                String info = JSONParser.getStringFromJsonString("info", result);
                if (TextUtils.equals(code, "1")) {
                    // The local user copy is refreshed from the server's answer, not from the
                    // form, so any value the server changed is what the app keeps.
                    user.user_nicename = JSONParser.getStringFromJsonString("user_nicename",info);
                    user.age = JSONParser.getStringFromJsonString("age",info);
                    user.sex = JSONParser.getStringFromJsonString("sex",info);
                    user.signature = JSONParser.getStringFromJsonString("signature",info);
                    user.avatar = JSONParser.getStringFromJsonString("avatar",info);
                    setByUser(user);
                    // After a successful save this screen is closed through ActivityCollector; on
                    // a non-"1" code the screen stays open with the message shown.
                    ActivityCollector.closeActivity(EditionActivity.class);
                }else {
                    ToastUtils.getInstance(getApplicationContext()).show(message);
                }
            }

            @Override
            public void onFailure(String error) {
                DialogUtils.closeLoadingDialog();
                // A failed request only logs the error, so the user sees the dialog close and
                // stays on the form.
                Log.e("修改资料",error);
            }
        });
    }
}
