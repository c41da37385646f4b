/*
 * Screen titled 健康监测 that puts a HealthFragment into fl_container during init and closes when the
 * left action bar item is tapped.
 */
package com.tortalix.pregnancyandroid.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.fragment.HealthFragment;

public class HealthActivity extends BaseActivity{
    @BindView(R.id.tv_action_title) TextView tvActionTitle;

    @Override
    protected int layoutResId(){ return R.layout.activity_health;}

    @Override
    protected void init(Bundle savedInstanceState){
        super.init(savedInstanceState);
        tvActionTitle.setText("健康监测");
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container, new HealthFragment()).commit();
    }

    @OnClick(R.id.ll_action_left)
    public void onClickBack(){
        finish();
    }
}
