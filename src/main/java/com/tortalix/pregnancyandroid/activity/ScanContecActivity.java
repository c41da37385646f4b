/*
 * Finds a Bluetooth measuring device whose name equals the device ID in the intent's
 * BlueDeviceBean, reads one measurement from it and uploads it. init labels the screen by
 * deviceType, registers mReceiver and calls blueTooth, which starts discovery or first asks the
 * user to enable Bluetooth (discovery then resumes in onActivityResult). Each discovered name goes
 * to getDataByDeviceId, which starts the matching comm runnable on a worker thread; that runnable
 * reports to handler, which builds the matching Monitor object and calls showData. The upload
 * button runs saveData and then submitReq on another thread, whose outcome reaches myHandler on
 * the main thread. deviceBean, healthData and the Monitor fields are shared across these steps.
 */
package com.tortalix.pregnancyandroid.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.util.Log;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.bluetooth.BGComm;
import com.tortalix.pregnancyandroid.bluetooth.NIBPComm;
import com.tortalix.pregnancyandroid.bluetooth.TEMPComm;
import com.tortalix.pregnancyandroid.bluetooth.WTComm;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.model.BlueDeviceBean;
import com.tortalix.pregnancyandroid.model.HealthData;
import com.tortalix.pregnancyandroid.model.MonitorBG;
import com.tortalix.pregnancyandroid.model.MonitorBP;
import com.tortalix.pregnancyandroid.model.MonitorKET;
import com.tortalix.pregnancyandroid.model.MonitorSleep;
import com.tortalix.pregnancyandroid.model.MonitorStand;
import com.tortalix.pregnancyandroid.model.MonitorTMP;
import com.tortalix.pregnancyandroid.model.MonitorWT;
import com.tortalix.pregnancyandroid.model.MonitorWalk;
import com.tortalix.pregnancyandroid.runner.UserLoginHandler;
import com.tortalix.pregnancyandroid.update.utils.TextUtils;
import com.tortalix.pregnancyandroid.util.AnimUtils;
import com.tortalix.pregnancyandroid.util.HTTPGetTool;
import com.tortalix.pregnancyandroid.util.MessageUtils;
import com.tortalix.pregnancyandroid.util.MyTimeUtil;
import com.tortalix.pregnancyandroid.util.PreferencesUtils;
import com.tortalix.pregnancyandroid.util.URLUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ScanContecActivity extends BaseActivity {

    private final static int CODE_MANUAL_INPUT = 100;
    /**
     * Request code given to startActivityForResult in blueTooth; onActivityResult only resumes
     * discovery for this code.
     */
    private final static int CODE_BLUETOOTH_ENABLED = 200;
    /**
     * What codes that submitReq posts to myHandler; 0 means the upload succeeded and 3 means it
     * failed.
     */
    private final static int WHAT_DID_LOAD_DATA = 0;
    private final static int WHAT_DID_ERR = 3;
    @BindView(R.id.ll_action_left)
    LinearLayout llActionLeft;
    @BindView(R.id.tv_action_title)
    TextView tvActionTitle;
    @BindView(R.id.tv_second_show)
    TextView tvSecondShow;
    @BindView(R.id.tv_second_data)
    TextView tvSecondData;
    @BindView(R.id.tv_third_show)
    TextView tvThirdShow;
    @BindView(R.id.tv_third_data)
    TextView tvThirdData;
    @BindView(R.id.tv_first_show)
    TextView tvFirstShow;
    @BindView(R.id.tv_first_data)
    TextView tvFirstData;
    @BindView(R.id.rl_first_show)
    RelativeLayout rlFirstShow;
    @BindView(R.id.rl_second_show)
    RelativeLayout rlSecondShow;
    @BindView(R.id.rl_third_show)
    RelativeLayout rlThirdShow;
    @BindView(R.id.tv_four_data)
    TextView tvFourData;
    @BindView(R.id.btn_upload_archives)
    Button btnUploadArchives;
    /**
     * Comes from the "deviceBean" extra; deviceType chooses the labels and which Monitor field is
     * filled, and deviceID must equal the discovered device name.
     */
    private BlueDeviceBean deviceBean;
    /**
     * Stays null until a comm thread posts a reading to handler; the upload button checks this
     * before saving.
     */
    private HealthData healthData;
    /**
     * Passed to every comm runnable; getDataByDeviceId stores the matched device under its type
     * key such as "WT" or "NIBP".
     */
    private Map<String, BluetoothDevice> map = new HashMap<>();
    private BluetoothAdapter bluetoothAdapter;
    /**
     * At most one of bp, bg, wt and tmp is filled per reading, chosen by deviceType; ket, walk,
     * stand and sleep are not assigned here, so getList sends them as empty lists.
     */
    private MonitorBP bp;
    private MonitorBG bg;
    private MonitorKET ket;
    private MonitorWalk walk;
    private MonitorWT wt;
    private MonitorTMP tmp;
    private MonitorStand stand;
    private MonitorSleep sleep;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    /**
     * Created on the main thread, so it runs there; it handles submitReq's result and the delayed
     * 222 message that showDialog posts.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WHAT_DID_LOAD_DATA:
                    closeProDialog();

                    // After a successful upload, logs in again with the "dlzh" and "dlmm" values
                    // from preferences and stores the reply under "user"; finish() follows this
                    // call directly.
                    new UserLoginHandler(oThis,
                            PreferencesUtils.getString(oThis, "dlzh"),
                            PreferencesUtils.getString(oThis, "dlmm"))
                            .userLogin(new UserLoginHandler.UserLoginCallBack() {
                                @Override
                                public void onUserLoginSuccess(String result) {
                                    // 存储登录者的信息
                                    PreferencesUtils.putString(oThis, "user", result);
                                }

                                @Override
                                public void onUserLoginFail(String errcode, String err) {
                                    MessageUtils.showMsgDialog(oThis, err);
                                }
                            });
                    finish();
                    AnimUtils.inRightOutleft(oThis);
                    break;
                case WHAT_DID_ERR:
                    closeProDialog();
                    // Any failure from submitReq shows msg.obj as a toast and closes the screen.
                    Toast.makeText(oThis, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    oThis.finish();
                    break;
                // Posted 15 seconds after discovery starts; it closes the dialog through
                // closeProDialogAndTip unless a reading removed it first.
                case 222:
                    closeProDialogAndTip();
                default:
                    break;
            }
        }
    };
    /**
     * 广播接收器
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        // Only devices with a non-null name reach getDataByDeviceId, which calls getName() again
        // to compare it.
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device.getName() != null) {
                    getDataByDeviceId(device, deviceBean);
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
            }
        }
    };
    /**
     * Receives what the comm runnables post: what 1001 means no reading, and any other what is
     * taken as a reading whose obj is a HealthData.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            //加载数据结果
            closeProDialog();
            // A result of either kind cancels the pending timeout, so the dialog is not closed a
            // second time later.
            myHandler.removeMessages(222);
            switch (msg.what) {
                case 1001:
                    //无数据
                    MessageUtils.showToast(oThis, "无数据，请重新测量一次数据！");
                    break;
                default:
                    //有数据
                    healthData = (HealthData) msg.obj;
                    Log.d("handler成功" + healthData.toString());
                    //取得值显示出来
                    if (deviceBean.deviceType.equals("WT")) {
                        wt = new MonitorWT();
                        wt.setMonitorDate(MyTimeUtil.getCurrentTime());
                        wt.setMode(1);
                        // The value must parse as a number; weight is always stored as mode 1 in
                        // "Kg" with the current time.
                        wt.setWtValue(Double.parseDouble(healthData.getValue()));
                        wt.setUnit("Kg");
                    } else if (deviceBean.deviceType.equals("BT")) {
                        tmp = new MonitorTMP();
                        tmp.setMonitorDate(MyTimeUtil.getCurrentTime());
                        tmp.setMode(1);
                        tmp.setTmpValue(Double.parseDouble(healthData.getValue()));
                        tmp.setUnit("\u00b0C");
                    } else if (deviceBean.deviceType.equals("BP")) {
                        bp = new MonitorBP();
                        bp.setMonitorDate(MyTimeUtil.getCurrentTime());
                        bp.setMode(1);
                        // The blood pressure value is "high/low/pulse": for example "120/80/72"
                        // gives hpValue 120, lpValue 80 and pulse 72. A value with fewer than
                        // three parts makes strs[2] throw.
                        String[] strs = healthData.getValue().split("/");
                        bp.setPulse(Integer.parseInt(strs[2]));
                        bp.setLpValue(Integer.parseInt(strs[1]));
                        bp.setHpValue(Integer.parseInt(strs[0]));
                        bp.setUnit("mmHg");
                    } else if (deviceBean.deviceType.equals("BG01")) {
                        bg = new MonitorBG();
                        bg.setMonitorDate(MyTimeUtil.getCurrentTime());
                        bg.setMode(1);
                        // Food is always 0 for a reading taken here.
                        bg.setFood(0);
                        bg.setBgValue(Double.parseDouble(healthData.getValue()));
                        bg.setUnit("mmol/L");
                    }
                    showData();
                    super.handleMessage(msg);
                    break;
            }
        }
    };

    @Override
    protected int layoutResId() {
        return R.layout.activity_scan_contec;
    }

    /**
     * Replaces the unit-only placeholders that init set with the reading plus its unit, using the
     * same split for blood pressure as handler.
     */
    private void showData() {
        String value = healthData.getValue();
        if (deviceBean.deviceType.equals("WT")) {
            tvFirstShow.setText("体重");
            tvFirstData.setText(value + " Kg");
        } else if (deviceBean.deviceType.equals("BT")) {
            tvFirstShow.setText("耳温");
            tvFirstData.setText(value + " ℃");
        } else if (deviceBean.deviceType.equals("BP")) {
            tvFirstShow.setText("高压");
            tvSecondShow.setText("低压");
            tvThirdShow.setText("脉搏");
            String[] strs = value.split("/");
            tvFirstData.setText(strs[0] + " mmHg");
            tvSecondData.setText(strs[1] + " mmHg");
            tvThirdData.setText(strs[2] + " 次/每分钟");
        } else if (deviceBean.deviceType.equals("BG01")) {
            tvFirstShow.setText("血糖");
            tvFirstData.setText(value + " mmol/L");
        }
    }

    @Override
    protected void init(final Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // deviceBean is only read when the extra exists, but the lines below use deviceType
        // without a null check, so callers must pass it.
        if (getIntent().hasExtra("deviceBean"))
            deviceBean = (BlueDeviceBean) getIntent().getSerializableExtra("deviceBean");
        // The time shown is when the screen opened, while each Monitor object gets its own time
        // when the reading arrives.
        tvFourData.setText(MyTimeUtil.getCurrentTime());
        // Each type shows only the rows it uses: blood pressure uses three rows and the others use
        // one, with unit text until a reading comes.
        if (deviceBean.deviceType.equals("WT")) {
            tvActionTitle.setText("体重");
            rlFirstShow.setVisibility(View.VISIBLE);
            tvFirstShow.setText("体重");
            tvFirstData.setText(" Kg");
        } else if (deviceBean.deviceType.equals("BT")) {
            tvActionTitle.setText("耳温");
            rlFirstShow.setVisibility(View.VISIBLE);
            tvFirstShow.setText("耳温");
            tvFirstData.setText(" ℃");
        } else if (deviceBean.deviceType.equals("BP")) {
            tvActionTitle.setText("血压");
            rlFirstShow.setVisibility(View.VISIBLE);
            rlSecondShow.setVisibility(View.VISIBLE);
            rlThirdShow.setVisibility(View.VISIBLE);
            tvFirstShow.setText("高压");
            tvSecondShow.setText("低压");
            tvThirdShow.setText("脉搏");
            tvFirstData.setText(" mmHg");
            tvSecondData.setText(" mmHg");
            tvThirdData.setText(" 次/每分钟");
        } else if (deviceBean.deviceType.equals("BG01")) {
            tvActionTitle.setText("血糖");
            rlFirstShow.setVisibility(View.VISIBLE);
            tvFirstShow.setText("血糖");
            tvFirstData.setText(" mmol/L");
        }
        // 注册Receiver来获取蓝牙设备相关的结果
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND); // 用BroadcastReceiver来取得搜索结果
        // mReceiver is registered for both actions; the single unregisterReceiver in onDestroy
        // removes both registrations.
        registerReceiver(mReceiver, filter);
        IntentFilter finishedFilter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        registerReceiver(mReceiver, finishedFilter);

        // Runs after registration so no ACTION_FOUND broadcast from this discovery is lost.
        blueTooth();
    }


    /**
     * The dialog text depends on deviceType; an unknown type opens no dialog but still posts the
     * timeout.
     */
    public void showDialog() {
        if (deviceBean.deviceType.equals("WT")) {
            openProDialog("正在获取体重数据...");
        } else if (deviceBean.deviceType.equals("BT")) {
            openProDialog("正在获取耳温数据...");
        } else if (deviceBean.deviceType.equals("BP")) {
            openProDialog("正在获取血压数据...");
        } else if (deviceBean.deviceType.equals("BG01")) {
            openProDialog("正在获取血糖数据...");
        }
        // Posts the 222 message after 15000 ms (15 × 1000) to close the dialog. It is removed
        // when a reading arrives or the screen is destroyed.
        myHandler.sendEmptyMessageDelayed(222, 1000 * 15);

    }

    /**
     * With no adapter it only shows a tip; with Bluetooth on it starts discovery; otherwise it
     * asks the user and waits for onActivityResult.
     */
    public void blueTooth() {
        // 获取蓝牙适配器对象并开启搜索
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter(); // 检查手机是否存在蓝牙模块
        if (bluetoothAdapter == null) {
            tvTip.setText("手机没有蓝牙模块");
        } else {
            if (bluetoothAdapter.isEnabled()) {
                tvTip.setText("请打开需要监测的设备，并靠近手机");
                // Discovery is asynchronous and its results come to mReceiver as ACTION_FOUND
                // broadcasts.
                bluetoothAdapter.startDiscovery();
                showDialog();
            } else {
                tvTip.setText("当前手机蓝牙处于关闭状态，请打开手机蓝牙");
                MessageUtils.showMsgDialogClick(oThis, "",
                        "打开蓝牙来允许“" + getString(R.string.app_name_alias) + "”连接到配件",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // This string is the value of
                                // BluetoothAdapter.ACTION_REQUEST_ENABLE, so the system asks the
                                // user to turn Bluetooth on.
                                Intent intent = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
                                startActivityForResult(intent, CODE_BLUETOOTH_ENABLED);
                                AnimUtils.inRightOutleft(oThis);
                            }
                        },
                        new View.OnClickListener() {
                            // Declining leaves Bluetooth off; no discovery starts and the tip
                            // stays on screen.
                            @Override
                            public void onClick(View v) {

                            }
                        });
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending 222 message keeps the timeout from running after the screen is
        // gone.
        myHandler.removeMessages(222);
        unregisterReceiver(mReceiver); // 关闭广播接收器
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a granted request resumes the same steps blueTooth takes when Bluetooth is already
        // on.
        if (resultCode == RESULT_OK && requestCode == CODE_BLUETOOTH_ENABLED) {
            tvTip.setText("请打开需要监测的设备，并靠近手机");
            bluetoothAdapter.startDiscovery();
            showDialog();
        }
    }


    /**
     * Called only when healthData is not null; an empty value gives a toast, a logged-in user
     * uploads on a worker thread, and otherwise the user is offered LoginActivity.
     */
    private void saveData() {
        if (TextUtils.isEmpty(healthData.getValue())) {
            closeProDialog();
            Toast.makeText(oThis, "暂无数据无法进行提交", Toast.LENGTH_SHORT).show();
        } else {
            if (MyApplication.getInstance().isLogin()) {
                openProDialog("正在上传数据...");
                new Thread(new Runnable() {
                    public void run() {
                        // The network call runs off the main thread; its result comes back through
                        // myHandler.
                        submitReq(URLUtils.URLJKJC);
                    }
                }).start();
            } else {
                // 未登录
                closeProDialog();
                MessageUtils.showMsgDialogClick(oThis,
                        "是否立即登录？", "该功能需要登陆后才能使用",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(oThis, LoginActivity.class);
                                startActivity(intent);
                                AnimUtils.inRightOutleft(oThis);
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }
                );
            }
        }
    }

    /**
     * Turns a possibly null record into a list of zero or one item, so each data parameter is a
     * JSON array: null becomes "[]" and one record becomes a one-element array.
     */
    private <T> List<T> getList(T t) {
        List<T> list = new ArrayList<>();
        if (t != null) {
            list.add(t);
        }
        return list;
    }

    /**
     * The found name must equal deviceID exactly; the text it contains then picks the comm class,
     * so a name containing "NIBP" starts NIBPComm under key "NIBP". A matching name with none of
     * the four markers stops discovery but starts nothing.
     */
    public void getDataByDeviceId(BluetoothDevice device, BlueDeviceBean deviceBean) {

        String deviceId = deviceBean.deviceID;
        String searchDeviceName = device.getName();
        Log.d("二维码deviceId=" + deviceId + ",获取到的设备为：" + searchDeviceName);
        if (searchDeviceName.equals(deviceId)) {
            //停止搜索，建立连接
            bluetoothAdapter.cancelDiscovery();
            if (searchDeviceName.contains("WT")) {
                Log.d("进入WTComm");
                map.put("WT", device);
                new Thread(new WTComm(map, bluetoothAdapter, handler)).start();
            } else if (searchDeviceName.contains("NIBP")) {
                Log.d("进入NIBP");
                map.put("NIBP", device);
                new Thread(new NIBPComm(map, bluetoothAdapter, handler)).start();
            } else if (searchDeviceName.contains("BG01")) {
                Log.d("进入BG01");
                map.put("BG01", device);
                new Thread(new BGComm(map, bluetoothAdapter, handler)).start();
            } else if (searchDeviceName.contains("TEMP")) {
                Log.d("进入TEMP");
                map.put("TEMP", device);
                new Thread(new TEMPComm(map, bluetoothAdapter, handler)).start();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick method to this activity's views.
        ButterKnife.bind(this);
    }

    /**
     * The back area closes the screen; upload needs a reading first.
     */
    @OnClick({R.id.ll_action_left, R.id.btn_upload_archives})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_action_left:
                finish();
                break;
            case R.id.btn_upload_archives:
                if (healthData == null) {
                    MessageUtils.showMsgDialog(oThis,
                            "提交数据不能为空，请重新获取！");
                } else {
                    saveData();
                }
                break;
        }
    }

    /**
     * 提交数据请求
     *
     * @param URL 请求网络地址
     */
    private void submitReq(String URL) {
        // obtainMessage starts with what 0, the same value as WHAT_DID_LOAD_DATA, so a reply whose
        // success is not "0" sets WHAT_DID_ERR explicitly.
        Message msg = myHandler.obtainMessage();
        try {
            // Builds the form for URLUtils.URLJKJC: one JSON array per record type, fixed paging
            // values and the logged-in user's id.
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("bpData", JSON.toJSONString(getList(bp))));
            params.add(new BasicNameValuePair("bgData", JSON.toJSONString(getList(bg))));
            params.add(new BasicNameValuePair("tmpData", JSON.toJSONString(getList(tmp))));
            params.add(new BasicNameValuePair("wtData", JSON.toJSONString(getList(wt))));
            params.add(new BasicNameValuePair("ketData", JSON.toJSONString(getList(ket))));
            params.add(new BasicNameValuePair("sleepData", JSON.toJSONString(getList(sleep))));
            params.add(new BasicNameValuePair("standData", JSON.toJSONString(getList(stand))));
            params.add(new BasicNameValuePair("walkData", JSON.toJSONString(getList(walk))));
            params.add(new BasicNameValuePair("pageNo", "1"));
            params.add(new BasicNameValuePair("pageSize", "10"));
            // saveData checks login before starting this thread, so getUser_2 is expected to hold
            // the current user here.
            params.add(new BasicNameValuePair("gravidaID", String.valueOf(MyApplication.getInstance().getUser_2().getId())));
            JSONObject json = HTTPGetTool.getTool().post(URL, params);
            // A null reply is shown as a network failure; success "0" counts as saved, and every
            // other code, "-1000" included, gives the same server error text.
            if (json != null) {
                if (json.getString("success").equals("0")) {
                    msg.obj = "保存成功";
                    msg.what = WHAT_DID_LOAD_DATA;
                } else if (json.getString("success").equals("-1000")) {
                    msg.obj = "服务器发送错误";
                    msg.what = WHAT_DID_ERR;
                } else {
                    msg.obj = "服务器发送错误";
                    msg.what = WHAT_DID_ERR;
                }
            } else {
                msg.what = WHAT_DID_ERR;
                msg.obj = "网络连接失败!";
            }
        } catch (Exception e) {
            msg.what = WHAT_DID_ERR;
            msg.obj = "连接失败!";
        }
        // Runs on the worker thread; sendMessage moves the result to the main thread, where
        // myHandler updates the screen.
        myHandler.sendMessage(msg);
    }

}
