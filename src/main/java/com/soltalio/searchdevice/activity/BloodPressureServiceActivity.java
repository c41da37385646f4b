/*
 * Shows a measurement service screen whose title and visible panel depend on choiceType, with
 * buttons for manual input and for picking a Bluetooth meter. initView binds the views, wires both
 * buttons to one shared click listener and picks the panel. The title bar's extra action opens the
 * device management screen.
 */
package com.soltalio.searchdevice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltalio.searchdevice.R;

public class BloodPressureServiceActivity extends DeviceBaseActivity {
    LinearLayout lyShowBloodPressure, lyShowBloodSugar, lyShowOtherData;
    private ViewPager viewPager;
    private TextView tvMeasureTime, tvBloodPressure, tvPulse;
    private Button btnManualInput;//手动输入
    private Button btnConnectionBluetooth;//蓝牙连接
    private TextView tvBloodPressureResult;//血压结果
    private TextView tvDetails;//血压相关详情
    TextView tvSugarTime;//血糖数据时间
    TextView tvSugarData;//血糖数据
    TextView tvOtherData;
    /**
     * Selects the panel: 0 shows blood pressure, 1 shows blood sugar; any other value shows
     * neither and sets no title.
     */
    private int choiceType = 0;

    private void initView() {
        lyShowBloodPressure = (LinearLayout) findViewById(R.id.ly_show_blood_pressure);
        tvSugarTime = (TextView) findViewById(R.id.tv_sugar_time);
        tvSugarData = (TextView) findViewById(R.id.tv_sugar_data);
        lyShowBloodSugar = (LinearLayout) findViewById(R.id.ly_show_blood_sugar);
        tvOtherData = (TextView) findViewById(R.id.tv_other_data);
        lyShowOtherData = (LinearLayout) findViewById(R.id.ly_show_other_data);


        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tvMeasureTime = (TextView) findViewById(R.id.tv_measure_time);
        tvBloodPressure = (TextView) findViewById(R.id.tv_blood_pressure);
        tvPulse = (TextView) findViewById(R.id.tv_pulse);
        btnManualInput = (Button) findViewById(R.id.btn_manual_input);
        btnManualInput.setOnClickListener(mOnClickListener);
        btnConnectionBluetooth = (Button) findViewById(R.id.btn_connection_bluetooth);
        btnConnectionBluetooth.setOnClickListener(mOnClickListener);
        tvBloodPressureResult = (TextView) findViewById(R.id.tv_blood_pressure_result);
        tvDetails = (TextView) findViewById(R.id.tv_details);
        // Only the matching panel is made visible here; the others keep whatever visibility the
        // layout gives them.
        switch (choiceType) {
            case 0:
                lyShowBloodPressure.setVisibility(View.VISIBLE);
                setTitle("血压服务");
                break;
            case 1:
                lyShowBloodSugar.setVisibility(View.VISIBLE);
                setTitle("血糖服务");
                break;
        }
    }

    /**
     * Each call builds the title bar with a second label whose click opens MyDeviceActivity.
     */
    private void setTitle(String titleName) {
        initTitle(titleName, "设备管理", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(BloodPressureServiceActivity.this, MyDeviceActivity.class));
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity_blood_pressure_service);
        initView();
    }

    /**
     * One listener serves both buttons and tells them apart by view id; a click from any other
     * view does nothing.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.btn_manual_input) {
                startActivity(new Intent(BloodPressureServiceActivity.this, ManualInputActivity.class));
            } else if (view.getId() == R.id.btn_connection_bluetooth) {
                startActivity(new Intent(BloodPressureServiceActivity.this, ChoiceDeviceActivity.class));
            }
        }
    };


}
