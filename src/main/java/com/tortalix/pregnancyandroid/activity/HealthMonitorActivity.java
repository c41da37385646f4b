/*
 * Scans for nearby Bluetooth health meters, reads one measurement from each supported kind of
 * device, lists the readings and submits them to a server. init registers a discovery receiver and
 * calls blueTooth, which starts discovery and queues a 15-second timeout on myHandler. Each found
 * device with a name is matched by name and handed to a comm thread together with the shared map,
 * the adapter and handler. Readings posted back to handler become Monitor objects, are merged into
 * healthDatas and rebuild the swipe-to-delete list. Saving wraps each stored Monitor object in a
 * JSON array and posts it with BaseAsyncTask, going through login first when needed.
 */
package com.tortalix.pregnancyandroid.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.activeandroid.util.Log;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.squareup.otto.Subscribe;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.adapter.HealthAdapter;
import com.tortalix.pregnancyandroid.asynctask.BaseAsyncTask;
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
import com.tortalix.pregnancyandroid.otto.BusEvent;
import com.tortalix.pregnancyandroid.util.AnimUtils;
import com.tortalix.pregnancyandroid.util.MessageUtils;
import com.tortalix.pregnancyandroid.util.ToastUtils;
import com.tortalix.pregnancyandroid.util.URLUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HealthMonitorActivity extends BaseActivity {

    /**
     * Request code that links the system enable-Bluetooth request to onActivityResult.
     */
    private static final int CODE_BLUETOOTH_ENABLED = 200;
    @BindView(R.id.tv_action_title)
    TextView tvTitle;
    @BindView(R.id.tv_action_left)
    TextView tvLeft;
    @BindView(R.id.tv_action_right)
    TextView tvRight;
    @BindView(R.id.lv)
    SwipeMenuListView lv;
    private HealthAdapter mAdapter;
    /**
     * Readings shown in the list, kept by addHealthData to at most one entry per type; an empty
     * list blocks submission.
     */
    private List<HealthData> healthDatas = new ArrayList<>();
    private BluetoothAdapter bluetoothAdapter;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    /**
     * Found devices keyed by type token (WT, NIBP, BG01, TEMP); the same map object is passed to
     * every comm thread.
     */
    private Map<String, BluetoothDevice> map = new HashMap<>();
    @BindView(R.id.lin_pg)
    LinearLayout linPg;
    /**
     * Each flag is set once a device of that type has been handed to a comm thread and is never
     * cleared in this class, so each type is connected at most once per activity instance.
     */
    private boolean isWT = false;
    private boolean isBP = false;
    private boolean isBG01 = false;
    private boolean isTEMP = false;

    /**
     * Optional device passed in by the caller; when present, only a device whose name equals its
     * deviceID is used, otherwise any supported device is.
     */
    private BlueDeviceBean deviceBean;

    /**
     * Set in onDestroy so readings posted late by comm threads are ignored instead of touching the
     * views.
     */
    private boolean destroyed = false;

    /**
     * handler的返回数据处理
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Comm threads may still post after onDestroy; this guard drops those messages.
            if (destroyed) {
                return;
            }
            switch (msg.what) {
                // Message 1001 only shows a no-data toast; every other message must carry a
                // HealthData in obj.
                case 1001:
                    MessageUtils.showToast(oThis, "无数据，请重新测量一次数据！");
                    break;
                default:
                    HealthData healthData = (HealthData) msg.obj;
                    Log.d("handler成功" + healthData.toString());

                    // Type 1 becomes a MonitorWT in Kg, 2 a MonitorTMP in °C, 3 a MonitorBP in
                    // mmHg and 4 a MonitorBG in mmol/L, each replacing the earlier object of that
                    // type that reqSave will send; other types are still listed but build nothing
                    // here.
                    if (healthData.getType() == 1) {
                        wt = new MonitorWT();
                        wt.setMonitorDate(healthData.getMonitorDate());
                        wt.setMode(1);
                        // The value must be a decimal string; a non-numeric value throws
                        // NumberFormatException here on the main thread.
                        wt.setWtValue(Double.parseDouble(healthData.getValue()));
                        wt.setUnit("Kg");
                    } else if (healthData.getType() == 2) {
                        tmp = new MonitorTMP();
                        tmp.setMonitorDate(healthData.getMonitorDate());
                        tmp.setMode(1);
                        tmp.setTmpValue(Double.parseDouble(healthData.getValue()));
                        tmp.setUnit("°C");
                    } else if (healthData.getType() == 3) {
                        bp = new MonitorBP();
                        bp.setMonitorDate(healthData.getMonitorDate());
                        bp.setMode(1);
                        // The value is high/low/pulse separated by slashes, e.g. "120/80/72" gives
                        // hp 120, lp 80 and pulse 72; fewer than three parts throws.
                        String[] strs = healthData.getValue().split("/");
                        bp.setPulse(Integer.parseInt(strs[2]));
                        bp.setLpValue(Integer.parseInt(strs[1]));
                        bp.setHpValue(Integer.parseInt(strs[0]));
                        bp.setUnit("mmHg");
                    } else if (healthData.getType() == 4) {
                        bg = new MonitorBG();
                        bg.setMonitorDate(healthData.getMonitorDate());
                        bg.setMode(1);
                        // Food is fixed at 0 for every device reading.
                        bg.setFood(0);
                        bg.setBgValue(Double.parseDouble(healthData.getValue()));
                        bg.setUnit("mmol/L");
                    }

                    // Hiding the progress view also keeps the 15-second timeout in myHandler from
                    // showing its failure toast, since it checks this visibility.
                    linPg.setVisibility(View.GONE);
                    addHealthData(healthData);
                    // The adapter and swipe menu are rebuilt after every reading rather than just
                    // notified.
                    initListView();
                    super.handleMessage(msg);
            }
        }
    };

    @Override
    protected int layoutResId() {
        return R.layout.activity_health_monitor;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        if (getIntent().hasExtra("deviceBean")) {
            deviceBean = (BlueDeviceBean) getIntent().getSerializableExtra("deviceBean");
        }

        tvTitle.setText("健康监测");
        tvRight.setText("提交");

        //注册广播用于接收蓝牙设备
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        // Registered before discovery starts so no ACTION_FOUND broadcast is missed; onDestroy
        // unregisters it.
        registerReceiver(mReceiver, filter);

        blueTooth();
    }


    /**
     * Takes one of three paths: with no adapter it only shows a tip; an enabled adapter starts
     * discovery at once; a disabled one asks the user, and the positive button launches the system
     * enable request whose result arrives in onActivityResult. Both scanning paths show the
     * progress view and queue message 222 for 15 seconds later.
     */
    public void blueTooth() {

        //获取蓝牙适配器
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            tvTip.setText("手机没有蓝牙模块");
        } else if (bluetoothAdapter.isEnabled()) {
            tvTip.setText("请打开需要监测的设备，并靠近手机");
            bluetoothAdapter.startDiscovery();
            linPg.setVisibility(View.VISIBLE);
            myHandler.sendEmptyMessageDelayed(222, 15000);//15s后结束dialog
        } else {
            tvTip.setText("当前手机蓝牙处于关闭状态，请打开手机蓝牙");
            MessageUtils.showMsgDialogClick(oThis,
                    "",
                    "打开蓝牙来允许“" + getString(R.string.app_name_alias) + "”连接到配件",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            // Discovery itself starts only after RESULT_OK in onActivityResult,
                            // while the timeout below is queued now, so time spent in the system
                            // dialog counts against the 15 seconds.
                            startActivityForResult(intent, CODE_BLUETOOTH_ENABLED);
                            AnimUtils.inRightOutleft(oThis);
                            linPg.setVisibility(View.VISIBLE);
                            myHandler.sendEmptyMessageDelayed(222, 15000);//15s后结束dialog
                        }
                    },
                    new View.OnClickListener() {
                        // Cancelling leaves the tip text as the only feedback; no scan is started.
                        @Override
                        public void onClick(View v) {

                        }
                    });
        }
    }

    /**
     * Timeout handler: message 222 reports failure only if no reading has hidden the progress view
     * yet.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 222:
                    if (linPg.getVisibility() == View.VISIBLE) {
                        linPg.setVisibility(View.GONE);
                        MessageUtils.showToast(oThis, "未连接到设备，获取数据失败！");
                    }
                    break;
            }
        }
    };


    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            //找到蓝牙设备
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                //获取蓝牙设备
                BluetoothDevice device = intent
                        .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Devices without a name are skipped, because every match below compares names.
                if (device.getName() != null) {
                    if (deviceBean == null) {
                        getDataAllDevice(device);//全部类型的设备
                    } else {
                        getDataByDeviceId(device, deviceBean);
                    }
                }
            }
        }
    };

    //解绑广播
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag also covers messages that comm threads post after the queues are cleared below.
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        myHandler.removeCallbacksAndMessages(null);
        // Pairs with the registerReceiver call in init.
        unregisterReceiver(mReceiver);
        if (bluetoothAdapter != null) {
            bluetoothAdapter.cancelDiscovery();
        }
    }

    @OnClick(R.id.ll_action_left)
    void onClickBack() {
        finish();
    }


    /**
     * Latest reading per type, sent by reqSave; a null field is sent as an empty array, and
     * deleting a list row sets its field back to null.
     */
    private MonitorBP bp;
    private MonitorBG bg;
    private MonitorWT wt;
    private MonitorTMP tmp;
    private MonitorKET ket;
    private MonitorSleep sleep;
    private MonitorStand stand;
    private MonitorWalk walk;

    /**
     * 保存数据
     */
    @OnClick(R.id.tv_action_right)
    void onClickSave() {
        // Submission needs at least one listed reading.
        if (healthDatas.isEmpty()) {
            Toast.makeText(oThis, "暂无数据无法进行提交", Toast.LENGTH_SHORT).show();
        } else {

            // When not logged in the user is sent to LoginActivity, and the save resumes in
            // onBusEvent once an ON_LOG_IN event arrives.
            if (!(MyApplication.getInstance().isLogin())) {
                startActivity(new Intent(oThis, LoginActivity.class));
                AnimUtils.inRightOutleft(oThis);
            } else {
                openProDialog("");
                // The progress dialog opened above is closed in the task's onPostExecute.
                reqSave(MyApplication.getInstance().getUser_2().getId(), bp, bg, wt, tmp, ket, sleep, stand, walk, URLUtils.URLJKJC);
            }


        }
    }

    /**
     * 保存健康检测
     *
     * @param gravidaID
     * @param bp
     * @param bg
     * @param wt
     * @param tmp
     * @param ket
     * @param sleep
     * @param stand
     * @param walk
     * @param url
     */
    private void reqSave(final int gravidaID, MonitorBP bp, MonitorBG bg, MonitorWT wt, MonitorTMP tmp, MonitorKET ket, MonitorSleep sleep, MonitorStand stand, MonitorWalk walk, String url) {
        // Every data field is a JSON array built by getList, e.g. a null bp gives bpData "[]" and
        // a set bp a one-element array; pageNo and pageSize are always sent as "0".
        Map<String, String> map = new HashMap<>();
        map.put("gravidaID", String.valueOf(gravidaID));

        map.put("bpData", JSON.toJSONString(getList(bp)));

        map.put("bgData", JSON.toJSONString(getList(bg)));

        map.put("wtData", JSON.toJSONString(getList(wt)));

        map.put("tmpData", JSON.toJSONString(getList(tmp)));

        map.put("ketData", JSON.toJSONString(getList(ket)));

        map.put("sleepData", JSON.toJSONString(getList(sleep)));

        map.put("standData", JSON.toJSONString(getList(stand)));

        map.put("walkData", JSON.toJSONString(getList(walk)));

        map.put("pageNo", "0");
        map.put("pageSize", "0");


        new BaseAsyncTask(map, url) {
            @Override
            protected void onPostExecute(JSONObject jsonObject) {
                // The dialog is closed first so it goes away on every outcome.
                closeProDialog();
                super.onPostExecute(jsonObject);
                if (jsonObject != null) {
                    // A success code of 0 means the data was saved and the screen closes; any
                    // other code shows the server's err text.
                    if (jsonObject.getInteger("success") == 0) {
                        ToastUtils.showToast(oThis, "提交成功");
                        finish();
                        AnimUtils.inRightOutleft(oThis);
                    } else {
                        ToastUtils.showToast(oThis, jsonObject.getString("err"));
                    }
                } else {

                    // A null result is treated as a connection failure.
                    ToastUtils.showToast(oThis, "服务器连接失败,请重试！！");
                }

            }
        }.execute();
    }

    /**
     * Wraps an optional object so the server always gets an array: null gives an empty list,
     * anything else a one-element list.
     */
    private <T> List<T> getList(T t) {
        List<T> list = new ArrayList<>();
        if (t != null) {
            list.add(t);
        }

        return list;

    }


    @Subscribe
    public void onBusEvent(BusEvent busEvent) {
        // Repeats the save from onClickSave after login, using the readings still held in the
        // Monitor fields.
        if (busEvent.getCode().equals("ON_LOG_IN")) {
            openProDialog("");
            reqSave(MyApplication.getInstance().getUser_2().getId(), bp, bg, wt, tmp, ket, sleep, stand, walk, URLUtils.URLJKJC);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a granted enable request restarts the scan; the 15-second timeout was already
        // queued when the dialog button was pressed.
        if (resultCode == RESULT_OK && requestCode == CODE_BLUETOOTH_ENABLED) {
            tvTip.setText("请打开需要监测的设备，并靠近手机");
            bluetoothAdapter.startDiscovery();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Converts density-independent pixels to pixels for the current screen, truncating; e.g. 90 dp
     * at density 2.0 gives 180 px.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    /**
     * Used when a target device was passed in: the found name must equal deviceID exactly and also
     * contain a type token not yet taken, tested in the order WT, NIBP, BG01, TEMP, so a name
     * containing two tokens matches the first.
     */
    public void getDataByDeviceId(BluetoothDevice device, BlueDeviceBean deviceBean) {

        String deviceId = deviceBean.deviceID;
        if (device.getName().equals(deviceId)) {
            if (!isWT && device.getName().contains("WT")) {
                map.put("WT", device);
                isWT = true;
                // The comm thread gets the shared map, the adapter and handler, where its readings
                // arrive as messages.
                new Thread(new WTComm(map, bluetoothAdapter, handler)).start();
            } else if (!isBP && device.getName().contains("NIBP")) {
                map.put("NIBP", device);
                isBP = true;
                new Thread(new NIBPComm(map, bluetoothAdapter, handler)).start();
            } else if (!isBG01 && device.getName().contains("BG01")) {
                map.put("BG01", device);
                isBG01 = true;
                new Thread(new BGComm(map, bluetoothAdapter, handler)).start();
            } else if (!isTEMP && device.getName().contains("TEMP")) {
                map.put("TEMP", device);
                isTEMP = true;
                new Thread(new TEMPComm(map, bluetoothAdapter, handler)).start();
            }
        }
    }

    /**
     * Used when no target device was given: any named device whose name contains a supported token
     * is taken, first match in the order WT, NIBP, BG01, TEMP, and only while that type is not yet
     * taken.
     */
    public void getDataAllDevice(BluetoothDevice device) {
        String deviceName = device.getName();
        // Logs every named device found, matched or not.
        android.util.Log.d(tag, deviceName);
        if (!isWT && device.getName().contains("WT")) {
            map.put("WT", device);
            isWT = true;
            new Thread(new WTComm(map, bluetoothAdapter, handler)).start();
        } else if (!isBP && device.getName().contains("NIBP")) {
            map.put("NIBP", device);
            isBP = true;
            new Thread(new NIBPComm(map, bluetoothAdapter, handler)).start();
        } else if (!isBG01 && device.getName().contains("BG01")) {
            map.put("BG01", device);
            isBG01 = true;
            new Thread(new BGComm(map, bluetoothAdapter, handler)).start();
        } else if (!isTEMP && device.getName().contains("TEMP")) {
            map.put("TEMP", device);
            isTEMP = true;
            new Thread(new TEMPComm(map, bluetoothAdapter, handler)).start();
        }
    }


    /**
     * Keeps one row per type: a new reading replaces the old row at the same position, otherwise
     * it is appended. E.g. list [type 1, type 3] plus a new type 3 removes index 1 and inserts the
     * new reading at index 1; a null reading is ignored.
     */
    private void addHealthData(HealthData healthData) {
        if (healthData != null) {
            int temp = -1;
            for (int i = 0; i < healthDatas.size(); i++) {
                if (healthDatas.get(i).getType() == healthData.getType()) {
                    healthDatas.remove(i);
                    temp = i;
                }
            }
            if (temp > -1) {
                healthDatas.add(temp, healthData);
            } else {
                healthDatas.add(healthData);
            }

        }
    }


    /**
     * Each call makes a new adapter and resets the menu creator and listeners on the list, so it
     * can run after every reading.
     */
    private void initListView() {
        mAdapter = new HealthAdapter(oThis, healthDatas);
        lv.setAdapter(mAdapter);

        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                deleteItem.setWidth(dp2px(90));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                // Only this one item is added, so it arrives as index 0 in the click listener
                // below.
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        lv.setMenuCreator(creator);

        // step 2. listener item click event
        lv.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        HealthData healthData = healthDatas.get(position);
                        // Clears the stored Monitor object for this row's type so reqSave no
                        // longer sends it; types 5, 10, 11 and 12 map to ket, sleep, stand and
                        // walk.
                        if (healthData.getType() == 3) {
                            bp = null;
                        } else if (healthData.getType() == 4) {
                            bg = null;
                        } else if (healthData.getType() == 1) {
                            wt = null;
                        } else if (healthData.getType() == 2) {
                            tmp = null;
                        } else if (healthData.getType() == 12) {
                            walk = null;
                        } else if (healthData.getType() == 10) {
                            sleep = null;
                        } else if (healthData.getType() == 11) {
                            stand = null;
                        } else if (healthData.getType() == 5) {
                            ket = null;
                        }

                        // The row is removed only after its field is cleared, since the type is
                        // read from it first.
                        healthDatas.remove(position);
                        mAdapter.notifyDataSetChanged();
                        break;
                }
                // false : close the menu; true : not close the menu
                return false;
            }
        });

        // set SwipeListener
        lv.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

            @Override
            public void onSwipeStart(int position) {
                // swipe start
            }

            @Override
            public void onSwipeEnd(int position) {
                // swipe end
            }
        });
    }

}
