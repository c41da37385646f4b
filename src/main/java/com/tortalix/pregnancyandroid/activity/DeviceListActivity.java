/*
 * Scans for Bluetooth devices and lists those whose names start with ifm10 or lcefm, ignoring
 * case. Picking one opens FetalHeartMonitorActivity for that device. init registers foundReceiver
 * for the discovery-started, device-found and discovery-finished broadcasts, then blueTooth either
 * starts discovery or asks the user to turn Bluetooth on. The devices list is shared: the receiver
 * appends to it, and the adapter and item click read from it. onStop cancels a running scan and
 * onDestroy unregisters the receiver.
 */
package com.tortalix.pregnancyandroid.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.adapter.HeartDeviceAdapter;
import com.tortalix.pregnancyandroid.util.AnimUtils;
import com.tortalix.pregnancyandroid.util.MessageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索胎心仪
 */
public class DeviceListActivity extends BaseActivity {

    /**
     * Request codes that tell the two startActivityForResult results apart in onActivityResult.
     */
    private static final int CODE_BLUETOOTH_ENABLED = 200;

    private static final int CODE_MONITOR = 300;
    @BindView(R.id.tv_action_title)
    TextView tvTitle;
    @BindView(R.id.iv_action_right)
    ImageView ivRight;
    @BindView(R.id.lv)
    ListView lv;

    private HeartDeviceAdapter adapter;

    private List<BluetoothDevice> devices = new ArrayList<>();

    private BluetoothAdapter bluetoothAdapter;

    @Override
    protected int layoutResId() {
        return R.layout.activity_device_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        tvTitle.setText("选择设备");
        ivRight.setImageResource(R.drawable.set_sao);
        ivRight.setVisibility(View.VISIBLE);

        // All three actions go to the same receiver, which tells them apart by the intent action.
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        registerReceiver(foundReceiver, filter);

        IntentFilter filter1 = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        registerReceiver(foundReceiver, filter1);

        IntentFilter filter2 = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        registerReceiver(foundReceiver, filter2);

        adapter = new HeartDeviceAdapter(oThis, devices);
        lv.setAdapter(adapter);
        blueTooth();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Without a Bluetooth adapter it only shows a toast and leaves the list empty. With Bluetooth
     * off, nothing scans until the enable request returns RESULT_OK.
     */
    public void blueTooth() {
        //实例化BluetoothAdapter对象
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        //如果bluetoothAdapter为空则说明手机不支持蓝牙
        if (bluetoothAdapter == null) {
            Toast.makeText(oThis, "手机没有蓝牙模块", Toast.LENGTH_SHORT).show();
            return;
        }
        //isEnabled()此处可以判断手机蓝牙开关是否打开
        if (bluetoothAdapter.isEnabled()) {
            bluetoothAdapter.startDiscovery();
        } else {
            // The second listener does nothing, so declining the prompt leaves the screen without
            // a scan.
            MessageUtils.showMsgDialogClick(oThis, "", "打开蓝牙来允许“" + getString(R.string.app_name_alias) + "”连接到配件", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(intent, CODE_BLUETOOTH_ENABLED);
                    AnimUtils.inRightOutleft(oThis);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops any scan in progress whenever the screen leaves the foreground. The null check
        // covers phones without Bluetooth, where blueTooth returned early.
        if (bluetoothAdapter != null && bluetoothAdapter.isDiscovering()) {
            bluetoothAdapter.cancelDiscovery();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(foundReceiver);
    }

    private BroadcastReceiver foundReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(intent.getAction())) {
                // The progress dialog stays up until the first matching device arrives or the scan
                // finishes.
                openProDialog("搜索设备中");
            } else if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {// 找到设备后，添加到列表里
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);//获取蓝牙设备
                // BluetoothDevice equality compares addresses, so repeated ACTION_FOUND broadcasts
                // for the same device add it only once.
                if (!devices.contains(device)) {
                    // Null names and names shorter than five characters are skipped before
                    // substring runs. For example, "IFM10-A3" gives the prefix "ifm10" and is
                    // kept, while "Phone" gives "phone" and is ignored.
                    if (device.getName() != null && device.getName().length() >= 5) {
                        String name = device.getName().substring(0, 5).toLowerCase();
                        if ("ifm10".equals(name) || "lcefm".equals(name)) {
                            devices.add(device);
                            adapter.notifyDataSetChanged();
                            closeProDialog();
                        }
                    }
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(intent.getAction())) {//搜索完成
                closeProDialog();
                // The not-found dialog appears only when the scan ends with no matching device.
                if (devices.size() <= 0) {
                    MessageUtils.showMsgDialogClick(oThis, "", "未能搜索到蓝牙设备", null);
                }
            }
        }
    };

    @OnClick(R.id.ll_action_left)
    void onClickBack() {
        finish();
    }

    @OnClick(R.id.iv_action_right)
    void onClickRight() {
        Intent intent = new Intent(oThis, CommonScanActivity.class);
        intent.putExtra("ScanMode", 0x0300);
        startActivity(intent);
    }

    @OnItemClick(R.id.lv)
    void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes devices directly, which matches the rows because the adapter was built
        // on this same list. The scan stops before the chosen device is passed on as a Parcelable
        // extra.
        if (bluetoothAdapter.isDiscovering()) {
            bluetoothAdapter.cancelDiscovery();
        }
        Intent intent = new Intent(oThis, FetalHeartMonitorActivity.class);
        intent.putExtra("device", devices.get(position));
        startActivityForResult(intent, CODE_MONITOR);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled results are ignored. Declining the Bluetooth prompt therefore starts no scan,
        // and a monitor session that ends without RESULT_OK returns to this list instead of
        // closing it.
        if (resultCode == RESULT_OK) {
            if (requestCode == CODE_BLUETOOTH_ENABLED) {
                bluetoothAdapter.startDiscovery();
            } else if (requestCode == CODE_MONITOR) {
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
