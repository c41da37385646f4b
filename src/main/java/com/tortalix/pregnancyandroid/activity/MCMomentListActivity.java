/*
 * Shows the moment list for one head passed in under "mcHead" by adding MCMomentListFragment with
 * that head as its argument. It also turns the title bar's right text into an add button. Each add
 * tap opens MCMomentEditActivity with a moment already tied to the head's id, which that screen
 * fills and saves.
 */
package com.tortalix.pregnancyandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.fragment.MCMomentListFragment;
import com.tortalix.pregnancyandroid.model.MCHead;
import com.tortalix.pregnancyandroid.model.MCMoment;

public class MCMomentListActivity extends BaseActivity {


    @BindView(R.id.tv_action_title)
    TextView tvActionTitle;

    @Override
    protected int layoutResId() {
        return R.layout.activity_common_container;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        tvActionTitle.setText("甜蜜时刻");
        // The intent must carry mcHead, because its id is read below to link new moments.
        MCHead mcHead = (MCHead) getIntent().getSerializableExtra("mcHead");
        MCMomentListFragment fragment = new MCMomentListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("mcHead", mcHead);
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container, fragment).commit();

        // 添加一条甜蜜时刻：新记录属于这本手册，在编辑页保存
        final MCMoment newMoment = new MCMoment();
        newMoment.setHealthCardID(mcHead.getId());
        TextView tvActionRight = (TextView) findViewById(R.id.tv_action_right);
        tvActionRight.setText("添加");
        tvActionRight.setVisibility(View.VISIBLE);
        tvActionRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(oThis, MCMomentEditActivity.class).putExtra("mcMoment", newMoment));
            }
        });
        // 本页的返回绑定在 tv_action_left 上，由它显示“返回”
        findViewById(R.id.iv_action_back).setVisibility(View.GONE);
        TextView tvActionLeft = (TextView) findViewById(R.id.tv_action_left);
        tvActionLeft.setText("返回");
        tvActionLeft.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.tv_action_left)
    void onClickBack() {
        finish();
    }
}
