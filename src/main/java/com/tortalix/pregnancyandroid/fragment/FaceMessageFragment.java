/*
 * Lists the current user's locally stored face-service notifications, newest first, and opens the
 * matching service screen when one is tapped. The list is read from the FaceNotification table in
 * init and read again whenever the "action_refresh_unread_count" broadcast arrives, each time
 * replacing the adapter. A tap by a logged-in user parses the notification's stored FaceHead JSON,
 * fetches that service's current details from the server and routes by the returned state. A tap
 * while logged out offers the login screen instead. The broadcast receiver is registered in init
 * and unregistered in onDestroy.
 */
package com.tortalix.pregnancyandroid.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import butterknife.BindView;

import com.activeandroid.query.Select;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.activity.FaceActivity;
import com.tortalix.pregnancyandroid.activity.LoginActivity;
import com.tortalix.pregnancyandroid.activity.MainSuitActivity;
import com.tortalix.pregnancyandroid.adapter.FaceNotificationAdapter;
import com.tortalix.pregnancyandroid.asynctask.BaseAsyncTask;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.model.FaceHead;
import com.tortalix.pregnancyandroid.model.FaceNotification;
import com.tortalix.pregnancyandroid.util.AnimUtils;
import com.tortalix.pregnancyandroid.util.MessageUtils;
import com.tortalix.pregnancyandroid.util.URLUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FaceMessageFragment extends BaseFragment {
    @BindView(R.id.ptrlv)
    PullToRefreshListView ptrlv;
    private FaceNotificationAdapter adapter;

    @Override
    protected int layoutResId() {
        return R.layout.fragment_common_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Registered on the host activity, so it has to be unregistered on an activity as well,
        // which onDestroy does.
        getActivity().registerReceiver(receiver, new IntentFilter("action_refresh_unread_count"));
        ptrlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        reloadOnPull(ptrlv, receiver);
        ptrlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, final long id) {
                if (MyApplication.getInstance().isLogin()) {
                    // The item is taken from the adapter by position, not from a view tag.
                    FaceNotification fn = (FaceNotification) parent.getItemAtPosition(position);
                    // faceHead is stored as a JSON string on the notification; only its id is used
                    // here, and the state that decides navigation comes from the server's copy.
                    FaceHead faceHead = JSON.parseObject(fn.getFaceHead(), FaceHead.class);
                    // Closed at the start of the response callback in req.
                    openProDialog("");
                    req(faceHead.getId());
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
        });
        // Selects rows whose gravidaID equals the logged-in user's id, ordered by id descending so
        // the highest id comes first; the receiver runs the same query.
        List<FaceNotification> faceNotifications = new Select().from(FaceNotification.class).where("gravidaID=?", MyApplication.getInstance().getUser_2().getId()).orderBy("id desc").execute();
        adapter = new FaceNotificationAdapter(getActivity(), faceNotifications);
        ptrlv.setAdapter(adapter);
    }

    /**
     * On each refresh broadcast the notifications are read again from the database and a new
     * adapter replaces the old one rather than updating it in place.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            List<FaceNotification> faceNotifications = new Select().from(FaceNotification.class).where("gravidaID=?", MyApplication.getInstance().getUser_2().getId()).orderBy("id desc").execute();
            adapter = new FaceNotificationAdapter(FaceMessageFragment.this.getActivity(), faceNotifications);
            ptrlv.setAdapter(adapter);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init.
        getActivity().unregisterReceiver(receiver);
    }

    void req(int faceServiceID) {
        Map<String, String> map = new HashMap<String, String>();
        // The id comes from the stored FaceHead, and the server answers with the current record
        // for it.
        map.put("faceServiceID", String.valueOf(faceServiceID));

        new BaseAsyncTask(map, URLUtils.URL_FACE_DETAIL) {
            @Override
            protected void onPostExecute(JSONObject result) {
                // Closed before the detached check, so the dialog opened on tap is dismissed in
                // every case.
                closeProDialog();
                super.onPostExecute(result);
                if (getActivity() == null) {
                    return;
                }
                if (result != null) {
                    if (result.getInteger("success") == 0) {
                        List<FaceHead> faceHeadList = JSON.parseArray(result.getString("data"), FaceHead.class);
                        // Only the first element of data is used.
                        FaceHead faceHead = faceHeadList.get(0);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("faceHead", faceHead);
                        // Routing on the fresh state: 1, 2 and 3 open FaceActivity with the
                        // FaceHead; 0 opens MainSuitActivity with flag "1" and the id added to the
                        // same bundle; 4 shows a closed-service dialog; any other value opens
                        // nothing.
                        if (faceHead.getState() == 2) {
                            Intent intent = new Intent(getActivity(), FaceActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                        if (faceHead.getState() == 1) {
                            Intent intent = new Intent(getActivity(), FaceActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                        if (faceHead.getState() == 0) {
                            Intent intent = new Intent(getActivity(), MainSuitActivity.class);
                            bundle.putString("flag", "1");
                            bundle.putInt("id", faceHead.getId());
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                        if (faceHead.getState() == 3) {
                            Intent intent = new Intent(getActivity(), FaceActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                        if (faceHead.getState() == 4) {
                            MessageUtils.showMsgDialogClick(getActivity(), "","该上门服务已被关闭", null);
                        }
                    } else {
                        // A nonzero success value shows the server's err text and opens nothing.
                        Toast.makeText(getActivity(), result.getString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "服务器连接失败,请重试！！", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }
}
