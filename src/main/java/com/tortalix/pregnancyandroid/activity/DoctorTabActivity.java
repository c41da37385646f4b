/*
 * Switches between two fragments, a team list and a doctor list, in one container. The right title
 * button opens ServiceActivity when the user is logged in and LoginActivity otherwise. init adds
 * only the first fragment; onClickTab adds the second on its first use, and afterwards only hides
 * and shows them, so each keeps its views. The tabs list and the fragments array share indices,
 * and currentTabIndex marks the one shown. Switching to the second tab also requires login.
 */
package com.tortalix.pregnancyandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.fragment.DoctorListFragment;
import com.tortalix.pregnancyandroid.fragment.TeamListFragment;

import java.util.List;

public class DoctorTabActivity extends BaseActivity {

    @BindView(R.id.tv_action_title)
    TextView tvActionTitle;
    @BindView(R.id.tv_action_right)
    TextView tvActionRight;
    @BindViews({ R.id.expert_group, R.id.zb_doctor })
    List<TextView> tabs;

    private Fragment teamListFragment;
    private Fragment doctorListFragment;

    private Fragment[] fragments;

    /**
     * Index into both tabs and fragments of the tab now shown; it starts at 0 to match the
     * fragment added in init.
     */
    private int currentTabIndex = 0;

    @Override
    protected int layoutResId() {
        return R.layout.activity_doctor_tab;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        tvActionTitle.setText("专家咨询");
        tvActionRight.setText("我的咨询");

        teamListFragment = new TeamListFragment();
        doctorListFragment = new DoctorListFragment();

        // Order must match the @BindViews order, since a tab's position in tabs picks the fragment
        // at the same position here.
        fragments = new Fragment[]{teamListFragment,doctorListFragment};

        getSupportFragmentManager().beginTransaction().add(R.id.fl_container, teamListFragment).commit();

        tabs.get(0).setSelected(true);

    }


    @OnClick(R.id.ll_action_left)
    void onClickBack() {
        finish();
    }

    @OnClick(R.id.tv_action_right)
    void onClickRight() {
        if(MyApplication.getInstance().isLogin()){
            startActivity(new Intent(oThis,ServiceActivity.class));
        }else {
            startActivity(new Intent(oThis, LoginActivity.class));
        }
    }

    @OnClick({ R.id.expert_group,R.id.zb_doctor })
    void onClickTab(View view) {

        // Stays 0 if the clicked view is not one of the tabs.
        int index = 0;

        for (int i = 0; i < tabs.size(); i++) {
            if (view == tabs.get(i)) {
                index = i;
                break;
            }
        }

        // the doctor tab requires login
        if(index == 1){
            if(!MyApplication.getInstance().isLogin()){
                startActivity(new Intent(oThis,LoginActivity.class));
                return;
            }
        }

        if (currentTabIndex != index) {

            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            trx.hide(fragments[currentTabIndex]);
            // Adds the fragment only the first time it is shown; later switches just hide and show
            // existing fragments.
            if (!getSupportFragmentManager().getFragments().contains(fragments[index])) {
                trx.add(R.id.fl_container, fragments[index]);
            }
            trx.show(fragments[index]).commit();

            tabs.get(currentTabIndex).setSelected(false);
            tabs.get(index).setSelected(true);
            // Updated last, because the hide call and the deselect above need the old index.
            currentTabIndex = index;
        }

    }

}
