/*
 * Builds a tabbed health-plan screen for the logged-in user and each of her children. init opens a
 * progress dialog and requests the child list for the current user's id. The response callback
 * then creates one radio-button tab and one fragment per entry: the user's own plan first, then
 * every child in the order the server returns them. A ViewPager shows the fragments, and two
 * listeners keep the checked tab, the visible page and the horizontal scroll position in step.
 */
package com.tortalix.pregnancyandroid.activity;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.asynctask.BaseAsyncTask;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.fragment.BabyPlanListFragment;
import com.tortalix.pregnancyandroid.fragment.GravidaPlanListFragment;
import com.tortalix.pregnancyandroid.model.GravidaChildren;
import com.tortalix.pregnancyandroid.util.URLUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HealthPlanActivity extends BaseActivity {
    @BindView(R.id.tv_action_title)
    TextView tvActionTitle;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.hsv)
    HorizontalScrollView hsv;
    /**
     * Pages are stored in tab order, so index i here matches child index i of rg; both listeners
     * rely on this to map between a tab and its page.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected int layoutResId() {
        return R.layout.activity_health_plan;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        tvActionTitle.setText("健康管理计划");
        openProDialog("");
        // The response is handled later in the task's onPostExecute, so the tabs and pages exist
        // only once the request completes.
        reqListChild(MyApplication.getInstance().getUser_2().getId(), URLUtils.URL_LIST_CHILD);
    }

    @OnClick(R.id.ll_action_left)
    void onClickBack() {
        finish();
    }

    void reqListChild(int gravidaID, String url) {
        Map<String, String> map = new HashMap<>();
        map.put("gravidaID", String.valueOf(gravidaID));
        BaseAsyncTask task = new BaseAsyncTask(map, url) {
            @Override
            protected void onPostExecute(JSONObject jsonObject) {
                // The progress dialog is closed first so it is dismissed on every outcome,
                // including a null response.
                closeProDialog();
                super.onPostExecute(jsonObject);
                if (jsonObject != null) {
                    // A "success" value of 0 marks a usable response; any other value shows the
                    // server's "err" text instead.
                    if (jsonObject.getInteger("success") == 0) {
                        List<GravidaChildren> list = JSON.parseArray(jsonObject.getString("data"), GravidaChildren.class);

                        // The user's own tab and GravidaPlanListFragment are added before any
                        // child, so position 0 is always her own plan.
                        RadioButton rb = (RadioButton) View.inflate(oThis, R.layout.item_rb_tab_plan, null);
                        rb.setText("我");
                        rg.addView(rb);
                        fragments.add(new GravidaPlanListFragment());

                        for (int i = 0; i < list.size(); i++) {
                            RadioButton radioButton = (RadioButton) View.inflate(oThis, R.layout.item_rb_tab_plan, null);
                            radioButton.setText(list.get(i).getNick());
                            rg.addView(radioButton);
                            BabyPlanListFragment babyPlanListFragment = new BabyPlanListFragment();
                            Bundle bundle = new Bundle();
                            // Each child's fragment receives its GravidaChildren record under the
                            // "child" argument key.
                            bundle.putSerializable("child", list.get(i));
                            babyPlanListFragment.setArguments(bundle);
                            fragments.add(babyPlanListFragment);
                        }
                        for (int i = 0; i < rg.getChildCount(); i++) {
                            // Up to three tabs share the screen width equally; with more than
                            // three, each tab gets screenwidth / 3.5, so a partial fourth tab
                            // shows that the strip scrolls. For example, on a 1080-pixel screen
                            // two tabs are 540 wide each. Five tabs are 308 wide each (1080 / 3.5,
                            // truncated), so the row is wider than the screen and scrolls.
                            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams((int) (screenwidth / (rg.getChildCount() > 3 ? 3.5 : rg.getChildCount())), ViewGroup.LayoutParams.WRAP_CONTENT);
                            rg.getChildAt(i).setLayoutParams(layoutParams);
                        }
                        vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                            @Override
                            public Fragment getItem(int position) {
                                return fragments.get(position);
                            }

                            @Override
                            public int getCount() {
                                return fragments.size();
                            }
                        });
                        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                            }

                            @Override
                            public void onPageSelected(int position) {
                                // Swiping to a page checks the tab at the same index, which in
                                // turn runs the checked-change listener below.
                                rg.check(rg.getChildAt(position).getId());
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        });
                        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                                RadioButton rb = (RadioButton) group.findViewById(checkedId);
                                // Scrolls so the checked tab's right edge lines up with the
                                // screen's right edge. For a tab whose right edge lies inside the
                                // first screen width, the target is negative and the strip stays
                                // at its start.
                                hsv.smoothScrollTo(rb.getRight() - screenwidth, 0);
                                // Moves the pager to the tab's index, the reverse of the page
                                // listener above.
                                vp.setCurrentItem(group.indexOfChild(rb));
                            }
                        });
                        // Checking the first tab after both listeners are attached runs the scroll
                        // and page selection once, so the screen opens on the user's own plan.
                        rg.check(rg.getChildAt(0).getId());
                    } else {
                        Toast.makeText(oThis, jsonObject.getString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A null result is treated as a failed connection to the server.
                    Toast.makeText(oThis, "服务器连接失败,请重试！！", Toast.LENGTH_SHORT).show();
                }
            }
        };
        task.execute();
    }
}
