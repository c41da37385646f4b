/*
 * Lets the user type in one kind of health reading by hand and uploads it. The "type" intent extra
 * picks the kind: "1" blood sugar, "2" blood pressure, "3" weight, "4" temperature, "5" steps, "6"
 * sleep. onCreate reads the extras, then initView shows the matching rows, seeds the date and time
 * from the current clock, and wires up the pickers and the upload button. The pickers write
 * mSelectDate, mSelectTime and timePeriod, which the upload methods later read to fill a
 * SignsDataBean. Each upload wraps the bean as a one-element JSON array and passes it to
 * UserDataManager with the shared callback, which opens the detail screen on success.
 */
package com.soltalio.searchdevice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.soltalio.bluetooth.model.SignsDataBean;
import com.soltalio.devicehttp.config.UserBean;
import com.soltalio.devicehttp.entity.UploadSignEntity;
import com.soltalio.devicehttp.impl.SelrozoClientCallback;
import com.soltalio.devicehttp.model.TimePeriod;
import com.soltalio.devicehttp.util.DeviceUtils;
import com.soltalio.devicehttp.util.UserDataManager;
import com.soltalio.searchdevice.R;
import com.soltalio.searchdevice.impl.OneChoiceImpl;
import com.soltalio.searchdevice.impl.TimeChoiceImpl;
import com.soltalio.searchdevice.utils.Constant;
import com.soltalio.searchdevice.utils.MessageTools;
import com.soltalio.searchdevice.utils.MyTimeUtil;
import com.soltalio.searchdevice.utils.WindowsUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EnterManuallyActivity extends DeviceBaseActivity {

    private EditText tvFirstData;
    private EditText tvSecondData;
    private EditText tvThirdData;
    private TextView tvDateData;
    private TextView tvDateShow;
    private TextView tvTimeShow;
    private TextView tvTimeData;
    private TextView tvPeriodData;

    private String mSelectDate = "";//选择日期
    private String mSelectTime = "";//选择时间
    private String mSelectTimes = "";//选择时间
    /**
     * Carries the blood-sugar period id sent by uploadSugarData. It is set either by the period
     * picker or, for type "1", from the chosen hour-minute time; this class never sets it
     * otherwise.
     */
    private TimePeriod timePeriod = new TimePeriod();

    /**
     * Decides which rows are shown, how the pickers behave and which upload runs. Every later
     * equals call dereferences it, so the "type" extra must be present.
     */
    private String inputType;

    private String title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity_enter_manually);
        // Falls back to Constant.signTitle only when the extra is absent; initView appends a
        // suffix to it for the screen title.
        if (getIntent().hasExtra("title")) {
            title = getIntent().getStringExtra("title");
        } else {
            title = Constant.signTitle;
        }
        inputType = getIntent().getStringExtra("type");
        initView();
    }

    private void initView() {
        initTitle(title + "输入");
        TextView tvFirstShow = (TextView) findViewById(R.id.tv_first_show);
        tvFirstData = (EditText) findViewById(R.id.tv_first_data);
        TextView tvFirstUnit = (TextView) findViewById(R.id.tv_first_unit);
        RelativeLayout rlFirstShow = (RelativeLayout) findViewById(R.id.rl_first_show);

        TextView tvSecondShow = (TextView) findViewById(R.id.tv_second_show);
        tvSecondData = (EditText) findViewById(R.id.tv_second_data);
        TextView tvSecondUnit = (TextView) findViewById(R.id.tv_second_unit);
        RelativeLayout rlSecondShow = (RelativeLayout) findViewById(R.id.rl_second_show);

        TextView tvThirdShow = (TextView) findViewById(R.id.tv_third_show);
        tvThirdData = (EditText) findViewById(R.id.tv_third_data);
        TextView tvThirdUnit = (TextView) findViewById(R.id.tv_third_unit);
        RelativeLayout rlThirdShow = (RelativeLayout) findViewById(R.id.rl_third_show);

        tvDateShow = (TextView) findViewById(R.id.tv_date_show);
        tvDateData = (TextView) findViewById(R.id.tv_date_data);
        RelativeLayout rlDateShow = (RelativeLayout) findViewById(R.id.rl_date_show);

        tvTimeShow = (TextView) findViewById(R.id.tv_time_show);
        tvTimeData = (TextView) findViewById(R.id.tv_time_data);
        RelativeLayout rlTimeShow = (RelativeLayout) findViewById(R.id.rl_time_show);

        // Seeds the pickers from the current time. The string is split on whitespace, so it must
        // hold a date part and a time part: [0] becomes mSelectDate and [1] becomes mSelectTime.
        // The whole string is kept in mSelectTimes as the starting value for the sleep pickers.
        String text = MyTimeUtil.getCurrentTimeMM();

        String[] time = text.split("\\s+");
        mSelectTimes = text;
        mSelectDate = time[0];
        mSelectTime = time[1];

        // Both rows share one listener, which branches on the clicked view's id.
        rlDateShow.setOnClickListener(timeClickListener);
        rlTimeShow.setOnClickListener(timeClickListener);

        Button btnUploadArchives = (Button) findViewById(R.id.btn_upload_archives);
        btnUploadArchives.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tvdata = tvFirstData.getText().toString().trim();
                // Sleep ("6") is exempt because it has no first-field value; its data come from
                // the two date/time rows instead. Any other type with an empty first field only
                // shows a toast.
                if (TextUtils.isEmpty(tvdata) && !inputType.equals("6")) {
                    MessageTools.showToast(EnterManuallyActivity.this, "数据为空");
                } else {
                    // A type outside "1" to "6" passes the empty check but uploads nothing.
                    switch (inputType) {
                        case "1":

                            uploadSugarData();

                            break;
                        case "2":
                            uploadPressureData();
                            break;
                        case "3":
                            uploadWeightData();
                            break;
                        case "4":
                            uploadTempData();
                            break;
                        case "5":
                            uploadStepData();
                            break;
                        case "6":
                            uploadSleepData();
                            break;
                    }
                }
            }
        });

        // Only the rows a type needs are made visible here. Blood pressure uses all three input
        // rows: systolic, diastolic and pulse.
        if (inputType.equals("2")) {
            rlFirstShow.setVisibility(View.VISIBLE);
            rlSecondShow.setVisibility(View.VISIBLE);
            rlThirdShow.setVisibility(View.VISIBLE);
            tvFirstShow.setText("收缩压");
            tvSecondShow.setText("舒张压");
            tvThirdShow.setText("脉搏");
            tvFirstUnit.setText("mmHg");
            tvSecondUnit.setText("mmHg");
            tvThirdUnit.setText("次/分钟");
            // setTimes fills the date and time rows with the seeded values for every type except
            // sleep.
            setTimes();

        } else if (inputType.equals("1")) {
            RelativeLayout rlDataPeriod = (RelativeLayout) findViewById(R.id.rl_date_period);
            TextView view = (TextView) findViewById(R.id.tv_period_show);
            tvPeriodData = (TextView) findViewById(R.id.tv_period_data);
            rlFirstShow.setVisibility(View.VISIBLE);
            tvFirstShow.setText("血糖");
            tvFirstUnit.setText("mmol/L");
            rlDataPeriod.setVisibility(View.VISIBLE);
            // Blood sugar gets an extra period row; its picker can override the period that
            // choosing a time derives.
            rlDataPeriod.setOnClickListener(sugarTimeListener);
            setTimes();
        } else if (inputType.equals("4")) {
            rlFirstShow.setVisibility(View.VISIBLE);
            tvFirstShow.setText("体温");
            tvFirstUnit.setText("℃");
            setTimes();
        } else if (inputType.equals("3")) {
            rlFirstShow.setVisibility(View.VISIBLE);
            tvFirstShow.setText("体重");
            tvFirstUnit.setText("Kg");
            rlSecondShow.setVisibility(View.VISIBLE);
            // Height is shown read-only and prefilled from UserBean.height. uploadWeightData sends
            // UserBean.height, not this field's text.
            tvSecondData.setClickable(false);
            tvSecondData.setFocusable(false);
            tvSecondUnit.setText("cm");
            tvSecondShow.setText("身高");
            tvSecondData.setText(UserBean.height);
            setTimes();

        } else if (inputType.equals("6")) {
            // For sleep the date/time rows are relabelled as start and end and left empty.
            // uploadSleepData relies on that emptiness to detect a missing choice.
            tvDateShow.setText("开始");
            tvTimeShow.setText("结束");

        } else if (inputType.equals("5")) {
            rlFirstShow.setVisibility(View.VISIBLE);
            tvFirstShow.setText("运动");
            tvFirstUnit.setText("步");
            setTimes();
        }
    }

    /**
     * Labels the two rows as date and time and shows the seeded selection; used by all types
     * except sleep.
     */
    private void setTimes() {
        tvDateShow.setText("日期");
        tvTimeShow.setText("时间");
        tvDateData.setText(mSelectDate);
        tvTimeData.setText(mSelectTime);
    }

    /**
     * Opens the matching picker for the date or time row. The chosen text is stored in the
     * selection fields and shown in the row.
     */
    private View.OnClickListener timeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.rl_date_show) {
                // Sleep uses a full date-time picker seeded with mSelectTimes, and its result
                // replaces mSelectDate whole. For type "6" both mSelectDate and mSelectTime
                // therefore hold complete date-times rather than just a date or a time.
                if (inputType.equals("6")) {
                    MyTimeUtil.setTimeWindows(EnterManuallyActivity.this, mSelectTimes, new TimeChoiceImpl() {

                        @Override
                        public void timeChoiceConfig(String text) {
                            mSelectDate = text;
                            tvDateData.setText(text);
                        }
                    });
                } else {
                    MyTimeUtil.setDateWindows(EnterManuallyActivity.this, mSelectDate, new TimeChoiceImpl() {

                        @Override
                        public void timeChoiceConfig(String text) {
                            mSelectDate = text;
                            tvDateData.setText(text);
                        }
                    });
                }

            } else if (v.getId() == R.id.rl_time_show) {
                if (inputType.equals("6")) {
                    MyTimeUtil.setTimeWindows(EnterManuallyActivity.this, mSelectTimes, new TimeChoiceImpl() {

                        @Override
                        public void timeChoiceConfig(String text) {
                            mSelectTime = text;
                            tvTimeData.setText(text);

                        }
                    });
                } else {
                    // Hour-minute picker for the other types; it receives the current date along
                    // with the current time.
                    MyTimeUtil.setHMTimeWindows(EnterManuallyActivity.this, mSelectDate,
                            mSelectTime, new TimeChoiceImpl() {

                                @Override
                                public void timeChoiceConfig(String text) {
                                    mSelectTime = text;
                                    if (inputType.equals("1")) {
                                        // For blood sugar the period follows the chosen time. The
                                        // returned id indexes the time_period array, so it must
                                        // lie within that array's bounds. Both the id and its
                                        // label are stored, and the label is shown.
                                        int periodId = DeviceUtils.getTimeType(mSelectTime);

                                        String[] timePeriodArray = getResources().getStringArray(R.array.time_period);
                                        timePeriod.setId("" + periodId);
                                        timePeriod.setPeriod(timePeriodArray[periodId]);
                                        tvPeriodData.setText(timePeriodArray[periodId]);
                                    }
                                    tvTimeData.setText(text);

                                }
                            });
                }

            }
        }
    };

    /**
     * Lists the time_period entries. The chosen position becomes the period id sent with the
     * upload, and the chosen text is shown in the row.
     */
    private View.OnClickListener sugarTimeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String[] times = getResources().getStringArray(R.array.time_period);
            List<String> list = Arrays.asList(times);
            WindowsUtil.setDateWindows(EnterManuallyActivity.this, list, new OneChoiceImpl() {
                @Override
                public void oneChoiceConfim(String text, int position) {
                    DeviceUtils.getTimeForPeriod("" + position);
                    tvPeriodData.setText(text);

                    timePeriod.setId("" + position);
                }
            });
        }
    };

    /**
     * Sends the typed glucose value with the selected date-time and the current timePeriod id.
     */
    private void uploadSugarData() {
        SignsDataBean signsDataBean = new SignsDataBean();
        signsDataBean.setBloodSugar(tvFirstData.getText().toString().trim());
        signsDataBean.setMeasureDate(getSelectTime());
        signsDataBean.setTimeType(timePeriod.getId());
        signsDataBean.setUserId(UserBean.mpid);
        signsDataBean.setType(Constant.HAND_INPUT);
        UserDataManager.upLoadSugar(this, getDataObj(signsDataBean), selrozoClientCallback);
    }

    /**
     * 上传数据,处理数据
     */
    private String getDataObj(SignsDataBean signsDataBean) {
        signsDataBean.setUserId(UserBean.mpid);
        String mydeviceStr = new Gson().toJson(signsDataBean);
        String s = null;
        JSONArray jsonArray2 = new JSONArray();
        try {
            JSONObject jsonObject = new JSONObject(mydeviceStr);
            jsonArray2.put(0, jsonObject);
            s = jsonArray2.toString();
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return s;
    }

    /**
     * 上传血压数据
     */
    private void uploadPressureData() {
        String highPressure = tvFirstData.getText().toString().trim();
        String lowPressure = tvSecondData.getText().toString().trim();
        String pulsePressure = tvThirdData.getText().toString().trim();

        // The systolic value was already checked as non-empty by the button handler, so only
        // diastolic and pulse are checked here.
        if (TextUtils.isEmpty(lowPressure) || TextUtils.isEmpty(pulsePressure)) {
            MessageTools.showToast(EnterManuallyActivity.this, "数据为空");
        } else {
            SignsDataBean signsDataBean = new SignsDataBean();
            signsDataBean.setBloodPressureHigh(highPressure);
            signsDataBean.setBloodPressureLow(lowPressure);
            signsDataBean.setPulse(pulsePressure);
            signsDataBean.setMeasureDate(getSelectTime());
            signsDataBean.setUserId(UserBean.mpid);
            signsDataBean.setType(Constant.HAND_INPUT);

            UserDataManager.upLoadPressure(this, getDataObj(signsDataBean), selrozoClientCallback);
        }
    }

    /**
     * 上传体温
     */
    private void uploadTempData() {
        SignsDataBean signsDataBean = new SignsDataBean();
        signsDataBean.setTemp(tvFirstData.getText().toString().trim());
        signsDataBean.setUserId(UserBean.mpid);
        signsDataBean.setMeasureDate(getSelectTime());
        signsDataBean.setType(Constant.HAND_INPUT);

        UserDataManager.upLoadTemp(this, getDataObj(signsDataBean), selrozoClientCallback);
    }

    /**
     * 上传体重
     */
    private void uploadWeightData() {
        SignsDataBean signsDataBean = new SignsDataBean();
        signsDataBean.setWeight(tvFirstData.getText().toString().trim());
        signsDataBean.setUserId(UserBean.mpid);
        signsDataBean.setMeasureDate(getSelectTime());
        // Height comes from the stored user profile, matching the read-only field.
        signsDataBean.setHeight(UserBean.height);
        signsDataBean.setType(Constant.HAND_INPUT);

        UserDataManager.upLoadWeight(this, getDataObj(signsDataBean), selrozoClientCallback);
    }

    /**
     * 上传睡眠
     */
    private void uploadSleepData() {
        SignsDataBean signsDataBean = new SignsDataBean();

        // Takes the last two characters of the current time as a seconds suffix. For example, a
        // current time ending in "45" and a start row showing T give begindate "T:45".
        String time = MyTimeUtil.getCurrentTime();
        String ss = time.substring(time.length() - 2, time.length());
        ss = ":"+ss;
        String begindate = tvDateData.getText().toString() + ss;
        String enddate = tvTimeData.getText().toString() + ss;

        // An unchosen row has empty text, which leaves only the suffix, e.g. ":45". That case
        // shows the empty-data toast and returns before any upload.
        if (begindate.equals("" + ss) || enddate.equals("" + ss)) {
            MessageTools.showToast(this, "数据为空");
            return;
        } else {
            signsDataBean.setTimeBegin(begindate);
            signsDataBean.setTimeEnd(enddate);

            // Both values are parsed with MyTimeUtil.yyyy_MM_dd_HH_mm. An end strictly before the
            // start aborts with a toast, while equal times pass. If parsing throws, the trace is
            // printed and the upload continues without the order check.
            SimpleDateFormat df = new SimpleDateFormat(MyTimeUtil.yyyy_MM_dd_HH_mm);
            try {
                Date begin = df.parse(begindate);
                Date end = df.parse(enddate);

                if (begin.getTime() - end.getTime() > 0) {
                    MessageTools.showToast(this, "结束时间不能在开始时间之前");
                    return;
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }

            signsDataBean.setUserId(UserBean.mpid);
            signsDataBean.setType(Constant.HAND_INPUT);
            UserDataManager.upLoadSleep(this, getDataObj(signsDataBean), selrozoClientCallback);
        }
    }

    /**
     * 上传运动计步
     */
    private void uploadStepData() {
        SignsDataBean signsDataBean = new SignsDataBean();
        signsDataBean.setStep(tvFirstData.getText().toString().trim());
        signsDataBean.setUserId(UserBean.mpid);
        signsDataBean.setMeasureDate(getSelectTime());
        signsDataBean.setType(Constant.HAND_INPUT);
        UserDataManager.upLoadStep(this, getDataObj(signsDataBean), selrozoClientCallback);
    }

    /**
     * Builds the measurement time from the selected date and time plus the current seconds. For
     * example, date D, time "08:30" and a current time ending in "07" give "D 08:30:07".
     */
    private String getSelectTime() {
        StringBuffer sb = new StringBuffer();
        String time = MyTimeUtil.getCurrentTime();
        String ss = time.substring(time.length() - 2, time.length());

        return sb.append(mSelectDate).append(" ").append(mSelectTime)
                .append(":").append(ss).toString();
    }

    private SelrozoClientCallback selrozoClientCallback = new SelrozoClientCallback() {
        @Override
        public void onSuccess(Object data) {
            // The success payload is cast to String and read as an UploadSignEntity. Only code 200
            // counts as success; any other code shows a failure toast and keeps this screen open.
            UploadSignEntity emptyEntity = new Gson()
                    .fromJson((String) data, UploadSignEntity.class);

            int code = emptyEntity.code;
            if (code == 200) {
                MessageTools.showToast(EnterManuallyActivity.this, "上传成功");

                // The measureId from the response body tells the detail screen which record to
                // show.
                startMainView(emptyEntity.body.measureId);
            } else
                MessageTools.showToast(EnterManuallyActivity.this, "上传失败");
        }

        @Override
        public void onFailure(String message) {
            // Server-side failures show the message they carry; onError shows a fixed
            // connection-failed toast instead.
            MessageTools.showToast(EnterManuallyActivity.this, message);
        }

        @Override
        public void onError(Exception e) {
            MessageTools.showToast(EnterManuallyActivity.this, "连接失败");
        }
    };

    /**
     * Opens SignDetailActivity with the same type and the new measureId. FLAG_ACTIVITY_CLEAR_TOP
     * removes activities above an existing instance of it in the task, and finish() drops this
     * input screen so Back does not return to it.
     */
    private void startMainView(String measureId) {
        Intent intent = new Intent(this, SignDetailActivity.class);
        intent.putExtra("type", inputType);
        intent.putExtra("measureId", measureId);
        intent.putExtra("title", Constant.signTitle);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

}
