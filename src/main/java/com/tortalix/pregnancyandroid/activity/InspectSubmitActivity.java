/*
 * Lets the user record the day one prenatal check was done. init shows the plan item's current
 * state from the "planBody" extra. Tapping the time opens a date wheel in a popup that writes the
 * chosen day into tvTime, and submit checks that day and sends it to the server. On success, the
 * first returned PlanBody is posted as an ON_COMMIT_INSPECT_PLAN bus event, which
 * InspectPlanActivity reloads on, and this screen closes.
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
import java.util.List;
import java.util.Map;

public class InspectSubmitActivity extends BaseActivity {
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

    /**
     * Comes from the "planBody" extra; init dereferences it, so the extra is required.
     */
    private PlanBody planBody;
    private MyPopupWindow myPopupWindow = null;


    @Override
    protected int layoutResId() {
        return R.layout.activity_plan_execute;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        planBody = (PlanBody) getIntent().getSerializableExtra("planBody");

        tvActionTitle.setText("产检计划");

        tvLeftState.setText("产检状态");
        tvLeftTime.setText("产检时间");
        // A non-empty excuteDate means the check is done. Its first 10 characters are the
        // yyyy-MM-dd part, shown as yyyy.MM.dd.
        if (!TextUtils.isEmpty(planBody.getExcuteDate())) {
            tvState.setText("已产检");
            tvTime.setText(planBody.getExcuteDate().substring(0, 10).replaceAll("-", "."));
        } else {
            tvState.setText("未产检");
            tvTime.setText("");
        }

    }


    @OnClick(R.id.ll_action_left)
    void onClickBack() {
        finish();
    }

    @OnClick(R.id.tv_time)
    void onClickTime(View view) {
        // The wheel writes tvTime each time scrolling settles, so the text already holds the
        // picked day before either popup button is pressed.
        MyWheelView myWheelView = new MyWheelView(oThis, new MyWheelView.CallBack() {
            @Override
            public void onScrollFinished(Date date) {
                tvTime.setText(MyTimeUtil.DateToStr(MyTimeUtil.yyyy_MM_dd, date).replaceAll("-", "."));
            }
        });
        myPopupWindow = new MyPopupWindow(oThis, view, myWheelView.getView(), new MyPopupWindow.BackListenImpl() {
            @Override
            public void Cancle() {
                // Both buttons only dismiss; nulling the field lets the next tap build a fresh
                // popup.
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
        if (!MyApplication.getInstance().isLogin()) {
            startActivity(new Intent(oThis, LoginActivity.class));
        } else {
            // tvTime is empty when the check has no excuteDate and no day has been picked yet.
            if (TextUtils.isEmpty(tvTime.getText())) {
                MessageUtils.showMsgDialog(oThis, "请选择产检时间");
            } else {
                // The dotted display text is turned back into yyyy-MM-dd so it can be parsed.
                Date date = MyTimeUtil.strToDate(MyTimeUtil.yyyy_MM_dd, tvTime.getText().toString().trim().replaceAll("\\.", "-"));
                Calendar cal = Calendar.getInstance();
                // These steps make cal the midnight that starts tomorrow, so the check below
                // accepts today and earlier days. For example, today's date is before tomorrow's
                // midnight and passes. Tomorrow's date equals it, so it is not before and is
                // rejected.
                cal.set(Calendar.HOUR_OF_DAY, 0);
                cal.set(Calendar.MINUTE, 0);
                cal.set(Calendar.SECOND, 0);
                cal.set(Calendar.MILLISECOND, 0);
                cal.add(Calendar.DATE, 1);
                if (date.before(cal.getTime())) {
                    openProDialog("");
                    // executeJson is sent as null; only the date is recorded from this screen.
                    reqExecute(planBody.getId(), date, null, URLUtils.URL_EXECUTE);
                } else {
                    MessageUtils.showMsgDialog(oThis,"不能选择今天之后的时间");
                }
            }
        }
    }

    void reqExecute(int planItemID, Date executeDate, String executeJson, String url) {
        Map<String, String> map = new HashMap<>();
        map.put("planItemID", String.valueOf(planItemID));
        // The date goes to the server with a time part, in yyyy-MM-dd HH:mm:ss.
        map.put("executeDate", MyTimeUtil.DateToStr(MyTimeUtil.yyyy_MM_dd_HH_mm_ss, executeDate));
        map.put("executeJson", executeJson);
        new BaseAsyncTask(map, url) {
            @Override
            protected void onPostExecute(JSONObject jo) {
                closeProDialog();
                super.onPostExecute(jo);
                if (jo != null) {
                    if (jo.getInteger("success") == 0) {
                        Toast.makeText(oThis, "保存成功", Toast.LENGTH_SHORT).show();
                        List<PlanBody> planBodies = JSON.parseArray(jo.getString("data"), PlanBody.class);
                        // The first PlanBody parsed from "data" travels with the event.
                        BusProvider.getBus().post(new BusEvent("ON_COMMIT_INSPECT_PLAN", planBodies.get(0)));
                        finish();
                    } else {
                        Toast.makeText(oThis, jo.getString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(oThis, "服务器连接失败,请重试！！", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }


}
