/*
 * Edits the household and residence fields of a PregnantMemberBasicInfo that is stored as JSON in
 * shared preferences under SPKEYS.pregnantBasicInfo. initView parses that JSON into
 * mMemberBasicInfo and copies its non-empty values into the views. The two option lists come from
 * a GetHealthCareBasicMessage passed in the launching Intent under "message". Tapping a row either
 * opens a popup list, whose choice setMessage writes into the record, or starts
 * TwoLevelSelectActivity or ThreeLevelSelectActivity, whose result onActivityResult writes back
 * according to request codes 1 to 5. Saving serializes the whole record back under the same key,
 * stores a completeness flag and closes the screen.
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

/**
 * 户籍信息页面
 */
public class PregnantWomanHouseIdActivity extends BaseActivity {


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
    @BindView(R.id.tv_house_type_show)
    TextView tvHouseTypeShow;
    @BindView(R.id.tv_house_type_select)
    TextView tvHouseTypeSelect;
    @BindView(R.id.rl_city_type)
    RelativeLayout rlCityType;
    @BindView(R.id.tv_home_select)
    TextView tvHomeSelect;
    /**
     * Option lists read from the Intent's "message" extra. They stay null when that extra is
     * absent, and onClick then shows a toast instead of opening a popup.
     */
    private List<HealthCareBasicBean> chengxiangfenlei;
    private List<HealthCareBasicBean> hukouguishu;
    /**
     * The popup currently open, if any. clickShowWindows dismisses and replaces it, so at most one
     * is open at a time.
     */
    private MyPopupWindow myPopupWindow = null;
    private GetHealthCareBasicMessage messageList;
    /**
     * Raw JSON read from preferences in initView. It is empty when nothing has been saved yet, and
     * then nothing is restored.
     */
    private String data;
    /**
     * Working record that every picker writes into and that saveData serializes. It starts empty,
     * so a first visit still has an object to fill, and it is replaced by the parsed copy when
     * saved JSON exists. Because the whole object is written back, any field this screen never
     * sets keeps the value it was parsed with.
     */
    private PregnantMemberBasicInfo mMemberBasicInfo = new PregnantMemberBasicInfo();
    @BindView(R.id.tv_life_city_select)
    TextView tvLifeCitySelect;
    @BindView(R.id.rl_lift_city)
    RelativeLayout rlLiftCity;
    @BindView(R.id.tv_life_address_select)
    TextView tvLifeAddressSelect;
    @BindView(R.id.rl_lift_address)
    RelativeLayout rlLiftAddress;
    @BindView(R.id.et_life_detail_address)
    EditText etLifeDetailAddress;
    @BindView(R.id.tv_training_city_select)
    TextView tvTrainingCitySelect;
    @BindView(R.id.rl_training_city)
    RelativeLayout rlTrainingCity;
    @BindView(R.id.tv_training_area_select)
    TextView tvTrainingAreaSelect;
    @BindView(R.id.rl_training_area)
    RelativeLayout rlTrainingArea;
    @BindView(R.id.et_training_address)
    EditText etTrainingAddress;
    @BindView(R.id.rl_home)
    RelativeLayout rlHome;
    @BindView(R.id.ll_postnatal_message)
    LinearLayout llPostnatalMessage;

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
        tvActionRight.setText("保存");
        tvActionTitle.setText("孕妇户籍信息");
        data = sp.getString(SPKEYS.pregnantBasicInfo, "");
        // The option lists arrive only through the Intent, so the popup rows cannot work without
        // this extra.
        if (getIntent() != null && getIntent().hasExtra("message")) {
            messageList = (GetHealthCareBasicMessage) getIntent().getSerializableExtra("message");
            chengxiangfenlei = messageList.getChengxiangfenlei();
            hukouguishu = messageList.getHukouguishu();
        }
        // Only non-empty values overwrite the views. A field that was never filled leaves the
        // view's existing text in place.
        if (!TextUtils.isEmpty(data)) {
            mMemberBasicInfo = JSON.parseObject(data, PregnantMemberBasicInfo.class);
            if (!TextUtils.isEmpty(mMemberBasicInfo.getWhkAddress())) {
                tvHouseCitySelect.setText(mMemberBasicInfo.getWhkAddress());
            }
            if (!TextUtils.isEmpty(mMemberBasicInfo.getWhtname())) {
                tvHouseTypeSelect.setText(mMemberBasicInfo.getWhtname());
            }
            if (!TextUtils.isEmpty(mMemberBasicInfo.getWhaname())) {
                tvHomeSelect.setText(mMemberBasicInfo.getWhaname());
            }
            if (!TextUtils.isEmpty(mMemberBasicInfo.getWcity())) {
                tvLifeCitySelect.setText(mMemberBasicInfo.getWcity());
            }
            if (!TextUtils.isEmpty(mMemberBasicInfo.getwArea())) {
                tvLifeAddressSelect.setText(mMemberBasicInfo.getwArea());
            }
            if (!TextUtils.isEmpty(mMemberBasicInfo.getWxzAddress())) {
                etLifeDetailAddress.setText(mMemberBasicInfo.getWxzAddress());
            }
            if (!TextUtils.isEmpty(mMemberBasicInfo.getwXycity())) {
                tvTrainingCitySelect.setText(mMemberBasicInfo.getwXycity());
            }
            if (!TextUtils.isEmpty(mMemberBasicInfo.getwXyarea())) {
                tvTrainingAreaSelect.setText(mMemberBasicInfo.getwXyarea());
            }
            if (!TextUtils.isEmpty(mMemberBasicInfo.getXyAddress())) {
                etTrainingAddress.setText(mMemberBasicInfo.getXyAddress());
            }
        }
    }

    //判断是否有一项未填写
    private boolean isWriteOver() {
        // Returns true only when all five of Whtname, Whaname, Wcity, wArea and Xyaddr are
        // non-empty. Whtname and Whaname come from the popups, Wcity and wArea from request codes
        // 2 and 3, and Xyaddr is built under request code 5 from wXycity plus wXyarea. The house
        // city and the two typed addresses are not part of this check.
        if (!TextUtils.isEmpty(mMemberBasicInfo.getWhtname())
                && !TextUtils.isEmpty(mMemberBasicInfo.getWhaname())
                && !TextUtils.isEmpty(mMemberBasicInfo.getWcity())
                && !TextUtils.isEmpty(mMemberBasicInfo.getwArea())
                && !TextUtils.isEmpty(mMemberBasicInfo.getXyaddr())) {
            return true;
        }
        return false;
    }

    //点击保存
    private void saveData() {
        // The typed addresses are copied into the record first so that the JSON includes them. The
        // pickers already wrote their values when they were chosen.
        setInfo();
        String data = JSON.toJSON(mMemberBasicInfo).toString();
        // The flag is stored apart from the data, so an incomplete record is still saved and only
        // the flag reads false.
        boolean isOk = isWriteOver();
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(SPKEYS.pregnantBasicInfo, data);
        editor.putBoolean(SPKEYS.pregnantHouseInfoOver, isOk);
        // commit writes synchronously, so the record is stored before finish closes the screen.
        editor.commit();
        Toast.makeText(oThis,"保存成功!",Toast.LENGTH_SHORT).show();
        finish();
    }

    //将输入框的内容写入信息对象
    private void setInfo() {
        // Only the two EditText values need copying here, because every picked value is written at
        // the moment it is selected.
        mMemberBasicInfo.setWxzAddress(etLifeDetailAddress.getText().toString());
        mMemberBasicInfo.setXyAddress(etTrainingAddress.getText().toString());
    }

    /**
     * Opens a popup list of the names in list, anchored at view. type tells setMessage which field
     * pair to fill: 1 means Whtname/Whtid from chengxiangfenlei, and 2 means Whaname/Whaid from
     * hukouguishu.
     */
    private void clickShowWindows(final int type, final View view, final List<HealthCareBasicBean> list) {
        if (myPopupWindow != null) {
            myPopupWindow.dismiss();
            myPopupWindow = null;
        }
        // Names are copied in list order, so the position the popup reports indexes the same entry
        // in list. For example, picking the third row gives pos 2, and setMessage then reads
        // list.get(2).
        String[] arrays = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            arrays[i] = list.get(i).getName();
        }
        MyCommonView commonView = new MyCommonView(this, arrays, new MyCommonView.BackComImpl() {
            @Override
            public void BackData(int pos, String data) {
                ((TextView) view).setText(data);
                // The callback casts view to TextView and shows the chosen name there. It then
                // closes the popup and records the entry's name and code in mMemberBasicInfo.
                myPopupWindow.dismiss();
                setMessage(type, pos, list);
            }
        });
        // The popup is assigned here, before any row can be tapped, so myPopupWindow is set when
        // the callback dismisses it.
        myPopupWindow = new MyPopupWindow(this, view, commonView.initView());
    }

    /**
     * One handler serves the nine bound rows. The back arrow and the save text both go to
     * saveData, so leaving through the back arrow also stores the record and closes the screen.
     * Each picker row uses its own request code from 1 to 5, and onActivityResult maps that code
     * to a group of fields.
     */
    @OnClick({R.id.tv_action_right, R.id.ll_action_left, R.id.rl_house_city, R.id.rl_city_type, R.id.rl_home, R.id.rl_lift_city, R.id.rl_lift_address, R.id.rl_training_city, R.id.rl_training_area})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_action_left:
            case R.id.tv_action_right:
                saveData();
                break;
            case R.id.rl_house_city:
                //户口所在城市
                Intent intent = new Intent(oThis, TwoLevelSelectActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.rl_city_type:
                //城乡分类
                if (chengxiangfenlei == null) {
                    Toast.makeText(oThis, "未获取到城乡分类数据", Toast.LENGTH_SHORT).show();
                    return;
                }
                clickShowWindows(1, tvHouseTypeSelect, chengxiangfenlei);
                break;
            case R.id.rl_home:
                //户口归属
                if (hukouguishu == null) {
                    Toast.makeText(oThis, "未获取到户口归属数据", Toast.LENGTH_SHORT).show();
                    return;
                }
                clickShowWindows(2, tvHomeSelect, hukouguishu);
                break;
            case R.id.rl_lift_city:
                Intent intent1 = new Intent(oThis, TwoLevelSelectActivity.class);
                startActivityForResult(intent1, 2);
                break;
            case R.id.rl_lift_address:
                // The area picker receives the chosen city's WcityCode, so without a city there is
                // no code to pass and the tap stops with a toast.
                if (TextUtils.isEmpty(mMemberBasicInfo.getWcity())) {
                    Toast.makeText(oThis, "请先选择现居城市", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent3 = new Intent(oThis, ThreeLevelSelectActivity.class);
                intent3.putExtra("code", mMemberBasicInfo.getWcityCode());
                startActivityForResult(intent3, 3);
                break;
            case R.id.rl_training_city:
                Intent intent2 = new Intent(oThis, TwoLevelSelectActivity.class);
                startActivityForResult(intent2, 4);
                break;
            case R.id.rl_training_area:
                // Same rule as the living-area row, but this one uses wXycity and passes
                // wXycityCode.
                if (TextUtils.isEmpty(mMemberBasicInfo.getwXycity())) {
                    Toast.makeText(oThis, "请先选择产后居住城市", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent4 = new Intent(oThis, ThreeLevelSelectActivity.class);
                intent4.putExtra("code", mMemberBasicInfo.getwXycityCode());
                startActivityForResult(intent4, 5);
                break;
        }
    }

    /**
     * Stores both the name and the code of the chosen entry; initView later restores only the name
     * into a view. Any type other than 1 or 2 changes nothing.
     */
    private void setMessage(int type, int position, List<HealthCareBasicBean> list) {
        switch (type) {
            case 1:
                mMemberBasicInfo.setWhtname(list.get(position).getName());
                mMemberBasicInfo.setWhtid(list.get(position).getCode());
                break;
            case 2:
                mMemberBasicInfo.setWhaname(list.get(position).getName());
                mMemberBasicInfo.setWhaid(list.get(position).getCode());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results carrying SPKEYS.TWO_LEVEL_MENU are used, read as the "name" and "code"
        // extras. Any other result code leaves the record and the views unchanged.
        if (resultCode == SPKEYS.TWO_LEVEL_MENU) {
            String name = data.getStringExtra("name");
            String code = data.getStringExtra("code");
            switch (requestCode) {
                case 1:
                    mMemberBasicInfo.setWhkAddress(name);
                    mMemberBasicInfo.setWhkcode(code);
                    tvHouseCitySelect.setText(name);
                    break;
                case 2:
                    mMemberBasicInfo.setWcity(name);
                    mMemberBasicInfo.setWcityCode(code);
                    tvLifeCitySelect.setText(mMemberBasicInfo.getWcity());
                    break;
                case 3:
                    mMemberBasicInfo.setwArea(name);
                    mMemberBasicInfo.setwAreaCode(code);
                    // Code 3 also builds XzAddr by joining the city and area names with no
                    // separator, so city "A" and area "B" give "AB". It also copies the area code
                    // into Wxzcode.
                    mMemberBasicInfo.setXzAddr(mMemberBasicInfo.getWcity() + mMemberBasicInfo.getwArea());
                    mMemberBasicInfo.setWxzcode(mMemberBasicInfo.getwAreaCode());
                    tvLifeAddressSelect.setText(name);
                    break;
                case 4:
                    mMemberBasicInfo.setwXycity(name);
                    mMemberBasicInfo.setwXycityCode(code);
                    tvTrainingCitySelect.setText(name);
                    break;
                case 5:
                    mMemberBasicInfo.setwXyarea(name);
                    mMemberBasicInfo.setwXyareaCode(code);
                    // Code 5 does the same as code 3 for the other city: it builds Xyaddr as
                    // wXycity plus wXyarea and copies the area code into Xycode. Xyaddr is one of
                    // the fields isWriteOver requires.
                    mMemberBasicInfo.setXyaddr(mMemberBasicInfo.getwXycity() + mMemberBasicInfo.getwXyarea());
                    mMemberBasicInfo.setXycode(mMemberBasicInfo.getwXyareaCode());
                    tvTrainingAreaSelect.setText(name);
                    break;
            }
        }
    }
}
