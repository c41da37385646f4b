/*
 * Shows a device's name, picture and bind steps, then starts the binding flow that fits its
 * connection type. The device arrives as the "deviceData" extra; if it is present, initData
 * fetches the details by device id, parses them with Gson and fills the header and steps list on
 * code 200. The bind button opens SearchDeviceUploadService for Bluetooth devices and the scan
 * screen for SIM-input devices, forwarding the device each time. An optional "isNeedFinish" extra
 * is forwarded, and closes this screen, only on the Bluetooth path.
 */
package com.soltalio.searchdevice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.soltalio.devicehttp.impl.SelrozoClientCallback;
import com.soltalio.devicehttp.model.MachineBean;
import com.soltalio.devicehttp.util.DeviceManager;
import com.soltalio.searchdevice.R;
import com.soltalio.searchdevice.adapter.DeviceBindStepAdapter;
import com.soltalio.searchdevice.entity.DeviceBindEntity;
import com.soltalio.searchdevice.model.DeviceBindData;
import com.soltalio.searchdevice.utils.Constant;
import com.soltalio.searchdevice.utils.MessageTools;
import com.soltalio.searchdevice.view.MyListView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 绑定设备：蓝牙设备进入搜索绑定，SIM 输入设备进入扫码绑定
 */
public class BindDeviceActivity extends DeviceBaseActivity {
    private Button btn_bind;
    /**
     * Null when no "deviceData" extra was given; then no request is made and the bind button does
     * nothing.
     */
    private MachineBean deviceBean;
    private ImageView im_dev;
    private TextView tv_dev;
    private MyListView myListView;
    private DeviceBindData deviceBindData;
    private DeviceBindStepAdapter adapter;
    private ScrollView scrollView;
    /**
     * Set only from the extra; it is forwarded and used to finish only on the Bluetooth path,
     * while the scan path finishes regardless.
     */
    private boolean isNeedFinish = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity_bind_device);
        scrollView = (ScrollView) findViewById(R.id.scro_view);

        if (getIntent().hasExtra("deviceData")) {
            deviceBean = (MachineBean) getIntent().getSerializableExtra("deviceData");
        }
        if (getIntent().hasExtra("isNeedFinish")) {
            isNeedFinish = getIntent().getBooleanExtra("isNeedFinish", false);
        }
        initView();
        // initView runs first so the views exist before the response fills them; without a device
        // there is no id to look up.
        if (deviceBean != null) {
            initData();
        }
    }

    /**
     * 初始化所有的控件
     */

    public void initView() {
        initTitle("绑定设备");
        btn_bind = (Button) findViewById(R.id.btn_bind);
        im_dev = (ImageView) findViewById(R.id.im_dev);
        tv_dev = (TextView) findViewById(R.id.tv_dev);
        myListView = (MyListView) findViewById(R.id.list_device);
        btn_bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guards the case where no device was passed; a connection type matching neither
                // constant also does nothing.
                if (deviceBean != null) {
                    // 判断连接类型
                    if (deviceBean.getConType() == Constant.BLUE_TOOTH) {
                        /**
                         * 蓝牙模式，打开绑定搜索
                         */
                        Intent intent = new Intent(BindDeviceActivity.this, SearchDeviceUploadService.class);
                        intent.putExtra("deviceData", deviceBean);
                        if (isNeedFinish) {
                            intent.putExtra("isNeedFinish", isNeedFinish);
                        }
                        startActivity(intent);
                        if (isNeedFinish) {
                            finish();
                        }
                    } else if (deviceBean.getConType() == Constant.SIM_INPUT) {
                        /**
                         * 扫码绑定
                         */
                        Intent intent = new Intent(BindDeviceActivity.this, CaptureActivity.class);
                        intent.putExtra("deviceData", deviceBean);
                        startActivity(intent);
                        // The scan path always closes this screen, whatever isNeedFinish holds.
                        finish();
                    }
                }
            }
        });
    }

    /**
     * 初始化数据
     */

    public void initData() {
        showDialog();
        DeviceManager.findMachineById(this, deviceBean.getDeviceId(), new SelrozoClientCallback() {
            @Override
            public void onSuccess(Object body) {
                // Closing the dialog before parsing means it is dismissed even if the body below
                // cannot be parsed.
                closeDialog();
                DeviceBindEntity deviceBindEntity = new Gson().fromJson((String) body, DeviceBindEntity.class);
                if (deviceBindEntity.code == 200) {
                    deviceBindData = deviceBindEntity.body;
                    //请求成功设置header
                    tv_dev.setText(deviceBindData.getDeviceName());
                    ImageLoader.getInstance().displayImage(deviceBindData.getDevicePic(), im_dev);
                    //绑定步骤
                    adapter = new DeviceBindStepAdapter(BindDeviceActivity.this, deviceBindData.getPicList());
                    myListView.setAdapter(adapter);
                    // Returns the scroll view to the top once the steps list has been filled, so
                    // the header is in view.
                    scrollView.smoothScrollTo(0, 0);
                } else {
                    // Any code other than 200 shows a fixed message rather than anything from the
                    // server.
                    MessageTools.showToast(BindDeviceActivity.this, "数据错误");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                closeDialog();
                MessageTools.showToast(BindDeviceActivity.this, errorMsg);
            }

            @Override
            public void onError(Exception e) {
                closeDialog();
                MessageTools.showToast(BindDeviceActivity.this, "连接失败");
            }
        });


    }


}
