/*
 * Lists locally stored inquiry notifications for the current user, highest id first, and opens the
 * inquiry each one belongs to. The rows come from the InquiryNotification table on init and again
 * on each "action_refresh_unread_count" broadcast, each time into a new adapter. Tapping a row
 * decodes the notification's JSON inquiry head and marks every unread notification for that
 * service as read. It then routes by the head's state: above zero to InquiryActivity, exactly zero
 * to MainSuitActivity. The receiver registered in init is unregistered in onDestroy.
 */
package com.tortalix.pregnancyandroid.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.activity.InquiryActivity;
import com.tortalix.pregnancyandroid.activity.MainSuitActivity;
import com.tortalix.pregnancyandroid.adapter.InquiryNotificationAdapter;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.model.InquiryHead;
import com.tortalix.pregnancyandroid.model.InquiryNotification;
import com.tortalix.pregnancyandroid.util.AnimUtils;

import java.util.List;

public class InquiryMessageFragment extends BaseFragment {

    @BindView(R.id.ptrlv)
    PullToRefreshListView ptrlv;
    private InquiryNotificationAdapter adapter;

    @Override
    protected int layoutResId() {
        return R.layout.fragment_common_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        getActivity().registerReceiver(receiver, new IntentFilter("action_refresh_unread_count"));
        ptrlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // Pulling from the top reuses this same receiver through reloadOnPull.
        reloadOnPull(ptrlv, receiver);
        ptrlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The item carries the inquiry head only as a JSON string, which fastjson parses
                // into an InquiryHead.
                InquiryNotification inquiryNotification = (InquiryNotification) adapterView.getItemAtPosition(position);
                InquiryHead inquiryHead = JSON.parseObject(inquiryNotification.getInquiryHead(), InquiryHead.class);

                // Marks as read all of this service's unread notifications, not just the tapped
                // one; the isRead=0 condition leaves rows already read untouched. Only the
                // database changes: the objects held by the adapter keep their old values until
                // the list is reloaded.
                new Update(InquiryNotification.class).set("isRead=1").where("serviceID=? and isRead=0", inquiryHead.getId()).execute();
                // For example, a head with state 2 opens InquiryActivity and one with state 0
                // opens MainSuitActivity. A negative state matches neither branch, so the rows are
                // marked read and nothing opens.
                if (inquiryHead.getState() > 0) {
                    Intent intent = new Intent(getActivity(), InquiryActivity.class);
                    Bundle bundle = new Bundle();
                    // On this branch userId carries getDoctorMobile() and userName the doctor's
                    // name, and serviceID and gravidaID go as ints.
                    bundle.putString("userId", inquiryHead.getDoctorMobile());
                    bundle.putString("userName", inquiryHead.getDoctorName());
                    bundle.putInt("serviceID", inquiryHead.getId());
                    bundle.putInt("gravidaID", inquiryHead.getGravidaID());
                    bundle.putString("commentText", inquiryHead.getCommentText());
                    bundle.putInt("state", inquiryHead.getState());
                    intent.putExtras(bundle);
                    startActivity(intent);
                    // The transition helper runs only on this branch; MainSuitActivity below is
                    // started without it.
                    AnimUtils.inRightOutleft(getActivity());
                } else if (inquiryHead.getState() == 0) {
                    Intent intent = new Intent(getActivity(), MainSuitActivity.class);
                    Bundle bundle = new Bundle();
                    // The service id goes as a String under "serviceID" (the location callback reads it) and as
                    // an int under "id" (initView reads it). userId here carries the gravida id, not the doctor's mobile.
                    bundle.putString("serviceID", String.valueOf(inquiryHead.getId()));
                    bundle.putInt("id", inquiryHead.getId());
                    // gravidaID here comes from the logged-in user, while userId below comes from
                    // the inquiry head; all four values go as strings.
                    bundle.putString("gravidaID", String.valueOf(MyApplication.getInstance().getUser_2().getId()));
                    bundle.putString("userId", String.valueOf(inquiryHead.getGravidaID()));
                    bundle.putString("userName", inquiryHead.getDoctorName());
                    bundle.putString("doctorID", String.valueOf(inquiryHead.getDoctorID()));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        // When no user is logged in, the query uses gravidaID 0 instead of calling getUser_2(), so
        // only rows stored under 0 would show.
        List<InquiryNotification> list = new Select().from(InquiryNotification.class).where("gravidaID=?", MyApplication.getInstance().isLogin() ? MyApplication.getInstance().getUser_2().getId() : 0).orderBy("id desc").execute();
        adapter = new InquiryNotificationAdapter(getActivity(), list);
        ptrlv.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(receiver);
    }

    /**
     * Repeats the init query, including the 0 fallback, so a broadcast after logout does not call
     * getUser_2().
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            List<InquiryNotification> list = new Select().from(InquiryNotification.class).where("gravidaID=?", MyApplication.getInstance().isLogin() ? MyApplication.getInstance().getUser_2().getId() : 0).orderBy("id desc").execute();
            adapter = new InquiryNotificationAdapter(getActivity(), list);
            ptrlv.setAdapter(adapter);
        }
    };
}
