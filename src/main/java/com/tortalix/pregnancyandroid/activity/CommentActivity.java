/*
 * Lets the user rate a finished service, either a face-to-face visit passed as faceHead or an
 * inquiry passed as inquiryHead. init reads whichever extra is present, fills the header from
 * doctor or team fields, and creates an Assess holding the service id and a flag, 1 for face or 2
 * for inquiry. Stars set the level, the radio group picks which set of tags can be checked, and
 * text is required. Submit copies tags and text into the Assess and posts it to the comment URL
 * chosen by the flag, closing the screen on success.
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.squareup.picasso.Picasso;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.adapter.CheckBoxAdapter;
import com.tortalix.pregnancyandroid.asynctask.BaseAsyncTask;
import com.tortalix.pregnancyandroid.model.Assess;
import com.tortalix.pregnancyandroid.model.FaceHead;
import com.tortalix.pregnancyandroid.model.InquiryHead;
import com.tortalix.pregnancyandroid.model.Node;
import com.tortalix.pregnancyandroid.util.AnimUtils;
import com.tortalix.pregnancyandroid.util.MessageUtils;
import com.tortalix.pregnancyandroid.util.URLUtils;
import com.tortalix.pregnancyandroid.view.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentActivity extends BaseActivity {

	@BindView(R.id.tv_action_title)
	TextView tvTitle;
	@BindView(R.id.tv_action_right)
	TextView tvRight;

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
	@BindView(R.id.rb)
	RatingBar ratingBar;
	@BindView(R.id.gv_check)
	GridView gv_check;
	@BindView(R.id.et_comment)
	EditText etComment;

	@BindView(R.id.rg)
	RadioGroup rg;
	@BindView(R.id.hmy)
	RadioButton hmy;
	@BindView(R.id.my)
	RadioButton my;
	@BindView(R.id.bmy)
	RadioButton bmy;

	String[] praiseTags = {"非常清楚", "很专业认真", "回复很及时", "意见很有帮助", "态度非常好", "非常敬业"};
	String[] suggestTags = {"希望更热情", "希望讲得更透彻", "希望更细致", "希望回复更快"};
	String[] complaintTags = {"不细致", "等好久没回复", "感觉不专业", "不友好", "没有帮助", "完全听不懂"};
	/**
	 * Indexed by radio choice minus one: 1 gives praiseTags, 2 suggestTags, 3 complaintTags.
	 */
	String[][] tagsByType = {praiseTags, suggestTags, complaintTags};

	private CheckBoxAdapter adapter;
	private Assess assess;
	private FaceHead faceHead;
	private InquiryHead inquiryHead;
	//FaceHead and InquiryHead 公共字段
	private int serviceID;
	/**
	 * Header values copied from whichever head was passed; they stay null when neither extra is
	 * present or an inquiry has neither team nor doctor id.
	 */
	private String headPhoto;
	private String nameText;
	private String leftText;
	private String rightText;

	@Override
	protected int layoutResId() {
		return R.layout.activity_comment;
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		super.init(savedInstanceState);
		tvTitle.setText("评价");
		tvRight.setText("提交");

		// faceHead is checked first, so it wins if both extras are present.
		faceHead = (FaceHead) getIntent().getSerializableExtra("faceHead");
		inquiryHead = (InquiryHead) getIntent().getSerializableExtra("inquiryHead");
		if (faceHead != null) {
			serviceID = faceHead.getId();
			headPhoto = faceHead.getDoctorHeadPhoto();
			nameText = faceHead.getDoctorName();
			leftText = faceHead.getDepartmentName();
			rightText = faceHead.getTitleName();

		} else if (inquiryHead != null) {
			serviceID = inquiryHead.getId();
			// A team inquiry shows the team logo and name, the leader as the left text and the
			// member count as the right.
			if (inquiryHead.getTeamID() != null) {//头像显示的是团队logo
				headPhoto = inquiryHead.getTeamLogo();
				nameText = inquiryHead.getTeamName();
				leftText = "组长 " + inquiryHead.getMasterDoctorName();
				rightText = "成员 " + inquiryHead.getMemberCount() + "人";

			} else if (inquiryHead.getDoctorID() != null) {
				headPhoto = inquiryHead.getDoctorHeadPhoto();
				nameText = inquiryHead.getDoctorName();
				leftText = inquiryHead.getDepartmentName();
				rightText = inquiryHead.getTitleName();
			}
		}
		if (!TextUtils.isEmpty(headPhoto)) {
			// The stored photo name is appended to a fixed base URL; the default drawable stands
			// in while loading and on error.
			Picasso.with(oThis).load("http://oss.example/headPhoto/" + headPhoto).placeholder(R.drawable.ddf).error(R.drawable.ddf).into(ivHead);
		}
		tvName.setText(nameText);
		tvMasterDoctorName.setText(leftText);
		tvMemberCount.setText(rightText);

		ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				// The rating is cut to a whole number of stars to choose the label and level.
				switch ((int) rating) {
					case 0:
						// Zero stars is not allowed: the bar is pushed back to one, and that
						// change calls this listener again, giving level 1.
						ratingBar.setRating(1);
						break;
					case 1:
						tvSatisfaction.setText("很不满意");
						assess.setLevel(1);
						break;
					case 2:
						tvSatisfaction.setText("不满意");
						assess.setLevel(2);
						break;
					case 3:
						tvSatisfaction.setText("一般");
						assess.setLevel(3);
						break;
					case 4:
						tvSatisfaction.setText("满意");
						assess.setLevel(4);
						break;
					case 5:
						tvSatisfaction.setText("很满意");
						assess.setLevel(5);
						break;
					default:
						break;
				}
			}
		});

		// Created after the rating listener is registered but before setRating(5) below, so the
		// listener always has an Assess to update.
		assess = new Assess();
		assess.setServiceID(serviceID);
		if (faceHead != null) {
			assess.setFlag(1);
		} else if (inquiryHead != null) {
			assess.setFlag(2);
		}

		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int i) {
				// These choices only pick the tags shown; the level sent stays the star value.
				if (i == hmy.getId()) {
					initGridView(1);
				} else if (i == my.getId()) {
					initGridView(2);
				} else if (i == bmy.getId()) {
					initGridView(3);
				}
			}
		});

		// Starts at five stars; the listener sets the label and level 5, and the next line sets
		// level 5 again.
		ratingBar.setRating(5);
		assess.setLevel(5);
	}

	private void initGridView(int type) {
		List<Node> nodes = new ArrayList<>();
		// Node ids and codes run from 1, so the second tag of a kind gets id 2.
		for (int i = 0; i < tagsByType[type - 1].length; i++) {
			Node n = new Node();
			n.setId(i + 1);
			n.setCode((i + 1));
			n.setText(tagsByType[type - 1][i]);
			nodes.add(n);
		}
		// Each new choice replaces the adapter, so tags checked under the previous kind are
		// dropped.
		adapter = new CheckBoxAdapter(oThis, nodes, true);
		gv_check.setAdapter(adapter);
	}

	@OnClick(R.id.ll_action_left)
	void onClickLeft() {
		// Closes the screen, then applies the slide transition.
		oThis.finish();
		AnimUtils.inRightOutleft(oThis);
	}

	@OnClick(R.id.tv_action_right)
	void onClickSave() {
		// Text is required after trimming, so input of only spaces is refused with a dialog.
		if (TextUtils.isEmpty(etComment.getText().toString().trim())) {
			MessageUtils.showMsgDialogClick(oThis, "", "请点评服务", null);
		} else {
			// The checked tags of the chosen kind, comma-separated; none when no kind was chosen.
			StringBuilder tags = new StringBuilder();
			if (adapter != null) {
				for (Node n : adapter.getSeletedNodes()) {
					// A separator goes before every tag but the first. Example: checking the first
					// and third praise tags gives 非常清楚,回复很及时.
					tags.append(tags.length() == 0 ? "" : ",").append(n.getText());
				}
			}
			assess.setTags(tags.toString());
			assess.setText(etComment.getText().toString().trim());

			String url = null;
			// Flag 1 posts to the face-visit comment URL and flag 2 to the inquiry comment URL.
			if (assess.getFlag() == 1) {
				url = URLUtils.URLCOMMENT_FACE;
			} else if (assess.getFlag() == 2) {
				url = URLUtils.URLCOMMENT;
			}
			openProDialog("");
			req(assess.getServiceID(), assess.getLevel(), assess.getTags(), assess.getText(), url);
		}
	}

	/**
	 * Sends the Assess values as form fields; the level is whatever the star bar last set.
	 */
	private void req(int serviceID, int level, String tags, String text, String url_str) {
		Map<String, String> map = new HashMap<>();
		map.put("serviceID", String.valueOf(serviceID));
		map.put("level", String.valueOf(level));
		map.put("tags", tags);
		map.put("text", text);

		new BaseAsyncTask(map, url_str) {
			@Override
			protected void onPostExecute(JSONObject result) {
				super.onPostExecute(result);
				// The dialog is closed on every reply; only success value 0 closes the screen,
				// otherwise the server's err text is shown.
				closeProDialog();
				if (result != null) {
					if (result.getInteger("success") == 0) {
						finish();
					} else {
						Toast.makeText(oThis, result.getString("err"), Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(oThis, "连接服务器失败！", Toast.LENGTH_SHORT).show();
				}
			}
		}.execute();
	}
}
