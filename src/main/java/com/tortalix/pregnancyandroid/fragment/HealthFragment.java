/*
 * Health screen made of tiles that each open another screen when tapped. Click handlers are wired
 * to layout ids by annotation. The input and monitor tiles open their activities straight away,
 * while the fetal heart tile and the chart tiles first ask MyApplication whether the user is
 * logged in. Every chart tile opens the same ChartActivity and differs only in the integer "type"
 * extra it sends. When the user is not logged in, each gated handler shows the same two-button
 * dialog instead: its confirm listener opens LoginActivity and plays AnimUtils.inRightOutleft, and
 * its other listener has an empty body.
 */
package com.tortalix.pregnancyandroid.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.activity.ChartActivity;
import com.tortalix.pregnancyandroid.activity.FetalHeartHistoryActivity;
import com.tortalix.pregnancyandroid.activity.HealthMonitorActivity;
import com.tortalix.pregnancyandroid.activity.LoginActivity;
import com.tortalix.pregnancyandroid.activity.ManualInputActivity;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.util.AnimUtils;
import com.tortalix.pregnancyandroid.util.MessageUtils;

public class HealthFragment extends BaseFragment  {

    /**
     * Tile containers bound from the layout; each one also carries a click handler below, except
     * rl_health_tx, which only gets a field.
     */
    @BindView(R.id.rl_health_jc)
    RelativeLayout rl_health_jc;
    @BindView(R.id.rl_health_xy)
    RelativeLayout rl_health_xy;
    @BindView(R.id.rl_health_xt)
    RelativeLayout rl_health_xt;
    @BindView(R.id.rl_health_tz)
    RelativeLayout rl_health_tz;
    @BindView(R.id.rl_health_tw)
    RelativeLayout rl_health_tw;
    @BindView(R.id.rl_health_tx)
    RelativeLayout rl_health_tx;
    @BindView(R.id.rl_health_bs)
    RelativeLayout rl_health_bs;
    @BindView(R.id.rl_health_sm)
    RelativeLayout rl_health_sm;
    @BindView(R.id.rl_health_zl)
    RelativeLayout rl_health_zl;

    /**
     * fragment_health must hold every id bound or clicked here, because the binding class throws
     * when a required view is missing.
     */
    @Override
    protected int layoutResId() {
        return R.layout.fragment_health;
    }



    /**
     * Opens manual input with no login check, so it works for guests too.
     */
    @OnClick(R.id.rl_health_input)
    void onClickInput() {
        Intent intent = new Intent(getActivity(), ManualInputActivity.class);
        startActivity(intent);
    }

    /**
     * Like onClickInput, this tile skips the login check and opens the monitor screen at once.
     */
    @OnClick(R.id.rl_health_jc)
    void onClickMonitor() {
        Intent intent = new Intent(getActivity(), HealthMonitorActivity.class);
        startActivity(intent);
    }

    /**
     * Logged-in users go straight to the fetal heart history; others get the login prompt and stay
     * on this screen until they accept it.
     */
    @OnClick(R.id.rl_fetal_heart)
    void onClickFetalHeart() {
        if (MyApplication.getInstance().isLogin()) {
            Intent intent = new Intent(getActivity(), FetalHeartHistoryActivity.class);
            startActivity(intent);
        } else {
            // The confirm listener starts LoginActivity and then calls AnimUtils.inRightOutleft on
            // the host activity, in that order.
            MessageUtils.showMsgDialogClick(getActivity(), "是否立即登录？", "该功能需要登陆后才能使用", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    AnimUtils.inRightOutleft(getActivity());
                }
            }, new View.OnClickListener() {
                // Empty body: choosing this button opens nothing and leaves the user on the health
                // screen.
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

    /**
     * Type values in use across the chart tiles are Walk 1, Stand 2, Sleep 3, TMP 4, BP 5, WT 6
     * and BG 7; ChartActivity tells the tiles apart only by this number, so a new tile needs an
     * unused value.
     */
    @OnClick(R.id.rl_health_xy)
    void onClickBP() {
        if (MyApplication.getInstance().isLogin()) {
            // This tile sends type 5; the extra is an int, so the receiving side must read it as
            // an int.
            Intent intent = new Intent(getActivity(), ChartActivity.class);
            intent.putExtra("type", 5);
            startActivity(intent);
        } else {
            MessageUtils.showMsgDialogClick(getActivity(), "是否立即登录？", "该功能需要登陆后才能使用", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    AnimUtils.inRightOutleft(getActivity());
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

    /**
     * Same gate and dialog as onClickBP; only the type value differs, here 7.
     */
    @OnClick(R.id.rl_health_xt)
    void onClickBG() {
        if (MyApplication.getInstance().isLogin()) {
            Intent intent = new Intent(getActivity(), ChartActivity.class);
            intent.putExtra("type", 7);
            startActivity(intent);
        } else {
            MessageUtils.showMsgDialogClick(getActivity(), "是否立即登录？", "该功能需要登陆后才能使用", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    AnimUtils.inRightOutleft(getActivity());
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

    /**
     * Sends type 6 to ChartActivity after the same login check.
     */
    @OnClick(R.id.rl_health_tz)
    void onClickWT() {
        if (MyApplication.getInstance().isLogin()) {
            Intent intent = new Intent(getActivity(), ChartActivity.class);
            intent.putExtra("type", 6);
            startActivity(intent);
        } else {
            MessageUtils.showMsgDialogClick(getActivity(), "是否立即登录？", "该功能需要登陆后才能使用", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    AnimUtils.inRightOutleft(getActivity());
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

    /**
     * Sends type 4; a guest gets the same login prompt as the other chart tiles.
     */
    @OnClick(R.id.rl_health_tw)
    void onClickTMP() {
        if (MyApplication.getInstance().isLogin()) {
            Intent intent = new Intent(getActivity(), ChartActivity.class);
            intent.putExtra("type", 4);
            startActivity(intent);
        } else {
            MessageUtils.showMsgDialogClick(getActivity(), "是否立即登录？", "该功能需要登陆后才能使用", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    AnimUtils.inRightOutleft(getActivity());
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

    /**
     * Sends type 1 when logged in.
     */
    @OnClick(R.id.rl_health_bs)
    void onClickWalk() {
        if (MyApplication.getInstance().isLogin()) {
            Intent intent = new Intent(getActivity(), ChartActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
        } else {
            MessageUtils.showMsgDialogClick(getActivity(), "是否立即登录？", "该功能需要登陆后才能使用", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    AnimUtils.inRightOutleft(getActivity());
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

    /**
     * Sends type 3 when logged in.
     */
    @OnClick(R.id.rl_health_sm)
    void onClickSleep() {
        if (MyApplication.getInstance().isLogin()) {
            Intent intent = new Intent(getActivity(), ChartActivity.class);
            intent.putExtra("type", 3);
            startActivity(intent);
        } else {
            MessageUtils.showMsgDialogClick(getActivity(), "是否立即登录？", "该功能需要登陆后才能使用", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    AnimUtils.inRightOutleft(getActivity());
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

    /**
     * Sends type 2 when logged in; as in every gated handler, the dialog's second listener does
     * nothing.
     */
    @OnClick(R.id.rl_health_zl)
    void onClickStand() {
        if (MyApplication.getInstance().isLogin()) {
            Intent intent = new Intent(getActivity(), ChartActivity.class);
            intent.putExtra("type", 2);
            startActivity(intent);
        } else {
            MessageUtils.showMsgDialogClick(getActivity(), "是否立即登录？", "该功能需要登陆后才能使用", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    AnimUtils.inRightOutleft(getActivity());
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

}
