/*
 * Lets the user bind a hospital card to their account. It takes patient records from the "members"
 * intent extra. If there is more than one record, a full-screen picker appears; otherwise the
 * single record fills the form through onClickItem. The code button starts a one-second countdown
 * that drives handler, and runs sendMessage on the thread pool. The save button checks the code,
 * then runs sureTied on the pool, which posts the selected record and the code. Both background
 * methods report through myHandler on the main thread, which shows errors or, on success, stores
 * the new user and closes the screen.
 */
package com.tortalix.pregnancyandroid.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.serializer.SimplePropertyPreFilter;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.adapter.PatientCardAdapter;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.model.Gravida;
import com.tortalix.pregnancyandroid.model.Member;
import com.tortalix.pregnancyandroid.otto.BusEvent;
import com.tortalix.pregnancyandroid.otto.BusProvider;
import com.tortalix.pregnancyandroid.util.AnimUtils;
import com.tortalix.pregnancyandroid.util.HTTPGetTool;
import com.tortalix.pregnancyandroid.util.MessageUtils;
import com.tortalix.pregnancyandroid.util.PreferencesUtils;
import com.tortalix.pregnancyandroid.util.StringUtil;
import com.tortalix.pregnancyandroid.util.ThreadPoolUtils;
import com.tortalix.pregnancyandroid.util.URLUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class TiecardActivity extends BaseActivity {

	private PatientCardAdapter adapter;
	/**
	 * Patient records from the intent. init needs at least one entry, because it either lists them
	 * in the picker or reads index 0 directly.
	 */
	private List<Member> members;

	private ListView listView;

	private TextView menuTitle_alert;
	private ImageView leftMenu_alert;
	AlertDialog alert_brlist;
	private ImageView rightIvMenu_alert;
	private TextView menuRight_alert;




	/**
	 * Card type code set by onClickItem: "1", "2" or "3" when the record has a card number, or "5"
	 * when it falls back to the record number.
	 */
	private String cardtype ="";
	/**
	 * lxdz and patid hold the address and patient id of the chosen record in fields, since
	 * sureTied sends them but no view on the form holds them.
	 */
	private String lxdz = "";
	private int patid;
	/**
	 * Countdown state for the code button. Each timer tick posts count to handler and then
	 * decrements it, so the button shows 60秒 down to 1秒 and re-enables when 0 arrives.
	 */
	private Timer timer;
	private int count =60;

	private static final int WHAT_DID_SEND_FAIL = 2;
	@BindView(R.id.tv_action_title)
	TextView tvActionTitle;
	@BindView(R.id.name)
	TextView name;
	@BindView(R.id.sjh)
	TextView sjh;
	@BindView(R.id.sfzh)
	TextView sfzh;
	@BindView(R.id.blh)
	TextView blh;
	@BindView(R.id.klx)
	TextView klx;
	@BindView(R.id.kh)
	TextView kh;
	@BindView(R.id.zjjz)
	TextView zjjz;
	@BindView(R.id.yzm)
	EditText yzm;
	@BindView(R.id.yzmhq)
	TextView yzmhq;
	@BindView(R.id.savebutton)
	Button saveButton;

	@Override
	protected int layoutResId() {
		return R.layout.tiecard;
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		super.init(savedInstanceState);
		tvActionTitle.setText("绑卡");
		// With an intent, the name comes from the "xm" extra and the ID number is filled later by
		// onClickItem. Without one, all three fields come from the logged-in user.
		if (getIntent()!=null){
			name.setText(getIntent().getStringExtra("xm"));
			sjh.setText(MyApplication.getInstance().getUser_2().getMobile());
			members=(List<Member>) getIntent().getSerializableExtra("members");
		}else {
			name.setText(MyApplication.getInstance().getUser_2().getName());
			sjh.setText(MyApplication.getInstance().getUser_2().getMobile());
			sfzh.setText(MyApplication.getInstance().getUser_2().getIdNo());
		}
		closeProDialog();
		// With several records the user must pick one in the list dialog. A single record is
		// applied straight away.
		if (members.size()>1){
			// Dismiss any earlier picker before initBrListDialog replaces alert_brlist, so no old
			// dialog stays on screen.
			if (alert_brlist != null) {
				if (alert_brlist.isShowing()) {
					alert_brlist.dismiss();
				}
			}
			// 病人选择对话框
			initBrListDialog();
			adapter.notifyDataSetChanged();
		}else {
			onClickItem(members.get(0));
		}

	}

	@OnClick(R.id.ll_action_left)
	void onClickBack(){
			oThis.finish();
			AnimUtils.inRightOutleft(oThis);
	}

	@Override
	protected void onDestroy() {
		// Stops the countdown so its TimerTask no longer posts to handler after the activity is
		// gone.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	@OnClick(R.id.yzmhq)
	void onClickGet(){
		int ecolor = Color.RED; // 这里定义你自己错误提示的颜色
		ForegroundColorSpan fgcspan = new ForegroundColorSpan(ecolor);
		String estring;
		SpannableStringBuilder ssbuilder;
		// The check uses the mobile shown in sjh, while sendMessage posts the number held by the
		// logged-in user object.
		if (StringUtil.isEmpty(sjh.getText().toString().trim())) {
			estring = "请输入手机号";
			ssbuilder = new SpannableStringBuilder(estring);
			ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
			sjh.setError(ssbuilder);
		} else if (!StringUtil.isMobile(sjh.getText().toString().trim())) {
			estring = "请输入正确的手机号";
			ssbuilder = new SpannableStringBuilder(estring);
			ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
			sjh.setError(ssbuilder);
		} else{
			// Reset to 60 so each request restarts the countdown. The first tick runs at once
			// (delay 0) and shows 60秒.
			count=60;
			// The button stays disabled until handler receives 0, so a second Timer is not started
			// while one is still counting.
			yzmhq.setEnabled(false);
			yzmhq.setTextColor(Color.parseColor("#949494"));
			timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					// Runs on the timer thread and only hands the number to handler.
					// Post-decrement sends 60, 59, … and after about 60 seconds sends 0.
					handler.sendEmptyMessage(count--);
				}
			}, 0, 1000);
			openProDialog("短信发送中");
			ThreadPoolUtils.execute(new SendMessage());
		}
	}

	@OnClick(R.id.savebutton)
	void onClickSubmit(){
		if (checkRequires()){
			openProDialog("绑卡中。。。");
			ThreadPoolUtils.execute(new SureTied());
		}
	}
	/**
	 * Only the verification code is required. If it is empty, a red error is set on yzm and false
	 * is returned, so onClickSubmit starts no request.
	 */
	protected boolean checkRequires(){
		boolean flag = false;
		int ecolor = Color.RED; // 这里定义你自己错误提示的颜色
		ForegroundColorSpan fgcspan = new ForegroundColorSpan(ecolor);
		String estring;
		SpannableStringBuilder ssbuilder;
		if (StringUtil.isEmpty(yzm.getText().toString().trim())) {
			flag = false;
			estring = "请输入验证码";
			ssbuilder = new SpannableStringBuilder(estring);
			ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
			yzm.setError(ssbuilder);

		} else {
			flag = true;
		}
		return flag;
	}

	private class SendMessage implements Runnable {
		@Override
		public void run() {
			// Pool threads may have no Looper, so one is prepared before sendMessage runs there.
			if (Looper.myLooper() == null) {
				Looper.prepare();
			}
			sendMessage();
		}
	}

	/**
	 * Posts the user's mobile to the code endpoint and reports to myHandler. A non-null reply
	 * passes its "err" text, which is shown only when not null; a null reply or any exception
	 * passes a connection-failure text instead.
	 */
	public void sendMessage() {
		Message msg = myHandler.obtainMessage();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mobileNo", MyApplication.getInstance().getUser_2().getMobile()));
		JSONObject json = HTTPGetTool.getTool().post(URLUtils.URLSENDVERIFICATIONCODE, params);
		try {
			if (json != null) {
				if (json.getIntValue("success") == 0) {
					msg.what = WHAT_DID_SEND_FAIL;
					msg.obj=json.getString("err");
				} else {
					msg.what = WHAT_DID_SEND_FAIL;
					msg.obj=json.getString("err");
				}
			} else {
				msg.what = WHAT_DID_SEND_FAIL;
				msg.obj="连接服务器失败！";
			}
		} catch (Exception e) {
			msg.what = WHAT_DID_SEND_FAIL;
			msg.obj="连接服务器失败！";
		}
		myHandler.sendMessage(msg);
	}
	/**
	 * Created during field initialisation on the main thread, so handleMessage runs there and may
	 * update views. what carries the remaining seconds: 0 cancels the timer and restores the
	 * button, and any other value is shown as "N秒".
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 0) {
				yzmhq.setEnabled(true);
				yzmhq.setTextColor(getResources().getColor(R.color.actionsheet_blue));
				timer.cancel();
				yzmhq.setText("点击获取");
			} else {
				yzmhq.setText(msg.what + "秒");
			}
		}
	};
	/**
	 * Main-thread receiver for results from sendMessage and sureTied. Each case first closes the
	 * progress dialog that onClickGet or onClickSubmit opened.
	 */
	private Handler myHandler = new Handler() {
		public void handleMessage(final Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case WHAT_DID_SEND_FAIL:
					closeProDialog();
					if (msg.obj!=null){
						MessageUtils.showMsgDialog(oThis, (String)msg.obj);
					}
					break;
				case WHAT_DID_SUROTIED_LOADED:
					closeProDialog();
					if (msg.obj != null) {
					}
					break;
				case WHAT_DID_SUROTIED_FALSE:
					closeProDialog();
					// A rejection from the server is shown in a dialog with no click callback, so
					// the form stays open for another try.
					MessageUtils.showMsgDialogClick(oThis, (String)msg.obj,null);
					break;
				case WHAT_DID_SUROTIED_FAIL:
					closeProDialog();
					if (msg.obj != null) {
						MessageUtils.showMsgDialog(oThis, (String)msg.obj);
					}
					break;
				case WHAT_DID_SUROTIED_DESRIAL:
					// On a successful bind, the returned record JSON is stored under "user" and
					// ON_BIND_GRAVIDA_CARD is posted on the bus. The screen finishes only after
					// the success dialog is acknowledged.
					closeProDialog();
					if (msg.obj != null) {
						PreferencesUtils.putString(oThis, "user", (String)msg.obj);
						BusProvider.getBus().post(new BusEvent("ON_BIND_GRAVIDA_CARD"));
						MessageUtils.redirectToRecevier(oThis, "绑卡成功!", new MessageUtils.CommonClickCallBack() {
							@Override
							public void onCommonClickCallBack() {
								oThis.finish();
								AnimUtils.inRightOutleft(oThis);
							}
						});
					}
					break;
			}
		}
	};


	/**
	 * Result codes for myHandler. They differ from each other and from WHAT_DID_SEND_FAIL (2), so
	 * each switch case matches one outcome. Countdown values go to handler, a separate Handler, so
	 * they may overlap these.
	 */
	private static final int WHAT_DID_SUROTIED_LOADED = 10;
	private static final int WHAT_DID_SUROTIED_FAIL = 5;
	private static final int WHAT_DID_SUROTIED_FALSE = 3;
	private static final int WHAT_DID_SUROTIED_DESRIAL = 6;

	private class SureTied implements Runnable {
		@Override
		public void run() {
			if (Looper.myLooper() == null) {
				Looper.prepare();
			}
			sureTied();
		}
	}

	/**
	 * The setters below act on the object returned by clone(), not on the one getUser_2 returns.
	 * That object is then serialised with fastjson into the "gravidaView" form value.
	 */
	public void sureTied() {
		Message msg = myHandler.obtainMessage();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		try {
			Gravida pregnancyUser = MyApplication.getInstance().getUser_2().clone();
			pregnancyUser.setHospitalCode(PreferencesUtils.getString(oThis, "yydm"));
			pregnancyUser.setHospitalHost(PreferencesUtils.getString(oThis, "visiturl"));
			// "yyid" defaults to "0" when missing, so parseLong receives a number.
			pregnancyUser.setHospitalID(Long.parseLong(PreferencesUtils.getString(oThis, "yyid", "0")));
			pregnancyUser.setHospitalName(PreferencesUtils.getString(oThis, "yymc"));
			pregnancyUser.setPatientIdno(sfzh.getText().toString());
			pregnancyUser.setPatientName(name.getText().toString());
			pregnancyUser.setPatientMobile(MyApplication.getInstance().getUser_2().getMobile());
			// kh holds the card number, or the record number when onClickItem found no card, and
			// is sent both as cardNo and as medicalNo.
			pregnancyUser.setCardNo(kh.getText().toString());
			pregnancyUser.setCardTypeDis(klx.getText().toString());
			pregnancyUser.setAddress(lxdz);
			pregnancyUser.setPatientID(patid);
			pregnancyUser.setName(name.getText().toString());
			pregnancyUser.setIdNo(sfzh.getText().toString());
			pregnancyUser.setMedicalNo(kh.getText().toString());
			// With no last menstrual date, the lastMenstrual property is left out of the JSON
			// entirely instead of being sent empty.
			if (StringUtil.isEmpty(pregnancyUser.getLastMenstrual())){
				SimplePropertyPreFilter filter = new SimplePropertyPreFilter();
				filter.getExcludes().add("lastMenstrual");
				params.add(new BasicNameValuePair("gravidaView", JSON.toJSONString(pregnancyUser, filter, new SerializerFeature[0])));
			}else {
				params.add(new BasicNameValuePair("gravidaView", JSON.toJSONString(pregnancyUser)));
			}

		} catch (CloneNotSupportedException e1) {
			e1.printStackTrace();
			msg.what = WHAT_DID_SUROTIED_FAIL;
			msg.obj="连接服务器失败！";
		}

		params.add(new BasicNameValuePair("verificationCode", yzm.getText().toString()));
		JSONObject json = HTTPGetTool.getTool().post(URLUtils.URLBINDCARD, params);
		try {
			if (json != null) {
				// success 0 means the card was bound, and the first element of "data" becomes the
				// new stored user. A missing or empty "data" array throws and is reported as a
				// connection failure by the catch.
				if (json.getIntValue("success") == 0) {
					msg.obj=json.getJSONArray("data").get(0).toString();
					msg.what = WHAT_DID_SUROTIED_DESRIAL;
				} else {
					msg.what = WHAT_DID_SUROTIED_FALSE;
					msg.obj=json.getString("err");
				}
			} else {
				msg.what = WHAT_DID_SUROTIED_FAIL;
				msg.obj = "连接服务器失败！";
			}
		} catch (Exception e) {
			msg.what = WHAT_DID_SUROTIED_FAIL;
			msg.obj = "连接服务器失败！";
		}
		myHandler.sendMessage(msg);

	}



	// 病人列表对话框
	private void initBrListDialog() {
		// The dialog is shown before its window is sized and given brlist_main. Width and height
		// take the screen size fields from the base class so the picker fills the screen.
		alert_brlist = new AlertDialog.Builder(oThis).create();
		alert_brlist.setCanceledOnTouchOutside(false);
		alert_brlist.show();
		WindowManager.LayoutParams params = alert_brlist.getWindow().getAttributes();
		params.width = screenwidth;
		params.height = screenheight;
		alert_brlist.getWindow().setAttributes(params);
		alert_brlist.getWindow().setContentView(R.layout.brlist_main);
		listView = (ListView) alert_brlist.findViewById(R.id.brlist);
		leftMenu_alert = (ImageView) alert_brlist.findViewById(R.id.iv_action_left);
		menuTitle_alert = (TextView) alert_brlist.findViewById(R.id.tv_action_title);
		menuTitle_alert.setText("请选择对应卡号");
		adapter = new PatientCardAdapter(oThis, members);
		listView.setAdapter(adapter);
		// Picking a row fills the form through onClickItem and then closes the picker.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Member pc = (Member) parent.getItemAtPosition(position);
				onClickItem(pc);
				alert_brlist.dismiss();
			}
		});
		// Leaving the picker without a choice closes the whole screen as well, since the form then
		// has no record to bind.
		leftMenu_alert.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alert_brlist.dismiss();
				oThis.finish();
			}
		});

		alert_brlist.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Only the first back event (repeat count 0) acts. Returning false leaves the key
				// for the dialog's own handling.
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getRepeatCount() == 0) {
					alert_brlist.dismiss();
					oThis.finish();
				}

				return false;
			}
		});

	}

	/**
	 * Copies a chosen record into the form. Example: cardno "A1" with cardtype "2" shows 保障卡 and
	 * A1. An empty cardno shows 病历号, uses blh as the card number and sets type "5". When cardno is
	 * set, getCardtype must parse as an integer, and getPatid must parse in every case, or
	 * parseInt throws.
	 */
	void onClickItem(Member pc){
		if (!TextUtils.isEmpty(pc.getCardno())) {
			if (Integer.parseInt(pc.getCardtype()) == 1) {
				klx.setText("就诊卡"); 	//卡类型
				cardtype="1";
				kh.setText(pc.getCardno());
			} else if (Integer.parseInt(pc.getCardtype()) == 2) {
				klx.setText("保障卡"); 	//卡类型
				cardtype="2";
				kh.setText(pc.getCardno());
			} else {
				// Any card type other than 1 or 2 is shown as IC卡 with code "3".
				klx.setText("IC卡"); 	//卡类型
				cardtype="3";
				kh.setText(pc.getCardno());
			}
		} else {
			klx.setText("病历号"); 	//卡类型
			cardtype="5";
			kh.setText(pc.getBlh());
		}
		blh.setText(pc.getBlh());
		sfzh.setText(pc.getSfzh());
		lxdz=pc.getLxdz();
		patid=Integer.parseInt(pc.getPatid());
	}
}
