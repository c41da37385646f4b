/*
 * Shows a read-only view of a comment already left for a doctor or a team, filled from one of two
 * serialized objects passed in the launching intent. init first locks the inputs, then copies the
 * comment level, tags, text and header fields into the activity's fields. It then pushes them into
 * the views. The rating listener is registered before the stored level is applied, so applying it
 * also fills the satisfaction label. The tags become pre-checked grid items.
 */
package com.tortalix.pregnancyandroid.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.adapter.CheckBoxAdapter;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.model.FaceHead;
import com.tortalix.pregnancyandroid.model.InquiryHead;
import com.tortalix.pregnancyandroid.model.Node;
import com.tortalix.pregnancyandroid.util.AnimUtils;
import com.tortalix.pregnancyandroid.util.StringUtil;
import com.tortalix.pregnancyandroid.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class CommentDetailActivity extends BaseActivity {

    @BindView(R.id.tv_action_title)
    TextView tvTitle;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.rb)
    RatingBar ratingBar;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.gv_check)
    GridView gv_check;
    @BindView(R.id.hmy)
    RadioButton hmy;
    @BindView(R.id.my)
    RadioButton my;
    @BindView(R.id.bmy)
    RadioButton bmy;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_satisfaction)
    TextView tvSatisfaction;
    @BindView(R.id.tv_master_doctor_name)
    TextView tvMasterDoctorName;
    @BindView(R.id.tv_member_count)
    TextView tvMemberCount;


    private String commentTag;
    private int commentLevel;
    private String commentText;
    private CheckBoxAdapter adapter;
    private String headPhoto;
    private String nameText;
    /**
     * leftText and rightText fill the tvMasterDoctorName and tvMemberCount views, whatever the
     * source. For a single doctor they carry the department and title instead of a leader and
     * member count.
     */
    private String leftText;
    private String rightText;
    private FaceHead faceHead;
    private InquiryHead inquiryHead;


    @Override
    protected int layoutResId() {
        return R.layout.activity_comment;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        tvTitle.setText("评价");

        // Not focusable and with no hint, the comment box only displays the stored text and cannot
        // be typed into.
        etComment.setFocusable(false);
        etComment.setHint("");

        // As an indicator the bar ignores touches, so the listener below only fires from setRating
        // calls in code.
        ratingBar.setIsIndicator(true);

        // 设置不可点击
        rg.setEnabled(false);
        hmy.setEnabled(false);
        my.setEnabled(false);
        bmy.setEnabled(false);


        // Both extras are read, but faceHead takes priority when present. If neither is present,
        // every display field stays null and commentLevel stays 0.
        faceHead = (FaceHead) getIntent().getSerializableExtra("faceHead");
        inquiryHead = (InquiryHead) getIntent().getSerializableExtra("inquiryHead");
        if (faceHead != null) {
            commentLevel = faceHead.getCommentLevel();
            commentTag = faceHead.getCommentTag();
            commentText = faceHead.getCommentText();
            headPhoto = faceHead.getDoctorHeadPhoto();
            nameText = faceHead.getDoctorName(); // 医生名字
            leftText = faceHead.getDepartmentName(); // 科室
            rightText = faceHead.getTitleName(); // 职称

        } else if (inquiryHead != null) {
            commentLevel = inquiryHead.getCommentLevel();
            commentTag = inquiryHead.getCommentTag();
            commentText = inquiryHead.getCommentText();
            // A team ID wins over a doctor ID. If both IDs are null, the header fields stay null
            // and the text views receive null.
            if (inquiryHead.getTeamID() != null) { // 团队
                headPhoto = inquiryHead.getTeamLogo(); // team logo
                nameText = inquiryHead.getTeamName(); // team 名字
                leftText = "组长 " + inquiryHead.getMasterDoctorName();
                rightText = "成员 " + inquiryHead.getMemberCount() + "人";
            } else if (inquiryHead.getDoctorID() != null) { // 专家
                headPhoto = inquiryHead.getDoctorHeadPhoto();
                nameText = inquiryHead.getDoctorName();
                leftText = inquiryHead.getDepartmentName();
                rightText = inquiryHead.getTitleName();
            }
        }
        // The photo is requested only for a non-empty name, with the same drawable used while
        // loading and on failure.
        if (!TextUtils.isEmpty(headPhoto)) {
            Picasso picasso = Picasso.with(oThis);
            MyApplication.getInstance();
            picasso.load("http://cdn.example/headPhoto/" + headPhoto).placeholder(R.drawable.ddf).error(R.drawable.ddf).into(ivHead);
        }
        tvName.setText(nameText);
        tvMasterDoctorName.setText(leftText);
        tvMemberCount.setText(rightText);

        if (!TextUtils.isEmpty(commentText)) {
            etComment.setText(commentText);
        } else {
            etComment.setText("暂无评论");
        }
        // Only levels 1 to 3 check a radio button. Any other level, such as 0 or 4, leaves all
        // three unchecked while still driving the rating bar below.
        if (commentLevel == 1) {
            hmy.setChecked(true);
        } else if (commentLevel == 2) {
            my.setChecked(true);
        } else if (commentLevel == 3)
            bmy.setChecked(true);

        // The whole-star count selects the satisfaction label. Values above 5 match no case, so
        // the label keeps its previous text.
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                int progress = (int) rating;
                switch (progress) {
                    // A zero rating is pushed up to 1 rather than getting a label of its own.
                    case 0:
                        ratingBar.setRating(1);
                        break;
                    case 1:
                        tvSatisfaction.setText("很不满意");
                        break;
                    case 2:
                        tvSatisfaction.setText("不满意");
                        break;
                    case 3:
                        tvSatisfaction.setText("一般");
                        break;
                    case 4:
                        tvSatisfaction.setText("满意");
                        break;
                    case 5:
                        tvSatisfaction.setText("很满意");
                        break;
                }
            }
        });

        // Applying the level after the listener is set makes it produce the label. For example,
        // level 2 shows two stars and the case 2 text, and also checks the second radio button
        // above.
        ratingBar.setRating(commentLevel);

        List<Node> list = new ArrayList<>();
        // Tags are comma-separated, so "a,b" yields two items, each marked checked. An empty or
        // missing tag string leaves the grid empty.
        if(StringUtil.isNotEmpty(commentTag)){
            String[] tags = commentTag.split(",");
            for(int i=0;i<tags.length;i++){
                Node node = new Node();
                node.setText(tags[i]);
                node.setChecked(true);
                list.add(node);
            }
        }
        adapter = new CheckBoxAdapter(oThis, list, false);
        gv_check.setAdapter(adapter);

    }

    @OnClick(R.id.backBtn)
    void onClickLeft() {
        // The activity finishes first, then the exit animation is applied to the closing screen.
        oThis.finish();
        AnimUtils.inRightOutleft(oThis);
    }
}
