/*
 * Shows the personal centre: a header that reflects whether someone is signed in, and a set of
 * entries that open the matching screens. onResume rebuilds the header each time the fragment
 * comes back. It reads the signed-in user from the application singleton and logs in again in the
 * background with the saved credentials to refresh the coin balance. onClick routes every bound
 * view, and most destinations need a signed-in user, sending the user to the login screen instead
 * when there is none. init copies the current user's identity, contact and hospital fields into a
 * UserInfo object held by the fragment.
 */
package com.tortalix.pregnancyandroid.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.squareup.picasso.Picasso;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.activity.BabyListActivity;
import com.tortalix.pregnancyandroid.activity.CollectedTopicActivity;
import com.tortalix.pregnancyandroid.activity.CommonScanActivity;
import com.tortalix.pregnancyandroid.activity.DiaryListActivity;
import com.tortalix.pregnancyandroid.activity.FetalHeartHistoryActivity;
import com.tortalix.pregnancyandroid.activity.HealthActivity;
import com.tortalix.pregnancyandroid.activity.LoginActivity;
import com.tortalix.pregnancyandroid.activity.PersonInfoActivity;
import com.tortalix.pregnancyandroid.activity.PublicTopicActivity;
import com.tortalix.pregnancyandroid.activity.ServiceActivity;
import com.tortalix.pregnancyandroid.activity.SettingActivity;
import com.tortalix.pregnancyandroid.activity.WebActivity;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.model.Gravida;
import com.tortalix.pregnancyandroid.model.UserInfo;
import com.tortalix.pregnancyandroid.runner.UserLoginHandler;
import com.tortalix.pregnancyandroid.transformation.CircleTransformation;
import com.tortalix.pregnancyandroid.util.AnimUtils;
import com.tortalix.pregnancyandroid.util.MessageUtils;
import com.tortalix.pregnancyandroid.util.PreferencesUtils;
import com.tortalix.pregnancyandroid.util.URLUtils;
import com.tortalix.pregnancyandroid.wxapi.WXPayEntryActivity;

public class PersonInfoFragment extends BaseFragment {

    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_denglu)
    TextView tvDenglu;
    @BindView(R.id.tv_nicheng)
    TextView tvNicheng;
    @BindView(R.id.tv_yd_count)
    TextView tvYdCount;

    /**
     * Snapshot of the current user's record numbers, contact details and hospital, filled once in
     * init.
     */
    private UserInfo userInfo;

    @Override
    protected int layoutResId() {
        return R.layout.fragment_person_info;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Every value is read from getUser_2() once, when the fragment is initialised, not on each
        // resume.
        userInfo = new UserInfo();
        userInfo.setBlh(MyApplication.getInstance().getUser_2().getMedicalNo());
        userInfo.setCardno(MyApplication.getInstance().getUser_2().getCardNo());
        userInfo.setCertno(MyApplication.getInstance().getUser_2().getPatientIdno());
        userInfo.setLxdh(MyApplication.getInstance().getUser_2().getPatientMobile());
        userInfo.setLxdz(MyApplication.getInstance().getUser_2().getAddress());
        userInfo.setName(MyApplication.getInstance().getUser_2().getPatientName());
        userInfo.setPatid(String.valueOf(MyApplication.getInstance().getUser_2().getPatientID()));
        userInfo.setYydm(MyApplication.getInstance().getUser_2().getHospitalCode());
        userInfo.setYymc(MyApplication.getInstance().getUser_2().getHospitalName());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Signed-out state: the default avatar is shown, the nickname and coin count are hidden,
        // and the label becomes a login/register prompt with the matching button background.
        if (!MyApplication.getInstance().isLogin()) {
            ivHead.setImageResource(R.drawable.ddf);
            tvNicheng.setVisibility(View.GONE);
            tvYdCount.setVisibility(View.GONE);
            tvDenglu.setBackgroundResource(R.drawable.set_buttom);
            tvDenglu.setText("登录注册");
        } else {
            // The avatar is requested only when the user has a photo name; otherwise the image
            // view keeps what it showed before. Picasso scales the image to 200x200 and crops it
            // to a circle, and shows the default avatar while loading or if the load fails.
            if (!TextUtils.isEmpty(MyApplication.getInstance().getUser_2().getHeadPhoto()))
                Picasso.with(getActivity()).load("http://images.example/headPhoto/" + MyApplication.getInstance().getUser_2().getHeadPhoto())
                    .resize(200, 200).placeholder(R.drawable.ddf).error(R.drawable.ddf)
                    .transform(new CircleTransformation())
                    .into(ivHead);
            tvYdCount.setVisibility(View.VISIBLE);
            // Logs in again with the account and password saved in preferences under "dlzh" and
            // "dlmm" to get fresh user JSON.
            UserLoginHandler userLoginHandler = new UserLoginHandler(getActivity(), PreferencesUtils.getString(getActivity(), "dlzh"),
                    PreferencesUtils.getString(getActivity(), "dlmm"));
            userLoginHandler.userLogin(new UserLoginHandler.UserLoginCallBack() {
                @Override
                public void onUserLoginSuccess(String userJson) {
                    // The fresh JSON overwrites the stored "user" preference, and its coin balance
                    // is shown, with a missing balance displayed as 0.
                    PreferencesUtils.putString(getActivity(), "user", userJson);
                    Gravida user = JSON.parseObject(userJson, Gravida.class);
                    tvYdCount.setText((user.getCoinBalance() == null ? 0 : user.getCoinBalance()) + " 豆");
                }

                // On failure nothing changes, so the coin label keeps its previous text.
                @Override
                public void onUserLoginFail(String errcode, String err) {

                }
            });
            tvNicheng.setVisibility(View.VISIBLE);
            tvDenglu.setBackgroundResource(R.drawable.set_state);
            // A null or empty nickname falls back to a prompt saying no nickname is set.
            if (MyApplication.getInstance().getUser_2().getNick() != null && !MyApplication.getInstance().getUser_2().getNick().equals("")) {
                tvNicheng.setText(MyApplication.getInstance().getUser_2().getNick());
            } else {
                tvNicheng.setText("您还未设置昵称");
            }
            // Pregnancy states 0, 1 and 2 each get their own label; any other value leaves
            // whatever label text was set before.
            if (MyApplication.getInstance().getUser_2().getState() == 0) {
                tvDenglu.setText("未怀孕");
            } else if (MyApplication.getInstance().getUser_2().getState() == 1) {
                tvDenglu.setText("已怀孕");
            } else if (MyApplication.getInstance().getUser_2().getState() == 2) {
                tvDenglu.setText("宝宝出生");
            }
        }
    }

    /**
     * One handler serves every listed view and branches on the view id, so a view reacts only if
     * it is both in this list and in the switch.
     */
    @OnClick({R.id.iv_head, R.id.im_setting, R.id.tv_denglu, R.id.lin_zixun, R.id.lin_taixin, R.id.lin_tizheng,
            R.id.lin_chanjian, R.id.rel_baby, R.id.rel_yundou, R.id.rel_fwq, R.id.rel_topic, R.id.rel_collection,
            R.id.rel_diary, R.id.rel_kefu, R.id.rel_sao})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_head:
                // Signed-in users go to their profile and signed-out users to login; both screens
                // slide in from the right via AnimUtils.
                if (MyApplication.getInstance().isLogin()) {
                    Intent intent = new Intent(getActivity(), PersonInfoActivity.class);
                    startActivity(intent);
                    AnimUtils.inRightOutleft(getActivity());
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    AnimUtils.inRightOutleft(getActivity());
                }
                break;
            // Settings opens whether or not anyone is signed in.
            case R.id.im_setting:
                Intent intent = new Intent(getActivity(), SettingActivity.class);
                startActivity(intent);
                AnimUtils.inRightOutleft(getActivity());
                break;
            case R.id.tv_denglu:
                // Once the user is signed in, this label shows the pregnancy state, and tapping it
                // does nothing.
                if (!MyApplication.getInstance().isLogin()) {
                    Intent intent1 = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent1);
                    AnimUtils.inRightOutleft(getActivity());
                }
                break;
            case R.id.lin_zixun:
                if (MyApplication.getInstance().isLogin()) {
                    Intent intent2 = new Intent(getActivity(), ServiceActivity.class);
                    startActivity(intent2);
                } else {
                    Intent intent1 = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent1);
                    AnimUtils.inRightOutleft(getActivity());
                }
                break;
            case R.id.lin_taixin:
                if (MyApplication.getInstance().isLogin()) {
                    Intent intent1 = new Intent(getActivity(), FetalHeartHistoryActivity.class);
                    startActivity(intent1);
                } else {
                    Intent intent1 = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent1);
                    AnimUtils.inRightOutleft(getActivity());
                }
                break;
            case R.id.lin_tizheng:
                if (MyApplication.getInstance().isLogin()) {
                    startActivity(new Intent(getActivity(), HealthActivity.class));
                } else {
                    Intent intent1 = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent1);
                    AnimUtils.inRightOutleft(getActivity());
                }
                break;
            // This entry only shows a notice dialog and opens no screen.
            case R.id.lin_chanjian:
                MessageUtils.showMsgDialog(getActivity(), "功能暂未开通，敬请期待！");
                break;
            // Opens the baby list, or login when signed out, without the slide transition.
            case R.id.rel_baby:
                if (MyApplication.getInstance().isLogin()) {
                    startActivity(new Intent(getActivity(), BabyListActivity.class));
                } else {
                    Intent intent1 = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent1);
                }
                break;
            // When signed in, the coin entry opens WXPayEntryActivity with the slide transition.
            case R.id.rel_yundou:
                if (MyApplication.getInstance().isLogin()) {
                    Intent intent1 = new Intent(getActivity(), WXPayEntryActivity.class);
                    startActivity(intent1);
                    AnimUtils.inRightOutleft(getActivity());
                } else {
                    Intent intent1 = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent1);
                    AnimUtils.inRightOutleft(getActivity());
                }
                break;
            case R.id.rel_fwq:
                if (!MyApplication.getInstance().isLogin()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    // The web page address is built by URLUtils from the signed-in user's id.
                    Intent intent1 = new Intent(getActivity(), WebActivity.class);
                    intent1.putExtra("url", URLUtils.getCouponURL(MyApplication.getInstance().getUser_2().getId()));
                    startActivity(intent1);
                }
                break;
            case R.id.rel_topic:
                if (MyApplication.getInstance().isLogin()) {
                    startActivity(new Intent(getActivity(), PublicTopicActivity.class));
                } else {
                    Intent intent1 = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent1);
                }
                break;
            case R.id.rel_collection:
                if (MyApplication.getInstance().isLogin()) {
                    startActivity(new Intent(getActivity(), CollectedTopicActivity.class));
                } else {
                    Intent intent1 = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent1);
                }
                break;
            case R.id.rel_diary:
                if (MyApplication.getInstance().isLogin()) {
                    startActivity(new Intent(getActivity(), DiaryListActivity.class));
                } else {
                    Intent intent1 = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent1);
                }
                break;
            case R.id.rel_kefu:
                if (MyApplication.getInstance().isLogin()) {
                    // Starts a chat whose peer is the fixed account id below, with the given title
                    // passed as the display name.
                    String username = "customcenter";
                    Intent intent1 = new Intent(getActivity(), ChatActivity.class);
                    intent1.putExtra("userId", username);
                    intent1.putExtra("userName", "意见反馈");
                    startActivity(intent1);
                    AnimUtils.inRightOutleft(getActivity());
                } else {
                    Intent intent1 = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent1);
                    AnimUtils.inRightOutleft(getActivity());
                }
                break;
            case R.id.rel_sao:
                // The scanner opens without a login check and is passed ScanMode 768 as given.
                Intent scanIntent = new Intent(getActivity(), CommonScanActivity.class);
                scanIntent.putExtra("ScanMode", 768);
                startActivity(scanIntent);
                break;
        }
    }

}
