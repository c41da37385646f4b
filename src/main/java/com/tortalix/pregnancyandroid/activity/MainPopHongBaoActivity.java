/*
 * Shows the hongbao_popshow layout as a screen whose only action, the close button, finishes it.
 */
package com.tortalix.pregnancyandroid.activity;

import butterknife.OnClick;

import com.tortalix.pregnancyandroid.R;

public class MainPopHongBaoActivity extends BaseActivity {


    @Override
    protected int layoutResId() {
        return R.layout.hongbao_popshow;
    }

    @OnClick(R.id.img_colse)
    public void onClick() {
        finish();
    }
}
