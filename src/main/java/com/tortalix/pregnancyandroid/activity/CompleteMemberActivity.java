/*
 * Completes the user's profile with a real name and a hospital before going on to the hospital
 * function screen. The hospital is picked in SelectCityActivity; when an "ON_SELECT_HOSPITAL" bus
 * event arrives, the label is read again from the application's current user. On submit it copies
 * that user, sets the name, and posts it as JSON under "gravidaView" to the perfect-user URL. On
 * success the first returned Gravida is stored in preferences under "user", the hospital function
 * screen opens and this screen closes; otherwise a toast shows the server error or a connection
 * failure.
 */
package com.tortalix.pregnancyandroid.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.squareup.otto.Subscribe;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.asynctask.BaseAsyncTask;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.model.Gravida;
import com.tortalix.pregnancyandroid.otto.BusEvent;
import com.tortalix.pregnancyandroid.util.PreferencesUtils;
import com.tortalix.pregnancyandroid.util.ToastUtils;
import com.tortalix.pregnancyandroid.util.URLUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
* 功能： 完善信息
* */
public class CompleteMemberActivity extends BaseActivity {
    @BindView(R.id.tv_action_title)
    TextView tvActionTitle;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_hospital)
    TextView tvHospital;

    /**
     * Convenience launcher so callers need only a Context.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, CompleteMemberActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int layoutResId() {
        return R.layout.activity_complete_member;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        tvActionTitle.setText("完善信息");
        // Prefills the hospital label only when the current user already has a hospital name.
        if (!TextUtils.isEmpty(MyApplication.getInstance().getUser_2().getHospitalName())) {
            tvHospital.setText(MyApplication.getInstance().getUser_2().getHospitalName());
        }
    }

    @OnClick(R.id.ll_action_left)
    void onClickBack() {
        finish();
    }

    @OnClick(R.id.ll_hospital)
    void onClickHospital() {
        startActivity(new Intent(oThis, SelectCityActivity.class));
    }



    @OnClick(R.id.tv_submit)
    void onClickSubmit() {

        // Checks run in order, name then hospital; the first empty one shows a toast and nothing
        // is sent.
        if (TextUtils.isEmpty(etName.getText().toString().trim())) {
            ToastUtils.showToast(oThis, "请填写真实姓名");
        } else if (TextUtils.isEmpty(tvHospital.getText().toString().trim())) {
            ToastUtils.showToast(oThis, "请选择医院");
        } else {
            try {
                // Edits a clone so the user held by MyApplication keeps its old name unless the
                // server accepts the update.
                Gravida gravida = MyApplication.getInstance().getUser_2().clone();
                gravida.setPatientName(etName.getText().toString().trim());
                // The progress dialog opened here is closed in onPostExecute whatever the outcome.
                openProDialog("");
                reqComplete(gravida, URLUtils.URL_PERFECT_USER);
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
    }

    void reqComplete(Gravida gravida, String url) {
        Map<String, String> map = new HashMap<>();
        map.put("gravidaView", JSON.toJSONString(gravida));
        new BaseAsyncTask(map, url) {
            @Override
            protected void onPostExecute(JSONObject result) {
                closeProDialog();
                super.onPostExecute(result);
                if (result != null) {
                    // success == 0 means accepted; any other value shows the server's "err" text.
                    if (result.getInteger("success") == 0) {
                        List<Gravida> list = JSON.parseArray(result.getString("data"), Gravida.class);
                        // Only the first element of the returned "data" array is saved as the
                        // user.
                        PreferencesUtils.putString(oThis, "user", JSON.toJSONString(list.get(0)));
                        HospitalFunctionActivity.startActivity(oThis);
                        finish();
                    } else {
                        ToastUtils.showToast(oThis, result.getString("err"));
                    }
                } else {
                    ToastUtils.showToast(oThis, "服务器连接失败,请重试！！");
                }
            }
        }.execute();
    }

    @Subscribe
    public void onBusEvent(BusEvent busEvent) {
        // Other event codes are ignored.
        if (busEvent.getCode().equals("ON_SELECT_HOSPITAL")) {
           tvHospital.setText(MyApplication.getInstance().getUser_2().getHospitalName());
        }
    }
}
