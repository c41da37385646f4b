/*
 * Lists bound devices of one type, taken from the type intent extra, and keeps only those whose
 * connection type equals Constant.BLUE_TOOTH. Tapping a row opens a follow-up screen for that
 * device. onResume reloads through initData, which fetches the list for type via
 * DeviceManager.getBindMachineForType, filters it, and installs a new adapter that startSearch
 * later reads by position. When the filtered list is empty, a dialog offers to add a device, and
 * both of its answers finish this activity.
 */
package com.soltalio.searchdevice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.soltalio.bluetooth.DeviceType;
import com.soltalio.bluetooth.util.DataChangeUtils;
import com.soltalio.devicehttp.entity.MyDeviceEntity;
import com.soltalio.devicehttp.impl.SelrozoClientCallback;
import com.soltalio.devicehttp.model.DeviceDataBean;
import com.soltalio.devicehttp.util.DeviceManager;
import com.soltalio.searchdevice.R;
import com.soltalio.searchdevice.adapter.MyDeviceAdapter;
import com.soltalio.searchdevice.utils.Constant;
import com.soltalio.searchdevice.view.MyHeightInputDialog;

import java.util.ArrayList;

/**
 * 我的设备绑定列表---指定类型
 */
public class MyDeviceForTypeActivity extends DeviceBaseActivity {
    private ListView list_device;
    private MyDeviceAdapter adapter;
    /**
     * Type key from the launching intent. It is passed unchanged to the request, to every screen
     * this activity launches, and to DataChangeUtils.typeChangeType.
     */
    private String type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity_my_device_fortype);
        type = getIntent().getStringExtra("type");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    public void initView() {
        initTitle("我的设备");
        list_device = (ListView) findViewById(R.id.list_devices);
        list_device.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                startSearch(position);
            }
        });
    }

    private void startSearch(int position) {
        DeviceDataBean deviceDataBean = adapter.getItem(position);
        // The route depends on the bean's Bluetooth name. A name containing YMETECH, such as
        // YMETECH-01, goes to KKmenuActivity, and all other names go to
        // StartSearchBluetoothActivity.
        if (deviceDataBean.getDeviceBluetooth().contains("YMETECH")) {
            Intent intent = new Intent(MyDeviceForTypeActivity.this, KKmenuActivity.class);
            intent.putExtra("type", type);
            intent.putExtra("deviceBean", deviceDataBean);
            startActivity(intent);
        } else {
            Intent intent = new Intent(MyDeviceForTypeActivity.this, StartSearchBluetoothActivity.class);
            // Only the search path converts the type string into a DeviceType. Both paths forward
            // the raw type and the bean.
            DeviceType deviceType = DataChangeUtils.typeChangeType(type);
            intent.putExtra("deviceType", deviceType);

            intent.putExtra("type", type);
            intent.putExtra("deviceBean", deviceDataBean);
            startActivity(intent);
        }
    }

    public void initData() {
        showDialog();
        DeviceManager.getBindMachineForType(this, type, new SelrozoClientCallback() {
            @Override
            public void onSuccess(Object data) {
                closeDialog();
                Gson gson = new Gson();
                MyDeviceEntity mydeviceEntity = gson.fromJson((String) data, MyDeviceEntity.class);
                // Apart from closing the dialog, replies whose code is not 200 are ignored.
                if (mydeviceEntity.code == 200) {
                    ArrayList<DeviceDataBean> deviceDatabluetooth = new ArrayList<DeviceDataBean>();
                    ArrayList<DeviceDataBean> deviceDataBeens = mydeviceEntity.body;
                    // A missing body is treated as an empty list.
                    int size = deviceDataBeens == null ? 0 : deviceDataBeens.size();
                    for (int i = 0; i < size; i++) {
                        // Keeps only Bluetooth-connected beans. For example, a body of three
                        // devices, two of whose getConType equals Constant.BLUE_TOOTH, yields a
                        // two-row list.
                        if (deviceDataBeens.get(i).getConType() == Constant.BLUE_TOOTH) {
                            deviceDatabluetooth.add(deviceDataBeens.get(i));
                        }
                    }
                    // size is reused to hold the filtered count, which decides whether the
                    // add-device prompt appears.
                    size=deviceDatabluetooth.size();
                    if (deviceDatabluetooth != null && size > 0) {
                        adapter = new MyDeviceAdapter(MyDeviceForTypeActivity.this, deviceDatabluetooth);
                        list_device.setAdapter(adapter);
                    } else {
                        // The empty case still installs an adapter over the empty filtered list,
                        // so rows from an earlier load disappear before the prompt is shown.
                        adapter = new MyDeviceAdapter(MyDeviceForTypeActivity.this, deviceDatabluetooth);
                        list_device.setAdapter(adapter);
                        if (size == 0) {
                            showAddDevice();
                        }

                    }
                }
            }

            @Override
            public void onFailure(String message) {
                closeDialog();
            }

            @Override
            public void onError(Exception e) {
                closeDialog();
            }
        });
    }

    private void showAddDevice() {
        // Either button dismisses the dialog and finishes this screen. Yes first opens
        // AddChoiceActivity with the type and isNeedFinish set to true.
        final MyHeightInputDialog myHeightInputDialog = new MyHeightInputDialog(this);
        myHeightInputDialog.showDialog("您还未绑定蓝牙设备，请先绑定设备再录入设备数据。", new MyHeightInputDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                myHeightInputDialog.dismiss();
                finish();
            }
        }, new MyHeightInputDialog.onYesOnclickListener() {
            @Override
            public void onYesClick(String neirong) {
                myHeightInputDialog.dismiss();
                Intent intent = new Intent(MyDeviceForTypeActivity.this, AddChoiceActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("isNeedFinish", true);
                startActivity(intent);
                finish();
            }
        });
    }
}
