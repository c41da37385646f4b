/*
 * Hosts a BabyListFragment in a shared container layout, with a title and a right-hand action. The
 * activity's intent extras become the fragment's arguments unchanged. The right-hand action opens
 * LoginActivity when no user is logged in, otherwise SaveBabyActivity.
 */
package com.tortalix.pregnancyandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.fragment.BabyListFragment;

public class BabyListActivity extends BaseActivity{
    @BindView(R.id.tv_action_title)
    TextView tvActionTitle;
    @BindView(R.id.tv_action_right)
    TextView tvActionRight;

    public static final int normal=0;
    public static final int mc_bind_child=1;
    @Override
    protected int layoutResId() {
        return R.layout.activity_common_container;
    }
    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        tvActionTitle.setText("我的宝宝");
        tvActionRight.setText("添加宝贝");
        BabyListFragment fragment = new BabyListFragment();
        fragment.setArguments(getIntent().getExtras());
        // Added on every creation. BaseActivity discards saved fragment state, so no restored copy
        // is stacked underneath.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container, fragment).commit();
    }

    @OnClick(R.id.ll_action_left)
    void onClickBack(){
        finish();
    }

    @OnClick(R.id.ll_action_right)
    void onClickAdd(){
        // Login is checked on every tap, so the destination follows the current session state.
        if(!MyApplication.getInstance().isLogin()){
            startActivity(new Intent(oThis,LoginActivity.class));
        }else{
            startActivity(new Intent(oThis,SaveBabyActivity.class));
        }
    }
}
