/*
 * Shows one expert team taken from the intent: a list header with the team's details, a paged list
 * of its comments, and a price line for buying a text consultation. Comments are requested at
 * start, on pull-down (page 1) and when the last row shows (the next page). A page-1 reply
 * replaces the adapter; only the page right after pageNo is appended, and a non-empty one advances
 * pageNo. Buying first asks the server for an unclosed consultation with this team and opens it,
 * and only when none exists does it confirm the price, buy and open the new one.
 */
package com.tortalix.pregnancyandroid.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.picasso.Picasso;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.adapter.CommentAdapter;
import com.tortalix.pregnancyandroid.asynctask.BaseAsyncTask;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.model.Comment;
import com.tortalix.pregnancyandroid.model.InquiryHead;
import com.tortalix.pregnancyandroid.model.Team;
import com.tortalix.pregnancyandroid.util.AnimUtils;
import com.tortalix.pregnancyandroid.util.MessageUtils;
import com.tortalix.pregnancyandroid.util.URLUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 专家团队详情
 * 列表头显示团队信息，列表显示团队评价（分页），底部购买图文咨询。
 * extra "team"（Team）。
 */
public class TeamDetailActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener {

    /**
     * init uses these views directly, so they must be assigned before init is called.
     */
    TextView tvActionTitle;
    RelativeLayout rlBuy;
    PullToRefreshListView ptrlv;
    TextView tvPrice;
    TextView tvOriginalPrice;

    /**
     * Required: init and every request read it without checking for null.
     */
    private Team team;
    private CommentAdapter commentAdapter;
    /**
     * The last comment page appended to the list. It starts at 1 and advances only when a reply
     * for page pageNo + 1 arrives with rows.
     */
    private int pageNo = 1;
    private int pageSize = 20;

    @Override
    protected int layoutResId() {
        return R.layout.activity_team_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        team = (Team) getIntent().getSerializableExtra("team");
        // A null or empty team name falls back to the default title.
        tvActionTitle.setText(TextUtils.isEmpty(team.getTeamName()) ? "团队详情" : team.getTeamName());

        // 价格单位为孕豆
        tvPrice.setText((team.getTextServicePrice() == null ? 0 : team.getTextServicePrice()) + "孕豆/次");
        // The struck-through original price shows only when a reference price exists and differs
        // from the current one. A price of 30 with a reference of 50 shows the original-price text
        // for 50; a reference of 30, or no reference, hides the view.
        if (team.getTextServiceRefPrice() != null && !team.getTextServiceRefPrice().equals(team.getTextServicePrice())) {
            tvOriginalPrice.setText("原价" + team.getTextServiceRefPrice() + "孕豆");
            // setFlags replaces all of the paint's flags, so anti-aliasing is set again alongside
            // strike-through.
            tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            tvOriginalPrice.setVisibility(View.VISIBLE);
        } else {
            tvOriginalPrice.setVisibility(View.GONE);
        }

        // Only pull-from-start is enabled; later pages come through onLastItemVisible, not a
        // pull-up gesture.
        ptrlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ptrlv.setOnRefreshListener(this);
        ptrlv.setOnLastItemVisibleListener(this);
        // The header belongs to the ListView, not the adapter, so it stays when a page-1 reply
        // later swaps in a new adapter; passing false makes it non-selectable.
        ptrlv.getRefreshableView().addHeaderView(createHeader(), null, false);
        // An empty adapter goes in at once so the header is visible before any comments arrive.
        commentAdapter = new CommentAdapter(oThis, new ArrayList<Comment>());
        ptrlv.setAdapter(commentAdapter);

        // The comment request's callback closes this dialog, whatever the outcome.
        openProDialog("");
        pageNo = 1;
        reqComments(pageNo, pageSize, team.getId(), URLUtils.URLTDPJ);
    }

    /**
     * 团队信息列表头
     */
    private View createHeader() {
        // Inflated without a parent so it can be attached as a list header.
        View header = View.inflate(oThis, R.layout.header_team_detail, null);
        ImageView ivLogo = (ImageView) header.findViewById(R.id.iv_logo);
        TextView tvTeamName = (TextView) header.findViewById(R.id.tv_team_name);
        TextView tvMasterDoctorName = (TextView) header.findViewById(R.id.tv_master_doctor_name);
        TextView tvMemberCount = (TextView) header.findViewById(R.id.tv_member_count);
        TextView tvHospitalName = (TextView) header.findViewById(R.id.tv_hospital_name);
        TextView tvSummary = (TextView) header.findViewById(R.id.tv_summary);
        TextView tvInquiryCount = (TextView) header.findViewById(R.id.tv_inquiry_count);
        TextView tvCommentCount = (TextView) header.findViewById(R.id.tv_comment_count);
        RelativeLayout rlAllComments = (RelativeLayout) header.findViewById(R.id.rl_all_comments);

        // With no logo name the image view keeps its layout default; otherwise the drawable ddf
        // shows while loading and on failure.
        if (!TextUtils.isEmpty(team.getTeamLogo())) {
            Picasso.with(oThis).load("http://oss.example/headPhoto/" + team.getTeamLogo())
                    .placeholder(R.drawable.ddf).error(R.drawable.ddf).into(ivLogo);
        }
        tvTeamName.setText(team.getTeamName());
        // A null text shows as an empty string and a null count as 0, so a team with no comment
        // count shows "评价(0)".
        tvMasterDoctorName.setText("组长 " + (team.getMasterDoctorName() == null ? "" : team.getMasterDoctorName()));
        tvMemberCount.setText("成员 " + (team.getMemberCount() == null ? 0 : team.getMemberCount()) + "人");
        tvHospitalName.setText(team.getHospitalName() == null ? "" : team.getHospitalName());
        tvSummary.setText(team.getSummary() == null ? "" : team.getSummary());
        tvInquiryCount.setText("咨询 " + (team.getInquiryCount() == null ? 0 : team.getInquiryCount()) + "次");
        tvCommentCount.setText("评价(" + (team.getCommentCount() == null ? 0 : team.getCommentCount()) + ")");
        rlAllComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the team id as a plain int under "teamID" to the full comments screen.
                startActivity(new Intent(oThis, TeamCommentsActivity.class).putExtra("teamID", team.getId().intValue()));
                AnimUtils.inRightOutleft(oThis);
            }
        });
        return header;
    }

    void onClickBack() {
        finish();
    }

    /**
     * 购买图文咨询：先查有没有这个团队未结束的咨询，有就直接进入，没有再购买
     */
    void onClickBuy() {
        // A logged-out user is sent to login and no purchase starts; the user must tap buy again
        // after logging in.
        if (!MyApplication.getInstance().isLogin()) {
            startActivity(new Intent(oThis, LoginActivity.class));
            AnimUtils.inRightOutleft(oThis);
            return;
        }
        openProDialog("");
        // The lookup runs first so that an existing unclosed consultation is reopened instead of
        // being bought again.
        reqUnclosed(MyApplication.getInstance().getUser_2().getId(), team.getId(), URLUtils.URLTDGMJC);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // A page-1 reply always replaces the list, so pageNo restarts at 1 and the next scroll to
        // the end asks for page 2.
        pageNo = 1;
        reqComments(pageNo, pageSize, team.getId(), URLUtils.URLTDPJ);
    }

    @Override
    public void onLastItemVisible() {
        // Asks for the page after the last one appended without changing pageNo; the reply handler
        // advances it. If the list fires this again before the reply arrives, the same page is
        // requested twice and reqComments keeps only the first reply.
        reqComments(pageNo + 1, pageSize, team.getId(), URLUtils.URLTDPJ);
    }

    /**
     * 打开咨询：未提交主诉（state 0）先填主诉，否则进入会话
     */
    private void openInquiry(InquiryHead inquiryHead) {
        // A null state is treated like 0. In the else branch the state is known to be non-null,
        // which the putInt of state below relies on.
        if (inquiryHead.getState() == null || inquiryHead.getState() == 0) {
            startActivity(new Intent(oThis, StartInquiryActivity.class).putExtra("inquiryHead", inquiryHead));
        } else {
            Intent intent = new Intent(oThis, InquiryActivity.class);
            Bundle bundle = new Bundle();
            // The conversation screen gets the doctor's mobile number as userId and the
            // consultation id as serviceID.
            bundle.putString("userId", inquiryHead.getDoctorMobile());
            bundle.putString("userName", inquiryHead.getDoctorName());
            bundle.putInt("serviceID", inquiryHead.getId());
            bundle.putInt("gravidaID", inquiryHead.getGravidaID());
            bundle.putString("commentText", inquiryHead.getCommentText());
            bundle.putInt("state", inquiryHead.getState());
            intent.putExtras(bundle);
            startActivity(intent);
        }
        AnimUtils.inRightOutleft(oThis);
    }

    /**
     * 查询孕妇和该团队未结束的咨询
     */
    void reqUnclosed(int gravidaID, int teamID, String url) {
        // Ids are sent as decimal strings in the request map.
        Map<String, String> map = new HashMap<>();
        map.put("gravidaID", String.valueOf(gravidaID));
        map.put("teamID", String.valueOf(teamID));
        new BaseAsyncTask(map, url) {
            @Override
            protected void onPostExecute(JSONObject result) {
                // The dialog is closed first, so it goes away on success, on a server error and on
                // a connection failure alike.
                closeProDialog();
                super.onPostExecute(result);
                if (result != null) {
                    // A success value of 0 means the call worked; any other value comes with a
                    // message in err, shown as a toast.
                    if (result.getInteger("success") == 0) {
                        List<InquiryHead> heads = JSON.parseArray(result.getString("data"), InquiryHead.class);
                        if (heads != null && !heads.isEmpty()) {
                            // If several unclosed consultations come back, only the first in the
                            // list is opened.
                            openInquiry(heads.get(0));
                        } else {
                            confirmBuy();
                        }
                    } else {
                        Toast.makeText(oThis, result.getString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(oThis, "服务器连接失败,请重试！！", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    private void confirmBuy() {
        // A missing price appears as 0 in the confirmation message.
        int price = team.getTextServicePrice() == null ? 0 : team.getTextServicePrice();
        MessageUtils.showMsgDialogClick(oThis, "购买图文咨询", "本次咨询需支付" + price + "孕豆，确定购买吗？",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openProDialog("购买中");
                        // Buying starts only from the confirm callback and opens its own progress
                        // dialog.
                        reqBuy(MyApplication.getInstance().getUser_2().getId(), team.getId(), URLUtils.URLTDGMWZ);
                    }
                }, null);
    }

    /**
     * 购买图文咨询，成功返回新建的咨询 data[0]
     */
    void reqBuy(int gravidaID, int teamID, String url) {
        Map<String, String> map = new HashMap<>();
        map.put("gravidaID", String.valueOf(gravidaID));
        map.put("teamID", String.valueOf(teamID));
        new BaseAsyncTask(map, url) {
            @Override
            protected void onPostExecute(JSONObject result) {
                closeProDialog();
                super.onPostExecute(result);
                if (result != null) {
                    // A successful purchase with an empty data array closes the dialog and opens
                    // nothing.
                    if (result.getInteger("success") == 0) {
                        List<InquiryHead> heads = JSON.parseArray(result.getString("data"), InquiryHead.class);
                        if (heads != null && !heads.isEmpty()) {
                            openInquiry(heads.get(0));
                        }
                    } else {
                        // Purchase errors appear in a message dialog rather than a toast.
                        MessageUtils.showMsgDialog(oThis, result.getString("err"));
                    }
                } else {
                    Toast.makeText(oThis, "服务器连接失败,请重试！！", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    /**
     * 团队评价，第1页替换列表，之后追加
     */
    private void reqComments(int pageNo, int pageSize, int teamID, String url) {
        // The parameter pageNo shadows the field: the callback reads the requested page back from
        // map and reads the field as TeamDetailActivity.this.pageNo.
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", String.valueOf(pageSize));
        map.put("teamID", String.valueOf(teamID));
        new BaseAsyncTask(map, url) {
            @Override
            protected void onPostExecute(JSONObject result) {
                closeProDialog();
                super.onPostExecute(result);
                if (result != null) {
                    if (result.getInteger("success") == 0) {
                        List<Comment> comments = JSON.parseArray(result.getString("data"), Comment.class);
                        // Page 1 replaces the adapter outright instead of clearing it, so a
                        // refresh discards every earlier page.
                        if (Integer.parseInt(map.get("pageNo")) == 1) {
                            commentAdapter = new CommentAdapter(oThis, comments);
                            ptrlv.setAdapter(commentAdapter);
                        } else if (Integer.parseInt(map.get("pageNo")) == TeamDetailActivity.this.pageNo + 1) {
                            // Only the page right after pageNo is appended. If two requests for
                            // page 2 go out before either returns, the first reply appends its
                            // rows and moves pageNo to 2, and the second then fails the check 2 ==
                            // 3 and is dropped, so no rows are duplicated.
                            commentAdapter.addMore(comments);
                            // An empty page adds nothing and leaves pageNo unchanged, so the next
                            // scroll to the end asks for the same page again.
                            if (comments != null && !comments.isEmpty()) {
                                TeamDetailActivity.this.pageNo++;
                            }
                        }
                    } else {
                        Toast.makeText(oThis, result.getString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(oThis, "服务器连接失败,请重试！！", Toast.LENGTH_SHORT).show();
                }
                // Runs on every outcome to stop the pull-to-refresh indicator.
                ptrlv.onRefreshComplete();
            }
        }.execute();
    }
}
