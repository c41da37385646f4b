/*
 * Lets the user type health readings by hand and submit them to the server. The title bar's right
 * action runs onClickSave, which checks the input and turns each filled field into a monitor
 * record stamped with the current time. With no user logged in it opens the login screen;
 * otherwise it passes the records to reqSave. reqSave posts every record type as a JSON array
 * under its own form key. On success it returns the raw field texts to the caller through
 * setResult and then finishes.
 */
package com.tortalix.pregnancyandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.asynctask.BaseAsyncTask;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.model.MonitorBG;
import com.tortalix.pregnancyandroid.model.MonitorBP;
import com.tortalix.pregnancyandroid.model.MonitorKET;
import com.tortalix.pregnancyandroid.model.MonitorSleep;
import com.tortalix.pregnancyandroid.model.MonitorStand;
import com.tortalix.pregnancyandroid.model.MonitorTMP;
import com.tortalix.pregnancyandroid.model.MonitorWT;
import com.tortalix.pregnancyandroid.model.MonitorWalk;
import com.tortalix.pregnancyandroid.util.AnimUtils;
import com.tortalix.pregnancyandroid.util.MyTimeUtil;
import com.tortalix.pregnancyandroid.util.ToastUtils;
import com.tortalix.pregnancyandroid.util.URLUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ManualInputActivity extends BaseActivity {

    @BindView(R.id.tv_action_title)
    TextView tvTitle;

    @BindView(R.id.tv_action_right)
    TextView tvRight;

    @BindView(R.id.manual_gy)
    EditText manual_gy;//高压

    @BindView(R.id.manual_dy)
    EditText manual_dy;//低压

    @BindView(R.id.manual_mb)
    EditText manual_mb;//脉搏

    @BindView(R.id.manual_xt)
    EditText manual_xt;//血糖

    @BindView(R.id.manual_tw)
    EditText manual_tw;//体温

    @BindView(R.id.manual_nt)
    EditText manual_nt;//尿酮

    @BindView(R.id.manual_tz)
    EditText manual_tz;//体重

    @BindView(R.id.manual_bs)
    EditText manual_bs;//步数

    @BindView(R.id.manual_sm)
    EditText manual_sm;//睡眠

    @BindView(R.id.manual_zl)
    EditText manual_zl;//站立

    /**
     * Records built by the latest save attempt. Each stays null when its field was left empty, and
     * all are reset at the start of every valid attempt.
     */
    private MonitorBP bp;
    private MonitorBG bg;
    private MonitorWT wt;
    private MonitorTMP tmp;
    private MonitorKET ket;
    private MonitorSleep sleep;
    private MonitorStand stand;
    private MonitorWalk walk;

    @Override
    protected int layoutResId() {
        return R.layout.activity_manual_input;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        tvRight.setText("完成");
        tvTitle.setText("手动输入");
    }

    @OnClick(R.id.tv_action_right)
    void onClickSave() {
        // With all ten fields empty there is nothing to send, so the user is told and nothing else
        // happens.
        if (TextUtils.isEmpty(manual_gy.getText()) && TextUtils.isEmpty(manual_dy.getText()) && TextUtils.isEmpty(manual_mb.getText()) && TextUtils.isEmpty(manual_xt.getText())
                && TextUtils.isEmpty(manual_tz.getText()) && TextUtils.isEmpty(manual_tw.getText()) && TextUtils.isEmpty(manual_nt.getText()) && TextUtils.isEmpty(manual_bs.getText())
                && TextUtils.isEmpty(manual_sm.getText()) && TextUtils.isEmpty(manual_zl.getText())) {
            ToastUtils.showToast(oThis, "您还未输入任何内容");
            return;
        }
        // blood pressure fields must be filled in all together or not at all
        if ((!TextUtils.isEmpty(manual_gy.getText())&&!TextUtils.isEmpty(manual_dy.getText())&&!TextUtils.isEmpty(manual_mb.getText())) ||(TextUtils.isEmpty(manual_gy.getText())&&TextUtils.isEmpty(manual_dy.getText())&&TextUtils.isEmpty(manual_mb.getText()))) {
            // Clearing the records first keeps a reading from an earlier attempt from being sent
            // again after its field has been emptied.
            bp = null;
            bg = null;
            wt = null;
            tmp = null;
            ket = null;
            sleep = null;
            stand = null;
            walk = null;
            // Checking only the high reading is enough, because the all-or-none rule above
            // guarantees that the low and pulse fields are filled too.
            if (!TextUtils.isEmpty(manual_gy.getText())) {
                bp = new MonitorBP();
                bp.setMonitorDate(MyTimeUtil.getCurrentTime());
                bp.setMode(1);
                // Integer.parseInt accepts only whole-number text, so pressure, pulse, ketone,
                // steps, sleep and standing must be typed as integers. Glucose, weight and
                // temperature go through Double.parseDouble and accept decimals.
                bp.setPulse(Integer.parseInt(manual_mb.getText().toString()));//脉搏
                bp.setLpValue(Integer.parseInt(manual_dy.getText().toString()));//低压
                bp.setHpValue(Integer.parseInt(manual_gy.getText().toString()));//高压
                bp.setUnit("mmHg");
            }
            if (!TextUtils.isEmpty(manual_xt.getText())) {
                bg = new MonitorBG();
                bg.setMonitorDate(MyTimeUtil.getCurrentTime());
                bg.setMode(1);
                bg.setFood(0);
                bg.setBgValue(Double.parseDouble(manual_xt.getText().toString()));
                bg.setUnit("mmol/L");
            }
            if (!TextUtils.isEmpty(manual_tz.getText())) {
                wt = new MonitorWT();
                wt.setMonitorDate(MyTimeUtil.getCurrentTime());
                wt.setMode(1);
                wt.setWtValue(Double.parseDouble(manual_tz.getText().toString()));
                wt.setUnit("Kg");
            }
            if (!TextUtils.isEmpty(manual_tw.getText())) {
                tmp = new MonitorTMP();
                tmp.setMonitorDate(MyTimeUtil.getCurrentTime());
                tmp.setMode(1);
                tmp.setTmpValue(Double.parseDouble(manual_tw.getText().toString()));
                tmp.setUnit("\u00b0C");
            }
            if (!TextUtils.isEmpty(manual_nt.getText())) {
                ket = new MonitorKET();
                ket.setMonitorDate(MyTimeUtil.getCurrentTime());
                ket.setMode(1);
                ket.setKetValue(Integer.parseInt(manual_nt.getText().toString()));
                ket.setUnit("");
            }
            if (!TextUtils.isEmpty(manual_bs.getText())) {
                walk = new MonitorWalk();
                walk.setMonitorDate(MyTimeUtil.getCurrentTime());
                walk.setMode(1);
                walk.setStep(Integer.parseInt(manual_bs.getText().toString()));
                walk.setUnit("步/日");
            }
            if (!TextUtils.isEmpty(manual_sm.getText())) {
                sleep = new MonitorSleep();
                sleep.setMonitorDate(MyTimeUtil.getCurrentTime());
                sleep.setMode(1);
                // The typed sleep minutes all go into the shallow figure, and deep sleep is sent
                // as 0.
                sleep.setShallow(Integer.parseInt(manual_sm.getText().toString()));
                sleep.setDeep(0);
                sleep.setUnit("分钟/日");
            }
            if (!TextUtils.isEmpty(manual_zl.getText())) {
                stand = new MonitorStand();
                stand.setMonitorDate(MyTimeUtil.getCurrentTime());
                stand.setMode(1);
                stand.setDuration(Integer.parseInt(manual_zl.getText().toString()));
                stand.setUnit("分钟/日");
            }
            // Without a logged-in user the records are built but not sent. The login screen opens
            // while this screen stays, so the user can tap save again after logging in.
            if (!MyApplication.getInstance().isLogin()) {
                Intent i = new Intent(oThis, LoginActivity.class);
                startActivity(i);
                AnimUtils.inRightOutleft(oThis);
            } else {
                // The progress dialog opened here is closed in reqSave's onPostExecute.
                openProDialog("");
                reqSave(MyApplication.getInstance().getUser_2().getId(), bp, bg, wt, tmp, ket, sleep, stand, walk, URLUtils.URLJKJC
                );
            }
        } else if (TextUtils.isEmpty(manual_gy.getText())) {
            // Reached only when the blood pressure group is partly filled. The first empty field
            // among high, low and pulse, checked in that order, is named.
            ToastUtils.showToast(oThis, "高压未填写");
        } else if (TextUtils.isEmpty(manual_dy.getText())) {
            ToastUtils.showToast(oThis, "低压未填写");
        } else if (TextUtils.isEmpty(manual_mb.getText())) {
            ToastUtils.showToast(oThis, "脉搏未填写");
        }
    }

    @OnClick(R.id.tv_action_back)
    void onClickBack() {
        oThis.finish();
    }

    /**
     * gravidaID is the logged-in user's id, and each record argument may be null.
     */
    private void reqSave(int gravidaID, MonitorBP bp, MonitorBG bg, MonitorWT wt, MonitorTMP tmp, MonitorKET ket, MonitorSleep sleep, MonitorStand stand, MonitorWalk walk, String url) {
        Map<String, String> map = new HashMap<>();
        // Every data key is always sent. getList turns a record into a one-element JSON array and
        // a missing one into an empty array, so no weight gives wtData as [].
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
        new BaseAsyncTask(map,url) {
            @Override
            protected void onPostExecute(JSONObject o) {
                // The dialog is closed before any branch runs, so it disappears on success, on a
                // server error and on a failed connection alike.
                closeProDialog();
                super.onPostExecute(o);
                if (o != null) {
                    // A success value of 0 means the server accepted the data. Any other value
                    // comes with a message under err, which is shown as is.
                    if (o.getInteger("success") == 0) {
                        ToastUtils.showToast(oThis, "提交成功");
                        // The raw texts, including empty ones, go back to the launching screen as
                        // extras keyed gy through zl. They are added to the same intent that
                        // started this activity.
                        Intent intent = getIntent();
                        intent.putExtra("gy", manual_gy.getText().toString());
                        intent.putExtra("dy", manual_dy.getText().toString());
                        intent.putExtra("mb", manual_mb.getText().toString());
                        intent.putExtra("xt", manual_xt.getText().toString());
                        intent.putExtra("tw", manual_tw.getText().toString());
                        intent.putExtra("nt", manual_nt.getText().toString());
                        intent.putExtra("tz", manual_tz.getText().toString());
                        intent.putExtra("bs", manual_bs.getText().toString());
                        intent.putExtra("sm", manual_sm.getText().toString());
                        intent.putExtra("zl", manual_zl.getText().toString());
                        oThis.setResult(RESULT_OK, intent);
                        oThis.finish();
                        AnimUtils.inLeftOutRight(oThis);
                    } else {
                        ToastUtils.showToast(oThis,  o.getString("err"));
                    }
                } else {
                    // A null response is reported to the user as a failed connection with a
                    // request to retry.
                    ToastUtils.showToast(oThis, "服务器连接失败,请重试！！");
                }
            }
        }.execute();
    }

    /**
     * Wraps one nullable record in a list, so each data key always carries an array, empty when
     * the record is null.
     */
    private <T> List<T> getList(T item) {
        List<T> list = new ArrayList<>();
        if (item != null) {
            list.add(item);
        }
        return list;
    }

}
