/*
 * Base support Fragment that inflates a layout chosen by the subclass once, reuses that view, and
 * adds helpers for network state, navigation, screen scaling and photo picking. The network state
 * is kept in NetMobile. onNetChange from NetWorkStatusReceiver writes it, and each onResume
 * refreshes it through sucess and NetUtils. Permission results are forwarded to PermissionGen so
 * that sucess, annotated for request code 100, can run after the network-state request. The photo
 * flow goes choosePhoto, then openCamera or openPhoto, then startPhotoZooms, and initheadFiles
 * must run first so the camera has a target Uri.
 */
package com.selnenex.spiderlive.moduls.base.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selnenex.spiderlive.dialog.progess.ActionSheetDialog;
import com.selnenex.spiderlive.receiver.NetWorkStatusReceiver;
import com.selnenex.spiderlive.utils.NetUtils;
import com.selnenex.spiderlive.utils.SupportMultipleScreensUtil;
import com.selnenex.spiderlive.utils.ToastUtils;

import java.io.File;

import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

/**
 * BaseFragment
 */
public abstract class BaseFragment extends Fragment implements NetWorkStatusReceiver.NetEvevt {
    /**
     * Set in onAttach to the hosting Activity, and null before the fragment is attached.
     */
    public Context mActivity;
    /**
     * Layout resource that onCreateView inflates on the first call only.
     */
    public abstract int getContentView();

    /**
     * Called once, right after the first inflation, with the new root view.
     */
    public abstract void initContentView(View view);

    /**
     * Cached root view, so repeated onCreateView calls return the same view object instead of
     * inflating again.
     */
    private View viewContent;
    /**
     * Last view found by findSuperViewById or inflated by findMultipleView.
     */
    private View mView;
    /**
     * Assigned during the first onCreateView, after initContentView has run, so it is still null
     * inside initContentView.
     */
    public ToastUtils utils;

    //软件
    public static final String filepath = Environment.getExternalStorageDirectory() + "/download/spiderlive" + "/";
    //头像
    public static File headFile;
    /**
     * Static, so one value is shared by every BaseFragment instance; initheadFiles sets it and
     * openCamera passes it as the camera output.
     */
    public static Uri headFileUri;
    /**
     * These three request codes tag the camera, gallery and crop results in
     * startActivityForResult.
     */
    public static final int REQUEST_CODE_CAMERA = 111;
    public static final int REQUEST_CODE_PHOTO = 222;
    public static final int REQUESTCODE_CUTTING = 333;
    /**
     * Target ImageView stored by choosePhoto.
     */
    private ImageView mimageViewPhotoShow;
    private ActionSheetDialog dialog;
    /**
     * Crop aspect ratio saved by choosePhoto and read by startPhotoZooms.
     */
    private int widthscale;
    private int heightscale;
    private boolean isInit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation, setup, the permission request and screen-scaler initialisation happen only
        // while no view is cached.
        if (viewContent == null) {
            viewContent = inflater.inflate(getContentView(), container, false);
            initContentView(viewContent);
            netWorkInfo();
            utils = ToastUtils.getInstance(container.getContext());
            SupportMultipleScreensUtil.init(getContext().getApplicationContext());
        }
        // A reused view may still be attached to its previous container, and adding a view that
        // already has a parent throws IllegalStateException, so it is detached first.
        ViewGroup parent = (ViewGroup) viewContent.getParent();
        if (parent != null) {
            parent.removeView(viewContent);
        }
        return viewContent;
    }
    /**
     * Empty hook that subclasses may override.
     */
    public void initTitleBar() {
    }

    /**
     * The support Fragment's onAttach(Context) forwards to this overload when an Activity hosts
     * the fragment.
     */
    @Override
    public void onAttach(Activity activity) {
        mActivity = activity;
        super.onAttach(activity);
    }

    /**
     * Looks up id inside view, applies the screen scaling set up in onCreateView, keeps the result
     * in mView and returns it.
     */
    public View findSuperViewById(View view, int id) {
        mView = view.findViewById(id);
        SupportMultipleScreensUtil.scale(mView);
        return mView;
    }

    /**
     * Inflates layoutId with no parent and scales it, but only keeps the result in mView; nothing
     * is returned.
     */
    public void findMultipleView(int layoutId) {
        mView = LayoutInflater.from(getContext().getApplicationContext()).inflate(layoutId, null);
        SupportMultipleScreensUtil.scale(mView);

    }

    /**
     * Starts cls with a new, empty Intent.
     */
    protected void startAct(Class<?> cls) {
        startAct(null, cls);
    }

    /**
     * A caller's Intent keeps its extras and only gets its target class set; getActivity must be
     * non-null, so the fragment has to be attached.
     */
    protected void startAct(Intent intent, Class<?> cls) {
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClass(getActivity(), cls);
        startActivity(intent);
    }

    //手机sdk版本
    public int SdkVersion() {
        // Returns the running device's API level.
        return Build.VERSION.SDK_INT;
    }

    /*********************** 网络状态 开始***********************/
    /**
     * 是否获得网络
     */
    private int NetMobile;

    /**
     * Stores the state pushed by the receiver so that later isNetConnect calls use it.
     */
    @Override
    public void onNetChange(int netMobile) {
        NetMobile = netMobile;
        isNetConnect();
    }

    /**
     * 检查网络状态
     */
    public boolean isNetConnect() {
        // Returns true only when the stored state is 0 or 1; -1, any value of 2 or more, and any
        // other value give false. For example, a state of 1 gives true and 3 gives false.
        if (NetMobile == 1) {
            return true;
        } else if (NetMobile == 0) {
            return true;
        } else if (NetMobile == -1) {
            return false;
        } else if (NetMobile >= 2) {
            return false;
        }
        return false;
    }

    /**
     * Overwrites the stored state with a fresh NetUtils reading and then evaluates it; getContext
     * needs an attached fragment.
     */
    public boolean inspectNet() {
        NetMobile = NetUtils.getNetWorkState(getContext());
        return isNetConnect();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs sucess on every resume, so the callback and the network check repeat each time the
        // fragment resumes, not only after the permission is granted.
        sucess();
    }

    public void netWorkInfo() {
        PermissionGen.with(getActivity())
                .addRequestCode(100)
                .permissions(
                        Manifest.permission.ACCESS_NETWORK_STATE
                )
                .request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // PermissionGen dispatches the result to the methods annotated for the matching request
        // code; without this forwarding, sucess would not run after a grant.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 100)
    public void sucess() {
        if (back != null) {
            back.sucess();
        }
        inspectNet();
    }

    /**
     * Callback that sucess notifies on every run.
     */
    public interface PermissionsBack {
        public void sucess();
    }

    private PermissionsBack back;

    /**
     * Replaces any earlier callback; null stops the notifications because sucess checks for it.
     */
    public void setBack(PermissionsBack back) {
        this.back = back;
    }
    /*********************** 网络状态 结束***********************/


    /*********************** 拍照 ****************************/


    /**
     * 选择
     *
     * @param context
     */
    public void choosePhoto(Context context, ImageView photo, int widthscale, int heightscale) {
        // Stores the crop aspect ratio and the target view before the sheet is built, so
        // startPhotoZooms can read them later.
        this.widthscale = widthscale;
        this.heightscale = heightscale;
        mimageViewPhotoShow = photo;
        // With cancelling and outside-touch dismissal disabled, the user has to pick an item; the
        // dialog is kept in a field so the listeners and dismiss can reach it.
        dialog = new ActionSheetDialog(context).builder().setCancelable(false).setCanceledOnTouchOutside(false)
                .addSheetItem("拍照", null,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                openCamera();
                                // Cancelling is allowed again once a choice has started an
                                // activity.
                                dialog.setCancelable(true);
                            }
                        })
                .addSheetItem("从手机相册选择", null,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                openPhoto();
                                dialog.setCancelable(true);
                            }
                        });
        dialog.show();
    }

    public void dismiss() {
        // Does nothing while choosePhoto has never created a dialog.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 打开照相机
     */
    public void openCamera() {
        //调用照相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //下面这句指定调用相机拍照后的照片存储的路径
        intent.putExtra(MediaStore.EXTRA_OUTPUT, headFileUri);
        // headFileUri must be set by initheadFiles beforehand; the result returns under
        // REQUEST_CODE_CAMERA.
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    /**
     * 打开相册
     */
    public void openPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        // The pick is limited to images in external media, and the chosen item's Uri returns under
        // REQUEST_CODE_PHOTO.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_CODE_PHOTO);
    }

    /**
     * 裁剪图片  放大缩小  按比例裁剪
     *
     * @param uri
     */
    public void startPhotoZooms(Uri uri, int widthscales, int heightscales) {
        //设置intent的Action属性
        Intent intent = new Intent("com.android.camera.action.CROP");
        //设置intent的  类别和类型属性  裁剪的图片的Uri地址
        intent.setDataAndType(uri, "image/*");

        //发送裁剪信号
        intent.putExtra("crop", true);
        // The crop options travel as extras read by the receiving crop activity.
        intent.putExtra("scale", true);
        //是否保留比例   黑边  true为拉伸
        intent.putExtra("scaleUpIfNeeded", true);
        // The aspect ratio comes from the fields saved by choosePhoto, and outputX and outputY
        // come from this method's arguments; for example, choosePhoto with 1 and 1, then
        // startPhotoZooms with 300 and 300, asks for a square 300 by 300 crop.
        intent.putExtra("aspectX", widthscale);
        intent.putExtra("aspectY", heightscale);
        //设置裁剪图片的宽高
        intent.putExtra("outputX", widthscales);
        intent.putExtra("outputY", heightscales);
        //设置裁剪后返回的格式
        intent.putExtra("return-data", true);
        // return-data asks for the cropped bitmap inside the result Intent, which returns under
        // REQUESTCODE_CUTTING.
        startActivityForResult(intent, REQUESTCODE_CUTTING);
    }

    /**
     * 设置图片文件名称
     *
     * @param name
     */
    public void initheadFiles(String name) {
        // Proceeds only when external storage is mounted; otherwise headFile and headFileUri keep
        // their earlier values and a toast is shown.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File file = new File(filepath);
            if (!file.exists()) {
                // mkdir creates only the last path segment, so the parent directory must already
                // exist.
                file.mkdir();
            }
            // For example, the name "head" gives filepath followed by "head.jpg"; an existing file
            // at that path is not deleted here.
            headFile = new File(filepath + name + ".jpg");
            Log.i("headFile", headFile.getPath());
            headFileUri = Uri.fromFile(headFile);
        } else {
            // Needs utils, which is assigned during the first onCreateView.
            utils.show("请确认已插SD卡");
        }
    }




}
