/*
 * Collects a free-text complaint plus vital-sign readings and submits them to the server through
 * one of two endpoints, chosen by the "flag" extra. initView binds the views, starts a location
 * client and reads the launch extras. ManualInputActivity returns readings into the gy…sm fields
 * through onActivityResult. On submit, signsJsonString and contentJsonString build JSON on the UI
 * thread, then SaveData_ runs saveDate on a looper thread. On a flag of "1", saveDate turns the
 * signs JSON into readable text and posts it with an address. Otherwise it posts the raw JSON and
 * opens InquiryActivity.
 */
package com.tortalix.pregnancyandroid.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.model.Content;
import com.tortalix.pregnancyandroid.model.HealthData;
import com.tortalix.pregnancyandroid.model.faceServerInfo;
import com.tortalix.pregnancyandroid.otto.BusEvent;
import com.tortalix.pregnancyandroid.otto.BusProvider;
import com.tortalix.pregnancyandroid.util.AnimUtils;
import com.tortalix.pregnancyandroid.util.HTTPGetTool;
import com.tortalix.pregnancyandroid.util.MessageUtils;
import com.tortalix.pregnancyandroid.util.MyTimeUtil;
import com.tortalix.pregnancyandroid.util.StringUtil;
import com.tortalix.pregnancyandroid.util.URLUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

/**
 * 主诉页面
 */

public class MainSuitActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Message codes read by myHandler. saveDate leaves msg.what at its default 0 on success, and
     * the switch has no case for it, so success paths post a message that does nothing.
     */
    private static final int WHAT_DID_LOAD_DATA = 0;
    private static final int WHAT_DID_SUSS = 1;
    /**
     * The only code, besides WHAT_DID_SUSS, that makes myHandler toast msg.obj and close the
     * screen.
     */
    public static final int WHAT_DID_ERR = 3;

    private TextView tv_signData;
    /**
     * tv_address is an EditText, not a TextView; its text is read into address on submit and can
     * be overwritten by the location listener.
     */
    private EditText et_content, tv_address;
    private LinearLayout lin_mygold, ll_baseInfo, ll_noMonitor;
    private RelativeLayout rl_address;
    private TextView tv_submit;
    private TextView tv_title_address;
    /**
     * Only sp2 is assigned here; the location listener reads its own local SharedPreferences
     * instead of sp.
     */
    private SharedPreferences sp, sp2;
    String content;
    /**
     * Set from the "id" extra in initView, and may be reset by saveDate, by the location listener,
     * or from the "spinquery" preferences.
     */
    private int serviceID;
    private int gravidaID;
    private String gy;
    private String dy;
    private String mb;
    private String tz;
    /**
     * Raw readings copied from ManualInputActivity results; each stays null until a result carries
     * a non-empty value for its key, and keeps its old value if a later result omits it.
     */
    private String tw;
    private String xt;
    private String nt;
    /**
     * Current time as "yyyy-MM-dd HH:mm:ss", set once in initView; used as the measure date of
     * every HealthData and as the end date for the age calculation.
     */
    private String time;
    private String sm;
    private String bs;
    private String zl;
    /**
     * Address sent in destinationJson and in the bus event; filled from tv_address at submit time
     * or from a location fix.
     */
    private String address;
    /**
     * Longitude and latitude of the latest location fix, in the bd09ll coordinate type set on the
     * location client; they stay 0.0 until a fix arrives.
     */
    private double lon;
    private double lat;
    /**
     * When this holds a non-empty value, saveDate sends no destinationJson at all.
     */
    private String destination;
    private String userId;
    private String userName;
    private String assistantID;
    private String doctorID;
    private String addressInfo;
    /**
     * True only when the "flag" extra is "1"; only then is a blank address rejected on submit.
     */
    private boolean isAddressShow = false;
    Location locationAddress;
    LocationManager locationManager;
    private MyLocationConfiguration.LocationMode mCurrentMode;
    private Bundle bundle;
    private int faceId;
    private Handler handler;
    /**
     * Loopers of SaveData_ threads. They are kept so onDestroy can quit them; each thread
     * otherwise stays inside Looper.loop().
     */
    private final List<Looper> saveLoopers = new ArrayList<Looper>();
    private Date srDate;
    private String contentJson;// 主诉相关内容的Json格式
    private String signsJson;// 基本生理体征的Json格式
    private String contextStr;
    LocationClient mLocClient;
    boolean isFirstLoc = true;// 是否首次定位
    /**
     * Runs on the thread that created the activity, so saveDate can toast and finish from its
     * worker thread by posting here.
     */
    private Handler myHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case WHAT_DID_SUSS:
                    Toast.makeText(oThis, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    oThis.finish();
                    break;
                case WHAT_DID_ERR:
                    Toast.makeText(oThis, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    oThis.finish();
                    break;
            }

        }
    };

    @Override
    protected int layoutResId() {
        return R.layout.activity_mainsuit;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops location callbacks first, so the listener cannot touch the views of a destroyed
        // activity.
        mLocClient.stop();
        // The lock matches the one in SaveData_.run. A thread that registers at the same time
        // cannot be missed by the quit loop.
        synchronized (saveLoopers) {
            for (Looper looper : saveLoopers) {
                looper.quit();
            }
            saveLoopers.clear();
        }
        super.onDestroy();
    }


    @Override
    public void setListener() {

    }

    /**
     * Both strings are parsed as yyyy-MM-dd and the result is whole years, counted by calendar
     * year, month and day.
     */
    @SuppressLint("SimpleDateFormat")
    public long ageData(String startString, String endString) {
        // Both strings are parsed from their start. Trailing text such as the " HH:mm:ss" part of
        // time is ignored, so time can be passed as the end date.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date startDate = null;
        Date endDate = null;
        try {
            startDate = sdf.parse(startString);
            sdf = new SimpleDateFormat("yyyy-MM-dd");
            endDate = sdf.parse(endString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A year is taken off when the end date falls before the birthday in its year.
        Calendar start = Calendar.getInstance();
        start.setTime(startDate);
        Calendar end = Calendar.getInstance();
        end.setTime(endDate);
        long ageYear = end.get(Calendar.YEAR) - start.get(Calendar.YEAR);
        // Example: start in month 6, end 30 calendar years later in month 3 gives 30, then 29
        // because month 3 is before month 6. Same month with an earlier day also subtracts one.
        if (end.get(Calendar.MONTH) < start.get(Calendar.MONTH) || (end.get(Calendar.MONTH) == start.get(Calendar.MONTH)
                && end.get(Calendar.DAY_OF_MONTH) < start.get(Calendar.DAY_OF_MONTH))) {
            ageYear--;
        }
        return ageYear;
    }


    /**
     * 在这方法构造健康的信息Json
     */
    public void signsJsonString() {

        List<HealthData> list = new ArrayList<HealthData>();
        // 预产期
        String DueDateStr = MyApplication.getInstance().getUser_2().getDueDate();
        if (!TextUtils.isEmpty(DueDateStr)) {
            // Keeps the first 10 characters, the yyyy-MM-dd part, of the stored due date. A
            // non-empty value shorter than 10 characters would throw.
            String DueDate = (String) MyApplication.getInstance().getUser_2().getDueDate().subSequence(0, 10);
            HealthData ycq = new HealthData();
            ycq.setMeasuredate(time);
            ycq.setValue(DueDate);
            ycq.setState(0);
            ycq.setType(9);
            ycq.setUnit("");
            list.add(ycq);

            // 根据预产期计算末次月经
            HealthData me = new HealthData();
            me.setMeasuredate(time);
            // The last menstrual period is derived as the due date minus 280 days, that is, 40
            // weeks before it.
            me.setValue(MyTimeUtil.GetSysDate(MyTimeUtil.yyyy_MM_dd, DueDate, 0, 0, -280));
            me.setState(0);
            me.setType(13);
            me.setUnit("");
            list.add(me);
        }

        // 身高
        HealthData hi = new HealthData();
        hi.setMeasuredate(time);
        // Height is always added, even when the profile value is empty. The list therefore never
        // comes out empty.
        hi.setValue(MyApplication.getInstance().getUser_2().getHeight());
        hi.setState(0);
        hi.setType(7);
        hi.setUnit("cm");
        list.add(hi);

        String birthDay = MyApplication.getInstance().getUser_2().getBirthday();
        if (!TextUtils.isEmpty(birthDay)) {

            // 根据出生日期计算年龄
            String date = (String) MyApplication.getInstance().getUser_2().getBirthday().subSequence(0, 10);
            HealthData age = new HealthData();
            age.setMeasuredate(time);
            // Age is the whole years from the birthday to today's date taken from time; see
            // ageData for the month and day rule.
            age.setValue(String.valueOf(ageData(date, time)));

            age.setState(0);
            age.setType(8);
            age.setUnit("岁");
            list.add(age);
        }


        // 状态为2时加入宝宝出生天数和性别
        Integer state = MyApplication.getInstance().getUser_2().getState();
        // Unboxing needs a non-null state. Only state 2 adds the baby's age in days and sex.
        if (state.intValue() == 2) {

            HealthData babyBirthday = new HealthData();
            // 宝宝出生的天数
            Date bBirthDay = MyTimeUtil.strToDate(MyTimeUtil.yyyy_MM_dd, MyApplication.getInstance().getUser_2().getBabyBirthday());
            Date now = new Date();
            babyBirthday.setMeasuredate(time);
            String days = MyTimeUtil.getDaysOfTowDiffDate(bBirthDay, now) + "";
            babyBirthday.setValue(days);
            babyBirthday.setState(0);
            babyBirthday.setType(14);
            babyBirthday.setUnit("天");
            list.add(babyBirthday);

            HealthData babySex = new HealthData();
            babySex.setMeasuredate(time);
            // A stored sex of 0 is written as "女" (female); any other value is written as "男"
            // (male).
            babySex.setValue(MyApplication.getInstance().getUser_2().getBabySex().intValue() == 0 ? "女" : "男");
            babySex.setState(0);
            babySex.setType(15);
            babySex.setUnit("");
            list.add(babySex);

        }

        // Blood pressure is gated on dy alone. The value packs gy, dy and mb as "gy/dy/mb", for
        // example "120/80/75", which handleSignsJson splits apart again.
        if (dy != null && !dy.equals("")) {
            HealthData gy_ = new HealthData();
            gy_.setMeasuredate(time);
            gy_.setValue(gy + "/" + dy + "/" + mb);
            gy_.setState(0);
            gy_.setType(3);
            gy_.setUnit("mmHg");
            list.add(gy_);
        }

        if (xt != null && !xt.equals("")) {
            HealthData xt_ = new HealthData();
            xt_.setMeasuredate(time);
            xt_.setValue(xt);
            xt_.setState(0);
            xt_.setType(4);
            xt_.setUnit("mmol/L");
            list.add(xt_);
        }

        if (tz != null && !tz.equals("")) {
            HealthData tz_ = new HealthData();
            tz_.setMeasuredate(time);
            tz_.setValue(tz);
            tz_.setState(0);
            tz_.setType(1);
            tz_.setUnit("Kg");
            list.add(tz_);
        }

        if (tw != null && !tw.equals("")) {
            HealthData tw_ = new HealthData();
            tw_.setMeasuredate(time);
            tw_.setValue(tw);
            tw_.setState(0);
            tw_.setType(2);
            tw_.setUnit("°C");
            list.add(tw_);
        }

        if (sm != null && !sm.equals("")) {
            HealthData sm_ = new HealthData();
            sm_.setMeasuredate(time);
            sm_.setValue(sm);
            sm_.setState(0);
            sm_.setType(10);
            sm_.setUnit("分钟/日");
            list.add(sm_);
        }

        if (zl != null && !zl.equals("")) {
            HealthData zl_ = new HealthData();
            zl_.setMeasuredate(time);
            zl_.setValue(zl);
            zl_.setState(0);
            zl_.setType(11);
            zl_.setUnit("分钟/日");
            list.add(zl_);
        }

        if (bs != null && !bs.equals("")) {
            HealthData bs_ = new HealthData();
            bs_.setMeasuredate(time);
            bs_.setValue(bs);
            bs_.setState(0);
            bs_.setType(12);
            bs_.setUnit("步/日");
            list.add(bs_);
        }

        if (nt != null && !nt.equals("")) {
            HealthData nt_ = new HealthData();
            nt_.setMeasuredate(time);
            nt_.setValue(nt);
            nt_.setState(0);
            nt_.setType(5);
            // Urine ketone is the one reading added without a unit.
            list.add(nt_);
        }
        Content content = new Content();
        content.setServiceID(serviceID);
        content.setGravidaID(gravidaID);
        // The list is serialized into a string stored in the content field, so signsJson holds
        // JSON nested as a string inside JSON.
        content.setContent(JSONObject.toJSONString(list));
        content.setContentType(3);
        content.setRecNo(1);
        signsJson = JSON.toJSONString(content);

    }


    /**
     * 将Json拼接为字符
     **/
    private String handleSignsJson() {
        // Turns signsJson into multi-line text, one "label:value" line per known type and in list
        // order. saveDate appends it to the complaint text in the face-service branch. It throws
        // if signsJson was never built.
        StringBuffer sBuffer = new StringBuffer("");
        Content content = JSON.parseObject(signsJson, Content.class);
        List<HealthData> listContent = JSON.parseArray(content.getContent(), HealthData.class);
        // Because height is always present, the header line is always written after
        // signsJsonString has run.
        if (listContent.size() > 0) {
            sBuffer.append("我的基本体征数据:");
            for (int i = 0; i < listContent.size(); i++) {
                if (listContent.get(i).getType() == 9) {
                    sBuffer.append("\n预产期:" + listContent.get(i).getValue());
                }
                if (listContent.get(i).getType() == 13) {
                    sBuffer.append("\n末次月经:" + listContent.get(i).getValue());
                }
                if (listContent.get(i).getType() == 7) {
                    sBuffer.append("\n身高:" + listContent.get(i).getValue());
                }
                if (listContent.get(i).getType() == 8) {
                    sBuffer.append("\n年龄:" + listContent.get(i).getValue());
                }
                if (listContent.get(i).getType() == 3 && !TextUtils.isEmpty(listContent.get(i).getValue())) {
                    // Only a value that splits into exactly three parts is printed. "120/80/75"
                    // gives "血压:120/80mmHg" and "脉搏:75次/分钟"; any other shape prints neither line.
                    String[] strs = listContent.get(i).getValue().split("/");
                    if (strs != null && strs.length == 3) {
                        sBuffer.append("\n血压:" + strs[0] + "/" + strs[1] + listContent.get(i).getUnit());
                        sBuffer.append("\n脉搏:" + strs[2] + "次/分钟");
                    }
                }
                if (listContent.get(i).getType() == 4) {
                    // Readings with an empty value add nothing to the text.
                    if (listContent.get(i).getValue().equals("")) {
                        sBuffer.equals("");

                    } else {
                        sBuffer.append("\n血糖:" + listContent.get(i).getValue() + "mmol/L");
                    }
                }
                if (listContent.get(i).getType() == 1) {
                    if (listContent.get(i).getValue().equals("")) {
                        sBuffer.equals("");
                    } else {
                        sBuffer.append("\n体重:" + listContent.get(i).getValue() + "Kg");
                    }
                }
                if (listContent.get(i).getType() == 2) {
                    if (listContent.get(i).getValue().equals("")) {
                        sBuffer.equals("");
                    } else {
                        sBuffer.append("\n体温:" + listContent.get(i).getValue() + "°C");
                    }
                }
                if (listContent.get(i).getType() == 10) {
                    if (listContent.get(i).getValue().equals("")) {
                        sBuffer.equals("");
                    } else {
                        sBuffer.append("\n睡眠:" + listContent.get(i).getValue() + "分钟/日");
                    }
                }

                if (listContent.get(i).getType() == 11) {
                    if (listContent.get(i).getValue().equals("")) {
                        sBuffer.equals("");
                    } else {
                        sBuffer.append("\n站立:" + listContent.get(i).getValue() + "分钟/日");
                    }
                }
                if (listContent.get(i).getType() == 12) {
                    if (listContent.get(i).getValue().equals("")) {
                        sBuffer.equals("");
                    } else {
                        sBuffer.append("\n步数:" + listContent.get(i).getValue() + "步/日");
                    }
                }

                if (listContent.get(i).getType() == 5) {
                    if (listContent.get(i).getValue().equals("")) {
                        sBuffer.equals("");
                    } else {
                        sBuffer.append("\n尿酮:" + listContent.get(i).getValue());
                    }
                }

            }
        }
        return sBuffer != null ? sBuffer.toString() : "";
    }

    /**
     * 获取内容的json串
     */
    public void contentJsonString() {
        // Wraps the trimmed complaint text as contentType 1, beside the contentType 3 signs
        // record. Both use recNo 1 and the same service and gravida ids.
        Content content = new Content();
        content.setServiceID(serviceID);
        content.setContent(et_content.getText().toString().trim());
        content.setContentType(1);
        content.setRecNo(1);
        content.setGravidaID(gravidaID);
        contentJson = JSON.toJSONString(content);

    }

    /**
     * 读取输入流并进行URL解码
     **/
    public String readInputStream(InputStream is) throws IOException {
        if (is != null) {
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int len = 0;
            while (true) {
                len = is.read(buf);
                if (len == -1) {
                    break;
                }
                bout.write(buf, 0, len);
            }
            is.close();
            String content = URLDecoder.decode(new String(bout.toByteArray()), "utf-8");
            return content;
        }
        return null;
    }

    /**
     * Runs on a SaveData_ thread and blocks on the HTTP post. The "flag" extra picks the endpoint:
     * "1" submits a face-to-face service request with an address; anything else submits an inquiry
     * with the two JSON records. Error paths re-enable tv_submit and hand a message to myHandler,
     * which toasts and finishes.
     */
    protected void saveDate() {
        Message msg = myHandler.obtainMessage();
        if (bundle.getString("flag") != null && bundle.getString("flag").equals("1")) {
            // For face requests launched without a faceId, where getInt gives 0 for a missing key,
            // the service id is taken again from the "id" extra.
            if (bundle.getInt("faceId") == 0) {
                serviceID = bundle.getInt("id");
            }
            try {
                // 向服务器端发送数据
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                try {

                    params.add(new BasicNameValuePair("serviceID", String.valueOf(serviceID)));
                    // The server receives one text block: the typed complaint, a newline, then the
                    // readable sign lines from handleSignsJson.
                    params.add(new BasicNameValuePair("content", et_content.getText().toString().trim() + "\n" + handleSignsJson()));
                    if (destination == null || destination.equals("")) {
                        // 用JSON对象构造，避免地址中的特殊字符破坏JSON结构
                        JSONObject destinationJson = new JSONObject(true);
                        // With flagAddress "1" only the typed address is sent. Otherwise
                        // coordinates in bd09ll are sent as well, matching the type set on the
                        // location client.
                        if (bundle.getString("flagAddress") != null && bundle
                                .getString("flagAddress").equals("1")) {
                            destinationJson.put("address", address);
                        } else {
                            destinationJson.put("coorType", "bd09ll");
                            destinationJson.put("lat", String.valueOf(lat));
                            destinationJson.put("lon", String.valueOf(lon));
                            destinationJson.put("address", address);
                        }
                        params.add(new BasicNameValuePair("destinationJson", destinationJson.toJSONString()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    new UrlEncodedFormEntity(params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject jSONObject = HTTPGetTool.getTool().post(URLUtils.URLCOMMITFACE,
                        params);
                if (jSONObject != null) {
                    // A "success" value of "0" means the server accepted the request; a response
                    // without "success" would throw here and land in the outer catch.
                    if (jSONObject.getString("success").equals("0")) {
                        // flagAddress "1": the verification code in the first element of "data" is
                        // passed to verificationCodeActivity. An empty data array throws and takes
                        // the error path.
                        if (bundle.getString("flagAddress") != null && bundle
                                .getString("flagAddress").equals("1")) {
                            List<faceServerInfo> faceEntity = new ArrayList<faceServerInfo>();
                            faceEntity = JSON.parseArray(jSONObject.getString("data"), faceServerInfo.class);
                            String verificationCode = faceEntity.get(0).getVerificationCode();
                            Intent intent = new Intent(this, verificationCodeActivity.class);
                            // This local bundle only carries the code to the next screen; the
                            // field bundle used by the checks around it is untouched.
                            Bundle bundle = new Bundle();
                            bundle.putString("verificationCode", verificationCode);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            finish();
                        } else if (bundle.getString("flagAddress") == null) {
                            MessageUtils.showMsgDialogClick(this, "提示", "提交主诉成功", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("content", et_content.getText().toString().trim() + "\n" + handleSignsJson());
                                    map.put("address", address);
                                    BusProvider.getBus().post(new BusEvent(
                                            "UPDATE_FACE_SERVICE_CONTENT", map));
                                    finish();
                                }
                            });
                        }
                    } else {
                        // Server rejection: myHandler shows this text and closes the screen.
                        msg.what = WHAT_DID_ERR;
                        msg.obj = "提交主诉失败";
                        tv_submit.setClickable(true);
                    }
                } else {
                    msg.what = WHAT_DID_ERR;
                    // A null response posts an empty message text, so the toast shown by myHandler
                    // is blank.
                    msg.obj = "";
                    tv_submit.setClickable(true);
                }

            } catch (Exception e) {
                msg.what = WHAT_DID_ERR;
                msg.obj = e.getMessage();
                tv_submit.setClickable(true);
            }
        } else {
            try {
                // 向服务器发送数据填写的数据
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                try {
                    // contentJson and signsJson were built on the UI thread by the submit listener
                    // just before this thread started.
                    params.add(new BasicNameValuePair("contentJson", contentJson));
                    params.add(new BasicNameValuePair("signsJson", signsJson));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    new UrlEncodedFormEntity(params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject jSONObject = HTTPGetTool.getTool().post(URLUtils.URLCOMMITINQUIRY,
                        params);

                if (jSONObject != null) {
                    if (jSONObject.getString("success").equals("0")) {
                        // On success the inquiry screen opens with the user and service ids, and
                        // this screen finishes.
                        Intent intent = new Intent(MainSuitActivity.this, InquiryActivity.class);
                        Bundle bundles = new Bundle();
                        bundles.putString("userId", userId);
                        bundles.putString("userName", userName);
                        bundles.putInt("serviceID", serviceID);
                        bundles.putInt("gravidaID", gravidaID);
                        intent.putExtras(bundles);
                        startActivity(intent);
                        AnimUtils.inRightOutleft(oThis);
                        finish();
                    } else {
                        // This rejection path toasts directly and leaves msg.what at 0, so
                        // myHandler does nothing and the screen stays open for another try.
                        Toast.makeText(this, "问题出在这", Toast.LENGTH_SHORT).show();
                        tv_submit.setClickable(true);
                    }
                } else {
                    tv_submit.setClickable(true);
                    msg.what = WHAT_DID_ERR;
                    msg.obj = "";
                }

            } catch (Exception e) {
                msg.what = WHAT_DID_ERR;
                msg.obj = e.getMessage();
                tv_submit.setClickable(true);
            }
        }
        // Always sent, even on success, where what is 0 and the handler ignores it.
        myHandler.sendMessage(msg);
    }

    @Override
    public void initView() {


        tv_address = (EditText) findViewById(R.id.tv_address);
        rl_address = (RelativeLayout) findViewById(R.id.rl_address);
        ll_baseInfo = (LinearLayout) findViewById(R.id.ll_baseInfo);
        tv_title_address = (TextView) findViewById(R.id.tv_title_address);
        ll_baseInfo.setOnClickListener(this);

        ll_noMonitor = (LinearLayout) findViewById(R.id.ll_noMonitor);
        ll_noMonitor.setOnClickListener(this);
        et_content = (EditText) findViewById(R.id.et_content);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(this);
        tv_signData = (TextView) findViewById(R.id.tv_signData);
        lin_mygold = (LinearLayout) findViewById(R.id.lin_mygold);
        lin_mygold.setOnClickListener(this);

        // This replaces the listener set a few lines above, so submit clicks come here, not to the
        // activity's onClick.
        tv_submit.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both JSON records are built before the length check, so they reflect the current
                // text and readings even when submission is refused.
                signsJsonString();
                contentJsonString();

                // The trimmed complaint must be longer than 10 characters; exactly 10 only shows
                // the dialog, and its button does nothing.
                if (et_content.getText().toString().trim().length() <= 10) {
                    MessageUtils.showMsgDialogClick(MainSuitActivity.this, "提示", "请输入10个字以上的问诊内容.", new OnClickListener() {

                        @Override
                        public void onClick(View v) {

                        }

                    });
                } else if (et_content.getText().toString().trim().length() > 10) {

                    address = tv_address.getText() + "";
                    if (StringUtil.isEmpty(address) && isAddressShow) {
                        MessageUtils.showToast(oThis, "请输入上门地址！");
                        return;
                    }

                    // Disabling the button blocks a second submit thread. The error paths in
                    // saveDate and onResume enable it again.
                    tv_submit.setClickable(false);
                    Thread th = new Thread(new SaveData_());
                    th.start();
                }
            }
        });

        // 定位初始化
        MyLocationListenner myListener = new MyLocationListenner();
        // Each fix is delivered to MyLocationListenner, which sets lon, lat and, for face
        // requests, the address field.
        mLocClient = new LocationClient(this);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setAddrType("all");
        mLocClient.setLocOption(option);
        mLocClient.registerLocationListener(myListener); // 注册监听函数
        mLocClient.start();

        Date date = new Date();
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        time = df.format(date);
        Intent intent = this.getIntent();
        bundle = intent.getExtras();
        // getInt returns 0 for a missing key, so serviceID and faceId become 0 when those extras
        // are absent.
        if (String.valueOf(bundle.getInt("id")) != null) {
            serviceID = bundle.getInt("id");
        }

        if (String.valueOf(bundle.getInt("faceId")) != null) {
            faceId = bundle.getInt("faceId");
        }
        gravidaID = MyApplication.getInstance().getUser_2().getId();

        if (bundle.getString("userId") != null) {
            if (!"".equals(bundle.getString("userId"))) {
                userId = bundle.getString("userId");
            }
        }

        if (bundle.getString("userName") != null) {
            userName = bundle.getString("userName");
        }
        if (bundle.getString("assistantID") != null) {
            if (!"".equals(bundle.getString("assistantID"))) {
                assistantID = bundle.getString("assistantID");
            }
        }
        if (bundle.getString("doctorID") != null) {
            if (!"".equals(bundle.getString("doctorID"))) {
                doctorID = bundle.getString("doctorID");
            }
        }


        // Only face requests show the address title and field; other requests hide them and never
        // ask for an address.
        if (bundle.getString("flag") != null && bundle.getString("flag").equals("1")) {
            isAddressShow = true;
        } else {
            isAddressShow = false;
            tv_title_address.setVisibility(View.INVISIBLE);
            rl_address.setVisibility(View.INVISIBLE);
        }


        // Saves the current gravida id under "gravidaID" with a synchronous commit.
        sp2 = this.getSharedPreferences("gravidaID", MODE_PRIVATE);
        sp2.edit().putInt("gravidaID", gravidaID).commit();

    }


    @Override
    protected void onResume() {
        super.onResume();

        // Coming back from another screen enables submit again.
        tv_submit.setClickable(true);
    }

    /**
     * Runs saveDate on its own thread with a prepared Looper, because saveDate may create dialogs
     * and toasts off the main thread.
     */
    class SaveData_ implements Runnable {

        @Override
        public void run() {
            // Looper.loop() keeps this thread alive after saveDate returns, so dialogs and toasts
            // created there still get their messages. onDestroy quits the looper.
            Looper.prepare();
            // The looper is registered before saveDate runs, so a destroy that happens during the
            // network call still quits it.
            synchronized (saveLoopers) {
                saveLoopers.add(Looper.myLooper());
            }
            saveDate();
            Looper.loop();
        }

    }

    /**
     * Called on every location fix. It stores the coordinates and reloads ids from the launch
     * extras, overwriting values set in initView and saveDate.
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {

            if (location == null) {
                return;
            } else {
                lon = location.getLongitude();
                lat = location.getLatitude();
                Intent intent = getIntent();
                bundle = intent.getExtras();
                // For face requests, ids, destination and the address are refreshed on each fix,
                // so a later fix replaces an address typed into tv_address.
                if (bundle.getString("flag") != null && bundle.getString("flag").equals("1")) {
                    serviceID = bundle.getInt("id");
                    gravidaID = MyApplication.getInstance().getUser_2().getId();

                    if (bundle.getString("userId") != null) {
                        userId = bundle.getString("userId");
                    }
                    if (bundle.getString("userName") != null) {
                        userName = bundle.getString("userName");
                    }
                    if (bundle.getString("assistantID") != null) {
                        assistantID = bundle.getString("assistantID");
                    }
                    if (bundle.getString("doctorID") != null) {
                        doctorID = bundle.getString("doctorID");
                    }
                    if (bundle.getString("destination") != null) {
                        destination = bundle.getString("destination");
                    }

                    // If any part were null the concatenation would contain "null", so the field
                    // is set only when city, street and number are all present, and address is
                    // cleared otherwise.
                    address = location.getCity() + location.getStreet() + location.getStreetNumber();
                    if (location.getCity() != null && location.getStreet() != null && location.getStreetNumber() != null) {
                        tv_address.setText(address);
                    } else {
                        address = "";
                    }

                } else {
                    // Non-face requests take serviceID from a string extra, or from the
                    // "spinquery" preferences. If both are missing, parseInt("") throws
                    // NumberFormatException in this callback.
                    if (intent.getStringExtra("serviceID") != null) {
                        serviceID = Integer.parseInt(intent.getStringExtra("serviceID"));
                    } else {
                        SharedPreferences sp = getSharedPreferences(
                                "spinquery", MODE_PRIVATE);
                        serviceID = Integer.parseInt(sp.getString("serviceID",
                                ""));
                    }

                    if (intent.getStringExtra("gravidaID") != null) {
                        gravidaID = Integer.parseInt(intent.getStringExtra("gravidaID"));
                    } else {
                        gravidaID = Integer.parseInt(String.valueOf(MyApplication.getInstance().getUser_2().getId()));
                    }
                    tv_title_address.setVisibility(View.INVISIBLE);
                    rl_address.setVisibility(View.INVISIBLE);
                }
            }
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    /**
     * Hides the soft keyboard of whichever view holds focus; does nothing when no view has focus.
     */
    public void closeInputMethod() {
        InputMethodManager inputMethodManager = (InputMethodManager) this
                .getSystemService(INPUT_METHOD_SERVICE);
        View focus = this.getCurrentFocus();
        if (focus != null) {
            inputMethodManager.hideSoftInputFromWindow(focus
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Back button: hides the keyboard, then finishes after 250 ms on a worker thread,
            // giving the keyboard time to close.
            case R.id.lin_mygold:
                closeInputMethod();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(250);
                            finish();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
                break;
            case R.id.ll_baseInfo:
                Intent intent = new Intent();
                intent.setClass(oThis, PersonInfoActivity.class);
                startActivity(intent);
                AnimUtils.inRightOutleft(oThis);
                break;
            case R.id.ll_noMonitor:
                Intent intent2 = new Intent();
                intent2.setClass(oThis, ManualInputActivity.class);
                // Request code 2 opens manual entry of readings. onActivityResult does not check
                // the code and reads any RESULT_OK result the same way.
                startActivityForResult(intent2, 2);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        // Each non-empty extra updates its field and adds its label to a summary shown in
        // tv_signData. A non-empty "gy" also copies dy and mb, even if they are empty. A result
        // without an extras bundle would throw here.
        if (resultCode == RESULT_OK) {
            StringBuffer bf = new StringBuffer();
            if (!TextUtils.isEmpty(intent.getExtras().getString("gy"))) {
                gy = intent.getExtras().getString("gy");
                dy = intent.getExtras().getString("dy");
                mb = intent.getExtras().getString("mb");
                bf.append("血压  ");
            }
            if (!TextUtils.isEmpty(intent.getExtras().getString("xt"))) {
                xt = intent.getExtras().getString("xt");
                bf.append("血糖  ");
            }
            if (!TextUtils.isEmpty(intent.getExtras().getString("tz"))) {
                tz = intent.getExtras().getString("tz");
                bf.append("体重  ");
            }
            if (!TextUtils.isEmpty(intent.getExtras().getString("tw"))) {
                tw = intent.getExtras().getString("tw");
                bf.append("体温  ");
            }
            if (!TextUtils.isEmpty(intent.getExtras().getString("nt"))) {
                nt = intent.getExtras().getString("nt");
                bf.append("尿酮  ");
            }
            if (!TextUtils.isEmpty(intent.getExtras().getString("bs"))) {
                bs = intent.getExtras().getString("bs");
                bf.append("步数  ");
            }
            if (!TextUtils.isEmpty(intent.getExtras().getString("zl"))) {
                zl = intent.getExtras().getString("zl");
                bf.append("站立  ");
            }
            if (!TextUtils.isEmpty(intent.getExtras().getString("sm"))) {
                sm = intent.getExtras().getString("sm");
                bf.append("睡眠");
            }
            tv_signData.setText(bf);

        }
        super.onActivityResult(requestCode, resultCode, intent);
    }
}
