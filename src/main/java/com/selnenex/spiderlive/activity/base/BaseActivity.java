/*
 * A base activity that handles shared setup for the screens that extend it: network state checks,
 * runtime permissions, status-bar tinting, keyboard control, fragment switching and a
 * pick-or-capture-then-crop photo flow. onCreate loads the User singleton, injects views,
 * registers the activity with ActivityCollector and with the application, stores itself as the
 * static network event sink, asks for network-state permission, and only then opens the "user"
 * SharedPreferences. The photo flow runs from choosePhoto to openCamera or openPhoto, then
 * onActivityResult, then startPhotoZooms, and back to onActivityResult with REQUESTCODE_CUTTING,
 * which writes the crop to headFile and reports through UriCallBack. Several fields are static
 * (headFile, headFileUri, mListener, evevt, handler), so every instance shares them and the latest
 * writer wins. initheadFiles has to run before openCamera so that headFileUri points at a file.
 */
package com.selnenex.spiderlive.activity.base;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.selnenex.spiderlive.app.BaseAppliction;
import com.selnenex.spiderlive.collector.ActivityCollector;
import com.selnenex.spiderlive.dialog.progess.ActionSheetDialog;
import com.selnenex.spiderlive.education.ui.TFragment;
import com.selnenex.spiderlive.education.utils.ReflectionUtil;
import com.selnenex.spiderlive.myhttp.HttpCallBack;
import com.selnenex.spiderlive.myhttp.HttpUtilMine;
import com.selnenex.spiderlive.pl.PermissionListener;
import com.selnenex.spiderlive.receiver.NetWorkStatusReceiver;
import com.selnenex.spiderlive.user.User;
import com.selnenex.spiderlive.utils.JSONParser;
import com.selnenex.spiderlive.utils.NetUtils;
import com.selnenex.spiderlive.utils.SupportMultipleScreensUtil;
import com.selnenex.spiderlive.utils.ToastUtils;
import com.zhy.autolayout.AutoLayoutActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

public abstract class BaseActivity extends AutoLayoutActivity implements NetWorkStatusReceiver.NetEvevt {

    /**
     * Created in onCreate and cancelled in onDestroy so that pending toasts do not outlive the
     * screen.
     */
    protected ToastUtils toastUtils;
    /**
     * Shared by all instances; getHandler creates it lazily on the main looper.
     */
    private static Handler handler;
    /**
     * Set only in onDestroy; isDestroyedCompatible reads it on API levels below 17.
     */
    private boolean destroyed = false;
    private BaseAppliction app;
    /**
     * Last network state code. It starts at 0, which isNetConnect treats as connected, so before
     * any check the screen reports that a network is present.
     */
    private int NetMobile;
    /**
     * Static and overwritten in each onCreate, so it always points at the most recently created
     * activity.
     */
    public static NetWorkStatusReceiver.NetEvevt evevt;
    /**
     * Only one permission request can be pending: a later requestRuntimePermission call replaces
     * the listener of an earlier one before its result arrives.
     */
    private static PermissionListener mListener;
    /**
     * Filled only by getScreen; both stay 0 until it is called.
     */
    public int screenWidth, screenHeight;
    /**
     * Holds the last view returned by findSuperViewById.
     */
    public View view;
    private View mView;
    /**
     * Built by choosePhoto; openCamera, openPhoto and onActivityResult dismiss it.
     */
    public ActionSheetDialog dialog;

    /**
     * Both stay null until the end of onCreate, so setByUser cannot be used from init or from
     * anything else that runs earlier in onCreate.
     */
    protected SharedPreferences sharedPreferences;
    protected SharedPreferences.Editor editor;
    public static Uri headFileUri;// 原图的Uri
    public static final int REQUESTCODE_CUTTING = 333;
    /**
     * Static target for the cropped image. It is set by initheadFiles and is null until that
     * method runs with storage mounted.
     */
    public static File headFile;
    /**
     * Ends with a slash so that initheadFiles can append a file name directly.
     */
    public static final String filepath = Environment.getExternalStorageDirectory() + "/download/spiderlive/";
    /**
     * Crop aspect ratio from choosePhoto, passed as aspectX and aspectY in startPhotoZooms.
     */
    private int widthscale, heightscale;
    /**
     * Preview target for picked and cropped bitmaps.
     */
    private CircleImageView mImage;
    private Bitmap Imgbitmap;
    /**
     * Optional; each use in onActivityResult checks it for null first.
     */
    private UriCallBack callBack;

    protected User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // netWorkInfo runs after ActivityCollector.addActivity because requestRuntimePermission
        // looks up the top activity through ActivityCollector and does nothing when there is none.
        super.onCreate(savedInstanceState);
        user = User.getInstance();
        ViewUtils.inject(this);
        SupportMultipleScreensUtil.init(getApplicationContext());
        toastUtils = ToastUtils.getInstance(this);
        ActivityCollector.addActivity(this);
        evevt = this;
        netWorkInfo();
        init();
        sharedPreferences = getApplicationContext().getSharedPreferences("user", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    /**
     * The JSON is built from User.getInstance(), which in getuserInfo is the same object as the
     * user field. commit() writes synchronously before it returns.
     */
    public void setByUser(User user) {
        String userStr = new Gson().toJson(User.getInstance());
        editor.putString("userStr", userStr);
        editor.commit();
    }

    /**
     * 获取用户信息
     */
    protected void getuserInfo() {
        // On success, any code other than the string "0" is handled as usable data. The fields are
        // read from the nested "info" JSON string onto the shared User and then persisted through
        // setByUser. A failure is only logged.
        HttpUtilMine.getUserInfo(this, user.apisign, new HttpCallBack() {
            @Override
            public void onSuccess(String result) {
                Log.i("getUserInfo", result);
                String code = JSONParser.getStringFromJsonString("code", result);
                if (!"0".equals(code)) {
                    String info = JSONParser.getStringFromJsonString("info", result);
                    user.coins = JSONParser.getStringFromJsonString("coins", info);
                    user.moneys = JSONParser.getStringFromJsonString("moneys", info);
                    user.unioncount = JSONParser.getStringFromJsonString("unioncount", info);
                    user.userscounts = JSONParser.getStringFromJsonString("userscounts", info);
                    user.ranks = JSONParser.getStringFromJsonString("ranks", info);
                    user.ranks_begintime = JSONParser.getStringFromJsonString("ranks_begintime", info);
                    user.ranks_endtime = JSONParser.getStringFromJsonString("ranks_endtime", info);
                    user.msgcount = JSONParser.getStringFromJsonString("msgcount", info);
                    setByUser(user);
                }
            }

            @Override
            public void onFailure(String error) {
                Log.e("getUserInfo", error);
            }
        });
    }

    /**
     * 设置4.4状态栏颜色
     *
     * @param color
     */
    public void setWindownColor(int color) {
        // On KitKat and newer the status bar is made translucent first, because
        // SystemBarTintManager draws its tint view behind a translucent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatusL(true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        // This takes a color resource id, not a packed ARGB value.
        tintManager.setStatusBarTintResource(color);//通知栏所需颜色

        Window win = getWindow();
        // On Lollipop and newer the translucent flags are cleared again. The layout extends behind
        // the system bars, and the window draws a transparent status bar itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && win != null) {
            win.clearFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            win.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            win.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    public int SdkVersion() {
        return Build.VERSION.SDK_INT;
    }


    /**
     * Looks the view up inside the given parent, scales it for the current screen, and keeps it in
     * the view field as well as returning it.
     */
    public View findSuperViewById(View mView, int ViewId) {
        view = mView.findViewById(ViewId);
        SupportMultipleScreensUtil.scale(view);
        return view;
    }

    public void findMultipleView(int layoutId) {
        // Inflating with a null parent means the root's XML layout params are not applied. The
        // result is kept only in mView.
        mView = LayoutInflater.from(this).inflate(layoutId, null);
        SupportMultipleScreensUtil.scale(mView);
    }


    protected void init() {
        try {
            // If the application object is not a BaseAppliction, the cast throws and the process
            // exits before anything registers with it.
            app = (BaseAppliction) getApplication();
        } catch (Exception e) {
            System.exit(0);
            return;
        }
        app.addActivity(this);
    }

    /**
     * Sets or clears only the translucent-status bit and leaves every other window flag as it was.
     */
    @TargetApi(19)
    public void setTranslucentStatusL(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }


    protected void startAct(Class<?> cls) {
        startAct(null, cls);
    }

    /**
     * A caller-supplied intent keeps its extras. setClass replaces any component it already had,
     * so the target is always cls.
     */
    protected void startAct(Intent intent, Class<?> cls) {
        if (intent == null)
            intent = new Intent();
        intent.setClass(this, cls);
        startActivity(intent);
    }


    /**
     * 实现运行时权限的动态申请
     *
     * @param permissions 需要申请的权限列表
     * @param listener    权限申请的回调接口，成功与失败都会回调该接口
     */
    public static void requestRuntimePermission(String[] permissions, PermissionListener listener) {
        // Permissions are checked and requested against the top activity from ActivityCollector,
        // not against the caller. Only ungranted ones are requested, with request code 1. For
        // example, with [A, B] where A is already granted, only B is requested. If none are
        // missing, including an empty array, onGranted runs at once on the calling thread.
        Activity topActivity = ActivityCollector.getTopActivity();
        if (topActivity == null) {
            return;
        }
        mListener = listener;
        List<String> permissionList = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(topActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(permission);
            }
        }
        if (!permissionList.isEmpty()) {//存在未授权的权限
            ActivityCompat.requestPermissions(topActivity, permissionList.toArray(new String[permissionList.size()]), 1);
        } else {
            mListener.onGranted();
        }
    }


    @Override
    protected void onDestroy() {
        // Removing the activity from the collector stops it from being picked as the top activity
        // for later permission requests.
        super.onDestroy();
        ActivityCollector.removeActivity(this);
        if (toastUtils != null) {
            toastUtils.cancel();
        }
        destroyed = true;
    }

    @Override
    public void onBackPressed() {
        // Before the default back handling, the framework FragmentManager's noteStateNotSaved is
        // called through reflection. The call is skipped below API 11.
        invokeFragmentManagerNoteStateNotSaved();
        super.onBackPressed();
    }

    @TargetApi(17)
    private boolean isDestroyedCompatible17() {
        // Activity.isDestroyed exists only from API 17; isDestroyedCompatible calls this only on
        // such devices.
        return super.isDestroyed();
    }

    @TargetApi(11)
    private void invokeFragmentManagerNoteStateNotSaved() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return;
        }
        ReflectionUtil.invokeMethod(getFragmentManager(), "noteStateNotSaved", null);
    }

    protected void switchFragmentContent(TFragment fragment) {
        // Replaces whatever fragment sits in the fragment's own container. commitAllowingStateLoss
        // lets the switch go through after the state is saved; any exception is printed rather
        // than thrown.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(fragment.getContainerId(), fragment);
        try {
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Because the field is static, the first caller creates it and every activity shares it; posts
     * run on the UI thread.
     */
    protected final Handler getHandler() {
        if (handler == null) {
            handler = new Handler(getMainLooper());
        }
        return handler;
    }

    /**
     * With no focused view, showing toggles the keyboard in forced mode; otherwise it is shown for
     * the focused view. Hiding does nothing when no view has focus.
     */
    protected void showKeyboard(boolean isShow) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (isShow) {
            if (getCurrentFocus() == null) {
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            } else {
                imm.showSoftInput(getCurrentFocus(), 0);
            }
        } else {
            if (getCurrentFocus() != null)
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Focus is requested at once. After 200 ms the keyboard is shown only if that view still has
     * focus, or if no view was given. new Handler() binds to the calling thread's looper.
     */
    protected void showKeyboardDelayed(View focus) {
        final View viewToFocus;
        if (focus != null) {
            focus.requestFocus();
        }
        viewToFocus = focus;

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (viewToFocus == null || viewToFocus.isFocused()) {
                    showKeyboard(true);
                }
            }
        }, 200);
    }

    /**
     * The ternary binds first. On API 17 and newer only isDestroyed() is consulted. Below that,
     * the result is destroyed || isFinishing(), so a finishing activity below 17 counts as
     * destroyed.
     */
    protected boolean isDestroyedCompatible() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? isDestroyedCompatible17() : destroyed
                || super.isFinishing();
    }

    /**
     * The cast is unchecked; a wrong target type fails with ClassCastException where the caller
     * assigns the result.
     */
    protected <T extends View> T findView(int resId) {
        return (T) findViewById(resId);
    }

    @Override
    public void onNetChange(int netMobile) {
        // The code is stored for later isNetConnect calls; the result computed here is discarded.
        NetMobile = netMobile;
        isNetConnect();
    }

    /**
     * @return true为有网络 false 无网络
     */
    public boolean isNetConnect() {
        // 1 and 0 return true; -1 and any other value return false. For example, NetMobile == -1
        // gives false.
        switch (NetMobile) {

            case 1:

                return true;

            case 0:

                return true;

            case -1:

                break;
        }
        return false;
    }

    public boolean inspectNet() {
        // Refreshes the stored code from NetUtils before evaluating it, unlike isNetConnect alone.
        NetMobile = NetUtils.getNetWorkState(this);
        return isNetConnect();
    }

    public void netWorkInfo() {
        // ACCESS_NETWORK_STATE is a normal permission granted at install, so the listener usually
        // runs synchronously from requestRuntimePermission. A denial does nothing.
        PermissionListener listener = new PermissionListener() {
            @Override
            public void onGranted() {
                inspectNet();
            }

            @Override
            public void onDenied(List<String> deniedPermission) {
            }
        };
        requestRuntimePermission(new String[]{Manifest.permission.ACCESS_NETWORK_STATE}, listener);
    }


    private void viewTypeLoadBitMap(CircleImageView mImage, Bitmap bitmap) {
        // A null bitmap leaves the current image unchanged.
        if (bitmap != null) {
            mImage.setImageBitmap(bitmap);
        }
    }

    /**
     * loadpath receives either a content Uri string or a file path string. Failed is called on
     * cancel or error.
     */
    public interface UriCallBack {
        void loadpath(String url);

        void Failed();
    }

    /**
     * 选择图片
     *
     * @param widthscale  裁剪的宽高比 输入X即可 例如 3 : 2  输入 3 ，2即可
     * @param heightscale 裁剪的宽高比 输入X即可
     */
    public void choosePhoto(Context context, CircleImageView imageView, int widthscale, int heightscale) {
        // The dialog cannot be dismissed by back or outside taps until an item is chosen; each
        // item handler then makes it cancelable.
        this.widthscale = widthscale;
        this.heightscale = heightscale;
        mImage = imageView;
        dialog = new ActionSheetDialog(context)
                .builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addSheetItem("拍照", null,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                openCamera();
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

    public void openCamera() {
        // 调用照相机
        Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full-size image to headFileUri, so initheadFiles must have run;
        // the camera result branch then crops that same Uri.
        takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, headFileUri);
        startActivityForResult(takeIntent, REQUEST_CODE_CAMERA);
        dialog.dismiss();
    }

    public void openPhoto() {
        // Lets the user pick from the external image collection; the result arrives as
        // REQUEST_CODE_PHOTO with the picked Uri in data.
        Intent pickIntent = new Intent(Intent.ACTION_PICK,
                null);
        pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        startActivityForResult(pickIntent, REQUEST_CODE_PHOTO);
        dialog.dismiss();
    }

    public void startPhotoZooms(Uri uri, int width, int height) {
        // The crop result comes back as REQUESTCODE_CUTTING. Because return-data is true, the
        // cropped bitmap arrives in the "data" extra. For example, choosePhoto(..., 3, 2) with 300
        // x 300 requests a 3:2 crop area scaled to 300 x 300.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", true);
        intent.putExtra("scale", true);// 去黑边
        intent.putExtra("scaleUpIfNeeded", true);// 去黑边

        intent.putExtra("aspectX", widthscale);
        intent.putExtra("aspectY", heightscale);
        // 输出图片大小
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUESTCODE_CUTTING);
    }

    public void setCallBack(UriCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * The three request codes 111, 222 and 333 differ, so the switch in onActivityResult can tell
     * which step is returning.
     */
    public static final int REQUEST_CODE_CAMERA = 111, REQUEST_CODE_PHOTO = 222;

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The dialog is dismissed for every result. Any result other than RESULT_OK, for any
        // request code, calls Failed and shows a cancel toast.
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("msg", "msg---  > 开始执行 ");
        if (dialog != null) {
            dialog.dismiss();
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CAMERA:
                    startPhotoZooms(headFileUri, 300, 300);
                    break;
                case REQUEST_CODE_PHOTO:
                    Uri fileuri = null;
                    if (data != null) {
                        fileuri = data.getData();
                    }
                    try {
                        // The gallery image is decoded for the preview; the callback gets the
                        // original Uri before any crop result. Any exception skips the rest of
                        // this branch and reports Failed().
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(),
                                fileuri);
                        // The returned File is not used here, but an exception in the cursor
                        // lookup still leads to the catch below and to Failed().
                        changeFile(fileuri);
                        startPhotoZooms(Uri.parse(fileuri.toString()), 300, 300);
                        if (callBack != null) {
                            callBack.loadpath(fileuri.toString());
                        }
                        viewTypeLoadBitMap(mImage, bitmap);

                    } catch (Exception e) {
                        e.printStackTrace();
                        if (callBack != null) {
                            callBack.Failed();
                        }
                    }
                    break;

                case REQUESTCODE_CUTTING:
                    // A bundle with no extras, or a null "data" bitmap, ends this branch without a
                    // result; the null-bitmap case also shows a toast and calls Failed.
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        Bitmap photo = extras.getParcelable("data");
                        try {
                            if (headFile != null && photo != null) {
                                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(
                                        headFile));
                                // Written at full JPEG quality (100) to headFile, replacing any
                                // earlier content.
                                photo.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                                bos.flush();
                                bos.close();
                            } else {
                                Toast.makeText(this, "取消1", Toast.LENGTH_SHORT).show();
                                if (callBack != null) {
                                    callBack.Failed();
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // loadpath is called only when headFile is non-empty and a bitmap came
                            // back. If the write above throws but the file already holds bytes
                            // from an earlier save, the callback still fires with that path.
                            if (headFile != null && headFile.length() > 0) {
                                if (photo != null) {
                                    if (callBack != null) {
                                        callBack.loadpath(headFile.toString());
                                    }
                                    viewTypeLoadBitMap(mImage, photo);
                                    Log.e("msg", " 2---headFile --  > " + " " + headFile + "  photo -- > " + " " + photo);
                                }

                            }

                        }

                    }

                    break;
            }

        } else {
            if (callBack != null) {
                callBack.Failed();
            }
            Toast.makeText(this, "取消", Toast.LENGTH_SHORT).show();
        }
    }

    public File changeFile(Uri uri) {
        // Resolves a content Uri to a file path by reading its MediaStore DATA column from the
        // first row. managedQuery leaves the cursor to the activity, so it is not closed here.
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor actualimagecursor = managedQuery(uri, proj, null, null, null);
        int actual_image_column_index = actualimagecursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        actualimagecursor.moveToFirst();
        String img_path = actualimagecursor.getString(actual_image_column_index);
        Log.i("msg", "路径" + img_path);
        File file = new File(img_path);
        return file;
    }

    public void getScreen() {
        // Reads the default display's size in pixels into screenWidth and screenHeight.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    public void initheadFiles(String name) {
        // Without mounted storage no file is set and a toast is shown.
        if (Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED)) {
            File file = new File(filepath);
            if (!file.exists()) {
                file.mkdirs();
            }
            headFile = new File(filepath + name
                    + ".jpg");
            Log.i("headFile", headFile.getPath());
            headFileUri = Uri.fromFile(headFile);
        } else {
            toastUtils.show("请确认已插SD卡");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 1 answers requestRuntimePermission and goes to its listener. All permission results
        // are handed to PermissionGen, which calls the method marked for the matching request code.
        if (requestCode == 1 && mListener != null) {
            List<String> deniedPermission = new ArrayList<>();
            // grantResults is parallel to permissions. For example, [GRANTED, DENIED] passes only
            // the second permission to onDenied.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    deniedPermission.add(permissions[i]);
                }
            }
            if (deniedPermission.isEmpty()) {
                mListener.onGranted();
            } else {
                mListener.onDenied(deniedPermission);
            }
        }
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * PermissionGen calls this when request code 100 is granted. onResume also calls it on every
     * resume, so the optional back callback fires and the network state is refreshed each time the
     * screen returns.
     */
    @PermissionSuccess(requestCode = 100)
    public void sucess() {
        if (back != null) back.sucess();
        inspectNet();
    }

    @Override
    protected void onResume() {
        super.onResume();
        sucess();
    }

    /**
     * Optional listener set through setBack; sucess checks it for null.
     */
    private PermissionsBack back;

    public void setBack(PermissionsBack back) {
        this.back = back;
    }

    public interface PermissionsBack {
        void sucess();
    }
}
