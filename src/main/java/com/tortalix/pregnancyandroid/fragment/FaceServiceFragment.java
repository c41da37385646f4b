/*
 * Shows the current user's face-service records in a pull-to-refresh list, 20 per page, and opens
 * the matching screen for a tapped record. Each onResume while logged in reloads page 1, pull-down
 * also restarts at page 1, and reaching the last row asks for pageNo + 1. All three build the same
 * request in req and run InquiryListTask. Its onPostExecute replaces the adapter for page 1, or
 * appends the next page and advances pageNo. Taps require login and route on the record's state.
 */
package com.tortalix.pregnancyandroid.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.easemob.applib.controller.HXSDKHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.activity.FaceActivity;
import com.tortalix.pregnancyandroid.activity.LoginActivity;
import com.tortalix.pregnancyandroid.activity.MainSuitActivity;
import com.tortalix.pregnancyandroid.adapter.FaceHeadAdapter;
import com.tortalix.pregnancyandroid.asynctask.BaseAsyncTask;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.model.FaceHead;
import com.tortalix.pregnancyandroid.util.AnimUtils;
import com.tortalix.pregnancyandroid.util.MessageUtils;
import com.tortalix.pregnancyandroid.util.URLUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FaceServiceFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener {
    @BindView(R.id.ptrlv)
    PullToRefreshListView pullToRefreshListView;
    private FaceHeadAdapter faceHeadAdapter;
    private int pageNo = 1;
    private int pageSize = 20;

    @Override
    protected int layoutResId() {
        return R.layout.fragment_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullToRefreshListView.setOnRefreshListener(this);
        pullToRefreshListView.setOnLastItemVisibleListener(this);

        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The record is taken from the row view's tag R.id.tag_face_head, not from the
                // adapter position.
                FaceHead faceHead = (FaceHead) view.getTag(R.id.tag_face_head);
                Bundle bundle = new Bundle();
                bundle.putSerializable("faceHead", faceHead);
                // Login is checked after the record is read; a logged-out user gets the login
                // offer instead of navigation.
                if (MyApplication.getInstance().isLogin()) {
                    // Routes on the state held in the loaded list: 1, 2 and 3 open FaceActivity
                    // with the record; 0 opens MainSuitActivity with flag "1" and the id; any
                    // other state, including 4, does nothing here.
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
    }

    @Override
    public void onStart() {
        super.onStart();
        // Resets HXSDKHelper's notifier each time the fragment starts, which comes before
        // onResume's reload.
        HXSDKHelper.getInstance().getNotifier().reset();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is requested only when logged in, and it is requested again each time the
        // fragment resumes, so returning from a detail screen reloads page 1.
        if (MyApplication.getInstance().isLogin()) {
            pageNo = 1;
            req(pageNo, pageSize, MyApplication.getInstance().getUser_2().getId(), URLUtils.URLFACELIST);
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Restarts at page 1, and the response replaces the adapter.
        pageNo = 1;
        req(pageNo, pageSize, MyApplication.getInstance().getUser_2().getId(), URLUtils.URLFACELIST);
    }

    @Override
    public void onLastItemVisible() {
        // Asks for the page after the last one loaded; pageNo moves on only when that page arrives.
        req(pageNo + 1, pageSize, MyApplication.getInstance().getUser_2().getId(), URLUtils.URLFACELIST);
    }

    private void req(int pageNo, int pageSize, int gravidaID, String url) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", String.valueOf(pageSize));
        // In every caller, gravidaID is the logged-in user's id.
        map.put("gravidaID", String.valueOf(gravidaID));
        new InquiryListTask(map, url).execute();
    }

    /**
     * Reads the request parameters back from map to decide how to apply the response. No progress
     * dialog is opened for this list, so none is closed here.
     */
    private class InquiryListTask extends BaseAsyncTask {
        public InquiryListTask(Map<String, String> map, String url) {
            super(map, url);
        }

        @Override
        protected void onPostExecute(final JSONObject result) {
            // Returns without touching the view when detached, so the refresh indicator is not
            // ended in that case.
            if (getActivity() == null) {
                return;
            }
            if (result != null) {
                if (result.getInteger("success") == 0) {
                    List<FaceHead> faceHeads = JSON.parseArray(result.getString("data"), FaceHead.class);
                    // Example: pageNo is 1 and a load-more requests page 2. The response compares
                    // 2 with 1 + 1, appends and sets pageNo to 2. A repeated page-2 response then
                    // compares 2 with 3 and is dropped, so a second trigger before the first reply
                    // does not duplicate rows.
                    if (Integer.parseInt(map.get("pageNo")) == 1) {
                        faceHeadAdapter = new FaceHeadAdapter(getActivity(), faceHeads);
                        pullToRefreshListView.setAdapter(faceHeadAdapter);
                    } else if (Integer.parseInt(map.get("pageNo")) == pageNo + 1) {
                        faceHeadAdapter.addMore(faceHeads);
                        pageNo++;
                    }
                } else {
                    // A nonzero success value shows the server's err text and keeps the current
                    // list.
                    Toast.makeText(getActivity(), result.getString("err"), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getActivity(), "服务器连接失败,请重试！！", Toast.LENGTH_SHORT).show();
            }
            // Ends the pull indicator after every handled result, before the base onPostExecute
            // runs.
            pullToRefreshListView.onRefreshComplete();
            super.onPostExecute(result);
        }
    }
}
