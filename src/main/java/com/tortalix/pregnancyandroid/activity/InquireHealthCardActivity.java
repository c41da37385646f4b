/*
 * Lets the user type an ID card number and enables the inquiry button only while the text passes
 * StringUtil.isIDCard. On click it posts the number, with the current user's gravida and hospital
 * IDs, to the inquiry URL. A text watcher may append a lowercase x when the entry reaches 17
 * characters, and a delete-key listener removes that x along with the character being deleted. A
 * successful reply's first baseInfo record is parsed into a HealthCardMessage and handed to
 * InquireHealthCardActivitySecond. This screen closes itself when that screen posts
 * ON_BIND_HEALTH_CARD on the Otto bus.
 */
package com.tortalix.pregnancyandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.activeandroid.util.Log;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.squareup.otto.Subscribe;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.asynctask.BaseAsyncTask;
import com.tortalix.pregnancyandroid.model.Gravida;
import com.tortalix.pregnancyandroid.model.HealthCardMessage;
import com.tortalix.pregnancyandroid.otto.BusEvent;
import com.tortalix.pregnancyandroid.util.MessageUtils;
import com.tortalix.pregnancyandroid.util.StringUtil;
import com.tortalix.pregnancyandroid.util.ToastUtils;
import com.tortalix.pregnancyandroid.util.URLUtils;

import java.util.HashMap;
import java.util.Map;

public class InquireHealthCardActivity extends BaseActivity {
    @BindView(R.id.tv_action_title)
    TextView tvActionTitle;
    @BindView(R.id.ll_action_left)
    LinearLayout llActionLeft;
    @BindView(R.id.et_id_card_no)
    EditText etIdCardNo;
    @BindView(R.id.btn_inquiry)
    Button btnInquiry;

    @Override
    protected int layoutResId() {
        return R.layout.activity_inquire_health_card;
    }

    @Override
    public void initView() {
        super.initView();
        tvActionTitle.setText("查询保健卡");
        etIdCardNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Log.d("beforeTextChanged.............charSequence = " + charSequence + "----i=" + i + "-----i1=" + i1 + "-----i2=" + i2);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Log.d("onTextChanged...........charSequence = " + charSequence + "----i=" + i + "-----i1=" + i1 + "-----i2=" + i2);
                // Re-evaluates the button on every change, so typing, pasting, deleting and the
                // setText calls below all update its state.
                setSubmitStatus();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String content = editable.toString();
                Log.d(content);
                // At exactly 17 characters the helper's returned char is compared with 120, the
                // character code of 'x'. When it matches, setText appends it, which re-enters this
                // watcher at length 18, so the length check stops the recursion.
                if (editable.length() == 17) {
                    char lastChar = StringUtil.getLastIDCardX(content);
                    if (lastChar == 120) {
                        etIdCardNo.setText(content + lastChar);
                    }
                }
            }
        });
        etIdCardNo.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Only the key-down half of a delete press is handled, so one press runs this
                // block once.
                if (i == KeyEvent.KEYCODE_DEL && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    int index = etIdCardNo.getSelectionStart();//获取光标所在位置
                    Log.d("index= " + index);
                    Editable edit = etIdCardNo.getText();
                    String content = edit.toString();
                    // When the entry holds an x and the cursor is not at the start, both the
                    // deleted character and the final character (the x, for an 18-character entry)
                    // are removed. For example, with 18 characters and the cursor at 5, sub =
                    // content[0,4) + content[5,17), which is 16 characters. With the cursor at 18,
                    // the last two characters are dropped.
                    if (content.contains("x") && index > 0) {
                        int contentlen = content.length();
                        String sub;
                        if (index == 18) {
                            sub = content.substring(0, contentlen - 2);
                        } else {
                            sub = content.substring(index, contentlen - 1);
                            sub = content.substring(0, index - 1) + sub;
                        }
                        int subIndex = 0;
                        // The cursor goes back to where the deleted character was, capped at 16
                        // because an 18-character entry shrinks to 16.
                        if (index == 18 || index == 17) {
                            subIndex = 16;
                        } else {
                            subIndex = index - 1;
                        }

                        etIdCardNo.setText(sub);
                        etIdCardNo.setSelection(subIndex);
                        // Returning true consumes the key so the EditText does not delete another
                        // character on its own.
                        return true;
                    }
                }

                return false;
            }
        });
    }

    /**
     * Toggles both clickability and the pink or gray background, so the button's look matches
     * whether a click is accepted.
     */
    private void setSubmitStatus() {
        String content = etIdCardNo.getText().toString();
        if (StringUtil.isIDCard(content)) {
            btnInquiry.setClickable(true);
            btnInquiry.setBackgroundResource(R.drawable.bg_btn_submit_pink);
        } else {
            btnInquiry.setClickable(false);
            btnInquiry.setBackgroundResource(R.drawable.bg_btn_submit_gray);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick({R.id.ll_action_left, R.id.btn_inquiry})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_action_left:
                finish();
                break;
            case R.id.btn_inquiry:
                // The click applies StringUtil.isReallyIDCard, a separate check from the isIDCard
                // one that enables the button; a failing number shows a dialog instead of sending.
                if (StringUtil.isReallyIDCard(etIdCardNo.getText().toString())) {
                    req(URLUtils.URL_INQUIRY_HEALTH_CARD);
                } else {
                    MessageUtils.showMsgDialog(oThis, "请输入合法身份证信息！");
                }
                break;
        }
    }

    /**
     * Opens a progress dialog that every branch of the callback closes first.
     */
    private void req(String url) {
        openProDialog("");
        Map<String, String> params = new HashMap<>();
        Gravida user = application.getUser_2();
        params.put("gravidaID", user.getId() + "");
        params.put("hospitalID", user.getInternalHospitalID() + "");
        params.put("idCardNo", etIdCardNo.getText().toString());
        new BaseAsyncTask(params, url) {
            @Override
            protected void onPostExecute(JSONObject object) {
                closeProDialog();
                super.onPostExecute(object);
                // A null reply is reported as a connection failure. A success value of 0 proceeds,
                // and any other value shows the reply's err text.
                if (object != null) {
                    if (object.getInteger("success") == 0) {
                        JSONArray array = object.getJSONArray("data");
                        HealthCardMessage mm = null;
                        // Only the first element of data is read, and its baseInfo field is a JSON
                        // string parsed separately. An empty array leaves mm null and shows the
                        // not-found dialog.
                        if (!array.isEmpty()) {
                            String dd = array.getJSONObject(0).getString("baseInfo");
                            mm = JSON.parseObject(dd, HealthCardMessage.class);
                        }
                        if (mm != null) {
                            Intent intent = new Intent(oThis, InquireHealthCardActivitySecond.class);
                            // The second screen reads this extra back with getSerializableExtra
                            // under the same "data" key.
                            intent.putExtra("data", mm);
                            startActivity(intent);
                        } else {
                            MessageUtils.showMsgDialog(oThis, "未能查到保健卡信息！");
                        }
                    } else {
                        MessageUtils.showMsgDialog(oThis, object.getString("err"));
                    }
                } else {
                    ToastUtils.showToast(oThis, "服务器连接失败,请重试！！");
                }
            }
        }.execute();
    }

    @Subscribe
    public void onBusEvent(BusEvent event) {
        // Posted by InquireHealthCardActivitySecond after a successful bind, so both screens close
        // together.
        if (event.getCode().equals("ON_BIND_HEALTH_CARD")) {
            finish();
        }
    }
}
