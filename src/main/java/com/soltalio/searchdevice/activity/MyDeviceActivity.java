/*
 * Lists the devices returned by DeviceManager.getBindMachineInfo and opens either the detail
 * screen or the add-device screen from that list. onResume calls initData each time the screen
 * returns to the front. initData shows the progress dialog, parses the JSON reply with Gson into
 * MyDeviceEntity, and replaces the adapter with one over the returned beans. The item-click
 * listener reads the clicked bean from that shared adapter field.
 */
package com.soltalio.searchdevice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.soltalio.devicehttp.entity.MyDeviceEntity;
import com.soltalio.devicehttp.impl.SelrozoClientCallback;
import com.soltalio.devicehttp.model.DeviceDataBean;
import com.soltalio.devicehttp.util.DeviceManager;
import com.soltalio.searchdevice.R;
import com.soltalio.searchdevice.adapter.MyDeviceAdapter;

import java.util.ArrayList;

/**
 * 我的设备绑定列表
 */
public class MyDeviceActivity extends DeviceBaseActivity {
    private ListView list_device;
    private MyDeviceAdapter adapter;
    /**
     * Placeholder created on the first empty result and reused afterwards, so repeated empty
     * reloads do not stack extra copies on screen.
     */
    private TextView emptyView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity_my_device);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate keeps the list current after returning from
        // AddDeviceActivity or DeviceDetailActivity.
        initData();
    }

    public void initView() {
        View.OnClickListener rightclicklistener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyDeviceActivity.this, AddDeviceActivity.class));
            }
        };
        initTitle("我的设备", "添加设备", rightclicklistener);
        list_device = (ListView) findViewById(R.id.list_devices);
        list_device.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DeviceDataBean deviceDataBean = adapter.getItem(position);
                Intent intent = new Intent(MyDeviceActivity.this, DeviceDetailActivity.class);
                // Passes isBind true with the clicked bean, while SearchDeviceUploadService opens
                // the same activity with false.
                intent.putExtra("isBind",true);
                intent.putExtra("deviceData",deviceDataBean);
                startActivity(intent);
            }
        });
    }

    public void initData() {
        showDialog();
        DeviceManager.getBindMachineInfo(this, new SelrozoClientCallback() {
            @Override
            public void onSuccess(Object data) {
                // Each of the three callbacks closes the dialog opened by showDialog, so the
                // progress indicator is dismissed on success, failure and error alike.
                closeDialog();
                Gson gson = new Gson();
                // The payload is cast to String and parsed as JSON. A reply whose code is not 200
                // leaves the previous adapter and list untouched.
                MyDeviceEntity mydeviceEntity = gson.fromJson((String) data, MyDeviceEntity.class);
                if (mydeviceEntity.code == 200) {
                    ArrayList<DeviceDataBean> deviceDataBeens = mydeviceEntity.body;
                    if (deviceDataBeens != null && deviceDataBeens.size() > 0) {
                        adapter = new MyDeviceAdapter(MyDeviceActivity.this, deviceDataBeens);
                        list_device.setAdapter(adapter);
                    } else {
                        ArrayList<DeviceDataBean> deviceDataBeens1 = new ArrayList<DeviceDataBean>();
                        adapter = new MyDeviceAdapter(MyDeviceActivity.this, deviceDataBeens1);
                        list_device.setAdapter(adapter);
                        TextView emTv = emptyView;
                        if (emTv == null) {
                            emTv = new TextView(MyDeviceActivity.this);
                            emTv.setText("您还未绑定任何设备，请点击右上角'添加设备'");
                            emTv.setGravity(Gravity.CENTER);
                            emTv.setTextSize(14);
                            emTv.setTextColor(getResources().getColor(R.color.text_gray));
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                            // addContentView layers the text view over the existing content at
                            // full size, and ListView.setEmptyView then shows it only while the
                            // adapter has no items.
                            MyDeviceActivity.this.addContentView(emTv, params);
                            emptyView = emTv;
                        }
                        list_device.setEmptyView(emTv);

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
}
