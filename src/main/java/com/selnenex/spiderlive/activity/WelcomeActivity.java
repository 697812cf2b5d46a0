/*
 * Splash screen that asks the server for the latest version code, can download and install a new
 * APK, and then routes to the main or login screen. onCreate registers with EventBus and calls
 * checkUpdate. Each path that ends without installing schedules the shared TimerTask, which runs
 * jump one second later. When the codes differ an UpdateDialog appears, and its answer arrives as
 * a String event; "update_ok" starts a background download. That download reports progress as
 * UploadEvent posts, then signals handler to run openFile, which installs only an APK with this
 * app's package name and signatures.
 */
package com.selnenex.spiderlive.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.selnenex.spiderlive.MainActivity;
import com.selnenex.spiderlive.R;
import com.selnenex.spiderlive.activity.base.BaseActivity;
import com.selnenex.spiderlive.activity.login.LoginActivity;
import com.selnenex.spiderlive.eventbus.UploadEvent;
import com.selnenex.spiderlive.myhttp.HttpCallBack;
import com.selnenex.spiderlive.myhttp.HttpUtilMine;
import com.selnenex.spiderlive.user.User;
import com.selnenex.spiderlive.utils.JSONParser;
import com.selnenex.spiderlive.views.UpdateDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WelcomeActivity extends BaseActivity {

    public String versionurl;//新版本url
    /**
     * Server version code, compared with localVersioncode by string equality, not numeric order,
     * so a lower server code also counts as an update.
     */
    public String versioncode;//新版本号versioncode;
    public String localVersioncode ;//当前版本号
    public boolean hasUpdate;//是否需要更新

    UpdateDialog mUpdateDialog;//更新对话框

    /**
     * One deferred navigation action shared by the no-update, cancel, failed-check,
     * failed-download and rejected-package paths. Timer runs it on its own thread, so it moves to
     * the UI thread before jump starts an activity.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    jump();
                }
            });
        }
    };
    /**
     * Built on the main thread, so handleMessage runs there; downLoad sends what 5 from the worker
     * thread to start installation, and what 4 shows "arg1/arg2", e.g. 300/1200, in the dialog.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 5) {
                openFile(file);//安装软件
            }
            if (msg.what == 4) {
                mUpdateDialog.content_tv.setText((msg.arg1 + "/" + msg.arg2));
            }
        };
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // Registration comes before checkUpdate so that String and UploadEvent posts reach the
        // onEvent methods; onDestroy undoes it.
        EventBus.getDefault().register(this);
        checkUpdate();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 已登录跳转到MainActivity,否则跳转到LoginActivity
     */
    private void jump() {
        //判断是否已登录
        SharedPreferences userSharedPreferences = getApplicationContext().getSharedPreferences("user", Activity.MODE_PRIVATE);
        String userStr = userSharedPreferences.getString("userStr", "");
        Log.i("user", userStr);
        Gson gson = new Gson();
        User user = gson.fromJson(userStr, User.class);
        // The order matters: the existing singleton is reset, the static User.user is replaced
        // with the user parsed from the stored "userStr" JSON, and only then is isLogin read to
        // choose the next screen.
        User.getInstance().reSetUser();
        User.user = user;
        Intent intent = new Intent();
        if (User.getInstance().isLogin) {
            intent.setClass(WelcomeActivity.this, MainActivity.class);
        } else {
            intent.setClass(WelcomeActivity.this, LoginActivity.class);
        }
        startActivity(intent);
        finish();
    }

    /**
     * 打开安装包
     */
    private void openFile(File file) {
        // A downloaded package whose name or signatures do not match is deleted, and the splash
        // goes on to jump instead of installing.
        if (!isSignedAsThisApp(file)) {
            Log.e("openFile", "package signature mismatch");
            file.delete();
            new Timer().schedule(task, 1000);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        startActivity(intent);
    }

    /**
     * 校验安装包的包名和签名与当前应用一致
     */
    private boolean isSignedAsThisApp(File apk) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        // A null archive info, an empty signature list or a different package name rejects the
        // file before the installed app is queried.
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the signature arrays element by element in order, so the
            // counts must match and every signature must equal its counterpart.
            return installed.signatures != null && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String msg)
    {
        // Runs on the main thread; "update_ok" starts the download, the cancel string schedules
        // the jump, and any other string is ignored.
        if ("update_ok".equals(msg)) {
            update();
        } else if ("update_cancle".equals(msg)){
            new Timer().schedule(task, 1000);
        }
    }

    /**
     * Reads the installed versionCode as a decimal string and compares it with the server's code;
     * for example, local "7" against server "8" shows the update dialog, while equal strings
     * schedule the jump.
     */
    private void versionUpdate() {

        try {
            localVersioncode = getVersionInfo("code");
            Log.i("localVersioncode", localVersioncode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        hasUpdate = !localVersioncode.equals(versioncode);
        Log.i("hasUpdate", hasUpdate + "");
        if (hasUpdate) {
            mUpdateDialog = new UpdateDialog(WelcomeActivity.this,R.style.easy_dialog_style);
            mUpdateDialog.show();
        } else {
            new Timer().schedule(task, 1000);
        }


    }

    private void checkUpdate() {
        HttpUtilMine.checkUpdate(getApplicationContext(), new HttpCallBack() {
            @Override
            public void onSuccess(String result) {
                Log.i("checkUpdate", result);
                if (TextUtils.equals(JSONParser.getStringFromJsonString("code", result), "1")) {

                    //更新了数据版本
                    String info = JSONParser.getStringFromJsonString("info", result);
                    // The info field is itself a JSON string, so the version code and the relative
                    // URL are read with a second parse; the VERSIONNAME result is discarded.
                    versioncode = JSONParser.getStringFromJsonString("VERSIONCODE", info);
                    JSONParser.getStringFromJsonString("VERSIONNAME", info);
                    versionurl = JSONParser.getStringFromJsonString("VERSIONURL", info);
                    versionurl = "http://downloads.example/" + versionurl;
                    versionUpdate();
                } else {
                    new Timer().schedule(task, 1000);
                }

            }

            @Override
            public void onFailure(String error) {
                Log.e("checkUpdate", error);
                new Timer().schedule(task, 1000);

            }
        });
    }

    /**
     * Creates /sdcard/update if it is missing, points the shared file field at
     * spiderliveupdata.apk inside it, and starts a thread that downloads versionurl there. The
     * File is returned at once, before the download ends; handler later reads the same field to
     * install it.
     */
    @SuppressLint("SdCardPath")
    public File update() {
        Log.i("download", "yes");
        File tmpFile = new File("/sdcard/update");
        if (!tmpFile.exists()) {
            tmpFile.mkdir();
        }
        file = new File(tmpFile, "spiderliveupdata.apk");
        new Thread() {
            public void run() {
                Log.i("run", "yes");
                downLoad(versionurl, file);
            }
        }.start();
        return file;

    }

    File file;

    public String getVersionInfo(String type) throws PackageManager.NameNotFoundException {
        String info = null;
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        if ("code".equals(type)) {
            info = packInfo.versionCode + "";
        } else if ("name".equals(type)) {
            info = packInfo.versionName;
        }
        return info;

    }
    /**
     * Streams the response into file in chunks of up to 1024 bytes, with 8-second connect and read
     * timeouts. After each chunk it posts an UploadEvent with the Content-Length and the bytes
     * written so far. An IOException schedules the jump instead of installing, and finally closes
     * both streams and disconnects.
     */
    public void downLoad(String downLoadUrl,File file){
        HttpURLConnection conn = null;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            Log.i("downLoadUrl", downLoadUrl);
            URL url = new URL(downLoadUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(8000);
            conn.setReadTimeout(8000);

            is = conn.getInputStream();
            Log.i("is", "yes");
            fos = new FileOutputStream(file);
            Log.i("fos", "yes");
            byte[] buffer = new byte[1024];
            int len = 0;
            long cur = 0;
            long fileLength = conn.getContentLength();
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                cur += len;
                Log.i("download_progress",cur+"");
                EventBus.getDefault().post(new UploadEvent(fileLength, cur));
            }
            handler.sendEmptyMessage(5);
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            new Timer().schedule(task, 1000);
        } finally {
            try {
                if (is != null) is.close();
                if (fos != null) fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (conn != null) conn.disconnect();
        }	}
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UploadEvent event) {
        long cur = event.cur;
        long totle = event.totle;
        // Size is shown in units of 1,000,000 bytes, rounded half-up to two places; for example,
        // totle 2048000 becomes 2.05, and cur 512000 gives 25%.
        Double mbTotle = (double) totle / 1000000;
        BigDecimal bd = new BigDecimal(mbTotle);
        bd = bd.setScale(2,BigDecimal.ROUND_HALF_UP);
        // The product is formed in long before the int cast, so cur * 100 does not overflow int on
        // large files.
        int pre = (int) (cur * 100 / totle);
        mUpdateDialog.title_tv.setText("总大小：" + bd + "m");
        mUpdateDialog.content_tv.setText(pre + "%");
    }


}
