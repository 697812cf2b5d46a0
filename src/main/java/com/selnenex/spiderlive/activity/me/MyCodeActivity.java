/*
 * Shows the user's invite code, nickname, avatar and a QR image for a spread link built from the
 * user's id. onCreate runs initView first because it reads the pid extra and finds the QRCode view
 * that the later steps use; QRcodeAsBitmap and discernQRcode follow. QRcodeAsBitmap writes a 500
 * by 500 QR image to a timestamped file on a worker thread and shows it on the UI thread. On
 * Android M and above the same work waits for a storage-permission callback.
 */
package com.selnenex.spiderlive.activity.me;

import android.Manifest;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selnenex.spiderlive.R;
import com.selnenex.spiderlive.activity.base.BaseActivity;
import com.selnenex.spiderlive.utils.QRCodeUtil;
import com.selnenex.spiderlive.views.LouisTitleBar;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

import kr.co.namee.permissiongen.PermissionGen;

public class MyCodeActivity extends BaseActivity {
    private CircleImageView inviteHeaderImg;
    private LouisTitleBar codeBar;
    private TextView myCode_tv;
    private TextView name_tv;
    private ImageView QRCode;
    private String myCode;
    /**
     * Path of the latest QR file. It is written before each worker thread starts and read again by
     * the UI-thread runnable to decode the image.
     */
    private String filePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_code);
        initView();
        QRcodeAsBitmap();
        discernQRcode();
    }


    private void initView() {
        // Null if the intent carries no pid extra, in which case the code text shows the label
        // followed by "null".
        myCode=getIntent().getStringExtra("pid");
        myCode_tv = (TextView) findViewById(R.id.myCode_tv);
        name_tv= (TextView) findViewById(R.id.name_tv);
        inviteHeaderImg= (CircleImageView) findViewById(R.id.inviteHeaderImg);
        myCode_tv.setText("我的推荐码："+myCode);
        name_tv.setText(user.user_nicename);
        Glide.with(this).load("http://app.example/data/upload/avatar/"+user.avatar).centerCrop().into(inviteHeaderImg);
        codeBar = (LouisTitleBar) findViewById(R.id.codeBar);
        codeBar.initTitleBar("我的推荐码",R.mipmap.back,true,0,false);
        codeBar.setCenterColor(R.color.black,20);//居中字体颜色和字体大小
        codeBar.setListener(new LouisTitleBar.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }
            @Override
            public void rightClick() {
            }
        });
        QRCode= (ImageView) findViewById(R.id.QRCode);
    }

    /**
     * Prefers the app's external files directory when external storage is mounted and that
     * directory exists, and otherwise falls back to internal files, so a path is returned either
     * way.
     */
    private String getFileRoot(Context context) {
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File external = context.getExternalFilesDir(null);
            if(external != null) {
                return external.getAbsolutePath();
            }
        }
        return context.getFilesDir().getAbsolutePath();
    }


    private void QRcodeAsBitmap() {
        // Below API 23 storage permissions are granted at install time, so the image is generated
        // at once.
        if(SdkVersion()<Build.VERSION_CODES.M){
            // Each call names a new file under the chosen root: qr_ followed by the current epoch
            // milliseconds, then .jpg.
            filePath = getFileRoot(MyCodeActivity.this) + File.separator
                    + "qr_" + System.currentTimeMillis() + ".jpg";
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Encoding and writing happen off the main thread. The view update is posted
                    // back because views may only be touched on the UI thread.
                    QRCodeUtil.createQRImage("http://app.example/index.php/User/spread/index/uid/"+user.id, 500, 500, null, filePath);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The decode runs only after createQRImage has returned on the worker
                            // thread.
                            QRCode.setImageBitmap(BitmapFactory.decodeFile(filePath));
                        }
                    });
                }
            }).start();
        }else{
            // Asks PermissionGen for the three storage permissions under request code 100; no
            // image is generated here.
            PermissionGen.with(this)
                    .addRequestCode(100)
                    .permissions(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS
                    )
                    .request();
            // The callback given to setBack repeats the pre-M steps once sucess is called.
            setBack(new PermissionsBack() {
                @Override
                public void sucess() {
                    filePath = getFileRoot(MyCodeActivity.this) + File.separator
                            + "qr_" + System.currentTimeMillis() + ".jpg";
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            QRCodeUtil.createQRImage("http://app.example/index.php/User/spread/index/uid/"+user.id, 500, 500, null, filePath);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    QRCode.setImageBitmap(BitmapFactory.decodeFile(filePath));
                                }
                            });
                        }
                    }).start();
                }
            });

        }
    }
    private void discernQRcode() {
        QRCode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long press unconsumed, so Android goes on with any
                // default long-click handling.
                return false;
            }
        });
    }
}
