/*
 * Lists the devices of one type, fetched from the server, and sends a tapped device on to the bind
 * screen. The type comes from the "type" extra. initData requests the list and parses it with Gson
 * into a MachineEntity, and it installs an adapter only on code 200. On any other code, a failure
 * or an error, it shows an empty view whose tap re-runs the request. An optional "isNeedFinish"
 * extra is forwarded to the bind screen and makes this screen close after the tap.
 */
package com.soltalio.searchdevice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.soltalio.devicehttp.entity.MachineEntity;
import com.soltalio.devicehttp.impl.SelrozoClientCallback;
import com.soltalio.devicehttp.model.MachineBean;
import com.soltalio.devicehttp.util.DeviceManager;
import com.soltalio.searchdevice.R;
import com.soltalio.searchdevice.adapter.ShowDeviceListAdapter;

import java.util.List;

/**
 * 按类型列出可添加的设备
 */
public class AddChoiceActivity extends DeviceBaseActivity {
    private ListView mListView;
    private String type;
    /**
     * Stays false unless the caller sets the extra; when true it is forwarded and this screen
     * finishes after opening the bind screen.
     */
    private boolean isNeedFinish = false;
    /**
     * Null until a 200 response arrives; the item click indexes into it, so it must be the same
     * list the adapter was built from.
     */
    private List<MachineBean> mDeviceList;//设备列表数据

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity_add_choice);
        initView();
        initData();

    }


    private void initView() {
        initTitle("添加设备");
        type = getIntent().getStringExtra("type");
        if (getIntent().hasExtra("isNeedFinish")) {
            isNeedFinish = getIntent().getBooleanExtra("isNeedFinish", false);
        }
        mListView = (ListView) findViewById(R.id.listview);
        /**
         * 设备项
         */
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position maps straight into the list because the adapter shows this same list in
                // order.
                MachineBean deviceDataBean = mDeviceList.get(position);
                Intent intent = new Intent(AddChoiceActivity.this, BindDeviceActivity.class);
                intent.putExtra("isBind", false);
                intent.putExtra("deviceData", deviceDataBean);
                if (isNeedFinish) {
                    intent.putExtra("isNeedFinish", isNeedFinish);
                }
                startActivity(intent);
                if (isNeedFinish) {
                    finish();
                }

            }
        });


    }

    private void initData() {
        // Every callback path below closes this dialog, so success, failure and error all dismiss
        // it.
        showDialog();
        DeviceManager.findMachinesByType(this, type, new SelrozoClientCallback() {
            @Override
            public void onSuccess(Object body) {
                Gson gson = new Gson();
                MachineEntity signsTypeEntity = gson.fromJson((String) body, MachineEntity.class);
                if (signsTypeEntity.code == 200) {
                    mDeviceList = signsTypeEntity.body;
                    ShowDeviceListAdapter adapter = new ShowDeviceListAdapter(AddChoiceActivity.this, mDeviceList);
                    mListView.setAdapter(adapter);
                } else {
                    initEmptyView();
                }
                closeDialog();
            }

            @Override
            public void onFailure(String errorMsg) {
                closeDialog();
                initEmptyView();//请求数据异常
            }

            @Override
            public void onError(Exception e) {
                closeDialog();
                initEmptyView();//连接异常
            }
        });

    }

    private void initEmptyView() {
        // A ViewStub inflates only once, so after the first failure the already inflated empty
        // view is reused instead of looking the stub up again.
        View emptyView = mListView.getEmptyView();
        if (emptyView == null) {
            ViewStub viewStub = (ViewStub) findViewById(R.id.emptyView);
            emptyView = viewStub.inflate();
        }
        mListView.setEmptyView(emptyView);
        // The listener is set again on each call, replacing the previous one, so one tap starts
        // exactly one new request.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initData();//重新请求数据
            }
        });
    }
}
