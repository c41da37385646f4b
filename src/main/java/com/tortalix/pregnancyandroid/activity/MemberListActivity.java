/*
 * Shows the logged-in user's members in a pull-to-refresh list and offers actions on each one. The
 * list is loaded through Client.getMemberList with the hospital code and mobile taken from
 * getUser_2. The same load runs on start, on a pull, on an ON_SAVE_MEMBER or ON_BIND_PATIENT_CARD
 * BusEvent, and on AfterPatientCardCreated. Tapping an item opens an action sheet with three
 * choices: select the member, open its patient cards, or delete it. A successful load replaces
 * list and adapter; a delete removes the member from list.
 */
package com.tortalix.pregnancyandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.otto.Subscribe;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.adapter.MemberAdapter;
import com.tortalix.pregnancyandroid.asynctask.BaseAsyncTask;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.dialog.ActionSheetDialog;
import com.tortalix.pregnancyandroid.http.Callback;
import com.tortalix.pregnancyandroid.http.Client;
import com.tortalix.pregnancyandroid.http.response.MemberResponse;
import com.tortalix.pregnancyandroid.model.Member;
import com.tortalix.pregnancyandroid.otto.BusEvent;
import com.tortalix.pregnancyandroid.otto.BusProvider;
import com.tortalix.pregnancyandroid.otto.event.AfterMemberDeleted;
import com.tortalix.pregnancyandroid.otto.event.AfterPatientCardCreated;
import com.tortalix.pregnancyandroid.util.ToastUtils;
import com.tortalix.pregnancyandroid.util.URLUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemberListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener {
    @BindView(R.id.tv_action_title)
    TextView tvActionTitle;
    @BindView(R.id.tv_action_right)
    TextView tvActionRight;
    @BindView(R.id.ptrlv)
    PullToRefreshListView ptrlv;
    /**
     * Set only by a successful getList. Items can be tapped only after that has installed an
     * adapter, so reqDelete always sees a loaded list.
     */
    private List<Member> list;
    private MemberAdapter adapter;

    @Override
    protected int layoutResId() {
        return R.layout.activity_member_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        tvActionTitle.setText("就诊人管理");
        tvActionRight.setText("新增");
        // Only pulling down from the top triggers onRefresh; there is no load-more from the end.
        ptrlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ptrlv.setOnRefreshListener(this);
        ptrlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Login is checked on every tap; a logged-out user goes to LoginActivity and no
                // action sheet opens.
                if (!MyApplication.getInstance().isLogin()) {
                    startActivity(new Intent(oThis, LoginActivity.class));
                } else {
                    Member member = (Member) parent.getItemAtPosition(position);
                    new ActionSheetDialog(oThis)
                            .builder().setCancelable(false)
                            .setCanceledOnTouchOutside(false)
                            .addSheetItem("选定当前就诊人", ActionSheetDialog.SheetItemColor.Blue,
                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            // Subscribers to ON_SELECT_MEMBER receive the chosen
                                            // Member object as the event payload, and this screen
                                            // closes at once.
                                            BusProvider.getBus().post(new BusEvent("ON_SELECT_MEMBER", member));
                                            finish();
                                        }
                                    })
                            .addSheetItem("绑卡/换卡", ActionSheetDialog.SheetItemColor.Blue,
                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            startActivity(new Intent(oThis, PatientCardListActivity.class).putExtra("member", member));
                                        }
                                    })
                            .addSheetItem("删除", ActionSheetDialog.SheetItemColor.Blue,
                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            // The progress dialog opened here is closed in
                                            // reqDelete's onPostExecute, on success and on failure
                                            // alike.
                                            openProDialog("删除中");
                                            reqDelete(member, URLUtils.URL_DELETE_MEMBER);
                                        }
                                    }).show();

                }
            }
        });
        // Closed by whichever getList callback runs, so the dialog never outlives the request.
        openProDialog("");
        getList(MyApplication.getInstance().getUser_2().getHospitalCode(), MyApplication.getInstance().getUser_2().getMobile());
    }

    @OnClick(R.id.ll_action_left)
    void onClickBack() {
        finish();
    }

    @OnClick(R.id.tv_action_right)
    void onClickRight() {
        if (!MyApplication.getInstance().isLogin()) {
            startActivity(new Intent(oThis, LoginActivity.class));
        } else {
            startActivity(new Intent(oThis, MemberSaveActivity.class));
        }

    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {

        // A pull reloads without opening the progress dialog. Both getList callbacks call
        // onRefreshComplete, so the pull header always resets, even on error.
        getList(MyApplication.getInstance().getUser_2().getHospitalCode(), MyApplication.getInstance().getUser_2().getMobile());

    }

    private void getList(String hospitalCode, String mobile) {
        // A successful response rebuilds the adapter around the new list instead of updating the
        // old one, keeping list and adapter paired for reqDelete.
        Callback callback = new Callback() {
            @Override
            public void onSuccess(String response) {
                closeProDialog();
                MemberResponse memberResponse = JSON.parseObject(response, MemberResponse.class);
                // A success value of 0 means the call worked. Any other value leaves the current
                // list on screen and shows the server's err text.
                if (memberResponse.success == 0) {
                    list = memberResponse.data;
                    adapter = new MemberAdapter(oThis, list);
                    ptrlv.setAdapter(adapter);
                } else
                    ToastUtils.showToast(oThis, memberResponse.err);
                ptrlv.onRefreshComplete();
            }

            @Override
            public void onError(String errorString) {
                closeProDialog();
                ToastUtils.showToast(oThis, "服务器连接失败,请重试！！");
                ptrlv.onRefreshComplete();
            }
        };

        Map<String, String> param = new HashMap<String, String>();
        param.put("hospitalCode", hospitalCode);
        param.put("mobile", mobile);
        Client.getInstance().getMemberList(hospitalCode, mobile, callback);
    }

    /**
     * Sends the member's dlzh, id and hzgx as form values to url on a BaseAsyncTask. The result is
     * handled back in onPostExecute.
     */
    private void reqDelete(final Member member, final String url) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("dlzh", member.getDlzh());
        param.put("id", String.valueOf(member.getId()));
        param.put("hzgx", String.valueOf(member.getHzgx()));
        new BaseAsyncTask(param, url) {
            @Override
            protected void onPostExecute(JSONObject result) {
                closeProDialog();
                super.onPostExecute(result);
                // A null result is treated as a connection failure, the same as getList's onError.
                if (result != null) {
                    if (result.getInteger("success") == 0) {
                        // The member is removed locally instead of reloading the list.
                        // AfterMemberDeleted then carries it to any other subscriber.
                        list.remove(member);
                        adapter.notifyDataSetChanged();
                        AfterMemberDeleted afterMemberDeleted = new AfterMemberDeleted();
                        afterMemberDeleted.member = member;
                        BusProvider.getBus().post(afterMemberDeleted);
                    } else
                        ToastUtils.showToast(oThis, result.getString("err"));
                } else
                    ToastUtils.showToast(oThis, "服务器连接失败,请重试！！");
                // Also called after a delete, which resets the pull header harmlessly if no pull
                // was in progress.
                ptrlv.onRefreshComplete();
            }
        }.execute();
    }

    @Subscribe
    public void onBusEvent(BusEvent event) {
        // Otto dispatches by parameter type, so this overload gets every BusEvent. Codes other
        // than these two are ignored here, including this screen's own ON_SELECT_MEMBER.
        if (event.getCode().equals("ON_SAVE_MEMBER") || event.getCode().equals("ON_BIND_PATIENT_CARD")) {
            openProDialog("");
            getList(MyApplication.getInstance().getUser_2().getHospitalCode(), MyApplication.getInstance().getUser_2().getMobile());
        }
    }

    /**
     * A newly created patient card triggers the same full reload with the progress dialog as a
     * saved member.
     */
    @Subscribe
    public void onBusEvent(AfterPatientCardCreated event) {
        openProDialog("");
        getList(MyApplication.getInstance().getUser_2().getHospitalCode(), MyApplication.getInstance().getUser_2().getMobile());
    }

}
