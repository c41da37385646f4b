/*
 * Shows one vaccine plan item passed in through the intent, lets the user pick the date it was
 * given, and sends that date to the server. init fills the status and time labels from the
 * PlanBody. onClickTime writes the picked date into tvTime in dotted form. onClickSubmit reads
 * that label back and checks it against the start of tomorrow and the plan date. reqExecute then
 * posts it, and on success broadcasts the returned PlanBody on the bus and closes.
 */
package com.tortalix.pregnancyandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.asynctask.BaseAsyncTask;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.model.PlanBody;
import com.tortalix.pregnancyandroid.otto.BusEvent;
import com.tortalix.pregnancyandroid.otto.BusProvider;
import com.tortalix.pregnancyandroid.util.MessageUtils;
import com.tortalix.pregnancyandroid.util.MyTimeUtil;
import com.tortalix.pregnancyandroid.util.URLUtils;
import com.tortalix.pregnancyandroid.view.MyPopupWindow;
import com.tortalix.pregnancyandroid.view.MyWheelView;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class VaccineSubmitActivity extends BaseActivity {
    /**
     * Read from the "planBody" extra in init and dereferenced without a null check, so any
     * launching intent must supply it.
     */
    private PlanBody planBody;
    @BindView(R.id.tv_action_title)
    TextView tvActionTitle;
    @BindView(R.id.tv_left_state)
    TextView tvLeftState;
    @BindView(R.id.tv_left_time)
    TextView tvLeftTime;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_time)
    TextView tvTime;

    @Override
    protected int layoutResId() {
        return R.layout.activity_plan_execute;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        planBody = (PlanBody) getIntent().getSerializableExtra("planBody");
        tvActionTitle.setText("疫苗计划");
        tvLeftState.setText("接种状态");
        tvLeftTime.setText("接种时间");
        // An empty execute date means the item is still pending, so the time label starts blank
        // and submit will insist on a pick.
        if (!TextUtils.isEmpty(planBody.getExcuteDate())) {
            tvState.setText("已接种");
            // Keeps only the first ten characters and swaps dashes for dots, so a yyyy-MM-dd...
            // value shows as yyyy.MM.dd; the string must be at least ten characters long.
            tvTime.setText(planBody.getExcuteDate().substring(0, 10).replaceAll("-", "."));
        } else {
            tvState.setText("未接种");
            tvTime.setText("");
        }
    }

    @OnClick(R.id.ll_action_left)
    void onClickBack() {
        finish();
    }

    /**
     * Kept as a field so the popup's own button callbacks can dismiss it; it is reset to null
     * after each dismiss.
     */
    private MyPopupWindow myPopupWindow = null;

    @OnClick(R.id.ll_time)
    void onClickTime(View view) {
        MyWheelView myWheelView = new MyWheelView(oThis, new MyWheelView.CallBack() {
            @Override
            public void onScrollFinished(Date date) {
                // The label changes as soon as scrolling stops, in the same dotted form that
                // onClickSubmit converts back before parsing.
                tvTime.setText(MyTimeUtil.DateToStr(MyTimeUtil.yyyy_MM_dd, date).replaceAll("-", "."));
            }
        });
        myPopupWindow = new MyPopupWindow(oThis, view, myWheelView.getView(), new MyPopupWindow.BackListenImpl() {
            @Override
            public void Cancle() {
                // Cancel only closes the popup and does not restore the earlier label, because the
                // date was already written on scroll.
                myPopupWindow.dismiss();
                myPopupWindow = null;
            }

            @Override
            public void BtnSure() {
                myPopupWindow.dismiss();
                myPopupWindow = null;
            }
        });
    }

    @OnClick(R.id.btn_submit)
    void onClickSubmit() {
        // Not logged in: send the user to login instead of submitting.
        if (!MyApplication.getInstance().isLogin()) {
            startActivity(new Intent(oThis, LoginActivity.class));
            return;
        }
        if (TextUtils.isEmpty(tvTime.getText())) {
            MessageUtils.showMsgDialog(oThis, "请选择接种时间");
            return;
        }
        // Dots go back to dashes so the yyyy_MM_dd pattern can parse the label text.
        Date extraTime = MyTimeUtil.strToDate(MyTimeUtil.yyyy_MM_dd, tvTime.getText().toString().trim().replaceAll("\\.", "-"));
        // Builds midnight at the start of tomorrow. Any time today is before it and passes;
        // tomorrow's date equals it, is not before it, and is rejected.
        Calendar calendar1 = Calendar.getInstance();
        calendar1.set(Calendar.HOUR_OF_DAY, 0);
        calendar1.set(Calendar.MINUTE, 0);
        calendar1.set(Calendar.SECOND, 0);
        calendar1.set(Calendar.MILLISECOND, 0);
        calendar1.add(Calendar.DATE, 1);
        if (!extraTime.before(calendar1.getTime())) {
            MessageUtils.showMsgDialog(oThis, "不能选择今天之后的日期");
            return;
        }
        // The plan date's day part is the lower bound: an earlier pick is refused, while the same
        // day is accepted.
        Date planTime = MyTimeUtil.strToDate(MyTimeUtil.yyyy_MM_dd, planBody.getPlanDate().substring(0, 10));
        if (extraTime.before(planTime)) {
            MessageUtils.showMsgDialog(oThis, "请选择" + planBody.getPlanDate().substring(0, 10).replaceAll("-", ".") + "之后的日期");
        } else {
            // The progress dialog opened here is closed at the top of onPostExecute, whatever the
            // outcome.
            openProDialog("");
            // Vaccine entries send no extra JSON, only the item id and the date.
            reqExecute(planBody.getId(), extraTime, null, URLUtils.URL_EXECUTE);
        }

    }

    /**
     * Posts the plan item id, the execute date formatted with a time part, and the optional JSON
     * to the given URL on a background task. The result is handled on the UI thread.
     */
    void reqExecute(int planItemID, Date executeDate, String executeJson, String url) {
        Map<String, String> reqMap = new HashMap<>();
        reqMap.put("planItemID", String.valueOf(planItemID));
        reqMap.put("executeDate", MyTimeUtil.DateToStr(MyTimeUtil.yyyy_MM_dd_HH_mm_ss, executeDate));
        reqMap.put("executeJson", executeJson);
        new BaseAsyncTask(reqMap, url) {
            @Override
            protected void onPostExecute(JSONObject result) {
                closeProDialog();
                super.onPostExecute(result);
                if (result != null) {
                    // A success value of 0 means the server saved it; any other value shows the
                    // server's "err" text.
                    if (result.getInteger("success") == 0) {
                        Toast.makeText(oThis, "保存成功", Toast.LENGTH_SHORT).show();
                        // The first element of the returned "data" array is the updated plan,
                        // handed to bus subscribers under ON_COMMIT_VACCINE_PLAN before the screen
                        // closes.
                        PlanBody body = JSON.parseArray(result.getString("data"), PlanBody.class).get(0);
                        BusProvider.getBus().post(new BusEvent("ON_COMMIT_VACCINE_PLAN", body));
                        finish();
                    } else {
                        Toast.makeText(oThis, result.getString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A null result is treated as a failed connection.
                    Toast.makeText(oThis, "服务器连接失败,请重试！！", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }
}
