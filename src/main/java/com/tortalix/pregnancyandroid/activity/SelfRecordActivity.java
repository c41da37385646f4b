/*
 * Shows a list of MCAction records passed in through the "mcActions" intent extra. A tapped row's
 * action is handed to MCStackAdapter.onClickMCAction, which decides what happens next. The title
 * is fixed text, and the back bar finishes the activity.
 */
package com.tortalix.pregnancyandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.adapter.MCStackAdapter;
import com.tortalix.pregnancyandroid.adapter.SelfRecordAdapter;
import com.tortalix.pregnancyandroid.model.MCAction;

import java.util.List;

/**
 * 孕期自我记录
 */
public class SelfRecordActivity extends BaseActivity {

    @BindView(R.id.tv_action_title)
    TextView tvActionTitle;
    @BindView(R.id.lv)
    ListView lv;

    @Override
    protected int layoutResId() {
        return R.layout.activity_self_record;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        tvActionTitle.setText("孕期自我记录");

        Intent intent = getIntent();
        @SuppressWarnings("unchecked")
        List<MCAction> mcActions = (List<MCAction>) intent.getSerializableExtra("mcActions");
        lv.setAdapter(new SelfRecordAdapter(oThis, mcActions));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast assumes SelfRecordAdapter returns MCAction objects as its items.
                MCAction action = (MCAction) parent.getItemAtPosition(position);
                MCStackAdapter.onClickMCAction(oThis, action);
            }
        });
    }

    @OnClick(R.id.ll_action_left)
    void onClickBack() {
        finish();
    }

}
