/*
 * A screen with one button that closes the activity with no exit animation; its setup adds nothing
 * beyond BaseActivity.
 */
package com.tortalix.pregnancyandroid.activity;

import android.os.Bundle;

import butterknife.OnClick;

import com.tortalix.pregnancyandroid.R;

public class MCJiYuActivity extends BaseActivity {
    @Override
    protected int layoutResId() {
        return R.layout.activity_mc_ji_yu;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
    }

    @OnClick(R.id.btn)
    void onClickBtn() {
        finish();
        overridePendingTransition(0,0);
    }

}
