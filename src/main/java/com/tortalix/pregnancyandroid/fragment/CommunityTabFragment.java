/*
 * Builds the community tab screen. From the login state, chosen hospital and area it picks which
 * hint panel to show, and when an area is known it fetches that area's blocks. It then makes one
 * radio tab and one CommunityListFragment per block, after an added "newest" block with id 0.
 * Switching tabs hides and shows child fragments, adds each one to the container only the first
 * time it is shown, and slides an indicator image under the chosen tab. Login and
 * hospital-selection events run the same checks again; hospital selection first removes the old
 * tabs and fragments.
 */
package com.tortalix.pregnancyandroid.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.squareup.otto.Subscribe;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.activity.HospitalActivity;
import com.tortalix.pregnancyandroid.activity.LoginActivity;
import com.tortalix.pregnancyandroid.activity.PublishTopicActivity;
import com.tortalix.pregnancyandroid.asynctask.BaseAsyncTask;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.model.CommunityBlock;
import com.tortalix.pregnancyandroid.otto.BusEvent;
import com.tortalix.pregnancyandroid.util.ToastUtils;
import com.tortalix.pregnancyandroid.util.URLUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * CommunityTabFragment
 */

public class CommunityTabFragment extends BaseFragment {

    @BindView(R.id.ll_action_left)
    LinearLayout llActionLeft;
    @BindView(R.id.tv_action_title)
    TextView tvActionTitle;
    @BindView(R.id.iv_action_right)
    ImageView ivActionRight;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.iv_bottom)
    ImageView ivBottom;
    /**
     * 屏幕宽度
     */
    int screenwidth;
    /**
     * 当前下标
     */
    private int currentIndex;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.btn_go)
    Button btnGo;
    @BindView(R.id.ll_hint)
    LinearLayout llHint;
    @BindView(R.id.ll_hint2)
    LinearLayout llHint2;
    @BindView(R.id.ll_tab)
    LinearLayout llTab;

    /**
     * Kept in the same order as the radio buttons in rg, so index i in both means block i, and
     * index 0 is the newest block.
     */
    List<CommunityListFragment> fragments = new ArrayList<>();
    List<CommunityBlock> communityBlocks;

    @Override
    protected int layoutResId() {
        return R.layout.activity_community;
    }

    @Override
    protected void init(Bundle bundle) {
        super.init(bundle);

        llActionLeft.setVisibility(View.GONE);
        tvActionTitle.setText("圈子");

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenwidth = metrics.widthPixels;

        // The tab strip stays hidden until the blocks load.
        llTab.setVisibility(View.GONE);
        // The checks run in order: not logged in shows the login hint, no hospital shows the
        // hospital hint, no area shows the second hint, and only when all three are set are the
        // blocks fetched.
        if (!MyApplication.getInstance().isLogin()) {
            tvHint.setText("您还未登录");
            btnGo.setText("立即登录");
            llHint.setVisibility(View.VISIBLE);
            llHint2.setVisibility(View.GONE);
        } else {
            if (MyApplication.getInstance().getUser_2().getHospitalID() == null) {
                tvHint.setText("您还未选择医院");
                btnGo.setText("选择医院");
                llHint.setVisibility(View.VISIBLE);
                llHint2.setVisibility(View.GONE);
            } else {
                llHint.setVisibility(View.GONE);
                if (MyApplication.getInstance().getUser_2().getAreaID() == null) {
                    llHint2.setVisibility(View.VISIBLE);
                    llTab.setVisibility(View.GONE);
                } else {
                    llHint2.setVisibility(View.GONE);

                    openProDialog("");
                    reqBlocks(MyApplication.getInstance().getUser_2().getAreaID(), URLUtils.URLBLOCK);
                }
            }
        }
    }

    @OnClick({R.id.ll_action_left, R.id.iv_action_right})
    public void onClick(View view) {
        // Routes the right action icon to publishing when logged in and to login otherwise.
        switch (view.getId()) {
            case R.id.iv_action_right:
                if (MyApplication.getInstance().isLogin()) {
                    startActivity(new Intent(getActivity(), PublishTopicActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
        }
    }

    @OnClick(R.id.btn_go)
    void onClickGo() {
        // The same button leads to login, or to hospital selection for a logged-in user with no
        // hospital; otherwise it does nothing.
        if (!MyApplication.getInstance().isLogin()) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
            if (MyApplication.getInstance().getUser_2().getHospitalID() == null) {
                startActivity(new Intent(getActivity(), HospitalActivity.class));
            }
        }
    }

    /**
     * Fetches the area's blocks and, on success, builds the tabs, fragments, indicator and publish
     * button from them.
     */
    void reqBlocks(int areaID, String url) {
        Map<String, String> map = new HashMap<>();
        map.put("areaID", String.valueOf(areaID));
        new BaseAsyncTask(map, url) {
            @Override
            protected void onPostExecute(JSONObject jsonObject) {
                closeProDialog();
                super.onPostExecute(jsonObject);
                if (getActivity() == null) {
                    return;
                }
                if (jsonObject != null) {
                    if (jsonObject.getInteger("success") == 0) {
                        communityBlocks = JSON.parseArray(jsonObject.getString("data"), CommunityBlock.class);
                        // The blocks are saved in shared preferences under "blocks", and the list
                        // used below is the copy read back from that stored string.
                        sp.edit().putString("blocks", JSON.toJSONString(communityBlocks)).commit();

                        communityBlocks = JSON.parseArray(sp.getString("blocks", "[]"), CommunityBlock.class);
                        // With no blocks, the screen shows the second hint and hides both the tabs
                        // and the publish button.
                        if (communityBlocks.isEmpty()) {
                            llHint2.setVisibility(View.VISIBLE);
                            llTab.setVisibility(View.GONE);
                            ivActionRight.setVisibility(View.GONE);
                        } else {
                            ivActionRight.setImageResource(R.drawable.add_public);
                            ivActionRight.setVisibility(View.VISIBLE);

                            // The id-0 block goes first, so the first tab is the newest list,
                            // which reloads on updates to any block.
                            CommunityBlock newest = new CommunityBlock(0);
                            newest.setBlockName("最新");

                            communityBlocks.add(0, newest);

                            // One radio button and one fragment are made per block, in the same
                            // order, which keeps their indexes aligned.
                            for (int i = 0; i < communityBlocks.size(); i++) {
                                RadioButton rb = (RadioButton) LayoutInflater.from(getActivity()).
                                        inflate(R.layout.item_rb_tab_community, null);
                                rb.setText(communityBlocks.get(i).getBlockName());
                                rg.addView(rb);

                                CommunityListFragment communityListFragment = new CommunityListFragment();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("block", communityBlocks.get(i));
                                communityListFragment.setArguments(bundle);
                                fragments.add(communityListFragment);
                            }

                            for (int i = 0; i < rg.getChildCount(); i++) {
                                // Width 0 with weight 1 gives every tab an equal share of the row.
                                RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(
                                        0, RadioGroup.LayoutParams.WRAP_CONTENT, 1);
                                rg.getChildAt(i).setLayoutParams(layoutParams);
                            }

                            rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(RadioGroup group, int checkedId) {
                                    // The index is the checked button's position in the group,
                                    // which is also its fragment's position in fragments.
                                    int index = rg.indexOfChild(rg.findViewById(checkedId));
                                    if (currentIndex != index) {
                                        FragmentTransaction trx = getChildFragmentManager().beginTransaction();
                                        trx.hide(fragments.get(currentIndex));
                                        // A fragment is added only the first time it is shown;
                                        // later visits just show it again, keeping the list it has
                                        // loaded.
                                        if (!getChildFragmentManager().getFragments().contains(fragments.get(index))) {
                                            trx.add(R.id.fl, fragments.get(index));
                                        }
                                        trx.show(fragments.get(index));
                                        trx.commit();

                                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ivBottom.getLayoutParams();
                                        // Multiplying before dividing keeps precision: a
                                        // 1080-pixel screen with 4 tabs and index 2 gives 1080*2/4
                                        // = 540.
                                        lp.leftMargin = screenwidth * index / fragments.size();
                                        ivBottom.setLayoutParams(lp);
                                        currentIndex = index;
                                    }
                                }
                            });

                            // Only the first fragment is added at the start, which matches
                            // currentIndex starting at 0; this commit does not throw if the state
                            // has already been saved.
                            getChildFragmentManager().beginTransaction().add(R.id.fl, fragments.get(0)).commitAllowingStateLoss();

                            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ivBottom.getLayoutParams();
                            // The indicator is one tab wide, for example 1080/4 = 270 pixels for 4
                            // tabs.
                            lp.width = screenwidth / fragments.size();
                            ivBottom.setLayoutParams(lp);

                            llTab.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ToastUtils.showToast(getActivity(), jsonObject.getString("err"));
                    }
                } else {
                    ToastUtils.showToast(getActivity(), "服务器连接失败,请重试！");
                }
            }
        }.execute();
    }

    @Subscribe
    public void onBusEvent(BusEvent busEvent) {
        // After login this repeats init's hospital and area checks; the not-logged-in branch is
        // not needed here.
        if (busEvent.getCode().equals("ON_LOG_IN")) {
            if (MyApplication.getInstance().getUser_2().getHospitalID() == null) {
                tvHint.setText("您还未选择医院");
                btnGo.setText("选择医院");
                llHint.setVisibility(View.VISIBLE);
            } else {
                llHint.setVisibility(View.GONE);
                if (MyApplication.getInstance().getUser_2().getAreaID() == null) {
                    llHint2.setVisibility(View.VISIBLE);
                    llTab.setVisibility(View.GONE);
                } else {
                    llHint2.setVisibility(View.GONE);

                    openProDialog("");
                    reqBlocks(MyApplication.getInstance().getUser_2().getAreaID(), URLUtils.URLBLOCK);
                }
            }
        } else if (busEvent.getCode().equals("ON_SELECT_HOSPITAL")) {
            // Removes the old radio buttons so the next reqBlocks builds the tab row again from
            // nothing.
            if (rg.getChildCount() > 0) {
                rg.removeAllViews();
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ivBottom.getLayoutParams();
                lp.leftMargin = 0;
                // the rebuilt tabs start again at the first one
                currentIndex = 0;
            }
            // Each old child fragment is removed and the list is cleared; otherwise new fragments
            // would be appended after the old ones and no longer line up with the new buttons.
            if (!fragments.isEmpty()) {
                for (Fragment fragment : fragments) {
                    getChildFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
                }
                fragments.clear();
            }
            llHint.setVisibility(View.GONE);
            // Without an area, the tabs and the publish button are hidden and the second hint is
            // shown.
            if (MyApplication.getInstance().getUser_2().getAreaID() == null) {
                llHint2.setVisibility(View.VISIBLE);
                llTab.setVisibility(View.GONE);
                ivActionRight.setVisibility(View.GONE);
            } else {
                llHint2.setVisibility(View.GONE);

                openProDialog("");
                reqBlocks(MyApplication.getInstance().getUser_2().getAreaID(), URLUtils.URLBLOCK);
            }
        }
    }
}
