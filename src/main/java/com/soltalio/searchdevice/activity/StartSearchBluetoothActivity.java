/*
 * Connects to the health-measuring Bluetooth device named in the launch intent, shows the reading
 * it reports, and uploads that reading to the server. onCreate reads the device type, a type
 * string and the device record from the intent, lays out the rows for that type, then hands the
 * device's Bluetooth id to StartBluetoothManager. The manager reports progress and readings back
 * through the handler as numbered messages. Each reading message stores a SignsDataBean in the
 * shared field signsDataBean and fills the rows. The upload button then serialises that bean and
 * sends it, and a successful reply opens the detail page for the new measurement.
 */
package com.soltalio.searchdevice.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.soltalio.bluetooth.DeviceType;
import com.soltalio.bluetooth.model.DeviceData;
import com.soltalio.bluetooth.model.SignsDataBean;
import com.soltalio.bluetooth.util.StartBluetoothManager;
import com.soltalio.devicehttp.config.UserBean;
import com.soltalio.devicehttp.entity.UploadSignEntity;
import com.soltalio.devicehttp.impl.SelrozoClientCallback;
import com.soltalio.devicehttp.model.DeviceDataBean;
import com.soltalio.devicehttp.model.TimePeriod;
import com.soltalio.devicehttp.util.DeviceUtils;
import com.soltalio.devicehttp.util.UserDataManager;
import com.soltalio.searchdevice.R;
import com.soltalio.searchdevice.impl.OneChoiceImpl;
import com.soltalio.searchdevice.model.HealthData;
import com.soltalio.searchdevice.utils.Constant;
import com.soltalio.searchdevice.utils.MessageTools;
import com.soltalio.searchdevice.utils.MyTimeUtil;
import com.soltalio.searchdevice.utils.WindowsUtil;
import com.soltalio.searchdevice.view.MyHeightInputDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StartSearchBluetoothActivity extends DeviceBaseActivity {

    private String tag = "StartSearchBluetoothActivity";
    private StartBluetoothManager startBluetoothManager;
    private DeviceType deviceType;
    TextView tvFirstShow;
    TextView tvFirstData;
    RelativeLayout rlFirstShow;
    TextView tvFirstShowUnit;

    TextView tvSecondShow;
    EditText tvSecondData;
    RelativeLayout rlSecondShow;
    TextView tvSecondShowUnit;

    TextView tvThirdShow;
    TextView tvThirdData;
    RelativeLayout rlThirdShow;

    TextView tvTimeShow;
    TextView tvTimeData;
    RelativeLayout rlTimeShow;
    TextView tvFiveShow;
    TextView tvFiveData;
    RelativeLayout rlFiveShow;

    TextView tvDateShow;
    TextView tvDateData;
    RelativeLayout rlDateShow;
    Button btnUploadArchives;
    private String type;
    private SignsDataBean signsDataBean;
    private List<HealthData> healthDatas = new ArrayList<>();
    private DeviceDataBean deviceDataBean;
    /**
     * Period index of a blood sugar reading, kept as a string; "0" matches the default label 早餐前,
     * the first entry in the chooser list. setBGView overwrites it with the computed period, and
     * any later manual choice overwrites it again; saveClick copies whichever came last onto the
     * bean.
     */
    private String sugarPosition = "0";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity_start_search_bluetooth);
        // All three extras are read before setView and the Bluetooth start. deviceType drives
        // every switch below and deviceDataBean supplies the Bluetooth id, so both are expected to
        // be present.
        deviceType = (DeviceType) getIntent().getSerializableExtra("deviceType");
        type = (String) getIntent().getSerializableExtra("type");
        deviceDataBean = (DeviceDataBean) getIntent().getSerializableExtra("deviceBean");
        initTitle(Constant.signTitle + "接入");
        showMydialog("正在连接设备...");
        findView();


        setView();

        // The manager is built before the id check so the handler and onDestroy can reach it; it
        // reports back only through the handler passed here.
        startBluetoothManager = new StartBluetoothManager(this, handler);
        // With an empty Bluetooth id the manager is never initialised and the connecting dialog
        // closes at once, so no handler messages arrive and the screen stays without data.
        if (TextUtils.isEmpty(deviceDataBean.getDeviceBluetooth())) {
            closeDialog();
            MessageTools.showToast(this, "获取设备id为空...");
        } else {
            startBluetoothManager.init(deviceDataBean.getDeviceBluetooth());
        }
    }

    /**
     * Only the rows a device type needs are made visible and labelled; other rows keep the
     * visibility the layout gives them. For SLEEP only the two time rows are relabelled.
     */
    private void setView() {
        switch (deviceType) {
            case SUGAR:
                rlFirstShow.setVisibility(View.VISIBLE);
                tvFirstShow.setText("血糖");
                tvFirstShowUnit.setText("mmol/L");

                tvDateShow.setText("时段");
                tvDateData.setText("早餐前");

                tvTimeShow.setText("日期");
                tvTimeData.setText(MyTimeUtil.getCurrentDay());

                rlDateShow.setOnClickListener(sugarTimeListener);
                break;
            case PRESSURE:
                rlFirstShow.setVisibility(View.VISIBLE);
                rlSecondShow.setVisibility(View.VISIBLE);
                rlThirdShow.setVisibility(View.VISIBLE);

                tvFirstShow.setText("收缩压");
                tvSecondShow.setText("舒张压");
                tvThirdShow.setText("脉搏");

                tvFirstShowUnit.setText("mmHg");
                tvSecondShowUnit.setText("mmHg");
                tvThirdShow.setText("次/每分钟");
                break;
            case TEMP:
                rlFirstShow.setVisibility(View.VISIBLE);
                tvFirstShow.setText("体温");
                tvFirstShowUnit.setText("℃");
                break;
            case WEIGHT:
                rlFirstShow.setVisibility(View.VISIBLE);
                tvFirstShow.setText("体重");
                tvFirstShowUnit.setText("Kg");

                rlSecondShow.setVisibility(View.VISIBLE);
                tvSecondShow.setText("身高");
                tvSecondShowUnit.setText("cm");
                // For weight the height row is display-only. Its value comes from UserBean.height,
                // the same value setWTView copies onto the bean, so blocking edits keeps the shown
                // and uploaded heights equal.
                tvSecondData.setFocusable(false);
                tvSecondData.setClickable(false);
                tvSecondData.setText(UserBean.height);

                break;
            case SLEEP:
                tvDateShow.setText("开始时间");
                tvTimeShow.setText("结束时间");
                break;
            case STEP:
                rlFirstShow.setVisibility(View.VISIBLE);
                tvFirstShow.setText("运动");
                tvFirstShowUnit.setText("步");
                break;
            default:

                break;
        }
    }

    /**
     * Splits a timestamp on runs of whitespace, putting the first part in the date row and the
     * second in the time row; for "d  t" the date row shows d and the time row shows t. The string
     * must have at least two parts, or split[1] throws.
     */
    private void setTimes(String times) {
        tvDateShow.setText("日期");
        tvTimeShow.setText("时间");
        String[] split = times.split("\\s+");
        tvDateData.setText(split[0]);
        tvTimeData.setText(split[1]);
    }

    private void findView() {
        //第一行
        tvFirstShow = (TextView) findViewById(R.id.tv_first_show);
        tvFirstData = (TextView) findViewById(R.id.tv_first_data);
        rlFirstShow = (RelativeLayout) findViewById(R.id.rl_first_show);
        tvFirstShowUnit = (TextView) findViewById(R.id.tv_first_show_unit);
        //第二行
        tvSecondShow = (TextView) findViewById(R.id.tv_second_show);
        tvSecondData = (EditText) findViewById(R.id.tv_second_data);
        rlSecondShow = (RelativeLayout) findViewById(R.id.rl_second_show);
        tvSecondShowUnit = (TextView) findViewById(R.id.tv_second_show_unit);
        //第三行
        tvThirdShow = (TextView) findViewById(R.id.tv_third_show);
        tvThirdData = (TextView) findViewById(R.id.tv_third_data);
        rlThirdShow = (RelativeLayout) findViewById(R.id.rl_third_show);
        //第四行
        tvTimeShow = (TextView) findViewById(R.id.tv_time_show);
        tvTimeData = (TextView) findViewById(R.id.tv_time_data);
        rlTimeShow = (RelativeLayout) findViewById(R.id.rl_time_show);
        //第五行
        tvFiveShow = (TextView) findViewById(R.id.tv_five_show);
        tvFiveData = (TextView) findViewById(R.id.tv_five_data);
        rlFiveShow = (RelativeLayout) findViewById(R.id.rl_five_show);
        //第六行
        tvDateShow = (TextView) findViewById(R.id.tv_date_show);
        tvDateData = (TextView) findViewById(R.id.tv_date_data);
        rlDateShow = (RelativeLayout) findViewById(R.id.rl_date_show);

        //上传档案按钮
        btnUploadArchives = (Button) findViewById(R.id.btn_upload_archives);
        btnUploadArchives.setOnClickListener(saveClick);
    }

    private View.OnClickListener saveClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // An empty first value means no reading message has arrived yet, which is also when
            // signsDataBean is still unset, so this check keeps the switch below from using it.
            if (TextUtils.isEmpty(tvFirstData.getText().toString().trim())) {
                MessageTools.showToast(StartSearchBluetoothActivity.this, "还未获取到数据...");
                return;
            }
            switch (deviceType) {
                case SUGAR:
                    // Only blood sugar carries a period. It is set here, at upload time, so a
                    // manual choice made after the reading arrived still reaches the server.
                    signsDataBean.setTimeType(sugarPosition);
                    UserDataManager.upLoadSugar(StartSearchBluetoothActivity.this, getDataObj(signsDataBean), selrozoClientCallback);
                    break;
                case PRESSURE:
                    UserDataManager.upLoadPressure(StartSearchBluetoothActivity.this, getDataObj(signsDataBean), selrozoClientCallback);
                    break;
                case TEMP:
                    UserDataManager.upLoadTemp(StartSearchBluetoothActivity.this, getDataObj(signsDataBean), selrozoClientCallback);
                    break;
                case WEIGHT:
                    UserDataManager.upLoadWeight(StartSearchBluetoothActivity.this, getDataObj(signsDataBean), selrozoClientCallback);
                    break;
                case SLEEP:
                    break;
                case STEP:
                    break;

            }
        }
    };
    private SelrozoClientCallback selrozoClientCallback = new SelrozoClientCallback() {
        @Override
        public void onFailure(String s) {
            MessageTools.showToast(StartSearchBluetoothActivity.this, "上传失败" + s);
        }

        @Override
        public void onSuccess(Object data) {
            // The reply is read as a JSON string. Only code 200 counts as success, and its
            // body.measureId is passed on to the detail page.
            String json = (String) data;
            UploadSignEntity uploadEntity = new Gson().fromJson(json, UploadSignEntity.class);
            if (uploadEntity.code == 200) {
                MessageTools.showToast(StartSearchBluetoothActivity.this, "上传成功");
                startToMain(uploadEntity.body.measureId);
            } else {
                MessageTools.showToast(StartSearchBluetoothActivity.this, "上传失败");
            }
        }

        @Override
        public void onError(Exception e) {
            MessageTools.showToast(StartSearchBluetoothActivity.this, "上传失败");
        }
    };

    /**
     * Stamps the bean with the user id and the Bluetooth source type, serialises it with Gson and
     * wraps that single object in a JSON array, so a bean serialising to {"a":1} is sent as
     * [{"a":1}]. The bean passed in is changed in place. Returns null if JSONObject cannot reparse
     * the Gson output.
     */
    private String getDataObj(SignsDataBean signsDataBean) {
        String json;
        signsDataBean.setUserId(UserBean.mpid);
        signsDataBean.setType(Constant.BLUE_TOOTH);
        Gson gson = new Gson();
        json = gson.toJson(signsDataBean);
        JSONObject object = null;
        JSONArray jsonArray = new JSONArray();
        try {
            object = new JSONObject(json);
            jsonArray.put(0, object);
            return jsonArray.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 跳转到体征详情页面
     */
    private void startToMain(String measureId) {
        Intent intent = new Intent(StartSearchBluetoothActivity.this, SignDetailActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("measureId", measureId);
        intent.putExtra("title", Constant.signTitle);
        // CLEAR_TOP reuses a detail page already in the task by clearing the activities above it.
        // finish removes this connecting screen so Back does not return to it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * 血糖测量时段选择
     */
    private View.OnClickListener sugarTimeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The chooser lists these seven periods in this order. The position it reports is
            // stored as the period index that saveClick later sends.
            String[] timeType = {"早餐前", "早餐后2小时", "午餐前", "午餐后2小时", "晚餐前", "晚餐后2小时", "睡前"};
            List<String> isPromise = Arrays.asList(timeType);
            WindowsUtil.setDateWindows(StartSearchBluetoothActivity.this, isPromise, new OneChoiceImpl() {
                @Override
                public void oneChoiceConfim(String period, int position) {
                    tvDateData.setText(period);

                    sugarPosition = position + "";
                }
            });
        }
    };

    /**
     * Created without a Looper, so it runs on the thread that builds the activity, the main
     * thread. Codes 1 to 4 carry a SignsDataBean reading. 101 to 103 and 1001 to 1002 report
     * Bluetooth state or failures. 1004 carries the found BluetoothDevice.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://体重
                    closeDialog();
                    signsDataBean = (SignsDataBean) msg.obj;
                    setWTView(signsDataBean);
                    break;
                case 2://血压
                    closeDialog();
                    signsDataBean = (SignsDataBean) msg.obj;
                    setPressureView(signsDataBean);
                    break;
                case 3://血糖
                    closeDialog();
                    signsDataBean = (SignsDataBean) msg.obj;
                    setBGView(signsDataBean);
                    break;
                case 4://体温
                    closeDialog();
                    signsDataBean = (SignsDataBean) msg.obj;
                    setTEMPView(signsDataBean);
                    break;
                case 101://手机没有蓝牙
                    closeDialog();
                    MessageTools.showToast(StartSearchBluetoothActivity.this, "手机没有蓝牙模块");
                    break;
                case 102://开始搜索设备
                    MessageTools.showToast(StartSearchBluetoothActivity.this, "请打开需要监测的设备，并靠近手机");
                    // Discovery starts only once the manager reports this code; a matching device
                    // comes back later as message 1004.
                    startBluetoothManager.startDiscovery();
                    break;
                case 103://蓝牙处于关闭状态，请求用户打开
                    closeDialog();
                    MessageTools.showToast(StartSearchBluetoothActivity.this, "当前手机蓝牙处于关闭状态，请打开手机蓝牙");
                    final MyHeightInputDialog myHeightInputDialog = new MyHeightInputDialog(StartSearchBluetoothActivity.this);
                    myHeightInputDialog.showDialog("请打开蓝牙来允许连接到设备", new MyHeightInputDialog.onNoOnclickListener() {
                        @Override
                        public void onNoClick() {
                            myHeightInputDialog.dismiss();
                            finish();
                        }
                    }, new MyHeightInputDialog.onYesOnclickListener() {

                        @Override
                        public void onYesClick(String weight) {
                            myHeightInputDialog.dismiss();
                            // The enable request uses code 200, which onActivityResult checks
                            // before restarting discovery.
                            Intent i = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            startActivityForResult(i, 200);
                        }
                    });
                    break;
                case 1001://未获取到数据（没测量）
                    closeDialog();
                    MessageTools.showToast(StartSearchBluetoothActivity.this, "无数据，请重新测量一次数据！");
                    break;
                case 1002://未获取到指定的设备
                    closeDialog();
                    MessageTools.showToast(StartSearchBluetoothActivity.this, "未获取到您的设备...");
                    break;
                case 1004://找到设备后，通过设备编码获取数据
                    closeDialog();
                    // Discovery is cancelled before reading from the found device, and the data
                    // request uses the device code from the intent record. With no break, this
                    // case falls through into 1003, so the dialog changes to the "connected,
                    // fetching data" text while the reading is awaited.
                    startBluetoothManager.cancelDiscovery();
                    BluetoothDevice bluetoothDevice = (BluetoothDevice) msg.obj;
                    startBluetoothManager.getDataByDeviceId(bluetoothDevice, deviceDataBean.getDeviceCode());
                case 1003://连接成功
                    closeDialog();
                    showMydialog("连接设备成功，正在获取数据...");
                    break;
            }
            super.handleMessage(msg);
        }
    };


    private void setWTView(SignsDataBean signsDataBean) {
        tvFirstData.setText(signsDataBean.getWeight());
        String currentTime = signsDataBean.getMeasureDate();
        // The weight bean also carries the user's height from UserBean, the same value shown in
        // the second row.
        signsDataBean.setHeight(UserBean.height);
        setTimes(currentTime);
        setDeviceMessage(signsDataBean);
    }

    private void setTEMPView(SignsDataBean signsDataBean) {
        tvFirstData.setText(signsDataBean.getTemp());
        String currentTime = signsDataBean.getMeasureDate();
        setTimes(currentTime);
        setDeviceMessage(signsDataBean);
    }

    private void setPressureView(SignsDataBean signsDataBean) {
        tvFirstData.setText(signsDataBean.getBloodPressureHigh());
        tvSecondData.setText(signsDataBean.getBloodPressureLow());
        tvThirdData.setText(signsDataBean.getPulse());
        // Unlike the other readings, blood pressure is stamped with the phone's current time
        // rather than the bean's measure date.
        String currentTime = MyTimeUtil.getCurrentTime();
        setTimes(currentTime);
        setDeviceMessage(signsDataBean);
    }


    private void setBGView(SignsDataBean signsDataBean) {
        tvFirstData.setText(signsDataBean.getBloodSugar());
        //通过时间，获取时间处于的时段
        String measureDate = signsDataBean.getMeasureDate();
        // The measure date decides the blood sugar period. Its id goes onto the bean and into
        // sugarPosition, and its label goes into the date row. The first whitespace-separated part
        // of the date fills the time row under the 日期 label.
        TimePeriod timePeriod = DeviceUtils.getTimePeriod(StartSearchBluetoothActivity.this, measureDate);
        signsDataBean.setTimeType(timePeriod.getId());
        sugarPosition = timePeriod.getId();
        tvDateShow.setText("时段");
        tvTimeShow.setText("日期");

        String[] split = measureDate.split("\\s+");
        tvDateData.setText(timePeriod.getPeriod());
        tvTimeData.setText(split[0]);
        setDeviceMessage(signsDataBean);
    }

    /**
     * Copies the device record from the intent onto the reading before upload. The device code
     * field is filled from the Bluetooth id, not from getDeviceCode.
     */
    private void setDeviceMessage(DeviceData signsDataBean) {
        signsDataBean.setDeviceType(deviceDataBean.getDeviceTypeCode());
        signsDataBean.setDeviceBrand(deviceDataBean.getDeviceBrand());
        signsDataBean.setDeviceCode(deviceDataBean.getDeviceBluetooth());
        signsDataBean.setDeviceId(deviceDataBean.getDeviceBindId());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK, meaning the user enabled Bluetooth from the request made in
        // message 103. Discovery is restarted and the connecting dialog is shown again.
        if (resultCode == -1 && requestCode == 200) {
            MessageTools.showToast(this, "请打开需要监测的设备，并靠近手机,若长时间会连接到设备，请将手机蓝牙先关闭再打开");
            startBluetoothManager.startDiscovery();
            showMydialog("正在连接设备...");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    @Override
    protected void onDestroy() {
        // Discovery is cancelled only when an id was present, matching onCreate, where the manager
        // was started only in that case.
        if (!TextUtils.isEmpty(deviceDataBean.getDeviceBluetooth())) {
            startBluetoothManager.cancelDiscovery();
        }
        super.onDestroy();
    }

}
