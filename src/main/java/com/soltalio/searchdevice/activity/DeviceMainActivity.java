/*
 * Builds the health monitoring home screen. onCreate sets the title with a right-hand link to
 * MyDeviceActivity, loads the user's latest records, and checks whether the monitoring-item guide
 * should open instead. initData requests the records through UserDataManager.getDeviceUserRecords
 * and inflates one row per record through initLocalview, which appends it to lin_continer. Rows
 * are only ever added, so each load from onCreate or onRestart clears the container first. Tapping
 * a row opens SignDetailActivity for that record, and tv_manager, shown once a load succeeds,
 * leads to ChoiceTypeActivity.
 */
package com.soltalio.searchdevice.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.soltalio.devicehttp.config.UserBean;
import com.soltalio.devicehttp.impl.SelrozoClientCallback;
import com.soltalio.devicehttp.parse.UnBindDeviceParse;
import com.soltalio.devicehttp.util.DeviceManager;
import com.soltalio.devicehttp.util.UserDataManager;
import com.soltalio.searchdevice.R;
import com.soltalio.searchdevice.entity.DeviceDataEntity;
import com.soltalio.searchdevice.entity.GuidePageEntity;
import com.soltalio.searchdevice.model.HealthDataBean;
import com.soltalio.searchdevice.utils.Constant;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 设备主页
 */


public class DeviceMainActivity extends DeviceBaseActivity {

    private LinearLayout lin_continer;
    private TextView tv_manager;
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    closeDialog();
                    break;
                default:
                    break;
            }
        }
    };


    public static void activityStart(Context c) {
        Intent intent = new Intent(c, DeviceMainActivity.class);
        c.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity_device_main);
        // Uses the text-on-right overload, so the left side keeps the finish-on-back behaviour.
        initTitle("健康监测","我的设备",rightClickListener);
        initView();
        lin_continer.removeAllViews();
        initData();
        // Called right after initData starts the records request; if the guide reply says to open
        // the guide, this screen finishes regardless of the records.
        checkGuide();
    }

    /**
     * 首次进入（还没有选监测项）时转到监测项引导页
     */
    private void checkGuide() {
        DeviceManager.getUserStatus(this, new SelrozoClientCallback() {
            @Override
            public void onSuccess(Object data) {
                GuidePageEntity entity = new Gson().fromJson((String) data, GuidePageEntity.class);
                // Only a successful reply with a body whose flag is 1 redirects; any other reply,
                // failure or error leaves the home screen as it is.
                if (entity.code == 200 && entity.body != null && entity.body.flag == 1) {
                    startActivity(new Intent(DeviceMainActivity.this, HealthDetectionActivity.class));
                    finish();
                }
            }

            @Override
            public void onFailure(String message) {
            }

            @Override
            public void onError(Exception e) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back from another screen reloads the records, and clearing first keeps the rows
        // from being appended a second time.
        lin_continer.removeAllViews();
        initData();
    }

    public void initView() {
        lin_continer = (LinearLayout) findViewById(R.id.lin_continer);
        tv_manager = (TextView) findViewById(R.id.tv_manager);
        tv_manager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DeviceMainActivity.this, ChoiceTypeActivity.class);
                startActivity(intent);
            }
        });
    }

    public void initData() {
        // The dialog is closed in every callback, or by the base class timeout after 15 seconds.
        showDialog();
        final UnBindDeviceParse unBindDeviceParse = new UnBindDeviceParse();
        // The request carries the app id and the mpid that the base class loaded into UserBean.
        unBindDeviceParse.setAppId(UserBean.appId);
        unBindDeviceParse.setUserId(UserBean.mpid);

        UserDataManager.getDeviceUserRecords(DeviceMainActivity.this, unBindDeviceParse, new SelrozoClientCallback() {
            @Override
            public void onSuccess(Object data) {
                Gson gson = new Gson();
                DeviceDataEntity deviceDataEntity = gson.fromJson((String) data, DeviceDataEntity.class);
                // Any code other than 200 adds no rows and leaves tv_manager as the layout defines
                // it.
                if (deviceDataEntity.code == 200) {
                    DeviceDataEntity.RecordData recordData = deviceDataEntity.body;
                    ArrayList<HealthDataBean> healthDatas = recordData.recordList;
                    // An empty or missing list still counts as success, so tv_manager is shown
                    // with no rows.
                    if (healthDatas != null && healthDatas.size() > 0) {
                        for (int i = 0; i < healthDatas.size(); i++) {
                            View view = LayoutInflater.from(DeviceMainActivity.this).inflate(R.layout.search_item_devdata_show, null);
                            // Creates fresh params for each row; initLocalview passes them to
                            // addView, so the row fills the container width and wraps its height.
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            initLocalview(healthDatas.get(i), view, params);
                        }
                    }

                    tv_manager.setVisibility(View.VISIBLE);
                }
                closeDialog();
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

    /**
     * Fills one inflated row from healthDataBean and appends it to lin_continer, so rows appear in
     * list order.
     */
    public void initLocalview(final HealthDataBean healthDataBean, View view, RelativeLayout.LayoutParams params) {

        ImageView imhead = (ImageView) view.findViewById(R.id.im_xueya);

        ImageLoader.getInstance().displayImage(healthDataBean.getImgUrl(),imhead);

        TextView tvName = (TextView) view.findViewById(R.id.tv_type_name);
        tvName.setText(healthDataBean.getName());

        TextView tv_dev_data1 = (TextView) view.findViewById(R.id.tv_dev_data1);
        TextView tv_dev_data2 = (TextView) view.findViewById(R.id.tv_dev_data2);

        // contentFlag 0 shows a single value: the right column is hidden, the value is enlarged to
        // 22 sp, and no measure date is shown.
        if (healthDataBean.getContentFlag() == 0) {
            view.findViewById(R.id.rel_right).setVisibility(View.GONE);
            tv_dev_data1.setText(healthDataBean.getValueA());
            tv_dev_data1.setTextSize(22);
            ((TextView) view.findViewById(R.id.tv_dev_unit1)).setText(healthDataBean.getUnitA());

        } else {

            // Any other flag shows the measure date, and shows the second column when either its
            // value or its unit is non-empty. For example, valueA "120" with valueB "80" shows
            // both pairs, while an empty valueB and unitB falls back to valueA alone.
            if (!TextUtils.isEmpty(healthDataBean.getValueB()) || !TextUtils.isEmpty(healthDataBean.getUnitB())) {
                tv_dev_data1.setText(healthDataBean.getValueA());
                ((TextView) view.findViewById(R.id.tv_dev_unit1)).setText(healthDataBean.getUnitA());
                tv_dev_data2.setText(healthDataBean.getValueB());
                ((TextView) view.findViewById(R.id.tv_dev_unit2)).setText(healthDataBean.getUnitB());
            } else {
                view.findViewById(R.id.rel_right).setVisibility(View.GONE);
                ((TextView) view.findViewById(R.id.tv_dev_data1)).setText(healthDataBean.getValueA());
                ((TextView) view.findViewById(R.id.tv_dev_unit1)).setText(healthDataBean.getUnitA());
            }
            ((TextView) view.findViewById(R.id.tv_xytime)).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.tv_xytime)).setText(healthDataBean.getMeasureDate());

        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DeviceMainActivity.this, SignDetailActivity.class);
                // The detail screen receives the record's type, its id as measureId and its name
                // as title.
                intent.putExtra("type", healthDataBean.getType());
                intent.putExtra("measureId", healthDataBean.getId());
                intent.putExtra("title", healthDataBean.getName());

                // The name is also stored in the static Constant.signTitle, which stays set after
                // this screen is gone.
                Constant.signTitle = healthDataBean.getName();

                startActivity(intent);
            }
        });

        lin_continer.addView(view, params);
    }

    /**
     * Initialised with the instance, so it is already set when onCreate passes it to initTitle
     * even though it is declared at the end of the class.
     */
    private View.OnClickListener rightClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            startActivity(new Intent(DeviceMainActivity.this,MyDeviceActivity.class));
        }
    };

}
