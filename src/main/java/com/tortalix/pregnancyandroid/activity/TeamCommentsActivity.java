/*
 * Shows a team's comments in a pull-to-refresh list, 20 per page. Both init and a pull-down
 * request page 1, which replaces the adapter. Reaching the last item requests pageNo + 1, and only
 * a matching reply from the same generation appends and advances pageNo. reqGeneration ties
 * replies for page 2 and later to the latest page-1 request.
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

public class TeamCommentsActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener {

	@BindView(R.id.tv_action_title)
	TextView tvActionTitle;
	@BindView(R.id.ptrlv)
	PullToRefreshListView ptrlv;
	@BindView(R.id.tv_empty)
	TextView tvEmpty;

	private CommentAdapter commentAdapter;
	/**
	 * Read from the "teamID" extra, 0 if absent, and sent with every request.
	 */
	private int teamID;

	/**
	 * The last page shown; only a successful append raises it, so repeated scroll-end events keep
	 * asking for the same next page until one arrives.
	 */
	private int pageNo = 1;
	private int pageSize = 20;
	/**
	 * Incremented by each page-1 request; captured per request in req to spot stale appends.
	 */
	private int reqGeneration = 0;

	@Override
	protected int layoutResId() {
		return R.layout.activity_comment_list;
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		super.init(savedInstanceState);
		tvActionTitle.setText("全部评价");
		teamID = getIntent().getIntExtra("teamID", 0);
		ptrlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		ptrlv.setOnRefreshListener(this);
		ptrlv.setOnLastItemVisibleListener(this);
		ptrlv.setEmptyView(tvEmpty);
		openProDialog("");
		pageNo = 1;
		req(pageNo, pageSize, teamID, URLUtils.URLTDPJ);
	}

	@OnClick(R.id.ll_action_left)
	void onClickBack() {
		finish();
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		pageNo = 1;
		req(pageNo, pageSize, teamID, URLUtils.URLTDPJ);
	}

	@Override
	public void onLastItemVisible() {
		req(pageNo + 1, pageSize, teamID, URLUtils.URLTDPJ);
	}

	private void req(int pageNo, int pageSize, int teamID, String url) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("pageNo", String.valueOf(pageNo));
		map.put("pageSize", String.valueOf(pageSize));
		map.put("teamID", String.valueOf(teamID));
		// A page-1 request starts a new generation, so later pages asked for before it are dropped.
		final int generation = pageNo == 1 ? ++reqGeneration : reqGeneration;
		new BaseAsyncTask(map, url) {
			@Override
			protected void onPostExecute(JSONObject result) {
				closeProDialog();
				super.onPostExecute(result);

				if (result != null) {
					int success = result.getInteger("success");
					if (success == 0) {
						List<Comment> comments = JSON.parseArray(result.getString("data"), Comment.class);

						// The request's own page number is read back from the captured map, not
						// from the field; any page-1 reply rebuilds the adapter without a
						// generation check.
						if (Integer.parseInt(map.get("pageNo")) == 1) {
							commentAdapter = new CommentAdapter(oThis, comments);
							ptrlv.setAdapter(commentAdapter);
						} else if (Integer.parseInt(map.get("pageNo")) == TeamCommentsActivity.this.pageNo + 1 && generation == reqGeneration) {
							commentAdapter.addMore(comments);
							TeamCommentsActivity.this.pageNo++;

						}

					} else {
						Toast.makeText(oThis, result.getString("err"), Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(oThis, "服务器连接失败,请重试！！", Toast.LENGTH_SHORT).show();
				}
				// Ends the refresh indicator on success, error and null result alike.
				ptrlv.onRefreshComplete();
			}

		}.execute();
	}

}
