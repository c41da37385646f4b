/*
 * Shows every device type that can be added, loaded from the server, and opens the device list for
 * a tapped type. initData requests the types, parses them with Gson into a SignsTypeEntity and
 * shows them only on code 200. Otherwise, or on failure or error, it shows an empty view that
 * retries on tap. The tapped row's deviceTypeId is passed as the "type" extra that the per-type
 * list reads.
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
import com.soltalio.devicehttp.impl.SelrozoClientCallback;
import com.soltalio.devicehttp.model.DeviceBean;
import com.soltalio.devicehttp.util.DeviceManager;
import com.soltalio.searchdevice.R;
import com.soltalio.searchdevice.adapter.ShowListDownPicAdapter;
import com.soltalio.searchdevice.entity.SignsTypeEntity;

import java.util.List;

/**
 * 添加设备：查询所有可供添加设备类型
 */
public class AddDeviceActivity extends DeviceBaseActivity {
    /**
     * Set only from a 200 response; the item click reads it by row position.
     */
    private List<DeviceBean> selectTypes;
    private ListView mListView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity_choice_device);
        initView();
        initData();
    }


    private void initView() {
        initTitle("添加设备类型");
        mListView = (ListView) findViewById(R.id.listview);
        /**
         * 设备对应数据
         */
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes this list because the adapter was built from it in the same
                // order.
                String type = selectTypes.get(position).deviceTypeId;
                Intent intent = new Intent(AddDeviceActivity.this, AddChoiceActivity.class);
                intent.putExtra("type", type);
                startActivity(intent);
            }
        });
    }

    private void initData() {
        // closeDialog runs in each of the three callbacks, so no outcome leaves the dialog open.
        showDialog();
        DeviceManager.findAllMachineTypes(this, new SelrozoClientCallback() {
            @Override
            public void onSuccess(Object body) {
                Gson gson = new Gson();
                SignsTypeEntity signsTypeEntity = gson.fromJson((String) body, SignsTypeEntity.class);
                if (signsTypeEntity.code == 200) {
                    selectTypes = signsTypeEntity.body;
                    ShowListDownPicAdapter adapter = new ShowListDownPicAdapter(AddDeviceActivity.this, selectTypes);
                    mListView.setAdapter(adapter);
                } else {
                    initEmptyView();
                }
                closeDialog();
            }

            @Override
            public void onFailure(String errorMsg) {
                closeDialog();
                initEmptyView();
            }

            @Override
            public void onError(Exception e) {
                closeDialog();
                initEmptyView();
            }
        });

    }

    /**
     * A tap on the empty view re-runs the whole type request, including the progress dialog.
     */
    private void initEmptyView() {
        // The stub is inflated and registered as the list's empty view only on the first failure;
        // later calls reuse that view.
        View emptyView = mListView.getEmptyView();
        if (emptyView == null) {
            emptyView = ((ViewStub) findViewById(R.id.emptyView)).inflate();
            mListView.setEmptyView(emptyView);
        }
        // Setting the listener replaces the previous one, so repeated failures still give one
        // request per tap.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initData();//重新请求数据
            }
        });
    }

}
