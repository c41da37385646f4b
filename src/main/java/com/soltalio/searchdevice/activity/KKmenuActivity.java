/*
 * Connects to a blood-pressure device over Bluetooth, takes one measurement, shows systolic,
 * diastolic and pulse values with the date and time, and uploads the reading. onCreate reads the
 * type and device bean from the intent, starts StartBluetoothManager with the device's Bluetooth
 * id and sets up btm. Connection progress and measurement results reach the UI as Messages on
 * handler. The button label drives the flow: a label containing the start-measurement text starts
 * a measurement, and one containing the submit text uploads. A successful upload opens
 * SignDetailActivity with the returned measure id and finishes this screen.
 */
package com.soltalio.searchdevice.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.kang.bluetooth.le.BTMeasure;
import com.kang.bluetooth.le.IDeviceConnectStateCallBack;
import com.kang.bluetooth.le.IMeasurementResultCallBack;
import com.kang.data.BPMeasurementInfo;
import com.soltalio.bluetooth.model.DeviceData;
import com.soltalio.bluetooth.model.SignsDataBean;
import com.soltalio.bluetooth.util.StartBluetoothManager;
import com.soltalio.bluetooth.util.TimeUtils;
import com.soltalio.devicehttp.config.UserBean;
import com.soltalio.devicehttp.entity.UploadSignEntity;
import com.soltalio.devicehttp.impl.SelrozoClientCallback;
import com.soltalio.devicehttp.model.DeviceDataBean;
import com.soltalio.devicehttp.util.UserDataManager;
import com.soltalio.searchdevice.R;
import com.soltalio.searchdevice.model.HealthData;
import com.soltalio.searchdevice.utils.Constant;
import com.soltalio.searchdevice.utils.MessageTools;
import com.soltalio.searchdevice.utils.MyTimeUtil;
import com.soltalio.searchdevice.view.MyHeightInputDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KKmenuActivity extends DeviceBaseActivity {
    private String TAG = "KKmenuActivity";
    private TextView tvFirstShow;
    private TextView tvFirstData;
    private RelativeLayout rlFirstShow;
    private TextView tvFirstShowUnit;
    private TextView tvSecondShow;
    private TextView tvSecondData;
    private RelativeLayout rlSecondShow;
    private TextView tvSecondShowUnit;
    private TextView tvThirdShow;
    private TextView tvThirdData;
    private RelativeLayout rlThirdShow;
    private TextView tvTimeShow;
    private TextView tvTimeData;
    private RelativeLayout rlTimeShow;
    private TextView tvFiveShow;
    private TextView tvFiveData;
    private RelativeLayout rlFiveShow;
    private TextView tvDateShow;
    private TextView tvDateData;
    private RelativeLayout rlDateShow;
    private Button btnUploadArchives;
    private List<HealthData> healthDatas = new ArrayList<>();
    /**
     * Passed unchanged to SignDetailActivity after a successful upload.
     */
    private String type;
    /**
     * Must be supplied in the intent extras under deviceBean; its Bluetooth id selects the device,
     * and its type, brand and code are copied onto each reading.
     */
    private DeviceDataBean deviceDataBean;
    /**
     * Set from the handler's result message, and it is the object the submit branch uploads.
     */
    private SignsDataBean signsDataBean;
    private StartBluetoothManager startBluetoothManager;
    /**
     * 用于上传血压数据的返回结果
     */
    private SelrozoClientCallback selrozoClientCallback = new SelrozoClientCallback() {
        @Override
        public void onSuccess(Object data) {
            Gson gson = new Gson();
            UploadSignEntity emptyEntity = gson.fromJson((String) data, UploadSignEntity.class);
            if (emptyEntity.code == 200) {
                MessageTools.showToast(KKmenuActivity.this, "上传成功");
                startToMain(emptyEntity.body.measureId);
            } else {
                MessageTools.showToast(KKmenuActivity.this, "上传失败");
            }
        }

        @Override
        public void onFailure(String message) {
            MessageTools.showToast(KKmenuActivity.this, "上传失败" + message);
        }

        @Override
        public void onError(Exception e) {
            MessageTools.showToast(KKmenuActivity.this, "上传失败");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity_start_search_bluetooth);
        type = (String)
                getIntent().getSerializableExtra("type");
        deviceDataBean = (DeviceDataBean)
                getIntent().getSerializableExtra("deviceBean");
        initTitle("接入");
        // The connecting dialog is closed by the handler when a connection, error or no-device
        // message arrives, or right away below when the device id is empty.
        showMydialog("正在连接设备...");
        findView();
        setView();
        // The manager reports back through handler, which already exists here because field
        // initialisers run before onCreate.
        startBluetoothManager = new StartBluetoothManager(this, handler);
        // With no Bluetooth id the manager is never started, but btm is still set up below.
        if (TextUtils.isEmpty(deviceDataBean.getDeviceBluetooth())) {
            closeDialog();
            MessageTools.showToast(this, "获取设备id为空...");
        } else {
            startBluetoothManager.init(deviceDataBean.getDeviceBluetooth());
        }
        initBTM();
    }

    private void setView() {
        rlFirstShow.setVisibility(View.VISIBLE);
        rlSecondShow.setVisibility(View.VISIBLE);
        rlThirdShow.setVisibility(View.VISIBLE);
        tvFirstShow.setText("收缩压");
        tvSecondShow.setText("舒张压");
        tvThirdShow.setText("脉搏");
        tvFirstShowUnit.setText("mmHg");
        tvSecondShowUnit.setText("mmHg");
        tvThirdShow.setText("次/每分钟");

    }

    private void setTimes(String date) {
        tvDateShow.setText("日期");
        tvTimeShow.setText("时间");
//         日期0，时间1
        String[] time = date.split("\\s+");
        tvDateData.setText(time[0]);
        tvTimeData.setText(time[1]);
    }

    private void findView() {
        tvFirstShow = (TextView) findViewById(R.id.tv_first_show);
        tvFirstData = (TextView) findViewById(R.id.tv_first_data);
        rlFirstShow = (RelativeLayout) findViewById(R.id.rl_first_show);
        tvFirstShowUnit = (TextView) findViewById(R.id.tv_first_show_unit);
        tvSecondShow = (TextView) findViewById(R.id.tv_second_show);
        tvSecondData = (TextView) findViewById(R.id.tv_second_data);
        rlSecondShow = (RelativeLayout) findViewById(R.id.rl_second_show);
        tvSecondShowUnit = (TextView) findViewById(R.id.tv_second_show_unit);
        tvThirdShow = (TextView) findViewById(R.id.tv_third_show);
        tvThirdData = (TextView) findViewById(R.id.tv_third_data);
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

        // A single listener handles both measuring and uploading, and the button's current label
        // decides which one runs.
        btnUploadArchives.setOnClickListener(saveClick);

    }

    /**
     * 生成上传血压数据用的JSON数组字符串
     */

    private String getDataObj(SignsDataBean signsDataBean) {
        // Mutates the passed bean, stamping the current user id and the Bluetooth source type
        // before serialising it.
        signsDataBean.setUserId(UserBean.mpid);
        signsDataBean.setType(Constant.BLUE_TOOTH);
        Gson gson = new Gson();
        String mydeviceStr = gson.toJson(signsDataBean);
        // The single reading is wrapped as element 0 of a JSON array; if the Gson output cannot be
        // re-parsed, null is returned and passed to the upload as it is.
        JSONArray jsonArray2 = new JSONArray();
        String s;
        try {
            JSONObject jsonObject = new JSONObject(mydeviceStr);
            jsonArray2.put(0, jsonObject);
            s = jsonArray2.toString();
        } catch (JSONException e1) {
            e1.printStackTrace();
            s = null;
        }
        return s;
    }

    private View.OnClickListener saveClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Matches by substring: the connect case sets 点击开始测量, which contains 开始测量, and the
            // result case sets 提交.
            if (btnUploadArchives.getText().toString().contains("开始测量")) {
                // A measurement starts only if btm initialises; otherwise the label stays
                // unchanged, so the user can tap again.
                if (btm.initialize()) {
                    btm.startBPMeasurement();
                    btnUploadArchives.setText("测量中,请稍后...");
                }
            } else if (btnUploadArchives.getText().toString().contains("提交")) {
                // An empty systolic field means no result has arrived yet, so nothing is uploaded.
                if (TextUtils.isEmpty(tvFirstData.getText().toString().trim())) {
                    MessageTools.showToast(KKmenuActivity.this, "还未获取到数据...");
                } else {
                    UserDataManager.upLoadPressure(KKmenuActivity.this, getDataObj(signsDataBean), selrozoClientCallback);
                }
            }
        }
    };
    /**
     * Created as a field initialiser while the activity is built on the main thread, so this
     * handler runs there and may update views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    closeDialog();
                    MessageTools.showToast(KKmenuActivity.this, "无数据，请重新测量一次数据！");
                    break;
                case 1002:
                    closeDialog();

                    MessageTools.showToast(KKmenuActivity.this, "未获取到您的设备...");
                    break;
                // After a successful connection, discovery is stopped and the label changes so
                // that the next tap starts a measurement.
                case 1004:
                    closeDialog();
                    startBluetoothManager.cancelDiscovery();
                    MessageTools.showToast(KKmenuActivity.this, "连接成功");
                    btnUploadArchives.setText("点击开始测量");
                    break;
                case 101:
                    closeDialog();
                    MessageTools.showToast(KKmenuActivity.this, "手机没有蓝牙模块");
                    // Device does not support Bluetooth
                    break;
                // Unlike the other cases this one keeps the dialog open while discovery begins.
                case 102:
                    MessageTools.showToast(KKmenuActivity.this, "请打开需要监测的设备，并靠近手机");
                    startBluetoothManager.startDiscovery();
                    break;
                case 103:
                    closeDialog();
                    MessageTools.showToast(KKmenuActivity.this, "当前手机蓝牙处于关闭状态，请打开手机蓝牙");
                    // Offers to enable Bluetooth: declining finishes the screen, while accepting
                    // launches the system enable request with request code 200, which
                    // onActivityResult handles.
                    final MyHeightInputDialog myHeightInputDialog = new MyHeightInputDialog(KKmenuActivity.this);
                    myHeightInputDialog.showDialog("请打开蓝牙来允许连接到设备", new MyHeightInputDialog.onNoOnclickListener() {
                        @Override
                        public void onNoClick() {
                            myHeightInputDialog.dismiss();
                            finish();
                        }
                    }, new MyHeightInputDialog.onYesOnclickListener() {
                        @Override
                        public void onYesClick(String str) {
                            myHeightInputDialog.dismiss();
                            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            startActivityForResult(enableBtIntent, 200);
                        }
                    });
                    break;
                case 2:
                    closeDialog();
                    // 血压测量结果
                    signsDataBean = (SignsDataBean) msg.obj;
                    setPressureView(signsDataBean);
                    btm.close();
                    btnUploadArchives.setText("提交");

                    break;
            }
            super.handleMessage(msg);
        }
    };
    private BTMeasure btm;
    private IMeasurementResultCallBack mMeasurementResultCallBack = new IMeasurementResultCallBack() {

        @Override
        public void OnDataAvailable(BPMeasurementInfo measureInfo) {
            // Builds the reading on the callback's thread and hands it to handler as code 2
            // instead of touching views here; values become strings by concatenation, so a
            // systolic value of 120 becomes "120".
            SignsDataBean signsDataBean = new SignsDataBean();
            signsDataBean.setBloodPressureHigh(measureInfo.getSbpValue() + "");
            signsDataBean.setBloodPressureLow(measureInfo.getDbpValue() + "");
            signsDataBean.setPulse(measureInfo.getPulseValue() + "");
            signsDataBean.setMeasureDate(TimeUtils.getCurrentTime());
            Message msg = new Message();
            msg.what = 2;
            msg.obj = signsDataBean;
            handler.sendMessage(msg);
        }
    };

    /**
     * 血压测量中，血压仪连接状态发生变化
     */
    private IDeviceConnectStateCallBack mDeviceConnectStateCallBack = new IDeviceConnectStateCallBack() {

        @Override
        public void onConnectStateChange(int state) {
            // Only logs the state, so connection changes during a measurement do not alter the
            // button or the dialog.
            Log.d(TAG, "连接状态发生变化" + state);
        }
    };

    private void setPressureView(SignsDataBean signsDataBeanTemp) {
        tvFirstData.setText(signsDataBeanTemp.getBloodPressureHigh());
        tvSecondData.setText(signsDataBeanTemp.getBloodPressureLow());
        tvThirdData.setText(signsDataBeanTemp.getPulse());
        // The displayed date and time come from the moment the result is shown, not from the
        // reading's measure date.
        String time = MyTimeUtil.getCurrentTime();
        setTimes(time);
        // The reading is passed as a DeviceData, so the device type, brand and code end up on the
        // same object that is later uploaded.
        setDeviceMessage(signsDataBeanTemp);
    }

    /**
     * 给上传的类添加设备信息
     *
     * @param deviceData
     */
    private void setDeviceMessage(DeviceData deviceData) {
        deviceData.setDeviceType(deviceDataBean.getDeviceTypeCode());
        deviceData.setDeviceBrand(deviceDataBean.getDeviceBrand());
        deviceData.setDeviceCode(deviceDataBean.getDeviceCode());
    }

    private void startToMain(String measureId) {

        Intent intent = new Intent(this, SignDetailActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("measureId", measureId);
        intent.putExtra("title", Constant.signTitle);
        // Clears any activities above an existing SignDetailActivity in the task, and finish
        // removes this screen so that back does not return to it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a granted enable request with code 200 restarts discovery and the connecting
        // dialog; a refusal leaves the screen as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == 200) {
            MessageTools.showToast(this, "请打开需要监测的设备，并靠近手机,若长时间会连接到设备，请将手机蓝牙先关闭再打开");
            startBluetoothManager.startDiscovery();
            showMydialog("正在连接设备...");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDestroy() {
        // Discovery is cancelled when the bean carries either a Bluetooth id or a device code.
        if (!TextUtils.isEmpty(deviceDataBean.getDeviceBluetooth()) || !TextUtils.isEmpty(deviceDataBean.getDeviceCode())) {
            startBluetoothManager.cancelDiscovery();
        }
        // btm may still be open if no result arrived, since the result case is the only other
        // place that closes it.
        if (btm != null) {
            btm.close();
        }
        super.onDestroy();
    }

    /**
     * The result and connection callbacks are attached only when this first initialize succeeds.
     */
    public void initBTM() {
        btm = new BTMeasure(this);
        if (btm.initialize()) {
            btm.setMeasurementResultCallBack(mMeasurementResultCallBack);
            btm.setDeviceConnectStatusCallBack(mDeviceConnectStateCallBack);
        }
    }
}
