/*
 * Shows one community topic with a paged list of its comments, and lets a logged-in user comment
 * on it, reply to a comment, like or unlike it, favorite or unfavorite it, share it, or delete it
 * if they wrote it. init reads the topic from the intent's "communityHead" extra, and every
 * handler then reads and updates that one shared object. Each server call runs in a BaseAsyncTask:
 * a progress dialog is opened before it, and its onPostExecute closes the dialog, treats "success"
 * == 0 as success, then updates communityHead and the views. Results are also posted on the Otto
 * bus, and onBusEvent appends newly posted comments to the list. User actions go to LoginActivity
 * when nobody is logged in.
 */
package com.tortalix.pregnancyandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.otto.Subscribe;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.adapter.CommunityCommentAdapter;
import com.tortalix.pregnancyandroid.asynctask.BaseAsyncTask;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.dialog.EditTextDialog;
import com.tortalix.pregnancyandroid.model.CommunityCollection;
import com.tortalix.pregnancyandroid.model.CommunityComment;
import com.tortalix.pregnancyandroid.model.CommunityHead;
import com.tortalix.pregnancyandroid.model.CommunityLocation;
import com.tortalix.pregnancyandroid.model.Gravida;
import com.tortalix.pregnancyandroid.otto.BusEvent;
import com.tortalix.pregnancyandroid.otto.BusProvider;
import com.tortalix.pregnancyandroid.util.MessageUtils;
import com.tortalix.pregnancyandroid.util.ShareUtil;
import com.tortalix.pregnancyandroid.util.URLUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Besides the pull-to-refresh callbacks, the View.OnClickListener part handles clicks from views
 * with ids tv_comment and iv_collect; a tv_comment view carries the CommunityComment being replied
 * to in its tag.
 */
public class TopicDetailActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener, View.OnClickListener {

    @BindView(R.id.ptrlv)
    PullToRefreshListView ptrlv;//评论列表控件
    @BindView(R.id.iv_action_right2)
    ImageView ivActionRight2;//删除按钮
    @BindView(R.id.ll_input)
    LinearLayout llInput;//评论的edittext和发送按钮容器
    @BindView(R.id.et_comment)
    EditText etComment;//评论的edittext
    @BindView(R.id.iv_action_right)
    ImageView ivActionRight;//分享的按钮
    @BindView(R.id.tv_action_title)
    TextView tvActionTitle;//标题
    @BindView(R.id.tv_good)
    TextView tvGood;//点赞按钮

    /**
     * Replaced by a new adapter on every page-1 load, so it always refers to the adapter currently
     * set on ptrlv.
     */
    private CommunityCommentAdapter communityCommentAdapter;//社区评论列表适配器
    /**
     * getLiked() and getFavorited() hold the id of the user's like record and collection record,
     * or null when the user has not liked or favorited the topic.
     */
    private CommunityHead communityHead;//社区话题对象
    /**
     * Only the first adapter is built on this list; later page-1 loads build adapters on the
     * parsed reply instead, so this list does not track what the list view shows.
     */
    private List<CommunityComment> communityComments = new ArrayList<>();//评论列表数据集
    /**
     * Highest page already shown; it moves forward only in reqCommentList, when the page directly
     * after it arrives, and is set back to 1 before each reload.
     */
    private int pageNo = 1;//第一次显示从第一页开始
    private int pageSize = 20;//每页显示数量为20条

    @Override
    protected int layoutResId() {
        return R.layout.activity_topic_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        communityHead = (CommunityHead) getIntent().getSerializableExtra("communityHead");

        tvActionTitle.setText("话题详情");
        // Pulling is only allowed from the top; more pages load through onLastItemVisible instead.
        ptrlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ptrlv.setOnRefreshListener(this);
        ptrlv.setOnLastItemVisibleListener(this);

        // A non-null like id means the current user has already liked the topic, so the button
        // starts selected.
        if(communityHead.getLiked()==null){
            tvGood.setSelected(false);
        }else{
            tvGood.setSelected(true);
        }
        // A null count is shown as "0".
        tvGood.setText(String.valueOf(communityHead.getLikeCount()==null?0:communityHead.getLikeCount()));

        // Tapping any row closes the keyboard and the reply input bar.
        ptrlv.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                hideSoftInput();
            }
        });

        // The adapter starts on the empty list so the view has an adapter before the first page
        // arrives.
        communityCommentAdapter = new CommunityCommentAdapter(oThis, communityComments,communityHead);
        ptrlv.setAdapter(communityCommentAdapter);

        // reqCommentList's callback closes this dialog, whether the request succeeds or fails.
        openProDialog("");
        pageNo = 1;
        reqCommentList(communityHead.getId(), pageNo, pageSize, URLUtils.URL_COMMENT_LIST);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hidden first and checked again on every resume, so the button follows login changes made
        // in LoginActivity.
        ivActionRight2.setVisibility(View.GONE);
        if(MyApplication.getInstance().isLogin()){
            // The delete button appears only when the topic's author id equals the logged-in
            // user's id; the int id is widened to long for the comparison.
            if(communityHead.getGravidaID().longValue()==MyApplication.getInstance().getUser_2().getId().intValue()){
                ivActionRight2.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 下拉产生的调用
     * @param refreshView
     */
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resetting to page 1 makes the reply replace the whole list rather than append to it.
        pageNo = 1;
        reqCommentList(communityHead.getId(), pageNo, pageSize, URLUtils.URL_COMMENT_LIST);
    }

    /**
     * 上拉时调用
     */
    @Override
    public void onLastItemVisible() {
        // Each time the last row becomes visible, the page after the last one loaded is requested;
        // pageNo moves on only when that page arrives.
        reqCommentList(communityHead.getId(), pageNo + 1, pageSize, URLUtils.URL_COMMENT_LIST);
    }

    @OnClick(R.id.iv_action_back)
    public void onClick() {
        finish();
    }

    /**
     * 发送评论
     */
    @OnClick(R.id.tv_send)
    void onClickTvSend() {
        // Checks run in this order: login, empty text, more than 200 characters, missing nickname.
        // Only when all pass is the comment sent.
        if(!MyApplication.getInstance().isLogin()){
            Intent intent = new Intent(oThis,LoginActivity.class);
            startActivity(intent);
        }else{
            if(TextUtils.isEmpty(etComment.getText().toString())){
                Toast.makeText(oThis, "还没评论哦", Toast.LENGTH_SHORT).show();
            }else if(etComment.getText().toString().length()>200){
                Toast.makeText(oThis, "评论不能超出200字", Toast.LENGTH_SHORT).show();
            }else if(TextUtils.isEmpty(MyApplication.getInstance().getUser_2().getNick())){
                // A user with no nickname is asked to set one first. The callback returns false
                // for a blank name and true otherwise. The comment is not sent in this branch, so
                // the user must tap send again after the profile is saved.
                new EditTextDialog(oThis, "", new EditTextDialog.OnPositiveBtnClickListener() {
                    @Override
                    public boolean onClick(String text) {
                        String nickname = text.trim();
                        if (TextUtils.isEmpty(nickname)) {
                            Toast.makeText(oThis, "昵称不能为空", Toast.LENGTH_SHORT).show();
                            return false;
                        }

                        Gravida gravida = null;
                        try {
                            // The new nick is set on a clone, not on the cached user object; req
                            // then stores the user JSON the server returns.
                            gravida = MyApplication.getInstance().getUser_2().clone();
                            gravida.setNick(nickname);
                            openProDialog("保存中");
                            req(gravida,URLUtils.URLXGYFZL);
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                }, 1).builder().setTitle("请先设置昵称").setPositiveButton("确定", null).setNegativeButton("取消", null).show();
            }else{
                //0：回复话题楼，1：回复楼层某人
                int type = (int) etComment.getTag(R.id.tag_comment_type);
                // This tag is only read when the type tag is 1, which onClick sets together with
                // the comment being replied to.
                CommunityComment communityComment = (CommunityComment) etComment.getTag(R.id.tag_comment_object);
                Map<String, Object> map = new HashMap<>();
                map.put("nick", MyApplication.getInstance().getUser_2().getNick());
                map.put("comment", etComment.getText().toString());
                CommunityLocation communityLocation = new CommunityLocation();
                communityLocation.setProvince(sp.getString("province",""));
                communityLocation.setCity(sp.getString("city",""));
                // Coordinates are kept as strings in preferences; when they are missing the
                // default "0" gives 0.0.
                communityLocation.setLongitude(Double.parseDouble(sp.getString("longitude","0")));
                communityLocation.setLatitude(Double.parseDouble(sp.getString("latitude","0")));
                communityLocation.setAddress(sp.getString("address",""));
                // The location goes in as a JSON string nested inside the comment map, not as a
                // nested object.
                map.put("location", JSON.toJSONString(communityLocation));
                map.put("gravidaID", MyApplication.getInstance().getUser_2().getId());
                map.put("communityID", communityHead.getId());
                // otherLevel is always taken from the topic's level, whichever mode is used.
                map.put("otherLevel",communityHead.getLevel());
                // In reply mode the target's id and nick are added; otherGravidaID takes the
                // replied-to comment's getId() value.
                if(type==1){
                    map.put("otherGravidaID", communityComment.getId());
                    map.put("otherNick", communityComment.getNick());
                }
                openProDialog("");
                // The whole map is serialized into the single commentJson parameter that
                // reqAddComment sends.
                reqAddComment(JSON.toJSONString(map),URLUtils.URLADDCOMMENT);
            }
        }
    }

    /**
     * 添加评论
     */
    void reqAddComment(String commentJson, String url) {
        // The server receives one form field holding the JSON built by onClickTvSend.
        Map<String, String> map = new HashMap<>();
        map.put("commentJson", commentJson);
        new BaseAsyncTask(map, url) {
            @Override
            protected void onPostExecute(JSONObject resultJson) {
                closeProDialog();
                super.onPostExecute(resultJson);
                if (resultJson != null) {
                    // The reply's data is parsed as a list of comments, which go out on the bus;
                    // onBusEvent in this activity appends them to the list.
                    if (resultJson.getInteger("success") == 0) {
                        List<CommunityComment> communityComments = JSON.parseArray(resultJson.getString("data"), CommunityComment.class);
                        //刷新社区评论列表
                        BusProvider.getBus().post(new BusEvent("ON_COMMUNITY_COMMENT", communityComments));
                        // Clears the text, restores the default hint and sets type 0, so the next
                        // send is a top-level comment again and not another reply.
                        etComment.setText("");
                        etComment.setHint("评论一下吧");
                        etComment.setTag(R.id.tag_comment_type, 0);
                        hideSoftInput();
                    } else {
                        // Server-side failures show the server's err message; a null result means
                        // the request itself failed.
                        Toast.makeText(oThis, resultJson.getString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(oThis, "服务器连接失败,请重试！", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    /**
     * 点赞
     */
    @OnClick(R.id.tv_good)
    void onClickTvGood(){
        if(MyApplication.getInstance().isLogin()){
            // A null like id sends a like request. Otherwise the existing like record is removed
            // through URLREMOVECOMMENT, using the stored id as commentID.
            if(communityHead.getLiked() == null){
                Map<String, String> map = new HashMap<>();
                map.put("gravidaID", String.valueOf(MyApplication.getInstance().getUser_2().getId()));
                map.put("communityID", String.valueOf(communityHead.getId()));
                openProDialog("");
                new BaseAsyncTask(map, URLUtils.URLTOPICLIKE) {
                    @Override
                    protected void onPostExecute(JSONObject resultJson) {
                        closeProDialog();
                        super.onPostExecute(resultJson);
                        if (resultJson != null) {
                            if (resultJson.getInteger("success") == 0) {
                                List<CommunityComment> communityComments = JSON.parseArray(resultJson.getString("data"), CommunityComment.class);
                                //更新点赞状态和点赞数
                                communityHead.setLiked(communityComments.get(0).getId());
                                // A null count becomes 1, otherwise it goes up by one; for example
                                // 5 becomes 6. The count is updated on the client, not taken from
                                // the reply.
                                communityHead.setLikeCount(communityHead.getLikeCount()==null?1:communityHead.getLikeCount()+1);
                                tvGood.setSelected(true);
                                tvGood.setText(String.valueOf(communityHead.getLikeCount()));
                                //通知点赞状态变化
                                BusProvider.getBus().post(new BusEvent("ON_COMMUNITY_LIKE", communityComments));
                            } else {
                                Toast.makeText(oThis, resultJson.getString("err"), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(oThis, "服务器连接失败,请重试！", Toast.LENGTH_SHORT).show();
                        }
                    }
                }.execute();
            }else{
                Map<String, String> map = new HashMap<>();
                map.put("commentID", String.valueOf(communityHead.getLiked()));
                openProDialog("");
                new BaseAsyncTask(map, URLUtils.URLREMOVECOMMENT) {
                    @Override
                    protected void onPostExecute(JSONObject resultJson) {
                        closeProDialog();
                        super.onPostExecute(resultJson);
                        if (resultJson != null) {
                            if (resultJson.getInteger("success") == 0) {
                                List<CommunityComment> communityComments = JSON.parseArray(resultJson.getString("data"), CommunityComment.class);
                                //更新点赞状态和点赞数
                                communityHead.setLiked(null);
                                // Decremented on the client; for example 6 becomes 5.
                                communityHead.setLikeCount(communityHead.getLikeCount()-1);
                                tvGood.setSelected(false);
                                tvGood.setText(String.valueOf(communityHead.getLikeCount()));
                                //通知点赞状态变化
                                BusProvider.getBus().post(new BusEvent("ON_COMMUNITY_LIKE", communityComments));
                            } else {
                                Toast.makeText(oThis, resultJson.getString("err"), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(oThis, "服务器连接失败,请重试！", Toast.LENGTH_SHORT).show();
                        }
                    }
                }.execute();
            }
        }else{
            Intent intent = new Intent(oThis,LoginActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 删除事件
     */
    @OnClick(R.id.iv_action_right2)
    void onClickDelete(){
        if(MyApplication.getInstance().isLogin()){
            // Nothing is sent until the user confirms; the confirm handler opens the dialog that
            // reqDelete's callback closes.
            MessageUtils.showMsgDialogClick(oThis,"", "确定要删除吗？", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openProDialog("");
                    reqDelete(communityHead.getId(), MyApplication.getInstance().getUser_2().getId(),URLUtils.URL_COMMUNITY_DELETE);
                }
            },null);
        }else{
            Intent intent = new Intent(oThis,LoginActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 删除社区
     */
    void reqDelete(long communityID,int gravidaID, String url) {
        // Both the topic id and the requesting user's id are sent with the delete request.
        Map<String, String> map = new HashMap<>();
        map.put("communityID", String.valueOf(communityID));
        map.put("gravidaID", String.valueOf(gravidaID));
        new BaseAsyncTask(map, url) {
            @Override
            protected void onPostExecute(JSONObject resultJson) {
                closeProDialog();
                super.onPostExecute(resultJson);
                if (resultJson != null) {
                    if (resultJson.getInteger("success") == 0) {
                        // The server returns the updated topic record; its first element replaces
                        // nothing here and is only inspected and forwarded.
                        List<CommunityHead> communityHeads = JSON.parseArray(resultJson.getString("data"), CommunityHead.class);
                        CommunityHead communityHead = communityHeads.get(0);
                        // An activity value of 0 shows a "deleted" dialog that closes this screen
                        // when dismissed. For any other value the screen stays open, but the bus
                        // event below is still posted.
                        if(communityHead.getActivity()==0){
                            MessageUtils.showMsgDialogClick(oThis,"","删除成功", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    finish();
                                }
                            });
                        }
                        //通知话题已删除
                        BusProvider.getBus().post(new BusEvent("ON_COMMUNITY_DELETE", communityHead));
                    } else {
                        Toast.makeText(oThis, resultJson.getString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(oThis, "服务器连接失败,请重试！", Toast.LENGTH_SHORT).show();
                }

            }
        }.execute();
    }
    /**
     * 获取社区评论列表
     * @param communityID
     * @param pageNo
     * @param pageSize
     * @param url
     */
    void reqCommentList(long communityID, int pageNo, int pageSize, String url) {
        // The requested page number travels in the map, so the callback checks the page this reply
        // answers, not the current pageNo field.
        Map<String,String> map = new HashMap<>();
        map.put("communityID", String.valueOf(communityID));
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", String.valueOf(pageSize));
        new BaseAsyncTask(map, url){
            @Override
            protected void onPostExecute(JSONObject resultJson) {
                closeProDialog();
                super.onPostExecute(resultJson);
                if (resultJson != null) {
                    if (resultJson.getInteger("success") == 0) {
                        List<CommunityComment> communityComments = JSON.parseArray(resultJson.getString("data"), CommunityComment.class);
                        // Page 1 builds a new adapter on the reply, which drops every page
                        // appended before; pageNo itself was already set to 1 by the caller.
                        if(Integer.parseInt(map.get("pageNo"))==1){
                            //刷新列表
                            communityCommentAdapter = new CommunityCommentAdapter(oThis, communityComments,communityHead);
                            ptrlv.setAdapter(communityCommentAdapter);
                        }else if(Integer.parseInt(map.get("pageNo")) == TopicDetailActivity.this.pageNo + 1){
                            communityCommentAdapter.addMore(communityComments);
                            TopicDetailActivity.this.pageNo++;
                        }
                    }else{
                        Toast.makeText(oThis, resultJson.getString("err"), Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(oThis, "服务器连接失败,请重试！", Toast.LENGTH_SHORT).show();
                }
                // The pull indicator is stopped after every outcome, including failures.
                ptrlv.onRefreshComplete();
            }
        }.execute();
    }

    /**
     * 点击评论
     */
    @OnClick(R.id.tv_comment)
    void onClickComment(){
        if(MyApplication.getInstance().isLogin()){
            // Top-level comments are written in CommentSendActivity, which receives the whole
            // topic object.
            startActivity(new Intent(oThis,CommentSendActivity.class).putExtra("communityHead", communityHead));
        }else{
            Intent intent = new Intent(oThis,LoginActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        // Puts the input into reply mode for the tagged comment: type 1, a "reply to nick" hint,
        // and the comment object stored on etComment for onClickTvSend to read.
        if(v.getId()==R.id.tv_comment){//回复楼层某人
            if(MyApplication.getInstance().isLogin()){
                CommunityComment communityComment = (CommunityComment) v.getTag();
                if(communityComment!=null){
                    showSoftInput();
                    etComment.setText("");
                    etComment.setHint("回复"+communityComment.getNick());
                    etComment.setTag(R.id.tag_comment_type, 1);//1：回复某人
                    etComment.setTag(R.id.tag_comment_object, communityComment);
                }
            }else{
                Intent intent = new Intent(oThis,LoginActivity.class);
                startActivity(intent);
            }
        }else if(v.getId()==R.id.iv_collect){//收藏
            if(MyApplication.getInstance().isLogin()){
                // A null favorite id sends a favorite request. Otherwise the collection record is
                // removed using the stored id as collectionID.
                if(communityHead.getFavorited()==null){
                    Map<String, String> map = new HashMap<>();
                    map.put("gravidaID", String.valueOf(MyApplication.getInstance().getUser_2().getId()));
                    map.put("communityID", String.valueOf(communityHead.getId()));
                    openProDialog("");
                    new BaseAsyncTask(map, URLUtils.URLTOPICFAVORITE) {
                        @Override
                        protected void onPostExecute(JSONObject resultJson) {
                            closeProDialog();
                            super.onPostExecute(resultJson);
                            if (resultJson != null) {
                                if (resultJson.getInteger("success") == 0) {
                                    List<CommunityCollection> communityCollections = JSON.parseArray(resultJson.getString("data"), CommunityCollection.class);
                                    //通知收藏状态变化
                                    BusProvider.getBus().post(new BusEvent("ON_COMMUNITY_COLLECT", communityCollections));
                                    // Stores the new collection id so the next click can
                                    // unfavorite it, then marks the clicked view selected.
                                    communityHead.setFavorited(communityCollections.get(0).getId());
                                    v.setSelected(true);
                                } else {
                                    Toast.makeText(oThis, resultJson.getString("err"), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(oThis, "服务器连接失败,请重试！", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }.execute();
                }else{
                    Map<String, String> map = new HashMap<>();
                    map.put("collectionID", String.valueOf(communityHead.getFavorited()));
                    openProDialog("");
                    new BaseAsyncTask(map, URLUtils.URLTOPICUNFAVORITE) {
                        @Override
                        protected void onPostExecute(JSONObject resultJson) {
                            closeProDialog();
                            super.onPostExecute(resultJson);
                            if (resultJson != null) {
                                if (resultJson.getInteger("success") == 0) {
                                    List<CommunityCollection> communityCollections = JSON.parseArray(resultJson.getString("data"), CommunityCollection.class);
                                    //通知收藏状态变化
                                    BusProvider.getBus().post(new BusEvent("ON_COMMUNITY_COLLECT", communityCollections));
                                    // The id is cleared so the next click favorites again.
                                    communityHead.setFavorited(null);
                                    v.setSelected(false);
                                } else {
                                    Toast.makeText(oThis, resultJson.getString("err"), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(oThis, "服务器连接失败,请重试！", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }.execute();
                }
            }else{
                Intent intent = new Intent(oThis,LoginActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * 显示软键盘
     */
    void showSoftInput(){
        // The input bar is made visible first, because a view inside a hidden container cannot
        // take focus.
        llInput.setVisibility(View.VISIBLE);
        etComment.requestFocus();
        InputMethodManager imm = (InputMethodManager)getSystemService(this.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etComment, 0);
    }

    /**
     * 隐藏软键盘
     */
    void hideSoftInput(){
        InputMethodManager imm = (InputMethodManager) this
                .getSystemService(INPUT_METHOD_SERVICE);
        // With no focused view there is no window token to pass, so the keyboard call is skipped;
        // the bar below is hidden in either case.
        if (imm != null && this.getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
        }
        llInput.setVisibility(View.GONE);
    }
    /**
     * 修改用户资料
     * @param gravida
     */
    private void req(Gravida gravida,String url) {
        Map<String, String> map = new HashMap<>();
        // The full user object, including the new nick, is sent as one JSON field.
        map.put("gravidaJson", JSON.toJSONString(gravida));
        new BaseAsyncTask(map,url) {
            @Override
            protected void onPostExecute(JSONObject result) {
                closeProDialog();
                super.onPostExecute(result);
                if (result != null) {
                    if (result.getInteger("success") == 0) {
                        // The first element of data is the saved user. It is written to
                        // preferences under "user" when non-empty, and ON_GRAVIDA_INFO_CHANGED is
                        // posted for listeners to reload it.
                        String jsonStr = result.getJSONArray("data").get(0).toString();
                        if (!TextUtils.isEmpty(jsonStr)) {
                            sp.edit().putString("user",jsonStr).commit();
                        }
                        BusProvider.getBus().post(new BusEvent("ON_GRAVIDA_INFO_CHANGED"));
                    } else {
                        MessageUtils.showMsgDialog(oThis, result.getString("err"));
                    }
                } else {
                    Toast.makeText(oThis, "服务器连接失败,请重试！！", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    //=============================================================================================总线通信
    /**
     * 事件触发
     */
    @Subscribe
    public void onBusEvent(BusEvent event) {
        // Only comment additions are handled here; other bus codes are ignored.
        if (event.getCode().equals("ON_COMMUNITY_COMMENT")) {//添加评论
            List<CommunityComment>  communityComments = (List<CommunityComment>) event.getData();
            communityCommentAdapter.addMore(communityComments);
            // Jumps the list to its end so the just-appended comments are visible.
            ptrlv.getRefreshableView().setSelection(Integer.MAX_VALUE);
        }
    }
    /**
     * 弹出分享
     */
    @OnClick(R.id.iv_action_right)
    void onClickShare(){
        String title = "来自孕乐宝圈子的分享";
        // At most the first 100 characters of the content; for example, 30 characters are used
        // whole and 250 are cut to 100. Null content gives an empty text.
        String text = communityHead.getContent()==null?"":communityHead.getContent().substring(0,Math.min(100,communityHead.getContent().length()));
        String url = URLUtils.getCommunityShareURL(communityHead.getId());
        // The topic share URL is passed in several argument positions, and sharing is offered on
        // QQ and QZone.
        ShareUtil.showShare(oThis, title, url, text, URLUtils.ICON, url, null, null, url, QQ.NAME,QZone.NAME);
    }
}
