/*
 * Lets the user view and edit the basic record of a pregnancy check. The record is one
 * PregnantMemberBasicInfo object, restored from SharedPreferences as JSON when the screen starts
 * and written back on save. Taps on rows open a popup, either a date wheel or a single-choice
 * list. The popup callbacks write the chosen value to both the row's TextView and the record, and
 * choosing a date or cycle also recomputes the expected date. Typed fields reach the record only
 * at save time; a completeness flag is then stored with the JSON and the screen closes. At most
 * one popup is open at a time, tracked in a static field.
 */
package com.tortalix.pregnancyandroid.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.model.GetHealthCareBasicMessage;
import com.tortalix.pregnancyandroid.model.HealthCareBasicBean;
import com.tortalix.pregnancyandroid.model.PregnantMemberBasicInfo;
import com.tortalix.pregnancyandroid.util.MyTimeUtil;
import com.tortalix.pregnancyandroid.util.SPKEYS;
import com.tortalix.pregnancyandroid.util.StringUtil;
import com.tortalix.pregnancyandroid.view.MyCommonView;
import com.tortalix.pregnancyandroid.view.MyPopupWindow;
import com.tortalix.pregnancyandroid.view.MyWheelView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CheckBasicActivity extends BaseActivity {

    @BindView(R.id.ll_action_left)
    LinearLayout llActionLeft;
    @BindView(R.id.tv_action_title)
    TextView tvActionTitle;
    @BindView(R.id.tv_action_right)
    TextView tvActionRight;
    @BindView(R.id.tv_lase_menstruation)
    TextView tvLaseMenstruation;
    @BindView(R.id.rl_lase_menstruation)
    RelativeLayout rlLaseMenstruation;
    @BindView(R.id.tv_menstruation_cycle)
    TextView tvMenstruationCycle;
    @BindView(R.id.rl_menstruation_cycle)
    RelativeLayout rlMenstruationCycle;
    @BindView(R.id.tv_production_period)
    TextView tvProductionPeriod;
    @BindView(R.id.rl_production_period)
    RelativeLayout rlProductionPeriod;
    @BindView(R.id.rl_chujianyunzhou)
    RelativeLayout rlChujianyunzhou;
    @BindView(R.id.et_chujianyunzhou)
    EditText etChuJianYunZhou;
    @BindView(R.id.et_first_menstruation)
    EditText etFirstMenstruation;
    @BindView(R.id.et_pregnant_num)
    EditText etPregnantNum;
    @BindView(R.id.tv_pregnant_start)
    TextView tvPregnantStart;
    @BindView(R.id.rl_pregnant_start)
    RelativeLayout rlPregnantStart;
    @BindView(R.id.tv_exception_pregnant_history)
    TextView tvExceptionPregnantHistory;
    @BindView(R.id.rl_exception_pregnant_history)
    RelativeLayout rlExceptionPregnantHistory;

    /**
     * Static, so it is shared by every instance of this screen. Each popup method dismisses and
     * clears it before opening another, and onDestroy clears it so the reference does not outlive
     * the screen.
     */
    private static MyPopupWindow myPopupWindow = null;

    /**
     * The record being edited; it starts empty and initView replaces it with the stored JSON when
     * any exists. Every popup callback and saveData write into this same object.
     */
    private PregnantMemberBasicInfo mWomanCheckInfo = new PregnantMemberBasicInfo();
    private String data;
    /**
     * Holds the launching intent's "message" extra, which supplies the two option lists below;
     * these stay null when the extra is absent.
     */
    private GetHealthCareBasicMessage messageList;
    /**
     * The order of each list defines the positions that setMessage indexes back into.
     */
    private List<HealthCareBasicBean> yunzaoqiqingkuang;
    private List<HealthCareBasicBean> yichangyunchanshi;

    @Override
    protected int layoutResId() {
        return R.layout.activity_check_basic;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Dismissing and nulling the static popup before super.onDestroy keeps it from being left
        // referencing this destroyed screen.
        if (myPopupWindow != null) {
            myPopupWindow.dismiss();
            myPopupWindow = null;
        }
        super.onDestroy();
    }

    @Override
    public void initView() {
        super.initView();
        tvActionRight.setText("保存");
        tvActionTitle.setText("孕检基本信息");
        if (getIntent() != null && getIntent().hasExtra("message")) {
            messageList = (GetHealthCareBasicMessage) getIntent().getSerializableExtra("message");
            yichangyunchanshi = messageList.getYichangyunchanshi();
            yunzaoqiqingkuang = messageList.getYunzaoqiqingkuang();
        }
        // An empty default means nothing has been saved yet, so the record stays new and every row
        // is left as it is.
        data = sp.getString(SPKEYS.pregnantBasicInfo, "");
        if (!TextUtils.isEmpty(data)) {
            mWomanCheckInfo = JSON.parseObject(data, PregnantMemberBasicInfo.class);
            // Each field is shown only when non-empty, so an empty stored value leaves the row's
            // existing text untouched.
            if (!TextUtils.isEmpty(mWomanCheckInfo.getLastMenses())) {
                tvLaseMenstruation.setText(mWomanCheckInfo.getLastMenses());
            }
            if (!TextUtils.isEmpty(mWomanCheckInfo.getYjWeek())) {
                tvMenstruationCycle.setText(mWomanCheckInfo.getYjWeek());
            }
            if (!TextUtils.isEmpty(mWomanCheckInfo.getExpectDate())) {
                tvProductionPeriod.setText(mWomanCheckInfo.getExpectDate());
            }
            if (!TextUtils.isEmpty(mWomanCheckInfo.getYzWeek())) {
                etChuJianYunZhou.setText(mWomanCheckInfo.getYzWeek());
            }
            if (!TextUtils.isEmpty(mWomanCheckInfo.getCcAge())) {
                etFirstMenstruation.setText(mWomanCheckInfo.getCcAge());
            }
            if (!TextUtils.isEmpty(mWomanCheckInfo.getYcNum())) {
                etPregnantNum.setText(mWomanCheckInfo.getYcNum());
            }
            if (!TextUtils.isEmpty(mWomanCheckInfo.getYzqqksText())) {
                tvPregnantStart.setText(mWomanCheckInfo.getYzqqksText());
            }
            if (!TextUtils.isEmpty(mWomanCheckInfo.getYcycsText())) {
                tvExceptionPregnantHistory.setText(mWomanCheckInfo.getYcycsText());
            }
        }
    }

    @OnClick({R.id.ll_action_left, R.id.tv_action_right, R.id.rl_lase_menstruation,
            R.id.rl_menstruation_cycle, R.id.rl_chujianyunzhou, R.id.rl_pregnant_start,
            R.id.rl_exception_pregnant_history})
    public void onClick(View view) {
        // Each row maps to a type code that the popup callbacks pass back: 1 is the last menses
        // date, 2 the cycle length, and 7 and 8 the two lists from the intent.
        switch (view.getId()) {
            case R.id.rl_lase_menstruation:
                showTimeSelect(1, tvLaseMenstruation);
                break;
            case R.id.rl_menstruation_cycle:
                String[] arrays = getResources().getStringArray(R.array.menstruation_cycle);
                clickShowWindows(2, tvMenstruationCycle, arrays);
                break;
            case R.id.rl_pregnant_start:
                clickShowWindows(7, tvPregnantStart, yunzaoqiqingkuang);
                break;
            case R.id.rl_exception_pregnant_history:
                clickShowWindows(8, tvExceptionPregnantHistory, yichangyunchanshi);
                break;
            // Both the save button and the back control save and then finish, so leaving the
            // screen this way always stores the current input.
            case R.id.tv_action_right:
            case R.id.ll_action_left:
                saveData();
                break;
        }
    }

    /**
     * 根据type不同，set不同内容
     */
    private void setMessage(int type, int position, List<HealthCareBasicBean> list) {
        // Stores both the display name and the code of the chosen entry. The position must be a
        // valid index into list, and types other than 7 and 8 are ignored.
        switch (type) {
            case 7:
                mWomanCheckInfo.setYzqqksText(list.get(position).getName());
                mWomanCheckInfo.setYzqqksCode(list.get(position).getCode());
                break;
            case 8:
                mWomanCheckInfo.setYcycsText(list.get(position).getName());
                mWomanCheckInfo.setYcycsCode(list.get(position).getCode());
                break;
        }
    }

    //设置预产期
    private void setProductionTime() {
        // Runs only when both inputs are set, so clearing either one leaves the last computed
        // expected date in place.
        if (StringUtil.isNotEmpty(mWomanCheckInfo.getLastMenses())
                && StringUtil.isNotEmpty(mWomanCheckInfo.getYjWeek())) {
            // Parses with the same yyyy_MM_dd pattern that showTimeSelect formats with, so dates
            // picked on this screen round-trip.
            Date date = MyTimeUtil.strToDate(MyTimeUtil.yyyy_MM_dd, mWomanCheckInfo.getLastMenses());
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            // Adds 280 days plus the cycle's difference from 28 days; a yjWeek of 28 moves the date
            // 280 days forward. yjWeek must parse as an integer or parseInt throws.
            cal.add(Calendar.DATE, 280 + (Integer.parseInt(mWomanCheckInfo.getYjWeek()) - 28));
            // Worked case: a cycle of "30" adds 280 + (30 - 28) = 282 days, and a cycle of "25"
            // adds 277 days.
            date = cal.getTime();
            String production_time = MyTimeUtil.DateToStr(MyTimeUtil.yyyy_MM_dd, date);
            // The result goes to both the row and the record, so it is saved and shown again when
            // the screen is reopened.
            tvProductionPeriod.setText(production_time);
            mWomanCheckInfo.setExpectDate(production_time);
        }
    }

    /**
     * 时间根据不同type进行数据返回
     *
     * @param type
     * @param content
     */
    private void setTimeMessage(int type, String content) {
        // Types 1 and 2 also recompute the expected date, while type 3 only stores it. Any other
        // type, including 7 and 8, does nothing here.
        switch (type) {
            case 1:
                mWomanCheckInfo.setLastMenses(content);
                setProductionTime();
                break;
            case 2:
                mWomanCheckInfo.setYjWeek(content);
                setProductionTime();
                break;
            case 3:
                mWomanCheckInfo.setExpectDate(content);
                break;
        }
    }

    private void showTimeSelect(final int type, final TextView view) {
        if (myPopupWindow != null) {
            myPopupWindow.dismiss();
            myPopupWindow = null;
        }
        // Every finished scroll writes the formatted date to the row and the record at once, so
        // the value is kept even without pressing confirm.
        MyWheelView wheelView = new MyWheelView(this, new MyWheelView.CallBack() {
            @Override
            public void onScrollFinished(Date date) {
                view.setText(MyTimeUtil.DateToStr(MyTimeUtil.yyyy_MM_dd, date));
                setTimeMessage(type, view.getText().toString());
            }
        });
        myPopupWindow = new MyPopupWindow(this, view, wheelView.getView(),
                new MyPopupWindow.BackListenImpl() {
                    @Override
                    public void Cancle() {
                        myPopupWindow.dismiss();
                        myPopupWindow = null;
                        view.setText("");
                        setTimeMessage(type, "");
                    }

                    @Override
                    public void BtnSure() {
                        myPopupWindow.dismiss();
                    }
                });
    }

    /**
     * 显示pop弹窗
     *
     * @param type
     * @param view
     * @param arrays
     */
    private void clickShowWindows(final int type, final TextView view, String[] arrays) {
        if (myPopupWindow != null) {
            myPopupWindow.dismiss();
            myPopupWindow = null;
        }
        // Used for the cycle row. The chosen string is passed on as the type's value, so for type
        // 2 it becomes the cycle length and triggers the expected-date recompute.
        MyCommonView commonView = new MyCommonView(this, arrays, new MyCommonView.BackComImpl() {

            @Override
            public void BackData(int pos, String data) {
                myPopupWindow.dismiss();
                view.setText(data);
                setTimeMessage(type, data);
            }
        });
        myPopupWindow = new MyPopupWindow(this, view, commonView.initView());
    }

    private void clickShowWindows(final int type, final View view, final List<HealthCareBasicBean> list) {
        if (myPopupWindow != null) {
            myPopupWindow.dismiss();
            myPopupWindow = null;
        }
        // Names are copied in list order, so the picked position indexes straight back into list
        // in setMessage.
        String[] arrays = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            arrays[i] = list.get(i).getName();
        }
        MyCommonView commonView = new MyCommonView(this, arrays, new MyCommonView.BackComImpl() {

            @Override
            public void BackData(int pos, String data) {
                ((TextView) view).setText(data);
                myPopupWindow.dismiss();
                setMessage(type, pos, list);
            }
        });
        myPopupWindow = new MyPopupWindow(this, (View) view, commonView.initView());
    }

    private void saveData() {
        // setInfo must run first, because the typed fields reach the record only here, before the
        // record is serialized and checked.
        setInfo();
        String data = JSON.toJSON(mWomanCheckInfo).toString();
        boolean isOk = isWriteOver();
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(SPKEYS.pregnantBasicInfo, data);
        edit.putBoolean(SPKEYS.womanCheckInfoOver, isOk);//表明完善信息成功与否
        // commit writes synchronously, so the data is stored before the screen finishes.
        edit.commit();
        Toast.makeText(oThis, "保存成功!", Toast.LENGTH_SHORT).show();
        this.finish();
    }

    private void setInfo() {
        mWomanCheckInfo.setYzWeek(etChuJianYunZhou.getText().toString());
        mWomanCheckInfo.setCcAge(etFirstMenstruation.getText().toString());
        mWomanCheckInfo.setYcNum(etPregnantNum.getText().toString());

    }

    /**
     * 判断是否所有选项已经填写
     *
     * @return
     */
    private boolean isWriteOver() {
        // True only when all eight fields, typed and picked alike, are non-empty.
        boolean isOver = !TextUtils.isEmpty(mWomanCheckInfo.getLastMenses())
                && !TextUtils.isEmpty(mWomanCheckInfo.getYjWeek())
                && !TextUtils.isEmpty(mWomanCheckInfo.getExpectDate())
                && !TextUtils.isEmpty(mWomanCheckInfo.getYzWeek())
                && !TextUtils.isEmpty(mWomanCheckInfo.getCcAge())
                && !TextUtils.isEmpty(mWomanCheckInfo.getYcNum())
                && !TextUtils.isEmpty(mWomanCheckInfo.getYzqqksText())
                && !TextUtils.isEmpty(mWomanCheckInfo.getYcycsText());

        return isOver;
    }
}
