/*
 * Popup with two actions: the close icon finishes and then runs AnimUtils.InDownOutDown, and the
 * button opens SaveBabiesActivity and finishes, so the popup is not returned to.
 */
package com.tortalix.pregnancyandroid.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.util.AnimUtils;

/**
 * description：宝宝以下生时的 悬浮
 */

public class BabyBornPopupActivity extends BaseActivity {


    @Override
    protected int layoutResId() {
        return R.layout.activity_baby_born_popup;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }
    @OnClick(R.id.img_colse)
    void onClickClose(){
        finish();
        AnimUtils.InDownOutDown(oThis);
    }
    @OnClick(R.id.btn)
    void onClickBabyBorn(){
        startActivity(new Intent(oThis, SaveBabiesActivity.class));
        finish();
    }
}
