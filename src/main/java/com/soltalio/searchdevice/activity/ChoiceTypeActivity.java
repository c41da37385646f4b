/*
 * Lets the user pick which measurement types to monitor and saves that choice to the server.
 * initData loads the user's types, parses them with Gson into a UserTypeEntity and builds the
 * adapter on code 200; a row tap passes its position to the adapter's chiceState. The confirm
 * button takes the adapter's selection and refuses an empty one. On a 200 save reply it returns to
 * the main screen with "isRefresh" set and closes this one.
 */
package com.soltalio.searchdevice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.soltalio.devicehttp.entity.EmptyEntity;
import com.soltalio.devicehttp.impl.SelrozoClientCallback;
import com.soltalio.devicehttp.parse.SaveUserTypesDetailsParse;
import com.soltalio.devicehttp.util.DeviceManager;
import com.soltalio.searchdevice.R;
import com.soltalio.searchdevice.adapter.ChoiceTypeListAdapter;
import com.soltalio.searchdevice.entity.UserTypeEntity;
import com.soltalio.searchdevice.utils.MessageTools;

import java.util.List;

/**
 * 监测项设置
 */
public class ChoiceTypeActivity extends DeviceBaseActivity {
    /**
     * Null until the type list loads with code 200; the confirm handler checks for that before
     * asking for the selection.
     */
    private ChoiceTypeListAdapter adapter;
    private ListView listView;
    private List<UserTypeEntity.UserTypeBean> selectTypes;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity_choice_type);
        initTitle("监测管理");
        listView = (ListView) findViewById(R.id.list_chioce);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // adapter can only be null before the list loads, and then there are no rows to
                // tap.
                adapter.chiceState(position);//实现了item刷新的功能了
            }
        });
        TextView tvDetermine = (TextView) findViewById(R.id.tv_determine);
        tvDetermine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 列表尚未加载时没有可选项
                List<SaveUserTypesDetailsParse> selectList = adapter == null ? null : adapter.getSelectItem();
                // Both a null and an empty selection mean nothing to save, so the same prompt asks
                // for at least one item.
                if (selectList == null || selectList.size() == 0) {
                    MessageTools.showToast(ChoiceTypeActivity.this, "请最少选择一项...");
                } else {
                    // 请求保存
                    showDialog();
                    DeviceManager.saveUserTypes(ChoiceTypeActivity.this, selectList, new SelrozoClientCallback() {
                        @Override
                        public void onSuccess(Object body) {
                            Gson gson = new Gson();
                            EmptyEntity emptyEntity = gson.fromJson((String) body, EmptyEntity.class);
                            if (emptyEntity.code == 200) {
                                Intent intent = new Intent(ChoiceTypeActivity.this, DeviceMainActivity.class);
                                // CLEAR_TOP removes the screens above an existing main screen,
                                // this one included, rather than stacking a new main screen on
                                // top.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtra("isRefresh", true);
                                startActivity(intent);
                                closeDialog();
                                finish();
                            } else {
                                closeDialog();
                                // On a non-200 code the raw response body is shown as the message.
                                MessageTools.showToast(ChoiceTypeActivity.this, body.toString());
                            }
                        }

                        @Override
                        public void onFailure(String errorMsg) {
                            closeDialog();
                            MessageTools.showToast(ChoiceTypeActivity.this, errorMsg);
                        }

                        @Override
                        public void onError(Exception e) {
                            closeDialog();
                            MessageTools.showToast(ChoiceTypeActivity.this, "保存失败");
                        }
                    });
                }

            }
        });
        initData();//初始化数据
    }


    private void initData() {
        showDialog();
        DeviceManager.getDeviceUserType(this, new SelrozoClientCallback() {
            @Override
            public void onSuccess(Object body) {
                Gson gson = new Gson();
                UserTypeEntity signsTypeEntity = gson.fromJson((String) body, UserTypeEntity.class);
                // On a non-200 code no adapter is set, so the list stays empty and confirm reports
                // that nothing is selected.
                if (signsTypeEntity.code == 200) {
                    selectTypes = signsTypeEntity.body.typeList;
                    adapter = new ChoiceTypeListAdapter(selectTypes, ChoiceTypeActivity.this);
                    listView.setAdapter(adapter);
                }
                closeDialog();
            }

            @Override
            public void onFailure(String errorMsg) {
                // Failure and error only close the dialog, with no message or retry; confirm will
                // then report that nothing is selected.
                closeDialog();
            }

            @Override
            public void onError(Exception e) {
                closeDialog();
            }
        });
    }

}
