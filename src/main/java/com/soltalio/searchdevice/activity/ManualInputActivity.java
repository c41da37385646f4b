/*
 * Shows a manual data-entry screen. onCreate inflates the layout, findView binds each row's
 * container, label, value and unit views into fields, and initView then sets labels according to
 * inputType. Only inputType 0, the blood-pressure case, configures anything: it labels two value
 * rows with mmHg units and stamps the time row with the current time. The date, third and fifth
 * rows keep their layout defaults, and the upload button is bound but gets no listener in this
 * class.
 */
package com.soltalio.searchdevice.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltalio.searchdevice.R;
import com.soltalio.searchdevice.model.HealthData;
import com.soltalio.searchdevice.utils.MyTimeUtil;

public class ManualInputActivity extends DeviceBaseActivity {

    RelativeLayout rlFirstShow;
    RelativeLayout rlSecondShow;
    RelativeLayout rlThirdShow;
    RelativeLayout rlTimeShow;
    RelativeLayout rlFiveShow;
    RelativeLayout rlDateShow;
    TextView tvFirstShow;
    EditText tvFirstData;
    TextView tvFirstShowUnit;
    TextView tvSecondShow;
    EditText tvSecondData;
    TextView tvSecondShowUnit;
    TextView tvThirdShow;
    EditText tvThirdData;
    TextView tvTimeShow;
    TextView tvTimeData;
    TextView tvFiveShow;
    TextView tvFiveData;
    TextView tvDateShow;
    TextView tvDateData;
    Button btnUploadArchives;
    private HealthData healthData;
    /**
     * Chooses the branch in initView; it is not reassigned in this class, so the 0 branch is the
     * one that runs.
     */
    private int inputType = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity_manual_input);
        // findView must run before initView, because initView dereferences the bound fields and
        // would throw a NullPointerException on any that are still unbound.
        findView();
        initView();
    }

    private void initView() {
        // Any inputType without a case leaves every label, unit and the time row as the layout
        // defines them.
        switch (inputType) {
            case 0://血压
                rlFirstShow.setVisibility(View.VISIBLE);
                tvFirstShow.setText("舒张压");
                tvFirstShowUnit.setText("mmHg");
                tvSecondShow.setVisibility(View.VISIBLE);
                tvSecondShow.setText("收缩压");
                tvSecondShowUnit.setText("mmHg");
                // The time row is filled once, at creation, and nothing in this class refreshes it
                // while the screen stays open.
                tvTimeData.setText(MyTimeUtil.getCurrentTime());
                break;
        }
    }

    private void findView() {
        // Each cast must match the view type declared for that id in the layout, or it throws
        // ClassCastException during onCreate.
        tvFirstShow = (TextView) findViewById(R.id.tv_first_show);
        tvFirstData = (EditText) findViewById(R.id.tv_first_data);
        rlFirstShow = (RelativeLayout) findViewById(R.id.rl_first_show);
        tvFirstShowUnit = (TextView) findViewById(R.id.tv_first_show_unit);
        tvSecondShow = (TextView) findViewById(R.id.tv_second_show);
        tvSecondData = (EditText) findViewById(R.id.tv_second_data);
        rlSecondShow = (RelativeLayout) findViewById(R.id.rl_second_show);
        tvSecondShowUnit = (TextView) findViewById(R.id.tv_second_show_unit);
        tvThirdShow = (TextView) findViewById(R.id.tv_third_show);
        tvThirdData = (EditText) findViewById(R.id.tv_third_data);
        rlThirdShow = (RelativeLayout) findViewById(R.id.rl_third_show);
        tvTimeShow = (TextView) findViewById(R.id.tv_time_show);
        tvTimeData = (TextView) findViewById(R.id.tv_time_data);
        rlTimeShow = (RelativeLayout) findViewById(R.id.rl_time_show);
        tvFiveShow = (TextView) findViewById(R.id.tv_five_show);
        tvFiveData = (TextView) findViewById(R.id.tv_five_data);
        rlFiveShow = (RelativeLayout) findViewById(R.id.rl_five_show);
        tvDateShow = (TextView) findViewById(R.id.tv_date_show);
        tvDateData = (TextView) findViewById(R.id.tv_date_data);
        rlDateShow = (RelativeLayout) findViewById(R.id.rl_date_show);
        btnUploadArchives = (Button) findViewById(R.id.btn_upload_archives);
    }
}
