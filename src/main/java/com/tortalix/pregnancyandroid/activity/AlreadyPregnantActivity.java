/*
 * Collects the last menstrual date, cycle length and period length, checks that the date lies 7 to
 * 280 days back, and saves the values to shared preferences. Depending on the launch type, it then
 * either finishes locally or sends an edited copy of the current user to the server. init fills
 * the fields from the logged-in user or from preferences, and each row opens one wheel popup whose
 * callback writes straight into its text view. Submit validates, then saveData picks reqComplete,
 * reqModify or reqStartPregnancy. On success, each request stores the returned user JSON, posts a
 * bus event and finishes.
 */
package com.tortalix.pregnancyandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.asynctask.BaseAsyncTask;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.model.Gravida;
import com.tortalix.pregnancyandroid.otto.BusEvent;
import com.tortalix.pregnancyandroid.otto.BusProvider;
import com.tortalix.pregnancyandroid.update.utils.TextUtils;
import com.tortalix.pregnancyandroid.util.MessageUtils;
import com.tortalix.pregnancyandroid.util.MyTimeUtil;
import com.tortalix.pregnancyandroid.util.StringUtil;
import com.tortalix.pregnancyandroid.util.URLUtils;
import com.tortalix.pregnancyandroid.view.MyPopupWindow;
import com.tortalix.pregnancyandroid.view.MyWheelView;
import com.tortalix.pregnancyandroid.view.WheelViewSimple;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//已经怀孕弹出框
public class AlreadyPregnantActivity extends BaseActivity {
    @BindView(R.id.tv_last_menstrual)
    TextView tvLastMenstrual;
    @BindView(R.id.tv_menstrual_cycle)
    TextView tvMenstrualCycle;
    @BindView(R.id.tv_menstrual_length)
    TextView tvMenstrualLength;
    @BindView(R.id.rl_menstrual_cycle)
    RelativeLayout rlMenstrualCycle;
    @BindView(R.id.rl_menstrual_length)
    RelativeLayout rlMenstrualLength;

    /**
     * These launch types come from the "type" intent extra and pick the request in saveData:
     * type_init completes a first setup, type_modify edits the current pregnancy, and type_restart
     * starts a new one.
     */
    public static final int type_init = 1;//初次设置未完善
    public static final int type_modify = 2;//修改妊娠
    public static final int type_restart = 3;//重新开始妊娠

    /**
     * Holds the single popup that can be open; every path that closes it also sets it to null, so
     * ClearPopWindow and onClickLeft can tell whether one is showing.
     */
    private MyPopupWindow myPopupWindow = null;

    private int type = AlreadyPregnantActivity.type_init;

    @Override
    protected int layoutResId() {
        return R.layout.activity_already_pregnant;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // If the extra is missing, the type falls back to type_init.
        type = getIntent().getIntExtra("type", type_init);
        //初始化数据
        if (MyApplication.getInstance().isLogin()) {
            // For a logged-in user, values come from the cached user, and cycle and length fall
            // back to 28 and 7 days when null. The date keeps only its first ten characters, which
            // is the length of a yyyy-MM-dd date.
            if (!TextUtils.isEmpty(MyApplication.getInstance().getUser_2().getLastMenstrual()))
                tvLastMenstrual.setText(MyApplication.getInstance().getUser_2().getLastMenstrual().subSequence(0, 10));

            tvMenstrualCycle.setText((MyApplication.getInstance().getUser_2().getMenstrualCycle() != null ? MyApplication.getInstance().getUser_2().getMenstrualCycle() : 28) + "天");
            tvMenstrualLength.setText((MyApplication.getInstance().getUser_2().getMenstrualLength() != null ? MyApplication.getInstance().getUser_2().getMenstrualLength() : 7) + "天");
        } else {
            // For a guest, the same values come from preferences with the same 28 and 7 defaults,
            // and the saved date is cut to ten characters in the same way.
            if (!TextUtils.isEmpty(sp.getString("lastMenstrual", "")))
                tvLastMenstrual.setText(sp.getString("lastMenstrual", "").substring(0, 10));

            // Every number is shown with the 天 suffix, and saveData depends on this by removing
            // the last character before parsing.
            tvMenstrualCycle.setText(sp.getInt("menstrualCycle", 28) + "天");
            tvMenstrualLength.setText(sp.getInt("menstrualLength", 7) + "天");

        }

        // A caller can pass isCycleLengthEnabled=false to lock the cycle and length rows. Disabled
        // views deliver no clicks, so only the date can be changed, and the gray text marks the
        // locked rows.
        if (!getIntent().getBooleanExtra("isCycleLengthEnabled", true)) {
            rlMenstrualCycle.setEnabled(false);
            rlMenstrualLength.setEnabled(false);
            tvMenstrualCycle.setTextColor(getResources().getColor(R.color.text_gray2));
            tvMenstrualLength.setTextColor(getResources().getColor(R.color.text_gray2));
        }




    }

    //左上角返回
    @OnClick(2131755225)
    void onClickLeft() {
        // Dismisses any open wheel popup before finishing and sets it to null, so later checks see
        // that none is open.
        if (myPopupWindow != null) {
            myPopupWindow.dismiss();
            myPopupWindow = null;
        }
        finish();

    }

    //提交
    @OnClick(R.id.btn_submit)
    void onClickSubmit() {
        // init always gives cycle and length some text, so in practice only the date check can
        // fail here, when no date was stored or picked.
        if (StringUtil.isEmpty(tvLastMenstrual.getText().toString())) {
            Toast.makeText(oThis, "请设置末次月经", Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtil.isEmpty(tvMenstrualCycle.getText().toString())) {
            Toast.makeText(oThis, "请设置月经周期", Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtil.isEmpty(tvMenstrualLength.getText().toString())) {
            Toast.makeText(oThis, "请设置经期长度", Toast.LENGTH_SHORT).show();
            return;
        }
        // Formats today in the same yyyy-MM-dd pattern as the chosen date, so MyTimeUtil can
        // compare the two strings as a count of days.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String strNow = simpleDateFormat.format(new Date());
        Long dtmStartDate_dbl = MyTimeUtil.getDaysOfTowDiffDate(tvLastMenstrual.getText().toString(), strNow);
        // The day count must be between 7 and 280 inclusive, the same range the date wheel offers.
        // For example, a date 5 days ago gives 5 and is rejected, while one 100 days ago gives 100
        // and passes.
        if (dtmStartDate_dbl < 7 || dtmStartDate_dbl > 280) {
            MessageUtils.showMsgDialogClick(oThis, "", "末次月经请设置280天前到7天前的日期", null);
            return;
        }
        saveData();

    }


    //根据条件展示不同的弹出框
    @OnClick({R.id.rl_last_menstrual, R.id.rl_menstrual_cycle, R.id.rl_menstrual_length})
    public void onClick(View view) {
        // Closes any open popup first, so a second tap never stacks two windows.
        ClearPopWindow();
        switch (view.getId()) {
            case R.id.rl_last_menstrual:
                // Builds the wheel range by stepping back 7 days for the newest date and then 273
                // more, so the oldest date is 280 days ago, which matches the submit check.
                // maxDate, minDate and maxDate again are passed to MyWheelView.
                Calendar ca = Calendar.getInstance();
                ca.add(Calendar.DATE, -7);
                Date maxDate = ca.getTime();
                ca.add(Calendar.DATE, -273);
                Date minDate = ca.getTime();
                MyWheelView myWheelView = new MyWheelView(oThis, new MyWheelView.CallBack() {
                    @Override
                    public void onScrollFinished(Date selectDate) {
                        // The field updates whenever scrolling stops, not on confirm, so Cancle
                        // only hides the popup and keeps the last scrolled date.
                        tvLastMenstrual.setText(MyTimeUtil.DateToStr(MyTimeUtil.yyyy_MM_dd, selectDate));
                    }
                }, maxDate, minDate, maxDate);
                // Both buttons only dismiss and clear the popup, because the wheel callback has
                // already written the value.
                myPopupWindow = new MyPopupWindow(oThis, view, myWheelView.getView(), new MyPopupWindow.BackListenImpl() {
                    @Override
                    public void Cancle() {
                        myPopupWindow.dismiss();
                        myPopupWindow = null;
                    }

                    @Override
                    public void BtnSure() {
                        myPopupWindow.dismiss();
                        myPopupWindow = null;
                    }
                });
                break;
            case R.id.rl_menstrual_cycle:
                // The cycle wheel uses WheelViewSimple's own defaults, and the chosen number gets
                // the 天 suffix so saveData can strip it later.
                WheelViewSimple wheelViewSimple = new WheelViewSimple(oThis, new WheelViewSimple.BackDateImpl() {
                    @Override
                    public void BackDateStr(String text) {
                        tvMenstrualCycle.setText(text + "天");
                    }
                });
                myPopupWindow = new MyPopupWindow(oThis, view, wheelViewSimple.getView(), new MyPopupWindow.BackListenImpl() {
                    @Override
                    public void Cancle() {
                        myPopupWindow.dismiss();
                        myPopupWindow = null;
                    }

                    @Override
                    public void BtnSure() {
                        myPopupWindow.dismiss();
                        myPopupWindow = null;
                    }
                });
                break;
            case R.id.rl_menstrual_length:
                // The length wheel passes 2, 14 and 7; 7 is also the default length that init
                // shows when none is stored.
                wheelViewSimple = new WheelViewSimple(oThis, new WheelViewSimple.BackDateImpl() {
                    @Override
                    public void BackDateStr(String text) {
                        tvMenstrualLength.setText(text + "天");
                    }
                }, 2, 14, 7);
                myPopupWindow = new MyPopupWindow(oThis, view, wheelViewSimple.getView(), new MyPopupWindow.BackListenImpl() {
                    @Override
                    public void Cancle() {
                        myPopupWindow.dismiss();
                        myPopupWindow = null;
                    }

                    @Override
                    public void BtnSure() {
                        myPopupWindow.dismiss();
                        myPopupWindow = null;
                    }
                });
                break;

        }
    }

    //关闭自定义弹出
    public void ClearPopWindow() {
        // Does nothing when no popup is open, so it can run before every new popup and on the back
        // button.
        if (myPopupWindow != null) {
            myPopupWindow.dismiss();
            myPopupWindow = null;
        }
    }

    /**
     * Writes the form to preferences first and then branches on type, committing each key in its
     * own edit. The due date is the last menstrual date plus 280 days, so day N gives day N+280.
     */
    public void saveData() {
        // Stores state 1 on every submit from this screen, and that value is copied into the user
        // sent to the server.
        sp.edit().putInt("state", 1).commit();
        sp.edit().putString("lastMenstrual", tvLastMenstrual.getText().toString()).commit();
        sp.edit().putString("dueDate", MyTimeUtil.getPlusDays(MyTimeUtil.yyyy_MM_dd, tvLastMenstrual.getText().toString(), 280)).commit();
        if (!TextUtils.isEmpty(tvMenstrualCycle.getText().toString())) {
            String menstrualCycleStr = tvMenstrualCycle.getText().toString();
            // Drops the trailing 天 before parsing, so "28天" becomes "28" and is stored as 28.
            menstrualCycleStr = menstrualCycleStr.substring(0, menstrualCycleStr.length() - 1);
            sp.edit().putInt("menstrualCycle", Integer.parseInt(menstrualCycleStr)).commit();
        }

        if (!TextUtils.isEmpty(tvMenstrualLength.getText().toString())) {
            String menstrualLengthStr = tvMenstrualLength.getText().toString();
            menstrualLengthStr = menstrualLengthStr.substring(0, menstrualLengthStr.length() - 1);
            sp.edit().putInt("menstrualLength", Integer.parseInt(menstrualLengthStr)).commit();
        }

        switch (type) {
            case type_init://完善资料
                // A logged-in first setup sends the edited user to the complete endpoint. A guest
                // sends no request: the screen only posts ON_INIT_COMPLETE and closes, leaving the
                // data in preferences.
                if (MyApplication.getInstance().isLogin()) {
                    try {
                        // Sets fields on the clone() result from the preferences just written, so
                        // the values sent match what was stored, and recomputes the due date the
                        // same way.
                        Gravida user = MyApplication.getInstance().getUser_2().clone();
                        user.setState(sp.getInt("state", 1));
                        user.setLastMenstrual(sp.getString("lastMenstrual", ""));
                        user.setDueDate(MyTimeUtil.getPlusDays(MyTimeUtil.yyyy_MM_dd, sp.getString("lastMenstrual", ""), 280));
                        user.setMenstrualCycle(sp.getInt("menstrualCycle", 28));
                        user.setMenstrualLength(sp.getInt("menstrualLength", 7));
                        // Each request's onPostExecute closes the progress dialog opened here,
                        // whatever the outcome.
                        openProDialog("");
                        reqComplete(user, URLUtils.URL_COMPLETE_GRAVIDA);
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                } else {
                    BusProvider.getBus().post(new BusEvent("ON_INIT_COMPLETE"));
                    finish();
                }

                break;
            // Modify and restart do not check login and call getUser_2() directly.
            case type_modify://修改妊娠
                try {
                    Gravida user = MyApplication.getInstance().getUser_2().clone();
                    user.setState(sp.getInt("state", 1));
                    user.setLastMenstrual(sp.getString("lastMenstrual", ""));
                    user.setDueDate(MyTimeUtil.getPlusDays(MyTimeUtil.yyyy_MM_dd, sp.getString("lastMenstrual", ""), 280));
                    user.setMenstrualCycle(sp.getInt("menstrualCycle", 28));
                    user.setMenstrualLength(sp.getInt("menstrualLength", 7));
                    openProDialog("");
                    reqModify(user, URLUtils.URLXGYFZL);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                break;
            case type_restart://重新开始妊娠

                try {
                    Gravida user = MyApplication.getInstance().getUser_2().clone();
                    user.setState(sp.getInt("state", 1));
                    user.setLastMenstrual(sp.getString("lastMenstrual", ""));
                    user.setDueDate(MyTimeUtil.getPlusDays(MyTimeUtil.yyyy_MM_dd, sp.getString("lastMenstrual", ""), 280));
                    user.setMenstrualCycle(sp.getInt("menstrualCycle", 28));
                    user.setMenstrualLength(sp.getInt("menstrualLength", 7));
                    openProDialog("");
                    // Restart also sends the current user's id along with the edited copy.
                    reqStartPregnancy(MyApplication.getInstance().getUser_2().getId(), user, URLUtils.URL_START_PREGNANCY);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                break;

        }
    }


    /**
     * Posts the user as JSON under gravidaJson. A success value of 0 saves the first element of
     * data as the "user" string, posts ON_INIT_COMPLETE and opens JoinPlanActivity with the user
     * from MyApplication. Any other success value shows err, and a null result is reported as a
     * failed connection.
     */
    void reqComplete(Gravida user, String url) {
        final Map<String, String> params = new HashMap<>();
        params.put("gravidaJson", JSON.toJSONString(user));
        new BaseAsyncTask(params, url) {
            @Override
            protected void onPostExecute(JSONObject jsonObject) {
                super.onPostExecute(jsonObject);
                closeProDialog();
                if (jsonObject != null) {
                    if (jsonObject.getInteger("success") == 0) {
                        // Keeps only the first element of data, as raw JSON text, and does not
                        // write an empty string.
                        String userStr = jsonObject.getJSONArray("data").get(0).toString();
                        if (!TextUtils.isEmpty(userStr)) {
                            sp.edit().putString("user", userStr).commit();
                        }

                        BusProvider.getBus().post(new BusEvent("ON_INIT_COMPLETE"));
                        // 跳到加入推荐计划
                        startActivity(new Intent(oThis, JoinPlanActivity.class).
                                putExtra("gravida", MyApplication.getInstance().getUser_2()));
                        finish();

                    } else {
                        Toast.makeText(oThis, jsonObject.getString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(oThis, "连接失败！", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    /**
     * Sends the same request shape as reqComplete to the modify URL, but on success posts
     * ON_GRAVIDA_INFO_CHANGED and just closes the screen.
     */
    void reqModify(Gravida user, String url) {
        final Map<String, String> params = new HashMap<>();
        params.put("gravidaJson", JSON.toJSONString(user));
        new BaseAsyncTask(params, url) {
            @Override
            protected void onPostExecute(JSONObject jsonObject) {
                super.onPostExecute(jsonObject);
                closeProDialog();
                if (jsonObject != null) {
                    if (jsonObject.getInteger("success") == 0) {
                        String userStr = jsonObject.getJSONArray("data").get(0).toString();
                        if (!TextUtils.isEmpty(userStr)) {
                            sp.edit().putString("user", userStr).commit();
                        }
                        BusProvider.getBus().post(new BusEvent("ON_GRAVIDA_INFO_CHANGED"));
                        finish();
                    } else {
                        Toast.makeText(oThis, jsonObject.getString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(oThis, "连接失败！", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    /**
     * Sends gravidaID as a string plus the edited user JSON. Unlike the other two requests, server
     * errors appear in a dialog instead of a toast.
     */
    void reqStartPregnancy(int gravidaID, Gravida user, String url) {
        final Map<String, String> params = new HashMap<>();
        params.put("gravidaID", String.valueOf(gravidaID));
        params.put("gravidaJson", JSON.toJSONString(user));
        new BaseAsyncTask(params, url) {
            @Override
            protected void onPostExecute(JSONObject jsonObject) {
                closeProDialog();
                super.onPostExecute(jsonObject);
                if (jsonObject != null) {
                    if (jsonObject.getInteger("success") == 0) {
                        // Parses the data array into Gravida objects and serializes the first one
                        // back into the "user" preference.
                        List<Gravida> list = JSON.parseArray(jsonObject.getString("data"), Gravida.class);
                        Gravida gravida = list.get(0);
                        sp.edit().putString("user", JSON.toJSONString(gravida)).commit();

                        // Copies state, dates, cycle, length and lastPregnancyEnd from
                        // MyApplication's user into their own preference keys. Cycle and length
                        // are skipped when null, so earlier stored values stay.
                        sp.edit().putInt("state", MyApplication.getInstance().getUser_2().getState()).commit();
                        sp.edit().putString("lastMenstrual", MyApplication.getInstance().getUser_2().getLastMenstrual()).commit();
                        sp.edit().putString("dueDate", MyApplication.getInstance().getUser_2().getDueDate()).commit();
                        if (MyApplication.getInstance().getUser_2().getMenstrualCycle() != null)
                            sp.edit().putInt("menstrualCycle", MyApplication.getInstance().getUser_2().getMenstrualCycle()).commit();
                        if (MyApplication.getInstance().getUser_2().getMenstrualLength() != null)
                            sp.edit().putInt("menstrualLength", MyApplication.getInstance().getUser_2().getMenstrualLength()).commit();
                        sp.edit().putString("lastPregnancyEnd", MyApplication.getInstance().getUser_2().getLastPregnancyEnd()).commit();

                        BusProvider.getBus().post(new BusEvent("ON_GRAVIDA_INFO_CHANGED"));
                        finish();
                    } else {
                        MessageUtils.showMsgDialogClick(oThis, "", jsonObject.getString("err"), null);
                    }
                } else {
                    Toast.makeText(oThis, "服务器连接失败,请重试！！", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }
}
