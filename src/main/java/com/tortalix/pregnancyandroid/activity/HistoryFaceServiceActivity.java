/*
 * Loads the current user's FaceHead records from URLLSSM page by page into a pull-to-refresh list,
 * and opens FaceActivity for a tapped row. onResume and pull-down both reset pageNo to 1 and fetch
 * the first page, which replaces the adapter. Reaching the last row fetches pageNo + 1, which is
 * appended. The field pageNo counts the pages already shown and changes only in those resets and
 * when an appended page arrives, so late or repeated replies are dropped. Every request goes
 * through req, whose callback also closes the progress dialog opened in init and ends the refresh
 * animation.
 */
package com.tortalix.pregnancyandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.adapter.FaceHeadAdapter;
import com.tortalix.pregnancyandroid.asynctask.BaseAsyncTask;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.model.FaceHead;
import com.tortalix.pregnancyandroid.util.URLUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoryFaceServiceActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener{

    @BindView(R.id.ptrlv)
    PullToRefreshListView pullToRefreshListView;

    @BindView(R.id.tv_action_title)
    TextView tvActionTitle;

    /**
     * Created anew for each page-1 reply and extended by later pages; it stays null until the
     * first page arrives.
     */
    private FaceHeadAdapter faceHeadAdapter;

    private int pageNo = 1;//初始值为1
    private int pageSize = 20;//初始值为20

    @Override
    protected int layoutResId() {
        return R.layout.activity_history_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        tvActionTitle.setText("我的上门");

        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullToRefreshListView.setOnRefreshListener(this);
        pullToRefreshListView.setOnLastItemVisibleListener(this);
        // Each row carries its FaceHead as a view tag under tag_face_head, so the record is read
        // from the tapped view, not looked up by position; FaceActivity receives it serialized
        // under the key faceHead.
        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FaceHead faceHead = (FaceHead) view.getTag(R.id.tag_face_head);
                Intent intent = new Intent(HistoryFaceServiceActivity.this, FaceActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("faceHead", faceHead);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // Opened once here; the reply callback in req calls closeProDialog for this and every
        // later reply.
        openProDialog("");
    }

    @Override
    protected void onResume() {
        super.onResume();
        //从第一页开始请求HTTP,每次进来都刷新
        pageNo = 1;
        // Runs after init on first start and again each time the screen comes back to the
        // foreground, so returning from FaceActivity reloads page 1 and drops any appended pages.
        req(pageNo, pageSize, MyApplication.getInstance().getUser_2().getId(), URLUtils.URLLSSM);
    }

    @OnClick(R.id.ll_action_left)
    void onClickBack(){
        finish();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resetting first makes a pending reply for a later page fail the pageNo + 1 check: with
        // pageNo at 3 and page 4 in flight, page 4 now compares against 2 and is dropped.
        pageNo = 1;
        req(pageNo, pageSize, MyApplication.getInstance().getUser_2().getId(), URLUtils.URLLSSM);
    }

    @Override
    public void onLastItemVisible() {
        // Asks for the page after the last one loaded; pageNo moves on only when that page arrives.
        // After page 1 has loaded, the next trigger asks for pageNo 2 with pageSize 20.
        req(pageNo + 1, pageSize, MyApplication.getInstance().getUser_2().getId(), URLUtils.URLLSSM);
    }

    /**
     * Sends pageNo, pageSize and gravidaID as strings to url; the pageNo parameter shadows the
     * field, hence the qualified HistoryFaceServiceActivity.this.pageNo in the callback.
     */
    private void req(int pageNo, int pageSize, int gravidaID, String url) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", String.valueOf(pageSize));
        map.put("gravidaID", String.valueOf(gravidaID));
        new BaseAsyncTask(map, url){
            @Override
            protected void onPostExecute(JSONObject result) {
                // Comes before any branch, so the dialog closes on success, server error and
                // connection failure alike.
                closeProDialog();
                super.onPostExecute(result);
                // A null result is treated as a failed connection; a success value other than 0
                // shows the server's err text instead.
                if (result != null) {
                    if (result.getInteger("success") == 0) {
                        List<FaceHead> faceHeads = JSON.parseArray(result.getString("data"), FaceHead.class);
                        // The page number is read back from the request map, so the callback knows
                        // which page it answers even if pageNo changed meanwhile.
                        if (Integer.parseInt(map.get("pageNo")) == 1) {
                            // Page 1 always builds a fresh adapter, discarding rows from earlier
                            // loads; pageNo is already 1 from the caller.
                            faceHeadAdapter = new FaceHeadAdapter(oThis, faceHeads);
                            pullToRefreshListView.setAdapter(faceHeadAdapter);
                        } else if (Integer.parseInt(map.get("pageNo")) == HistoryFaceServiceActivity.this.pageNo + 1) {
                            // Only the page right after the last shown one is appended: with
                            // pageNo 2, a page-3 reply appends and sets pageNo to 3, while a
                            // second page-3 reply then compares against 4 and is ignored.
                            faceHeadAdapter.addMore(faceHeads);
                            HistoryFaceServiceActivity.this.pageNo++;
                        }
                    } else {
                        Toast.makeText(oThis, result.getString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(oThis, "服务器连接失败,请重试！！", Toast.LENGTH_SHORT).show();
                }
                // Ends the pull-to-refresh state on every outcome, including dropped pages and
                // failures.
                pullToRefreshListView.onRefreshComplete();
            }
        }.execute();
    }

}
