/*
 * Lets the user edit the husband's household registration and current residence, kept in a
 * PregnantMemberBasicInfo record stored as JSON in shared preferences under
 * SPKEYS.pregnantBasicInfo. initView takes two option lists from the "message" extra and fills the
 * labels from the stored record. Row clicks either start selection activities whose results
 * onActivityResult applies (request codes 1 to 3), or open a popup list via clickShowWindows,
 * whose choice setMessage applies. The district picker requires a city first, and choosing a
 * different city clears the district. The header back action and the save button both call
 * saveData, which writes the record and a completeness flag, then finishes.
 */
package com.tortalix.pregnancyandroid.activity;

import android.content.Intent;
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
import com.tortalix.pregnancyandroid.util.SPKEYS;
import com.tortalix.pregnancyandroid.view.MyCommonView;
import com.tortalix.pregnancyandroid.view.MyPopupWindow;

import java.util.List;

//丈夫户籍信息
public class HusbandHouseIdActivity extends BaseActivity {
    @BindView(R.id.tv_action_left)
    TextView tvActionLeft;
    @BindView(R.id.ll_action_left)
    LinearLayout llActionLeft;
    @BindView(R.id.tv_action_title)
    TextView tvActionTitle;
    @BindView(R.id.tv_action_right)
    TextView tvActionRight;
    @BindView(R.id.tv_house_city_select)
    TextView tvHouseCitySelect;
    @BindView(R.id.rl_house_city)
    RelativeLayout rlHouseCity;
    @BindView(R.id.tv_house_type_select)
    TextView tvHouseTypeSelect;
    @BindView(R.id.rl_city_type)
    RelativeLayout rlCityType;
    @BindView(R.id.tv_home_select)
    TextView tvHomeSelect;
    @BindView(R.id.rl_home)
    RelativeLayout rlHome;
    @BindView(R.id.tv_life_city_select)
    TextView tvLifeCitySelect;
    @BindView(R.id.tv_life_address_select)
    TextView tvLifeAddressSelect;
    @BindView(R.id.rl_lift_address)
    RelativeLayout rlLiftAddress;
    @BindView(R.id.et_life_detail_address)
    EditText etLifeDetailAddress;
    @BindView(R.id.ll_postnatal_message)
    LinearLayout llPostnatalMessage;
    /**
     * At most one popup is tracked at a time; it is static, so it is shared by every instance of
     * this activity, and clickShowWindows dismisses any previous popup before building a new one.
     */
    private static MyPopupWindow myPopupWindow = null;
    /**
     * Option lists for the two popup rows; both stay null when the "message" extra is absent,
     * which the rl_home click and clickShowWindows both check.
     */
    private List<HealthCareBasicBean> chengxiangfenlei;
    private List<HealthCareBasicBean> hukouguishu;
    private String data;
    private GetHealthCareBasicMessage messageList;
    /**
     * Starts as an empty record, so clicks and saves work even when nothing is stored yet;
     * initView replaces it with the parsed stored record.
     */
    private PregnantMemberBasicInfo mMemberBasicInfo = new PregnantMemberBasicInfo();

    @Override
    protected int layoutResId() {

        return R.layout.activity_pregnat_woman_house;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initView() {
        super.initView();
        // This screen's layout includes a postnatal section, which is hidden here.
        llPostnatalMessage.setVisibility(View.GONE);
        tvActionRight.setText("保存");
        tvActionTitle.setText("丈夫户籍信息");
        if (getIntent() != null) {
            if (getIntent().hasExtra("message")) {
                messageList = (GetHealthCareBasicMessage) getIntent().getSerializableExtra("message");
                chengxiangfenlei = messageList.getChengxiangfenlei();
                hukouguishu = messageList.getHukouguishu();
            }
        }

        // Missing or empty stored JSON leaves the empty record in place. Each label below is set
        // only for a non-empty value, so the layout's default text stays otherwise.
        data = sp.getString(SPKEYS.pregnantBasicInfo, "");
        if (!TextUtils.isEmpty(data)) {
            mMemberBasicInfo = JSON.parseObject(data, PregnantMemberBasicInfo.class);
            if (!TextUtils.isEmpty(mMemberBasicInfo.getHkAddr())) {
                tvHouseCitySelect.setText(mMemberBasicInfo.getHkAddr());
            }

            if (!TextUtils.isEmpty(mMemberBasicInfo.getHhtname())) {
                tvHouseTypeSelect.setText(mMemberBasicInfo.getHhtname());
            }


            if (!TextUtils.isEmpty(mMemberBasicInfo.getHhaname())) {
                tvHomeSelect.setText(mMemberBasicInfo.getHhaname());
            }

            if (!TextUtils.isEmpty(mMemberBasicInfo.getCity())) {
                tvLifeCitySelect.setText(mMemberBasicInfo.getCity());
            }

            if (!TextUtils.isEmpty(mMemberBasicInfo.getArea())) {
                tvLifeAddressSelect.setText(mMemberBasicInfo.getArea());
            }

            if (!TextUtils.isEmpty(mMemberBasicInfo.getHxzAddress())) {
                etLifeDetailAddress.setText(mMemberBasicInfo.getHxzAddress());
            }

        }


    }

    @OnClick({R.id.ll_action_left, R.id.tv_action_right, R.id.rl_house_city, R.id.rl_city_type, R.id.rl_home, R.id.rl_lift_city, R.id.rl_lift_address})
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            // Back and save share one path, so leaving through the header back button also
            // persists the edits.
            case R.id.ll_action_left:
            case R.id.tv_action_right:
                saveData();
                break;
            case R.id.rl_house_city:
                // Request code 1 picks the household city, 2 the current city and 3 the district;
                // onActivityResult uses these codes to decide which fields to set.
                intent = new Intent(oThis, TwoLevelSelectActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.rl_city_type:
                // Type 1 tells setMessage to store the choice as the household type (hhtname and
                // hhtid).
                clickShowWindows(1, tvHouseTypeSelect, chengxiangfenlei);
                break;
            case R.id.rl_home:
                if (hukouguishu != null) {
                    clickShowWindows(2, tvHomeSelect, hukouguishu);
                } else {
                    Toast.makeText(oThis, "未获取到户口归属数据", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.rl_lift_city:
                intent = new Intent(oThis, TwoLevelSelectActivity.class);
                startActivityForResult(intent, 2);
                break;
            case R.id.rl_lift_address:

                // The district list depends on the city, so the chosen city code is passed as the
                // "code" extra; with no city yet the user is asked to choose one first.
                if (TextUtils.isEmpty(mMemberBasicInfo.getCity())) {
                    Toast.makeText(oThis, "请先选择现居城市", Toast.LENGTH_SHORT).show();
                } else {
                    intent = new Intent(oThis, ThreeLevelSelectActivity.class);
                    intent.putExtra("code", mMemberBasicInfo.getCityCode());
                    startActivityForResult(intent, 3);
                }
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with SPKEYS.TWO_LEVEL_MENU are applied, for all three request codes; any
        // other result code, such as a cancelled picker, leaves the record unchanged. The picker
        // must return "name" and "code" extras.
        switch (resultCode) {
            case SPKEYS.TWO_LEVEL_MENU:
                String name = data.getStringExtra("name");
                String code = data.getStringExtra("code");

                switch (requestCode) {
                    case 1:
                        mMemberBasicInfo.setHkAddr(name);
                        mMemberBasicInfo.setHhkcode(code);
                        tvHouseCitySelect.setText(name);
                        break;
                    case 2:
                        // A district belongs to one city. Example: stored city code A, user picks
                        // B, so area, areaCode, hzAddr and hzcode are cleared and the district
                        // label is emptied; picking A again keeps them. TextUtils.equals also
                        // treats two nulls as equal.
                        if (!TextUtils.equals(code, mMemberBasicInfo.getCityCode())) {
                            mMemberBasicInfo.setArea(null);
                            mMemberBasicInfo.setAreaCode(null);
                            mMemberBasicInfo.setHzAddr(null);
                            mMemberBasicInfo.setHzcode(null);
                            tvLifeAddressSelect.setText("");
                        }
                        mMemberBasicInfo.setCity(name);
                        mMemberBasicInfo.setCityCode(code);
                        tvLifeCitySelect.setText(mMemberBasicInfo.getCity());
                        break;

                    case 3:
                        mMemberBasicInfo.setArea(name);
                        mMemberBasicInfo.setAreaCode(code);
                        // hzAddr is the city and district names joined with nothing between, e.g.
                        // city "X" and area "Y" give "XY"; hzcode copies the district code.
                        mMemberBasicInfo.setHzAddr(mMemberBasicInfo.getCity() + mMemberBasicInfo.getArea());
                        mMemberBasicInfo.setHzcode(mMemberBasicInfo.getAreaCode());
                        tvLifeAddressSelect.setText(mMemberBasicInfo.getArea());

                        break;
                }


                break;
        }
    }

    //弹出popupwindows
    private void clickShowWindows(final int type, final View view, final List<HealthCareBasicBean> list) {

        // This runs before the null check, so tapping a row with no data still closes an open
        // popup.
        if (myPopupWindow != null) {
            myPopupWindow.dismiss();
            myPopupWindow = null;
        }
        if (list == null) {
            return;
        }
        String[] arrays = null;
        arrays = new String[list.size()];
        // Array index i matches list index i, so the position returned by the popup can index list
        // directly in setMessage.
        for (int i = 0; i < list.size(); i++) {
            arrays[i] = list.get(i).getName();
        }
        MyCommonView commonView = new MyCommonView(this, arrays, new MyCommonView.BackComImpl() {
            @Override
            public void BackData(int pos, String data) {
                ((TextView) view).setText(data);
                // Reads the static field when the pick happens, which is the popup built at the
                // end of this call.
                myPopupWindow.dismiss();
                myPopupWindow = null;
                setMessage(type, pos, list);
            }
        });
        myPopupWindow = new MyPopupWindow(this, view, commonView.initView());
    }

    /**
     * Copies name and code from the same list item: type 1 sets the hht fields, type 2 the hha
     * fields, and any other type changes nothing.
     */
    private void setMessage(int type, int position, List<HealthCareBasicBean> list) {
        switch (type) {
            case 1:
                mMemberBasicInfo.setHhtname(list.get(position).getName());
                mMemberBasicInfo.setHhtid(list.get(position).getCode());
                break;
            case 2:
                mMemberBasicInfo.setHhaname(list.get(position).getName());
                mMemberBasicInfo.setHhaid(list.get(position).getCode());
                break;
        }
    }

    private void saveData() {
        // Must run before serialising, otherwise the typed detail address would not be in the
        // saved JSON.
        setInfo();
        String data = JSON.toJSON(mMemberBasicInfo).toString();
        // Stored under SPKEYS.husbandHouseInfoOver, separate from the record itself, as a flag
        // that this section is filled in.
        boolean isOk = isWriteOver();
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(SPKEYS.pregnantBasicInfo, data);
        editor.putBoolean(SPKEYS.husbandHouseInfoOver, isOk);
        // commit writes synchronously, so the data is stored before the toast and finish.
        editor.commit();
        Toast.makeText(oThis, "保存成功!", Toast.LENGTH_SHORT).show();
        finish();
    }

    private void setInfo() {
        mMemberBasicInfo.setHxzAddress(etLifeDetailAddress.getText().toString());
    }

    /**
     * True only when household city, household type, household belonging, current city and
     * district are all non-empty; the typed detail address is not required. Example: everything
     * chosen except the district gives false.
     */
    private boolean isWriteOver() {
        if (!TextUtils.isEmpty(mMemberBasicInfo.getHkAddr()) && !TextUtils.isEmpty(mMemberBasicInfo.getHhtname()) && !TextUtils.isEmpty(mMemberBasicInfo.getHhaname())
                && !TextUtils.isEmpty(mMemberBasicInfo.getCity()) && !TextUtils.isEmpty(mMemberBasicInfo.getArea())
                ) {
            return true;
        }
        return false;
    }
}
