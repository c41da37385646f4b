/*
 * Base for the app's screens. It sets up the window, layout, view binding, event-bus registration,
 * an update-prompt receiver and a location client, then hands off to the subclass's init.
 * Subclasses supply layoutResId and may override init, initView or setListener; onCreate calls
 * them in that fixed order, with init last, after the screen size is known. The location client
 * starts on resume and stops on pause, and each fix is written into the shared preferences file.
 * The class also offers a batched runtime-permission request, a lazily created progress dialog, an
 * update download launcher and a check for whether a given activity is on top of the task.
 */
package com.tortalix.pregnancyandroid.activity;

import android.Manifest;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.otto.BusProvider;
import com.tortalix.pregnancyandroid.util.MessageUtils;
import com.tortalix.pregnancyandroid.widget.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础activity
 */
public abstract class BaseActivity extends FragmentActivity implements BDLocationListener {

    /**
     * Name of the SharedPreferences file opened in onCreate; location fields are written here.
     */
    private final static String PREFERENCE_NAME = "WinningSoftPregnancyCommon";

    protected MyApplication application;
    protected SharedPreferences sp;
    /**
     * Outer-instance reference for use inside anonymous and inner classes.
     */
    protected BaseActivity oThis = this;
    protected String tag = getClass().getSimpleName();
    protected CustomProgressDialog proDialog;
    private UpdateVersionReceiver updateVersionReceiver = new UpdateVersionReceiver();
    protected LocationClient mLocationClient;
    /**
     * Request code sent with the batched permission request.
     */
    private static final int REQ_PERMISSION_CODE = 256;


    protected int screenwidth;
    protected int screenheight;

    protected abstract int layoutResId();//必须重写的，作用就是为了写在父类而非子类中

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Dropping the support library's saved fragment state means fragments are not recreated
        // from the bundle. Subclasses add their own fragments again in init.
        if (savedInstanceState != null) { //去除fragment
            savedInstanceState.putParcelable("android:support:fragments", null);
        }
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
        application = (MyApplication) getApplication();
        sp = getSharedPreferences(BaseActivity.PREFERENCE_NAME, Context.MODE_PRIVATE);
        //在调用setView方法之后就不能再次调用requestFeature()
        setContentView(layoutResId());
        // Must follow setContentView so the bound ids exist in the view tree.
        ButterKnife.bind(this);
        this.initView();
        this.setListener();
        BusProvider.getBus().register(this);
        // 接受广播：软件更新提示
        // Only senders holding the app's own signature permission reach it, so no other app can offer a download.
        registerReceiver(updateVersionReceiver, new IntentFilter(UpdateVersionReceiver.ACTION), UpdateVersionReceiver.PERMISSION, null);
        // Creates mLocationClient. It has to run here because onResume, onPause and onDestroy use
        // the client without a null check.
        initLocation();
        //获取屏幕分辨率
        DisplayMetrics dm = new DisplayMetrics();
        // Screen size in pixels is read before init so subclasses can use screenwidth and
        // screenheight there.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenheight = dm.heightPixels;
        screenwidth = dm.widthPixels;
        this.init(savedInstanceState);
    }

    protected void init(Bundle savedInstanceState) {
    }

    @Override
    protected void onStart() {
        super.onStart();
        DemoHXSDKHelper sdkHelper = (DemoHXSDKHelper) DemoHXSDKHelper.getInstance();
        // Paired with popActivity in onStop.
        sdkHelper.pushActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests a fresh fix every time the screen resumes; onReceiveLocation stops the client
        // after one result.
        mLocationClient.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mLocationClient.stop();
    }

    @Override
    protected void onStop() {
        super.onStop();
        DemoHXSDKHelper sdkHelper = (DemoHXSDKHelper) DemoHXSDKHelper.getInstance();
        sdkHelper.popActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getBus().unregister(this);
        // Must stay paired with the registration in onCreate, because unregistering a receiver
        // that was never registered throws.
        unregisterReceiver(updateVersionReceiver);
        mLocationClient.stop();
        mLocationClient.unRegisterLocationListener(this);
    }

    /**
     * 初始化视图
     */
    public void initView() {
        this.checkPermission();
    }

    /**
     * On API 23 and above, collects whichever of nine permissions are not yet granted and asks for
     * all of them in one request with REQ_PERMISSION_CODE. Returns false when a request was made.
     * Returns true when everything is granted or the platform predates runtime permissions. The
     * user's answer arrives later through the system's permission result callback.
     */
    public boolean checkPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> permissionList = new ArrayList<String>();
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.CAMERA);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.CALL_PHONE);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.READ_CONTACTS);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.WRITE_CONTACTS);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }

            if (permissionList.size() != 0) {
                // toArray allocates a larger array when needed, so the array length equals the
                // number of missing permissions.
                String[] strp = permissionList.toArray(new String[1]);
                ActivityCompat.requestPermissions(this, strp, REQ_PERMISSION_CODE);
                return false;
            }

        }
        return true;
    }

    /**
     * 设置监听器
     */
    public void setListener() {
    }

    /**
     * Creates the dialog once and reuses it afterwards. A null or empty msg gets a default loading
     * text. The back key can cancel the dialog, but a touch outside it cannot.
     */
    public void openProDialog(String msg) {
        if (TextUtils.isEmpty(msg)) {
            msg = "加载中";
        }
        if (proDialog == null) {
            proDialog = CustomProgressDialog.createDialog(oThis);
            proDialog.setCancelable(true);
            proDialog.setCanceledOnTouchOutside(false);
        }
        proDialog.setMessage(msg);
        proDialog.show();
    }

    public void closeProDialog() {
        if (proDialog != null && proDialog.isShowing()) {
            proDialog.dismiss();
        }
    }

    /**
     * The toast appears only when a dialog is actually showing, so calling this with nothing open
     * does nothing.
     */
    public void closeProDialogAndTip() {
        if (proDialog != null && proDialog.isShowing()) {
            MessageUtils.showToast(oThis, "无法连接到蓝牙设备");
            proDialog.dismiss();
        }
    }

    /**
     * Each activity registers its own instance, so a broadcast reaches every live screen; only the
     * one whose class is on top of the task shows the prompt. isShow blocks a second dialog from
     * this receiver until the current one is confirmed, dismissed or cancelled.
     */
    public class UpdateVersionReceiver extends BroadcastReceiver {
        public static final String ACTION = "com.tortalix.pregnancyandroid.UpdateVersionReceiver";
        public static final String PERMISSION = "com.tortalix.pregnancyandroid.permission.UPDATE_VERSION";
        private boolean isShow = false;

        @Override
        public void onReceive(Context context, Intent intent) {
            // Expects a JSON string in the data extra. The message comes from err and the download
            // address from data[0].version.tagetUrl.
            final JSONObject jsonObject = JSON.parseObject(intent.getStringExtra("data"));
            if (BaseActivity.this.isTopActivity(BaseActivity.this.oThis.getClass().getName()) && !isShow) { // 判断弹出的activity是否是最顶层的activity，防止出现弹出的activity被下层的activity覆盖的问题
                isShow = true;
                MessageUtils.showMsgDialogClick(context, "升级", jsonObject.getString("err"), new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isShow = false;
                        goToDownload(jsonObject.getJSONArray("data").getJSONObject(0).getJSONObject("version").getString("tagetUrl"));// 下载apk
                    }
                }, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isShow = false;
                    }
                }, new OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        isShow = false;
                    }
                });
            }
        }
    }

    private void initLocation() {
        mLocationClient = new LocationClient(this);
        mLocationClient.registerLocationListener(this);
        LocationClientOption option = new LocationClientOption();
        // Battery-saving mode, bd09ll coordinates and address lookup, so the callback can supply
        // province, city and address text.
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        mLocationClient.setLocOption(option);
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // Each value is committed separately. Longitude and latitude are stored as decimal
        // strings, e.g. 116.4 becomes "116.4".
        sp.edit().putString("longitude", String.valueOf(bdLocation.getLongitude())).commit();
        sp.edit().putString("latitude", String.valueOf(bdLocation.getLatitude())).commit();
        sp.edit().putString("province", bdLocation.getProvince()).commit();
        sp.edit().putString("city", bdLocation.getCity()).commit();
        sp.edit().putString("address", bdLocation.getAddrStr()).commit();
        // Stops after one fix, so no further updates arrive until the next onResume starts the
        // client again.
        mLocationClient.stop();
    }


    /**
     * Hands the URL to whichever app handles VIEW for it. FLAG_ACTIVITY_NEW_TASK lets that app
     * start in its own task.
     */
    public void goToDownload(String apkUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setData(Uri.parse(apkUrl));
        oThis.startActivity(intent);
    }

    /**
     * 判断某个activity是否处于activity栈的栈顶
     *
     * @param className 类的全路径
     * @return 是否处于栈顶
     */
    public boolean isTopActivity(String className) {
        // getRunningTasks(1) returns the most recent task. The check passes only if that task's
        // top activity is in this package and has exactly the given class name.
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

        List<RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks != null && !tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (topActivity.getPackageName().equals(getPackageName()) && topActivity.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }

}
