/*
 * Lists the current user's InquiryHead records from URLLSZX in pages inside a pull-to-refresh
 * list. When there are none it shows an empty-state layout with a button leading to
 * DoctorTabActivity, and it opens InquiryActivity for a tapped row. onResume and pull-down reset
 * pageNo to 1 and fetch page 1, which replaces the adapter. Reaching the last row fetches pageNo +
 * 1, which is appended, and only then does pageNo advance. Replies for any other page are dropped,
 * and each reply closes the progress dialog from init and ends the refresh animation.
 */
package com.tortalix.pregnancyandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.adapter.InquiryHeadAdapter;
import com.tortalix.pregnancyandroid.asynctask.BaseAsyncTask;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.model.InquiryHead;
import com.tortalix.pregnancyandroid.util.AnimUtils;
import com.tortalix.pregnancyandroid.util.URLUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoryInquiryServiceActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener {

    @BindView(R.id.tv_action_title)
    TextView tvActionTitle;

    @BindView(R.id.rl_empty_view)
    RelativeLayout continer;

    @BindView(R.id.ptrlv)
    PullToRefreshListView ptrlv;

    /**
     * Replaced by each page-1 reply and extended by later ones; it is null until the first page
     * arrives.
     */
    private InquiryHeadAdapter inquiryHeadAdapter;

    private int pageNo = 1;//初始值为1
    private int pageSize = 20;//初始值为20

    @Override
    protected int layoutResId() {
        return R.layout.activity_history_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        tvActionTitle.setText("我的咨询");

        ptrlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ptrlv.setOnRefreshListener(this);
        ptrlv.setOnLastItemVisibleListener(this);
        ptrlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's InquiryHead is read from its view tag under tag_inquiry_head
                // rather than looked up by position.
                InquiryHead inquiryHead = (InquiryHead) view.getTag(R.id.tag_inquiry_head);
                Intent intent = new Intent(HistoryInquiryServiceActivity.this.oThis, InquiryActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("userId", inquiryHead.getDoctorMobile());
                bundle.putString("userName", inquiryHead.getDoctorName());
                bundle.putInt("serviceID", inquiryHead.getId());
                bundle.putInt("gravidaID", inquiryHead.getGravidaID());
                bundle.putString("commentText", inquiryHead.getCommentText());
                bundle.putString("commentTag", inquiryHead.getCommentTag());
                bundle.putString("commentDate", inquiryHead.getCommentDate());
                // commentLevel is passed as a String, while serviceID, gravidaID and state are
                // ints, so InquiryActivity must read each key with the matching Bundle getter.
                bundle.putString("commentLevel", String.valueOf(inquiryHead.getCommentLevel()));
                bundle.putInt("state", inquiryHead.getState());
                intent.putExtras(bundle);
                startActivity(intent);
                AnimUtils.inRightOutleft(oThis);
            }
        });
        // Before any adapter is set the list counts as empty, so this layout can appear until page
        // 1 loads.
        ptrlv.setEmptyView(continer);//列表为空时显示

        // Closed by the reply callback of the first req, and closeProDialog is called again on
        // every later reply.
        openProDialog("");
    }

    @Override
    protected void onResume() {
        super.onResume();
        pageNo = 1;
        // Runs after init on first start and on every return, for example back from
        // InquiryActivity, so the list is always reloaded from page 1.
        req(pageNo, pageSize, MyApplication.getInstance().getUser_2().getId(), URLUtils.URLLSZX);
    }

    @OnClick(R.id.ll_action_left)
    void onClickBack(){
        finish();
    }

    @OnClick(R.id.btn_go)
    void onClickBtnGo(){
        // This screen is not finished, so coming back from DoctorTabActivity reloads the list
        // through onResume.
        startActivity(new Intent(oThis, DoctorTabActivity.class));
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resetting first makes a pending reply for a later page fail the pageNo + 1 check: with
        // pageNo 4 and page 5 in flight, page 5 now compares against 2 and is dropped.
        pageNo = 1;
        req(pageNo, pageSize, MyApplication.getInstance().getUser_2().getId(), URLUtils.URLLSZX);
    }

    @Override
    public void onLastItemVisible() {
        // Asks for the page after the last one loaded; pageNo moves on only when that page arrives.
        // After page 1 has loaded, the next trigger asks for pageNo 2.
        req(pageNo + 1, pageSize, MyApplication.getInstance().getUser_2().getId(), URLUtils.URLLSZX);
    }

    //分页加载
    private void req(final int pageNo, int pageSize, int gravidaID, String url){
        Map<String, String> map = new HashMap<String, String>();
        map.put("pageNo", String.valueOf(pageNo));//页码
        map.put("pageSize", String.valueOf(pageSize));//每页条数
        map.put("gravidaID", String.valueOf(gravidaID));//当前用户
        // The final pageNo parameter shadows the field, so the callback reaches the counter as
        // HistoryInquiryServiceActivity.this.pageNo and reads the requested page back from the
        // map.
        new BaseAsyncTask(map, url){
            @Override
            protected void onPostExecute(JSONObject result) {
                // Closed before branching, so the dialog goes away on every outcome.
                closeProDialog();
                super.onPostExecute(result);
                // A null result gets the connection-failure toast; a success value other than 0
                // shows the server's err text.
                if (result != null) {
                    if (result.getInteger("success") == 0) {
                        List<InquiryHead> inquiryHeads = JSON.parseArray(result.getString("data"), InquiryHead.class);
                        // Page 1 builds a new adapter and drops rows from earlier loads; pageNo is
                        // already 1 from the caller.
                        if (Integer.parseInt(map.get("pageNo")) == 1) {
                            inquiryHeadAdapter = new InquiryHeadAdapter(HistoryInquiryServiceActivity.this, inquiryHeads);
                            ptrlv.setAdapter(inquiryHeadAdapter);
                        } else if (Integer.parseInt(map.get("pageNo")) == HistoryInquiryServiceActivity.this.pageNo + 1) {
                            // Only the page right after the last shown one is appended: with
                            // pageNo 1, a page-2 reply appends and sets pageNo to 2, and a
                            // duplicate page-2 reply then compares against 3 and is ignored.
                            inquiryHeadAdapter.addMore(inquiryHeads);
                            HistoryInquiryServiceActivity.this.pageNo++;
                        }
                    } else {
                        Toast.makeText(oThis, result.getString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(oThis, "服务器连接失败,请重试！！", Toast.LENGTH_SHORT).show();
                }
                // Runs on all outcomes, so the pull indicator stops even when the page was dropped
                // or the request failed.
                ptrlv.onRefreshComplete();
            }
        }.execute();
    }

}
