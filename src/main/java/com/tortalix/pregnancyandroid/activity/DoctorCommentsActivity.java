/*
 * Shows a paged list of comments for one doctor, whose ID comes from the intent, in a
 * pull-to-refresh list. init and onRefresh request page 1, and its reply replaces the adapter.
 * Reaching the last item requests the page after pageNo, and its reply is appended. All three
 * paths go through req, whose callback reads the requested page back from its parameter map to
 * choose between replacing, appending or dropping the result.
 */
package com.tortalix.pregnancyandroid.activity;

import android.os.Bundle;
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
import com.tortalix.pregnancyandroid.adapter.CommentAdapter;
import com.tortalix.pregnancyandroid.asynctask.BaseAsyncTask;
import com.tortalix.pregnancyandroid.model.Comment;
import com.tortalix.pregnancyandroid.util.URLUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DoctorCommentsActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener {


    @BindView(R.id.ptrlv)
    PullToRefreshListView ptrlv;
    @BindView(R.id.tv_action_title)
    TextView tvActionTitle;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    /**
     * Last page loaded into the list. Only the callback advances it, after appending, so a scroll
     * request does not move it by itself.
     */
    private int pageNo = 1;
    private int pageSize = 20;
    private int doctorID;

    private CommentAdapter commentAdapter;

    @Override
    protected int layoutResId() {
        return R.layout.activity_comment_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        tvActionTitle.setText("全部评价");

        // Defaults to 0 when the extra is missing, and 0 is then sent as the doctorID parameter.
        doctorID = getIntent().getIntExtra("doctorID", 0);

        // Pulling works only from the start, which reloads page 1; further pages come from
        // onLastItemVisible, not from a pull-up gesture.
        ptrlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ptrlv.setOnRefreshListener(this);
        ptrlv.setOnLastItemVisibleListener(this);
        ptrlv.setEmptyView(tvEmpty);

        openProDialog("");
        pageNo = 1;
        req(pageNo,pageSize,doctorID, URLUtils.URLYSPJ);

    }

    @OnClick(R.id.ll_action_left)
    void onClickBack() {
        finish();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        pageNo = 1;
        req(pageNo,pageSize,doctorID, URLUtils.URLYSPJ);
    }

    @Override
    public void onLastItemVisible() {
        // pageNo is not advanced here, so repeated last-item events before a reply all ask for the
        // same next page.
        req(pageNo + 1,pageSize,doctorID, URLUtils.URLYSPJ);
    }

    private void req(int pageNo,int pageSize,int doctorID,String url){
        Map<String,String> map = new HashMap<>();
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", String.valueOf(pageSize));
        map.put("doctorID", String.valueOf(doctorID));

        new BaseAsyncTask(map, url) {

            @Override
            protected void onPostExecute(JSONObject result) {
                // Runs for every reply, including replies to refresh and scroll requests that
                // opened no dialog.
                closeProDialog();
                super.onPostExecute(result);

                if (result != null) {
                    if (result.getInteger("success") == 0) {
                        List<Comment> comments = JSON.parseArray(result.getString("data"), Comment.class);
                        // The page number is read back from the task's map rather than from the
                        // field, because the field may have changed while the request ran.
                        if(Integer.parseInt(this.map.get("pageNo")) == 1){
                            commentAdapter = new CommentAdapter(oThis,comments);
                            ptrlv.setAdapter(commentAdapter);
                        }else if(Integer.parseInt(this.map.get("pageNo")) == DoctorCommentsActivity.this.pageNo + 1){
                            commentAdapter.addMore(comments);
                            DoctorCommentsActivity.this.pageNo++;
                        }
                    } else {
                        Toast.makeText(oThis, result.getString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(oThis, "服务器连接失败,请重试！！", Toast.LENGTH_SHORT).show();
                }

                // Reached on success, on server error and on connection failure alike, so the
                // refresh indicator stops in every case.
                ptrlv.onRefreshComplete();
            }
        }.execute();
    }
}
