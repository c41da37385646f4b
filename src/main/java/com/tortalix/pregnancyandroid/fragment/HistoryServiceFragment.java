/*
 * Offers two ways into the user's past services: one row opens the inquiry history screen and the
 * other opens HistoryFaceServiceActivity. Each click first asks MyApplication whether a user is
 * logged in. If so, the click starts the target activity; if not, it shows a login prompt dialog
 * whose first listener opens LoginActivity. The two handlers differ only in the activity they
 * launch.
 */
package com.tortalix.pregnancyandroid.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.activity.HistoryFaceServiceActivity;
import com.tortalix.pregnancyandroid.activity.HistoryInquiryServiceActivity;
import com.tortalix.pregnancyandroid.activity.LoginActivity;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.util.AnimUtils;
import com.tortalix.pregnancyandroid.util.MessageUtils;

public class HistoryServiceFragment extends BaseFragment {

    /**
     * Row whose click runs onClickInquiry, so it leads to HistoryInquiryServiceActivity.
     */
    @BindView(R.id.ll_pictureConsuit)
    LinearLayout ll_pictureConsuit;
    /**
     * Row whose click runs onClickFace, so it leads to HistoryFaceServiceActivity.
     */
    @BindView(R.id.ll_historyServer)
    LinearLayout ll_historyServer;
    /**
     * The layout must contain both rows above, because the binding throws when either id is
     * missing.
     */
    @Override
    protected int layoutResId() {
        return R.layout.fragment_history_service;
    }



    @OnClick(R.id.ll_pictureConsuit)
    void onClickInquiry() {
        // Login is checked on every click, not once at creation, so a login made elsewhere counts
        // the next time the row is tapped.
        if(MyApplication.getInstance().isLogin()){
            Intent intent = new Intent(getActivity(), HistoryInquiryServiceActivity.class);
            startActivity(intent);
        }else{
            // The first listener leads to the login screen; the second is empty, so that choice
            // launches nothing and the user stays here.
            MessageUtils.showMsgDialogClick(getActivity(), "是否立即登录？", "该功能需要登陆后才能使用", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    // Runs only after the login activity has been started, never on the direct
                    // path to the history screen.
                    AnimUtils.inRightOutleft(getActivity());
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }
    }



    @OnClick(R.id.ll_historyServer)
    void onClickFace() {
        // Same login gate as onClickInquiry; only the destination activity differs.
        if(MyApplication.getInstance().isLogin()){
            Intent intent = new Intent(getActivity(), HistoryFaceServiceActivity.class);
            startActivity(intent);
        }else{
            MessageUtils.showMsgDialogClick(getActivity(), "是否立即登录？", "该功能需要登陆后才能使用", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    AnimUtils.inRightOutleft(getActivity());
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }
    }
}
