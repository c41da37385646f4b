/*
 * An activity, despite its name, that scans for the Bluetooth device described by the deviceData
 * extra and passes a found device to DeviceDetailActivity. initView creates a
 * StartBluetoothManager wired to myHandler and calls init with the bean's device code.
 * handleMessage turns the messages arriving at myHandler into toasts, an enable-Bluetooth dialog,
 * the scanning animation or the hand-off to the detail screen. Discovery starts either on message
 * 102 or after the user accepts the enable request, which comes back through onActivityResult with
 * request code 200.
 */
package com.soltalio.searchdevice.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.soltalio.bluetooth.util.StartBluetoothManager;
import com.soltalio.devicehttp.model.MachineBean;
import com.soltalio.searchdevice.R;
import com.soltalio.searchdevice.utils.MessageTools;
import com.soltalio.searchdevice.view.MyHeightInputDialog;

/**
 *蓝牙
 */
public class SearchDeviceUploadService extends DeviceBaseActivity {
    private ImageView imPg;
    private LinearLayout lin_pg;
    private AnimationDrawable mAnimation;
    private StartBluetoothManager startBluetoothManager;
    private MachineBean deviceBean;
    /**
     * Forwarded to DeviceDetailActivity only when true, and it stays false unless the launching
     * intent carries the extra.
     */
    private boolean isNeedFinish = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity_search_device);
        if (getIntent().hasExtra("deviceData")) {
            deviceBean = (MachineBean) getIntent().getSerializableExtra("deviceData");
        }
        if (getIntent().hasExtra("isNeedFinish")) {
            isNeedFinish = getIntent().getBooleanExtra("isNeedFinish", false);
        }
        initView();
    }

    public void initView() {
        initTitle("附近匹配的设备");
        imPg = (ImageView) findViewById(R.id.pg2);
        lin_pg = (LinearLayout) findViewById(R.id.lin_pg);
        // The ImageView's background must be an AnimationDrawable in the layout, or this cast
        // throws ClassCastException.
        mAnimation = (AnimationDrawable) imPg.getBackground();
        startBluetoothManager = new StartBluetoothManager(SearchDeviceUploadService.this, myHandler);
        // An empty device code only shows a toast and init is not called. onDestroy checks the
        // same condition before cancelling discovery.
        if (TextUtils.isEmpty(deviceBean.getDeviceCode())) {
            MessageTools.showToast(this, "获取设备id为空...");
        } else {
            startBluetoothManager.init(deviceBean.getDeviceCode());
        }
    }

    /**
     * Created in a field initializer, so it exists before onCreate passes it to the manager. The
     * no-argument Handler binds to the main thread's Looper, which lets handleMessage update views
     * directly.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1004:
                    // 发现设备
                    BluetoothDevice device = (BluetoothDevice) msg.obj;
                    String deviceName = device.getName();
                    // The found device's name replaces the bean's device code before the bean is
                    // passed on.
                    deviceBean.setDeviceCode(deviceName);
                    Intent intent = new Intent(SearchDeviceUploadService.this, DeviceDetailActivity.class);
                    intent.putExtra("isBind",false);
                    intent.putExtra("deviceData", deviceBean);
                    if (isNeedFinish) {
                        intent.putExtra("isNeedFinish", isNeedFinish);
                    }
                    startActivity(intent);
                    // finish removes the search screen, so backing out of the detail screen skips
                    // it.
                    finish();
                    break;
                case 1003:
                    lin_pg.setVisibility(View.GONE);
                    mAnimation.stop();
                    break;
                case 101:
                    MessageTools.showToast(SearchDeviceUploadService.this,"手机没有蓝牙模块");//手机没有蓝牙模块
                    break;
                case 103:
                    // Yes in this dialog sends ACTION_REQUEST_ENABLE with request code 200, and No
                    // finishes the activity.
                    showSlowDialog("请打开蓝牙来允许连接到设备");
                    break;
                case 102:
                    MessageTools.showToast(SearchDeviceUploadService.this,"请打开需要监测的设备，并靠近手机");
                    startBluetoothManager.startDiscovery();
                    lin_pg.setVisibility(View.VISIBLE);
                    mAnimation.start();
                    break;
                case 1002:
                    MessageTools.showToast(SearchDeviceUploadService.this, "没有搜索到指定的蓝牙设备");
                    break;
                default:
                    break;
            }
        }


    };

    private void showSlowDialog(String message) {
        final MyHeightInputDialog myHeightInputDialog = new MyHeightInputDialog(this);

        myHeightInputDialog.showDialog(message, new MyHeightInputDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                myHeightInputDialog.dismiss();
                finish();
            }
        }, new MyHeightInputDialog.onYesOnclickListener() {
            @Override
            public void onYesClick(String neirong) {
                myHeightInputDialog.dismiss();
                Intent intent = new Intent(
                        BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(intent, 200);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Discovery is cancelled only when the bean holds a device code, mirroring the guard in
        // initView.
        if (!TextUtils.isEmpty(deviceBean.getDeviceCode())) {
            startBluetoothManager.cancelDiscovery();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a granted enable request with code 200 repeats the steps of message 102: the toast,
        // startDiscovery, and the visible, running progress animation. A refusal leaves the screen
        // idle.
        if (resultCode == Activity.RESULT_OK && requestCode == 200) {
            MessageTools.showToast(SearchDeviceUploadService.this, "请打开需要监测的设备，并靠近手机");
            startBluetoothManager.startDiscovery();
            lin_pg.setVisibility(View.VISIBLE);
            mAnimation.start();
        }
    }
}
