/*
 * Hosts a VaccinePlanFragment in the shared container layout under a fixed title. The childrenID
 * intent extra is forwarded to the fragment as an argument, and the back control finishes the
 * activity.
 */
package com.tortalix.pregnancyandroid.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.fragment.VaccinePlanFragment;

public class VaccinePlanActivity extends BaseActivity {

    @BindView(R.id.tv_action_title)
    TextView tvActionTitle;

    @Override
    protected int layoutResId() {
        return R.layout.activity_common_container;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        tvActionTitle.setText("疫苗计划");
        Fragment fragment = new VaccinePlanFragment();
        Bundle bundle = new Bundle();
        // childrenID defaults to 0 when absent and reaches the fragment through its argument
        // Bundle, which is set before the transaction commits.
        bundle.putInt("childrenID", getIntent().getIntExtra("childrenID", 0));
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_container, fragment)
                .commit();
    }

    @OnClick(R.id.ll_action_left)
    void onClickBack() {
        finish();
    }
}
