/*
 * Shows the fetal heart monitoring home screen, with the date, pregnancy week and average heart
 * rate of the newest local reading, and links to history, usage tips, help and an encyclopedia
 * page. onStart reloads that reading each time the screen becomes visible, so a new measurement
 * shows on return. The Bluetooth button first checks that the pregnancy state is 1. It then checks
 * the adapter and opens the device list only once Bluetooth is on.
 */
package com.tortalix.pregnancyandroid.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.activeandroid.query.Select;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.model.MonitorFH;
import com.tortalix.pregnancyandroid.util.AnimUtils;
import com.tortalix.pregnancyandroid.util.MessageUtils;
import com.tortalix.pregnancyandroid.util.URLUtils;

//胎心监护
public class FetalHeartActivity extends BaseActivity {

    @BindView(R.id.tv_action_title)
    TextView tvActionTitle;
    @BindView(R.id.tv_action_right)
    TextView tvActionRight;
    @BindView(R.id.tv_last_time_date)
    TextView tvLastTimeDate;
    @BindView(R.id.tv_last_time)
    TextView tvLastTime;

    /**
     * Request code passed with the system Bluetooth-enable request, so its result can be told
     * apart in onActivityResult.
     */
    private static final int CODE_BLUETOOTH_ENABLED = 200;

    /**
     * Set afresh on each blueTooth() call; it stays null on hardware without Bluetooth.
     */
    private BluetoothAdapter bluetoothAdapter;

    @Override
    protected int layoutResId() {
        return R.layout.activity_fetal_heart;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        tvActionTitle.setText("胎心监护");
        tvActionRight.setText("我的胎心");
    }

    @Override
    protected void onStart() {
        // Picks the newest local record (isLocal=1) that belongs to the signed-in user or has no
        // gravidaID; a signed-out user queries with id 0. executeSingle returns the first row
        // after the descending date sort, or null if none match.
        super.onStart();
        //胎心监护
        MonitorFH fh = new Select().from(MonitorFH.class)
                .where("(gravidaID=? or gravidaID is null) and isLocal=1", MyApplication.getInstance().isLogin() ?
                        MyApplication.getInstance().getUser_2().getId() : 0)
                .orderBy("monitorDate desc").executeSingle();
        // When there is no matching record, placeholder text replaces any reading shown before.
        if (null != fh) {
            //最后一次监测的日期和孕周
            tvLastTimeDate.setText("最后一次监测\n" + fh.getMonitorDate().substring(0, 10));
            // Only the first ten characters of monitorDate are shown, and a shorter string would
            // throw StringIndexOutOfBoundsException. For week 20, day 3 and average 140 the line
            // reads 孕20周+3,平均胎心率为140bpm.
            tvLastTime.setText(String.format("孕%d周+%d,平均胎心率为%dbpm", fh.getWeek(), fh.getDay(), fh.getAverageHeart()));
        } else {
            tvLastTimeDate.setText("您还未监测");
            tvLastTime.setText("暂未胎心监测数据");
        }
    }

    /**
     * getDefaultAdapter returns null on devices with no Bluetooth hardware, which is the first
     * branch.
     */
    public void blueTooth() {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            Toast.makeText(oThis, "手机没有蓝牙模块", Toast.LENGTH_SHORT).show();
        } else {
            if (bluetoothAdapter.isEnabled()) {
                startActivity(new Intent(oThis, DeviceListActivity.class));
            } else {
                // Asks before turning Bluetooth on; confirming hands off to the system enable
                // dialog instead of going straight to the device list.
                MessageUtils.showMsgDialogClick(oThis, "", "打开蓝牙来允许“" + getString(R.string.app_name_alias) + "”连接到配件",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent blueToothIntent = new Intent(
                                        BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                // The enable request goes through the system; the device list is
                                // not opened from this path.
                                startActivityForResult(blueToothIntent, CODE_BLUETOOTH_ENABLED);
                                AnimUtils.inRightOutleft(oThis);
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
            }
        }
    }

    @OnClick(R.id.ll_action_left)
    public void onClickBack() {
        finish();
    }

    @OnClick(R.id.tv_action_right)
    public void onClickRight() {
        // History belongs to an account, so signed-out users are sent to login instead.
        if (MyApplication.getInstance().isLogin()) {
            startActivity(new Intent(oThis, FetalHeartHistoryActivity.class));
        } else {
            startActivity(new Intent(oThis, LoginActivity.class));
        }
    }

    @OnClick(R.id.iv_bluetooth)
    void onClickConnect() {
        //是否孕期状态
        int state = !MyApplication.getInstance().isLogin() ? sp.getInt("state", 0) : MyApplication.getInstance().getUser_2().getState();

        // The state comes from the saved "state" preference (default 0) when signed out, or from
        // the user record when signed in. Any value other than 1 blocks monitoring.
        if (1 != state) {
            MessageUtils.showMsgDialogClick(oThis, "您当前的设置是非怀孕状态，无法监护", null);
        } else {
            blueTooth();
        }
    }

    @OnClick(R.id.rl_usage_suggestion)
    void onClickSuggestion() {
        startActivity(new Intent(oThis, FetalHeartUsageSuggestionActivity.class));
    }

    @OnClick(R.id.rl_usage_help)
    void onClickHelp() {
        startActivity(new Intent(oThis, FetalHeartUsageHelpActivity.class));
    }

    @OnClick(R.id.rl_pedia)
    void onClickPedia() {
        Intent intent = new Intent(oThis, WebActivity.class);
        intent.putExtra("url", URLUtils.getFetalHeartUrl());
        intent.putExtra("title", "胎心百科");
        intent.putExtra("titleShow", true);
        intent.putExtra("extra", "fetal");
        startActivity(intent);
    }

    /**
     * Only forwards to the base class; no branch handles CODE_BLUETOOTH_ENABLED here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
