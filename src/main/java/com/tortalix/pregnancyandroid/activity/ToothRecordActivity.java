/*
 * Shows a twenty-tooth chart for the child passed in the "mcChildren" extra, loads that child's
 * recorded teeth and paints them blue, tagging each tooth ImageView with its record. Tapping a
 * tooth selects it in pink and shows its name and any recorded date. A wheel popup fills in the
 * date. Submit checks the input, posts the new record and repaints the chart from the reply. The
 * arrays code, name, resGray, resPink and resBlue and the list ivs all share one index from 0 to
 * 19 (U1 to U10, then D1 to D10), and each ImageView's tag marks whether that tooth has a record.
 */
package com.tortalix.pregnancyandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.asynctask.BaseAsyncTask;
import com.tortalix.pregnancyandroid.model.MCChildren;
import com.tortalix.pregnancyandroid.model.MCChildrenTooth;
import com.tortalix.pregnancyandroid.util.MessageUtils;
import com.tortalix.pregnancyandroid.util.MyTimeUtil;
import com.tortalix.pregnancyandroid.util.URLUtils;
import com.tortalix.pregnancyandroid.view.MyPopupWindow;
import com.tortalix.pregnancyandroid.view.MyWheelView;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ToothRecordActivity extends BaseActivity {

    /* 标题部分 */
    @BindView(R.id.tv_action_title)
    TextView tvActionTitle;
    @BindView(R.id.tv_action_right)
    TextView tvActionRight;

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.btn_date)
    TextView btnDate;
    /**
     * The order of these ids sets the shared index: position 0 is iv_u1 and position 10 is iv_d1,
     * so it must match the order of every array below.
     */
    @BindViews({R.id.iv_u1, R.id.iv_u2, R.id.iv_u3, R.id.iv_u4, R.id.iv_u5, R.id.iv_u6, R.id.iv_u7, R.id.iv_u8, R.id.iv_u9, R.id.iv_u10,
            R.id.iv_d1, R.id.iv_d2, R.id.iv_d3, R.id.iv_d4, R.id.iv_d5, R.id.iv_d6, R.id.iv_d7, R.id.iv_d8, R.id.iv_d9, R.id.iv_d10})
    List<ImageView> ivs;

    private MCChildren mcChildren;

    /**
     * Codes are sent to the server and matched against returned records; for example index 12 is
     * "D3", drawn with resBlue[12] and ivs.get(12).
     */
    private String[] code = {"U1", "U2", "U3", "U4", "U5", "U6", "U7", "U8", "U9", "U10",
            "D1", "D2", "D3", "D4", "D5", "D6", "D7", "D8", "D9", "D10"};
    /**
     * Saved with the record and shown in tvName, by the same index as code.
     */
    private String[] name = {"上排左第二磨牙", "上排左第一磨牙", "上排左尖牙", "上排左侧切牙", "上排左中切牙",
            "上排右中切牙", "上排右侧切牙", "上排右尖牙", "上排右第一磨牙", "上排右第二磨牙",
            "下排左第二磨牙", "下排左第一磨牙", "下排左尖牙", "下排左侧切牙", "下排左中切牙",
            "下排右中切牙", "下排右侧切牙", "下排右尖牙", "下排右第一磨牙", "下排右第二磨牙"};
    /**
     * Gray marks a tooth with no record, pink the selected tooth, and blue a tooth that has a
     * record.
     */
    private int[] resGray = {R.drawable.tooth_u1_gray, R.drawable.tooth_u2_gray, R.drawable.tooth_u3_gray, R.drawable.tooth_u4_gray, R.drawable.tooth_u5_gray,
            R.drawable.tooth_u6_gray, R.drawable.tooth_u7_gray, R.drawable.tooth_u8_gray, R.drawable.tooth_u9_gray, R.drawable.tooth_u10_gray,
            R.drawable.tooth_d1_gray, R.drawable.tooth_d2_gray, R.drawable.tooth_d3_gray, R.drawable.tooth_d4_gray, R.drawable.tooth_d5_gray,
            R.drawable.tooth_d6_gray, R.drawable.tooth_d7_gray, R.drawable.tooth_d8_gray, R.drawable.tooth_d9_gray, R.drawable.tooth_d10_gray};
    private int[] resPink = {R.drawable.tooth_u1_pink, R.drawable.tooth_u2_pink, R.drawable.tooth_u3_pink, R.drawable.tooth_u4_pink, R.drawable.tooth_u5_pink,
            R.drawable.tooth_u6_pink, R.drawable.tooth_u7_pink, R.drawable.tooth_u8_pink, R.drawable.tooth_u9_pink, R.drawable.tooth_u10_pink,
            R.drawable.tooth_d1_pink, R.drawable.tooth_d2_pink, R.drawable.tooth_d3_pink, R.drawable.tooth_d4_pink, R.drawable.tooth_d5_pink,
            R.drawable.tooth_d6_pink, R.drawable.tooth_d7_pink, R.drawable.tooth_d8_pink, R.drawable.tooth_d9_pink, R.drawable.tooth_d10_pink};
    private int[] resBlue = {R.drawable.tooth_u1_blue, R.drawable.tooth_u2_blue, R.drawable.tooth_u3_blue, R.drawable.tooth_u4_blue, R.drawable.tooth_u5_blue,
            R.drawable.tooth_u6_blue, R.drawable.tooth_u7_blue, R.drawable.tooth_u8_blue, R.drawable.tooth_u9_blue, R.drawable.tooth_u10_blue,
            R.drawable.tooth_d1_blue, R.drawable.tooth_d2_blue, R.drawable.tooth_d3_blue, R.drawable.tooth_d4_blue, R.drawable.tooth_d5_blue,
            R.drawable.tooth_d6_blue, R.drawable.tooth_d7_blue, R.drawable.tooth_d8_blue, R.drawable.tooth_d9_blue, R.drawable.tooth_d10_blue};


    /**
     * Index of the selected tooth in the shared arrays; -1 means none. onClick sets it, and a
     * successful save resets it to -1.
     */
    private int selectPosition = -1;

    /**
     * Kept so the popup's own callbacks can dismiss it; it is nulled on either button.
     */
    private MyPopupWindow myPopupWindow = null;

    @Override
    protected int layoutResId() {
        return R.layout.activity_tooth_record;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        tvActionTitle.setText("牙齿记录");
        tvActionRight.setText("牙齿历史");
        // The extra must be present: its id is used at once, and its birthday is used on submit.
        mcChildren = (MCChildren) getIntent().getSerializableExtra("mcChildren");
        // Closed in reqList's onPostExecute.
        openProDialog("");
        reqList(mcChildren.getId(), URLUtils.URL_HC_LIST_TOOTH);
    }

    @OnClick(R.id.ll_action_left)
    void onClickBack() {
        finish();
    }

    @OnClick(R.id.ll_action_right)
    void onClickRight() {
        startActivity(new Intent(oThis, ToothHistoryActivity.class).putExtra("mcChildren", mcChildren));
    }

    @OnClick(R.id.btn_date)
    void onClickDate(View v) {
        // A date only has meaning for a selected tooth, so no picker opens without one.
        if (selectPosition == -1) {
            MessageUtils.showMsgDialogClick(oThis, "", "请先选择一颗牙齿", null);
            return;
        }
        MyWheelView myWheelView = new MyWheelView(oThis, new MyWheelView.CallBack() {
            @Override
            public void onScrollFinished(Date date) {
                // The date is written as text in the yyyy_MM_dd pattern, and onClickSubmit parses
                // it back with the same pattern.
                btnDate.setText(MyTimeUtil.DateToStr(MyTimeUtil.yyyy_MM_dd, date));
            }
        });
        myPopupWindow = new MyPopupWindow(oThis, v, myWheelView.getView(), new MyPopupWindow.BackListenImpl() {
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
    }

    @OnClick(R.id.btn_submit)
    void onClickSubmit() {
        if (selectPosition == -1) {
            MessageUtils.showMsgDialogClick(oThis, "", "请先选择一颗牙齿", null);
            return;
        }
        // Checks run in order: a tooth is selected, a date is given, the date is not before the
        // birthday, and it is not after now.
        if (TextUtils.isEmpty(btnDate.getText().toString())) {
            MessageUtils.showMsgDialogClick(oThis, "", "请选择出牙日期", null);
            return;
        }
        Date date = MyTimeUtil.strToDate(MyTimeUtil.yyyy_MM_dd, btnDate.getText().toString());
        // The birthday is parsed with the same pattern as the button text, so both values compare
        // as whole days.
        if (date.before(MyTimeUtil.strToDate(MyTimeUtil.yyyy_MM_dd, mcChildren.getBirthday()))) {
            MessageUtils.showMsgDialogClick(oThis, "", "出牙日期不能在生日之前", null);
            return;
        }
        // new Date() carries the current time, so a date of today passes while tomorrow is
        // rejected.
        if (date.after(new Date())) {
            MessageUtils.showMsgDialogClick(oThis, "", "出牙日期不能在今天之后", null);
            return;
        }
        MCChildrenTooth mcChildrenTooth = new MCChildrenTooth();
        mcChildrenTooth.setCardChildrenID(mcChildren.getId());
        mcChildrenTooth.setToothCode(code[selectPosition]);
        mcChildrenTooth.setToothName(name[selectPosition]);
        // Re-formats the chosen day with the date-time pattern; onClick later takes the first 10
        // characters of showDate back for display.
        mcChildrenTooth.setShowDate(MyTimeUtil.DateToStr(MyTimeUtil.yyyy_MM_dd_HH_mm_ss, MyTimeUtil.strToDate(MyTimeUtil.yyyy_MM_dd, btnDate.getText().toString())));
        openProDialog("");
        reqSave(mcChildrenTooth, URLUtils.URL_HC_SAVE_TOOTH);
    }

    @OnClick({R.id.iv_u1, R.id.iv_u2, R.id.iv_u3, R.id.iv_u4, R.id.iv_u5, R.id.iv_u6, R.id.iv_u7, R.id.iv_u8, R.id.iv_u9, R.id.iv_u10,
            R.id.iv_d1, R.id.iv_d2, R.id.iv_d3, R.id.iv_d4, R.id.iv_d5, R.id.iv_d6, R.id.iv_d7, R.id.iv_d8, R.id.iv_d9, R.id.iv_d10})
    void onClick(View v) {
        // The clicked view's position in ivs is also its index into the arrays.
        int index = ivs.indexOf(v);
        // Tapping the tooth that is already selected changes nothing.
        if (selectPosition != index) {
            tvName.setText(name[index]);
            ivs.get(index).setImageResource(resPink[index]);
            // A tagged tooth shows the date part of its stored showDate, and an untagged one shows
            // a blank.
            btnDate.setText(v.getTag() == null ? "" : ((MCChildrenTooth) v.getTag()).getShowDate().substring(0, 10));
            // The previously selected tooth returns to blue if it has a record tag, otherwise to
            // gray.
            if (selectPosition != -1) {
                ivs.get(selectPosition).setImageResource(ivs.get(selectPosition).getTag() == null ? resGray[selectPosition] : resBlue[selectPosition]);
            }
            selectPosition = index;
        }
    }

    /**
     * Sends the record as JSON under "toothJson"; the reply's "data" is read as a list of tooth
     * records.
     */
    void reqSave(MCChildrenTooth mcChildrenTooth, String url) {
        Map<String, String> map = new HashMap<>();
        map.put("toothJson", JSON.toJSONString(mcChildrenTooth));
        new BaseAsyncTask(map, url) {
            @Override
            protected void onPostExecute(JSONObject jsonObject) {
                closeProDialog();
                super.onPostExecute(jsonObject);
                if (jsonObject != null) {
                    // A success value of 0 means the request worked; any other value shows the
                    // server's "err" text.
                    if (jsonObject.getInteger("success") == 0) {
                        List<MCChildrenTooth> ts = JSON.parseArray(jsonObject.getString("data"), MCChildrenTooth.class);
                        // Each returned record is matched to its position by code, then painted
                        // blue and tagged; a code not found in the array is skipped.
                        for (int i = 0; i < ts.size(); i++) {
                            for (int j = 0; j < code.length; j++) {
                                if (ts.get(i).getToothCode().equals(code[j])) {
                                    ivs.get(j).setImageResource(resBlue[j]);
                                    ivs.get(j).setTag(ts.get(i));
                                }
                            }
                            // The reset sits inside the outer loop, so it runs once per returned
                            // record; an empty list leaves the selection and fields as they were.
                            tvName.setText("");
                            btnDate.setText("");
                            selectPosition = -1;
                        }
                        Toast.makeText(oThis, "添加宝宝牙齿记录成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(oThis, jsonObject.getString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(oThis, "服务器连接失败,请重试！", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    /**
     * Fetches every tooth record for the child id; teeth missing from the reply keep their current
     * image and tag.
     */
    void reqList(int id, String url) {
        Map<String, String> map = new HashMap<>();
        map.put("cardChildrenID", String.valueOf(id));
        new BaseAsyncTask(map, url) {
            @Override
            protected void onPostExecute(JSONObject jsonObject) {
                closeProDialog();
                super.onPostExecute(jsonObject);
                if (jsonObject != null) {
                    if (jsonObject.getInteger("success") == 0) {
                        List<MCChildrenTooth> ts = JSON.parseArray(jsonObject.getString("data"), MCChildrenTooth.class);
                        for (int i = 0; i < ts.size(); i++) {
                            for (int j = 0; j < code.length; j++) {
                                // Uses the same code matching as reqSave, so the tags set here
                                // also drive the date shown in onClick and the blue or gray
                                // restore.
                                if (ts.get(i).getToothCode().equals(code[j])) {
                                    ivs.get(j).setImageResource(resBlue[j]);
                                    ivs.get(j).setTag(ts.get(i));
                                }
                            }
                        }
                    } else {
                        Toast.makeText(oThis, jsonObject.getString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(oThis, "服务器连接失败,请重试！", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

}
