/*
 * Collects the last menstrual date, cycle length and period length for the not-pregnant state,
 * then saves them. init fills the three text views from the logged-in user held by MyApplication,
 * or else from SharedPreferences, falling back to 28 and 7 days. Tapping a row opens a wheel
 * picker in a popup that writes straight into its text view. Submitting validates the views, then
 * saveData writes them to preferences and either finishes at once for a guest or sends a clone of
 * the user to the server through reqComplete.
 */
package com.tortalix.pregnancyandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.asynctask.BaseAsyncTask;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.model.Gravida;
import com.tortalix.pregnancyandroid.otto.BusEvent;
import com.tortalix.pregnancyandroid.otto.BusProvider;
import com.tortalix.pregnancyandroid.update.utils.TextUtils;
import com.tortalix.pregnancyandroid.util.MyTimeUtil;
import com.tortalix.pregnancyandroid.util.StringUtil;
import com.tortalix.pregnancyandroid.util.URLUtils;
import com.tortalix.pregnancyandroid.view.MyPopupWindow;
import com.tortalix.pregnancyandroid.view.MyWheelView;
import com.tortalix.pregnancyandroid.view.WheelViewSimple;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class UnPregnantActivity extends BaseActivity {

    @BindView(R.id.tv_last_menstrual)
    TextView tvLastMenstrual;
    @BindView(R.id.tv_menstrual_cycle)
    TextView tvMenstrualCycle;
    @BindView(R.id.tv_menstrual_length)
    TextView tvMenstrualLength;

    /**
     * Popup currently shown, or null; every path that dismisses it also resets it to null so
     * ClearPopWindow and onClickBack can test it.
     */
    private MyPopupWindow myPopupWindow = null;

    @Override
    protected int layoutResId() {
        return R.layout.activity_un_pregnant;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Defaults used when nothing is stored: a 28-day cycle here and a 7-day period length
        // written inline below.
        int defaultCycle = 28;
        if (MyApplication.getInstance().isLogin()) {
            // Keeps only the first ten characters, the length of a yyyy-MM-dd date, so any time
            // part is dropped; the view stays empty when nothing is stored.
            if (!TextUtils.isEmpty(MyApplication.getInstance().getUser_2().getLastMenstrual()))
                tvLastMenstrual.setText(MyApplication.getInstance().getUser_2().getLastMenstrual().subSequence(0, 10));
            // Displayed values carry a "天" suffix, which saveData later strips by dropping the
            // last character.
            tvMenstrualCycle.setText(((MyApplication.getInstance().getUser_2().getMenstrualCycle() != null) ? MyApplication.getInstance().getUser_2().getMenstrualCycle() : defaultCycle) + "天");
            tvMenstrualLength.setText(((MyApplication.getInstance().getUser_2().getMenstrualLength() != null) ? MyApplication.getInstance().getUser_2().getMenstrualLength() : 7) + "天");
        } else {
            // Guests read the same preference keys that saveData writes, so a second visit shows
            // the last submitted values.
            if (!TextUtils.isEmpty(sp.getString("lastMenstrual", "")))
                tvLastMenstrual.setText(sp.getString("lastMenstrual", "").substring(0, 10));
            tvMenstrualCycle.setText(sp.getInt("menstrualCycle", defaultCycle) + "天");
            tvMenstrualLength.setText(sp.getInt("menstrualLength", 7) + "天");
        }
    }

    @OnClick(2131755225)
    void onClickBack() {
        // Dismisses any open popup before finishing so it does not outlive the activity window.
        if (myPopupWindow != null) {
            myPopupWindow.dismiss();
            myPopupWindow = null;
        }
        finish();
    }

    @OnClick(R.id.btn_submit)
    void onClickSubmit() {
        // The checks run in order, so only the first empty field produces a toast.
        if (StringUtil.isEmpty(tvLastMenstrual.getText().toString())) {
            Toast.makeText(oThis, "请设置末次月经", Toast.LENGTH_SHORT).show();
        } else if (StringUtil.isEmpty(tvMenstrualCycle.getText().toString())) {
            Toast.makeText(oThis, "请设置月经周期", Toast.LENGTH_SHORT).show();
        } else if (StringUtil.isEmpty(tvMenstrualLength.getText().toString())) {
            Toast.makeText(oThis, "请设置经期长度", Toast.LENGTH_SHORT).show();
        } else {
            // Today is formatted as yyyy-MM-dd to match the text in tvLastMenstrual for the day
            // difference.
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            Long diffDate = MyTimeUtil.getDaysOfTowDiffDate(tvLastMenstrual.getText().toString(), today);
            // Accepts 0 to 280 days inclusive: today gives 0 and passes, a future date gives a
            // negative count, and a date 281 days back is rejected.
            if (diffDate < 0 || diffDate > 280) {
                Toast.makeText(oThis, "请设置今天前280天之内的日期", Toast.LENGTH_SHORT).show();
            } else {
                saveData();
            }
        }
    }

    @OnClick({R.id.rl_last_menstrual, R.id.rl_menstrual_cycle, R.id.rl_menstrual_length})
    public void onClick(View _view) {
        // Closing any existing popup first keeps at most one picker open when rows are tapped one
        // after another.
        ClearPopWindow();
        switch (_view.getId()) {
            case R.id.rl_last_menstrual:
                MyWheelView mYearMonthDay = new MyWheelView(oThis, new MyWheelView.CallBack() {
                    @Override
                    public void onScrollFinished(Date _date) {
                        // The text changes as each scroll finishes, before any popup button is
                        // pressed.
                        tvLastMenstrual.setText(MyTimeUtil.DateToStr(MyTimeUtil.yyyy_MM_dd, _date));
                    }
                });
                // Both popup buttons only dismiss, so the text view keeps whatever value the wheel
                // last reported.
                myPopupWindow = new MyPopupWindow(oThis, _view, mYearMonthDay.getView(), new MyPopupWindow.BackListenImpl() {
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
                WheelViewSimple wheelViewSpl = new WheelViewSimple(oThis, new WheelViewSimple.BackDateImpl() {
                    @Override
                    public void BackDateStr(String _str) {
                        tvMenstrualCycle.setText(_str + "天");
                    }
                });
                myPopupWindow = new MyPopupWindow(oThis, _view, wheelViewSpl.getView(), new MyPopupWindow.BackListenImpl() {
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
                // Unlike the cycle picker, the length picker passes 2, 14 and 7 to
                // WheelViewSimple.
                WheelViewSimple wv = new WheelViewSimple(oThis, new WheelViewSimple.BackDateImpl() {
                    @Override
                    public void BackDateStr(String _str) {
                        tvMenstrualLength.setText(_str + "天");
                    }
                }, 2, 14, 7);
                myPopupWindow = new MyPopupWindow(oThis, _view, wv.getView(), new MyPopupWindow.BackListenImpl() {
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

    /**
     * 清除弹窗
     */
    public void ClearPopWindow() {
        if (myPopupWindow != null) {
            myPopupWindow.dismiss();
            myPopupWindow = null;
        }
    }

    public void saveData() {
        // Each value is committed through its own editor, and state is set to 0 on every save.
        sp.edit().putInt("state", 0).commit();
        sp.edit().putString("lastMenstrual", tvLastMenstrual.getText().toString()).commit();
        if (!TextUtils.isEmpty(tvMenstrualCycle.getText().toString())) {
            String str = tvMenstrualCycle.getText().toString();
            // Strips the one-character "天" suffix before parsing: "28天" becomes "28" and is stored
            // as 28.
            sp.edit().putInt("menstrualCycle", Integer.parseInt(str.substring(0, str.length() - 1))).commit();
        }
        if (!TextUtils.isEmpty(tvMenstrualLength.getText().toString())) {
            String str = tvMenstrualLength.getText().toString();
            sp.edit().putInt("menstrualLength", Integer.parseInt(str.substring(0, str.length() - 1))).commit();
        }
        if (MyApplication.getInstance().isLogin()) {
            try {
                // The clone gets the values just written, read back from preferences; the 28 and 7
                // defaults apply only to an absent key. If clone throws, the trace is printed and
                // neither the request nor finish happens.
                Gravida gravida = MyApplication.getInstance().getUser_2().clone();
                gravida.setState(sp.getInt("state", 0));
                gravida.setLastMenstrual(sp.getString("lastMenstrual", ""));
                gravida.setMenstrualCycle(sp.getInt("menstrualCycle", 28));
                gravida.setMenstrualLength(sp.getInt("menstrualLength", 7));

                // The progress dialog opened here is closed in reqComplete's onPostExecute
                // whatever the result.
                openProDialog("");
                reqComplete(gravida, URLUtils.URL_COMPLETE_GRAVIDA);
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        } else {
            // Guests get no server round trip: listeners receive ON_INIT_COMPLETE and the screen
            // closes at once.
            BusProvider.getBus().post(new BusEvent("ON_INIT_COMPLETE"));
            finish();
        }
    }

    /**
     * Sends the user serialized by fastjson under the gravidaJson form key; BaseAsyncTask hands
     * the parsed response to onPostExecute.
     */
    void reqComplete(Gravida _gravida, String _url) {
        Map<String, String> map = new HashMap<>();
        map.put("gravidaJson", JSON.toJSONString(_gravida));
        new BaseAsyncTask(map, _url) {
            @Override
            protected void onPostExecute(JSONObject result) {
                super.onPostExecute(result);
                // Closed first so that every branch below, including a null result, leaves no
                // dialog open.
                closeProDialog();
                if (result != null) {
                    // A success value of 0 marks an accepted request; any other value shows the
                    // server's err message and keeps the screen open.
                    if (result.getInteger("success") == 0) {
                        JSONArray jsonArray = result.getJSONArray("data");
                        // The first element of data is stored as the "user" preference string; an
                        // empty string leaves the stored user untouched.
                        String user = jsonArray.get(0).toString();
                        if (!TextUtils.isEmpty(user))
                            sp.edit().putString("user", user).commit();
                        BusProvider.getBus().post(new BusEvent("ON_INIT_COMPLETE"));
                        // JoinPlanActivity receives the user from MyApplication, not the clone
                        // that was sent.
                        startActivity(new Intent(oThis, JoinPlanActivity.class)
                                .putExtra("gravida", MyApplication.getInstance().getUser_2()));
                        finish();
                    } else {
                        Toast.makeText(oThis, result.getString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A null result is reported as a connection failure.
                    Toast.makeText(oThis, "连接失败！", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }
}
