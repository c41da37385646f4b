/*
 * Shows the logged-in user's inquiry services in a pull-to-refresh list, loaded page by page from
 * the server. onResume and the pull gesture both request page 1, which replaces the adapter.
 * Reaching the last visible row requests the next page, which is appended to the adapter. The
 * fields pageNo, loadingMore and hasMore are shared between these entry points and the
 * asynchronous handler in req, and that handler is the only place that advances pageNo or clears
 * loadingMore. Tapping a row marks its local notifications read, then opens the conversation or
 * the start-inquiry screen, depending on the row's state.
 */
package com.tortalix.pregnancyandroid.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;

import com.activeandroid.query.Update;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.activity.InquiryActivity;
import com.tortalix.pregnancyandroid.activity.LoginActivity;
import com.tortalix.pregnancyandroid.activity.StartInquiryActivity;
import com.tortalix.pregnancyandroid.adapter.InquiryHeadAdapter;
import com.tortalix.pregnancyandroid.asynctask.BaseAsyncTask;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.model.InquiryHead;
import com.tortalix.pregnancyandroid.model.InquiryNotification;
import com.tortalix.pregnancyandroid.util.AnimUtils;
import com.tortalix.pregnancyandroid.util.MessageUtils;
import com.tortalix.pregnancyandroid.util.URLUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InquiryServiceFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener {
    @BindView(R.id.ptrlv)
    PullToRefreshListView ptrlv;
    private InquiryHeadAdapter inquiryHeadAdapter;
    /**
     * The page counter is 1-based. onResume and onRefresh reset it to 1, and each next page that
     * loads successfully advances it by one.
     */
    private int pageNo = 1;
    /**
     * Sent unchanged with every request, so each page holds up to 20 rows.
     */
    private int pageSize = 20;
    /**
     * Blocks overlapping next-page requests. onLastItemVisible sets it, and only a response for a
     * page above 1 clears it. A second scroll to the bottom while a request is in flight is
     * therefore ignored.
     */
    private boolean loadingMore = false;
    /**
     * Any response sets this to false when its data list is empty or missing. onLastItemVisible
     * then stops requesting pages until a later response brings rows again.
     */
    private boolean hasMore = true;

    @Override
    protected int layoutResId() {
        return R.layout.fragment_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Only pull-down from the top is enabled; later pages come from onLastItemVisible rather
        // than a pull-up.
        ptrlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ptrlv.setOnRefreshListener(this);
        ptrlv.setOnLastItemVisibleListener(this);

        ptrlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (MyApplication.getInstance().isLogin()) {
                    // The row's InquiryHead is read from a tag on the clicked row view, not looked
                    // up by position.
                    InquiryHead inquiryHead = (InquiryHead) view.getTag(R.id.tag_inquiry_head);
                    // Every unread local notification for this service is marked read before any
                    // navigation. This runs for every state, including negative ones, where no
                    // screen is opened.
                    new Update(InquiryNotification.class)
                            .set("isRead=1")
                            .where("serviceID=? and isRead=0", inquiryHead.getId()).execute();
                    // A positive state opens the conversation, passing the doctor's mobile as the
                    // chat user id. State 0 opens the start-inquiry screen. A negative state does
                    // nothing beyond the update above.
                    if (inquiryHead.getState() > 0) {
                        Intent intent = new Intent(getActivity(), InquiryActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("userId", inquiryHead.getDoctorMobile());
                        bundle.putString("userName", inquiryHead.getDoctorName());
                        bundle.putInt("serviceID", inquiryHead.getId());
                        bundle.putInt("gravidaID", inquiryHead.getGravidaID());
                        bundle.putString("commentText", inquiryHead.getCommentText());
                        bundle.putInt("state", inquiryHead.getState());
                        intent.putExtras(bundle);

                        startActivity(intent);
                        AnimUtils.inRightOutleft(getActivity());
                    } else if (inquiryHead.getState() == 0) {
                        startActivity(new Intent(getActivity(), StartInquiryActivity.class).putExtra("inquiryHead", inquiryHead));
                    }
                } else {
                    // When logged out, a confirm dialog offers the login screen; the second
                    // listener is empty, so declining only dismisses it.
                    MessageUtils.showMsgDialogClick(getActivity(), "是否立即登录？", "该功能需要登陆后才能使用", new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                            AnimUtils.inRightOutleft(getActivity());
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page 1 is reloaded on every resume, so returning from a conversation shows fresh rows.
        // When logged out nothing is fetched, and the list stays as it was.
        if (MyApplication.getInstance().isLogin()) {
            pageNo = 1;
            req(pageNo, pageSize, MyApplication.getInstance().getUser_2().getId(), URLUtils.URLRDQFW);
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // The response for page 1 replaces the adapter and ends the pull spinner.
        pageNo = 1;
        req(pageNo, pageSize, MyApplication.getInstance().getUser_2().getId(), URLUtils.URLRDQFW);
    }

    @Override
    public void onLastItemVisible() {
        if (loadingMore || !hasMore) {
            return;
        }
        loadingMore = true;
        // The page after pageNo is requested without changing pageNo yet; the response handler
        // advances it only if that page is still the next one.
        req(pageNo + 1, pageSize, MyApplication.getInstance().getUser_2().getId(), URLUtils.URLRDQFW);
    }

    /**
     * The pageNo and pageSize parameters shadow the fields. The handler reads the requested page
     * back from map and compares it with the field InquiryServiceFragment.this.pageNo.
     */
    private void req(int pageNo, int pageSize, int gravidaID, String url) {
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", String.valueOf(pageSize));
        map.put("gravidaID", String.valueOf(gravidaID));
        new BaseAsyncTask(map, url) {
            @Override
            protected void onPostExecute(JSONObject jsonObject) {
                super.onPostExecute(jsonObject);
                // Stops when the fragment is no longer attached to an activity.
                if (getActivity() == null) {
                    return;
                }
                if (jsonObject != null) {
                    // A success value of 0 means the request worked; any other value shows the
                    // server's err text.
                    if (jsonObject.getInteger("success") == 0) {
                        List<InquiryHead> inquiryHeads = JSON.parseArray(jsonObject.getString("data"), InquiryHead.class);
                        hasMore = inquiryHeads != null && !inquiryHeads.isEmpty();
                        // Page 1 builds a new adapter and drops rows already loaded. The page after
                        // the last one loaded appends to the existing adapter.
                        if (Integer.parseInt(map.get("pageNo")) == 1) {
                            inquiryHeadAdapter = new InquiryHeadAdapter(getActivity(), inquiryHeads);
                            ptrlv.setAdapter(inquiryHeadAdapter);
                        } else if (Integer.parseInt(map.get("pageNo")) == InquiryServiceFragment.this.pageNo + 1) {
                            inquiryHeadAdapter.addMore(inquiryHeads);
                            InquiryServiceFragment.this.pageNo++;
                        }
                    } else
                        Toast.makeText(getActivity(), jsonObject.getString("err"), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "服务器连接失败,请重试！！", Toast.LENGTH_SHORT).show();
                }
                // Page 1 requests never set loadingMore, so only next-page responses clear it.
                // Failed responses clear it too, which lets a later scroll try again.
                if (Integer.parseInt(map.get("pageNo")) > 1) {
                    loadingMore = false;
                }
                // Ends the pull spinner after every completed response, whatever its outcome.
                ptrlv.onRefreshComplete();
            }
        }.execute();
    }

}
