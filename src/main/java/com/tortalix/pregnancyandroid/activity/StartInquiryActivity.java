/*
 * Lets a logged-in user write a text inquiry to the service described by the InquiryHead passed in
 * the intent, and posts it together with a snapshot of the user's body data. The send button
 * checks login and content length, then req posts the two JSON strings built by contentJsonString
 * and signsJsonString. On success the screen is replaced by InquiryActivity, seeded from the same
 * InquiryHead. Both builders and the success path read inquiryHead, so the intent must carry it.
 */
package com.tortalix.pregnancyandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.asynctask.BaseAsyncTask;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.dialog.ActionSheetDialog;
import com.tortalix.pregnancyandroid.model.Content;
import com.tortalix.pregnancyandroid.model.HealthData;
import com.tortalix.pregnancyandroid.model.InquiryHead;
import com.tortalix.pregnancyandroid.util.AnimUtils;
import com.tortalix.pregnancyandroid.util.MessageUtils;
import com.tortalix.pregnancyandroid.util.MyTimeUtil;
import com.tortalix.pregnancyandroid.util.URLUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StartInquiryActivity extends BaseActivity {

	@BindView(R.id.tv_action_title)
	TextView tvActionTitle;
	@BindView(R.id.tv_action_right)
	TextView tvActionRight;
	@BindView(R.id.tv_inquiry_person)
	TextView tvInquiryPerson;
	@BindView(R.id.et_content)
	EditText etContent;
	//上一个Activity传过来的inquiryHead
	private InquiryHead inquiryHead;

	@Override
	protected int layoutResId() {
		return R.layout.activity_start_inquiry;
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		super.init(savedInstanceState);
		// Read once here; every later use of inquiryHead dereferences it directly.
		inquiryHead = (InquiryHead) getIntent().getSerializableExtra("inquiryHead");
		tvActionTitle.setText("图文咨询");
		tvActionRight.setText("咨询");
		// Defaults the person asked about to the user's own name; onClickPerson may change this
		// label.
		tvInquiryPerson.setText(MyApplication.getInstance().getUser_2().getName());
	}

	@OnClick(R.id.ll_action_left)
	public void onClickBack() {
		finish();
	}

	@OnClick(R.id.tv_action_right)
	void onClickRight() {
		if (!MyApplication.getInstance().isLogin()) {
			startActivity(new Intent(oThis, LoginActivity.class));
		} else if (etContent.getText().toString().trim().length() <= 10) {
			MessageUtils.showMsgDialogClick(oThis, "提示", "请输入10个字以上的问诊内容.", null);
		} else {
			// The progress dialog opened here is closed in req's onPostExecute whatever the
			// result.
			openProDialog("");
			req(contentJsonString(), signsJsonString(), URLUtils.URL_START_INQUIRY);
		}
	}

	@OnClick(R.id.rl_select_inquiry_person)
	void onClickPerson() {
		if (!MyApplication.getInstance().isLogin()) {
			startActivity(new Intent(oThis, LoginActivity.class));
		} else if (MyApplication.getInstance().getUser_2().getState() == 0 || MyApplication.getInstance().getUser_2().getState() == 1) {

		} else if (MyApplication.getInstance().getUser_2().getState() == 2) {
			// Only state 2 offers a choice between the user and "<name>的宝宝"; the choice changes
			// only this label, not the JSON that req sends.
			ActionSheetDialog actionSheetDialog = new ActionSheetDialog(oThis).builder().setCancelable(false).setCanceledOnTouchOutside(false)
					.addSheetItem(MyApplication.getInstance().getUser_2().getName(), ActionSheetDialog.SheetItemColor.Blue,
							new ActionSheetDialog.OnSheetItemClickListener() {
								@Override
								public void onClick(int which) {
									tvInquiryPerson.setText(MyApplication.getInstance().getUser_2().getName());

								}
							}).addSheetItem(MyApplication.getInstance().getUser_2().getName() + "的宝宝", ActionSheetDialog.SheetItemColor.Blue,
							new ActionSheetDialog.OnSheetItemClickListener() {
								@Override
								public void onClick(int which) {
									tvInquiryPerson.setText(MyApplication.getInstance().getUser_2().getName() + "的宝宝");

								}
							});
			actionSheetDialog.show();
		}
	}

	/**
	 * Posts both JSON strings as the form fields "contentJson" and "signsJson" through
	 * BaseAsyncTask and handles the reply in onPostExecute.
	 */
	void req(String contentJson, String signsJson, String url) {
		Map<String, String> map = new HashMap<>();
		map.put("contentJson", contentJson);
		map.put("signsJson", signsJson);

		new BaseAsyncTask(map, url) {
			@Override
			protected void onPostExecute(JSONObject result) {
				closeProDialog();
				super.onPostExecute(result);
				if (result != null) {
					// A success value of 0 means the inquiry was accepted; any other value shows
					// the server's "err" text.
					int success = result.getInteger("success");
					if (success == 0) {
						// Passes the doctor's mobile as userId, along with the service ID, gravida
						// ID, comment text and state from inquiryHead, then finishes so that back
						// does not return to this form.
						Intent intent = new Intent(oThis, InquiryActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("userId", inquiryHead.getDoctorMobile());
						bundle.putString("userName", inquiryHead.getDoctorName());
						bundle.putInt("serviceID", inquiryHead.getId());
						bundle.putInt("gravidaID", inquiryHead.getGravidaID());
						bundle.putString("commentText", inquiryHead.getCommentText());
						bundle.putInt("state", inquiryHead.getState());
						intent.putExtras(bundle);
						startActivity(intent);
						AnimUtils.inRightOutleft(oThis);
						finish();
					} else {
						Toast.makeText(oThis, result.getString("err"), Toast.LENGTH_SHORT).show();
					}
				} else {
					// A null result is treated as a connection failure.
					Toast.makeText(oThis, "服务器连接失败,请重试！！", Toast.LENGTH_SHORT).show();
				}
			}
		}.execute();
	}

	/**
	 * 患者问诊内容字符串
	 * @return
	 */
	public String contentJsonString() {
		// A content-type 1 record with record number 1, tied to the service by inquiryHead's id
		// and to the user by the gravida id.
		Content content = new Content();
		content.setServiceID(inquiryHead.getId());
		content.setContent(etContent.getText().toString().trim());
		content.setContentType(1);
		content.setRecNo(1);
		content.setGravidaID(MyApplication.getInstance().getUser_2().getId());

		return JSON.toJSONString(content);
	}

	/**
	 * 本人体征字符串
	 * @return
	 */
	public String signsJsonString() {
		// One timestamp formatted "yyyy-MM-dd HH:mm:ss" serves as the measure date of every record
		// built below.
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String measuredate = sdf.format(date);
		List<HealthData> healthDatas = new ArrayList<>();
		if (!TextUtils.isEmpty(MyApplication.getInstance().getUser_2().getDueDate())) {
			// subSequence(0, 10) keeps the leading "yyyy-MM-dd" part, so a non-empty due date is
			// expected to have at least 10 characters.
			String dueDate = (String) MyApplication.getInstance().getUser_2().getDueDate().subSequence(0, 10);
			// 预计产期
			HealthData ycq = new HealthData();
			ycq.setMeasuredate(measuredate);
			ycq.setValue(dueDate);
			ycq.setState(0);
			ycq.setType(9);
			ycq.setUnit("");
			healthDatas.add(ycq);
			//末次月经日期
			HealthData me = new HealthData();
			me.setMeasuredate(measuredate);
			// Steps back 280 days from the due date to derive the last menstrual date, so these
			// two records are added together or not at all.
			me.setValue(MyTimeUtil.GetSysDate(MyTimeUtil.yyyy_MM_dd, dueDate, 0, 0, -280));
			me.setState(0);
			me.setType(13);
			me.setUnit("");
			healthDatas.add(me);
		}
		// 身高
		HealthData hi = new HealthData();
		hi.setMeasuredate(measuredate);
		// The height record is always added, even when the dated blocks around it are skipped.
		hi.setValue(MyApplication.getInstance().getUser_2().getHeight());
		hi.setState(0);
		hi.setType(7);
		hi.setUnit("cm");
		healthDatas.add(hi);
		// 年龄
		if (!TextUtils.isEmpty(MyApplication.getInstance().getUser_2().getBirthday())) {
			String birthday = (String) MyApplication.getInstance().getUser_2().getBirthday().subSequence(0, 10);
			HealthData age = new HealthData();
			age.setMeasuredate(measuredate);
			// Age in years comes from the day count between the birthday's date part and
			// measuredate, converted by getYearsCount.
			age.setValue(String.valueOf(MyTimeUtil.getYearsCount(MyTimeUtil.getDaysOfTowDiffDate(birthday, measuredate))));
			age.setState(0);
			age.setType(8);
			age.setUnit("岁");
			healthDatas.add(age);
		}
		// 分娩情况
		if (MyApplication.getInstance().getUser_2().getState() == 2) {

			HealthData babyBirthday = new HealthData();
			babyBirthday.setMeasuredate(measuredate);
			babyBirthday.setValue(MyTimeUtil.getDaysOfTowDiffDate(MyTimeUtil.strToDate(MyTimeUtil.
					yyyy_MM_dd, MyApplication.getInstance().getUser_2().getBabyBirthday()), new Date()) + "");
			babyBirthday.setState(0);
			babyBirthday.setType(14);
			babyBirthday.setUnit("天");
			healthDatas.add(babyBirthday);
			//分娩结果
			HealthData babySex = new HealthData();
			babySex.setMeasuredate(measuredate);
			babySex.setValue(MyApplication.getInstance().getUser_2().getBabySex() == 0 ? "女" : "男");
			babySex.setState(0);
			babySex.setType(15);
			babySex.setUnit("");
			healthDatas.add(babySex);
		}
		Content content = new Content();
		content.setServiceID(inquiryHead.getId());
		content.setGravidaID(MyApplication.getInstance().getUser_2().getId());
		// The record list is embedded as a JSON string inside a content-type 3 record, so
		// signsJson is JSON nested in JSON.
		content.setContent(JSONObject.toJSONString(healthDatas));
		content.setContentType(3);
		content.setRecNo(1);

		return JSON.toJSONString(content);
	}

}
