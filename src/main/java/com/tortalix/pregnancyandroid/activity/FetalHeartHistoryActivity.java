/*
 * Shows the user's fetal heart records in two tabs, local and cloud, each backed by its own list
 * fragment. The tabs list and the fragments array share indexes, so tab i shows fragments[i].
 * Switching tabs hides the current fragment and shows the chosen one. A fragment is added to the
 * container only the first time it is shown, so it keeps its state across switches.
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
import com.tortalix.pregnancyandroid.fragment.MonitorFhCloudsListFragment;
import com.tortalix.pregnancyandroid.fragment.MonitorFhLocalListFragment;
import com.tortalix.pregnancyandroid.util.URLUtils;

import java.util.List;

public class FetalHeartHistoryActivity extends BaseActivity {

    @BindView(R.id.tv_action_left)
    TextView tvLeft;
    @BindView(R.id.tv_action_title)
    TextView tvTitle;
    @BindView(R.id.tv_action_right)
    TextView tvRight;
    /**
     * The order of these ids sets the indexes: 0 is local, 1 is cloud, matching the fragments
     * array.
     */
    @BindViews({R.id.tv_local, R.id.tv_clouds})
    List<TextView> tabs;
    //各标签页对应的Fragment
    private Fragment[] fragments;
    //被选角标
    private int currentIndex = 0;
    /**
     * Created once in init and kept for the life of the activity.
     */
    private MonitorFhLocalListFragment localListfragment;
    private MonitorFhCloudsListFragment cloudsListfragment;

    @Override
    protected int layoutResId() {
        return R.layout.activity_fetal_heart_history;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        tvTitle.setText("我的胎心");
        tvRight.setText("胎心百科");

        localListfragment = new MonitorFhLocalListFragment();
        cloudsListfragment = new MonitorFhCloudsListFragment();
        fragments = new Fragment[]{localListfragment, cloudsListfragment};
        // Only the local fragment is added at start; the cloud list is created but not attached
        // until its tab is first tapped.
        getSupportFragmentManager().beginTransaction().add(R.id.fl,
                localListfragment).commit();
        // Marks the first tab as selected to match the fragment that is shown.
        tabs.get(0).setSelected(true);
    }

    @OnClick(R.id.ll_action_left)
    void onClickBack() {
        finish();
    }

    @OnClick(R.id.ll_action_right)
    void onClickRight() {
        Intent intent = new Intent(oThis, WebActivity.class);
        intent.putExtra("url", URLUtils.getFetalHeartUrl());
        intent.putExtra("title", "胎心百科");
        intent.putExtra("titleShow", true);
        intent.putExtra("extra", "fetal");
        startActivity(intent);
    }

    @OnClick({R.id.tv_local, R.id.tv_clouds})
    void onClickTab(View view) {
        // Defaults to 0 if the clicked view is not found in tabs.
        int index = 0;
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i) == view) {
                index = i;
                break;
            }
        }
        // Tapping the tab already shown does nothing.
        if (currentIndex != index) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(fragments[currentIndex]);
            // Adds the fragment on first use. First tap on cloud: index 1, current 0, so local is
            // hidden, cloud is added and shown, and currentIndex becomes 1. Going back to local
            // only hides and shows, since it was added in init.
            if (!getSupportFragmentManager().getFragments().contains(fragments[index])) {
                transaction.add(R.id.fl, fragments[index]);
            }
            transaction.show(fragments[index]);
            transaction.commit();
            // Selection flags follow the fragment swap so tab highlight and content stay in step.
            tabs.get(currentIndex).setSelected(false);
            tabs.get(index).setSelected(true);
            currentIndex = index;
        }
    }
}
