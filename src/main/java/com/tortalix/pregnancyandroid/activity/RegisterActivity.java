/*
 * Runs phone-number sign-up: it checks the form fields, sends a verification-code request while a
 * 60-second countdown runs on the "获取" button, then posts the registration. A Timer thread feeds
 * the countdown to a Handler that updates the button on the thread that built the activity. The
 * agreement checkbox state lives in flag, and submitting is blocked until it is true. When stored
 * preferences hold state 0 or 1, a dialog decides whether those saved cycle or due-date values
 * travel with the new account. On success the credentials are saved, an ON_REGISTER bus event is
 * posted and the screen closes.
 */
package com.tortalix.pregnancyandroid.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.asynctask.BaseAsyncTask;
import com.tortalix.pregnancyandroid.dialog.AgreementAlertDialog;
import com.tortalix.pregnancyandroid.model.Gravida;
import com.tortalix.pregnancyandroid.otto.BusEvent;
import com.tortalix.pregnancyandroid.otto.BusProvider;
import com.tortalix.pregnancyandroid.util.AnimUtils;
import com.tortalix.pregnancyandroid.util.MessageUtils;
import com.tortalix.pregnancyandroid.util.PreferencesUtils;
import com.tortalix.pregnancyandroid.util.StringUtil;
import com.tortalix.pregnancyandroid.util.URLUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class RegisterActivity extends BaseActivity {

	@BindView(R.id.tv_action_title)
	TextView tvTitle;
	@BindView(R.id.et_mobile)
	EditText etMobile;
	@BindView(R.id.et_password)
	EditText etPassword;
	@BindView(R.id.et_password_again)
	EditText etPasswordAgain;
	@BindView(R.id.et_verification_code)
	EditText etVerifyCode;
	@BindView(R.id.et_nickname)
	EditText etNickname;
	@BindView(R.id.et_verification_code_get)
	TextView tvGetVerifyCode;
	@BindView(R.id.tv_xieyi)
	TextView tvXieyi;
	@BindView(R.id.savebutton)
	Button saveButton;
	@BindView(R.id.tv_yinsi)
	TextView tv_yinsi;
	@BindView(R.id.im_check)
	ImageView imCheck;

	/**
	 * Agreement checkbox state, starting checked; the rel_check click and the agreement dialog's
	 * positive button change it, and onClickSubmit refuses to register while it is false.
	 */
	private boolean flag = true;

	@Override
	protected int layoutResId() {
		return R.layout.register;
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		super.init(savedInstanceState);
		tvTitle.setText("手机号注册");
		// The span runs from index 1 to length-1, so only the text between the 《 and 》 brackets is
		// coloured; with a four-character alias the string has 8 characters and indices 1 to 7 are
		// pink.
		String strs = "《" + getString(R.string.app_name_alias) + "协议》";
		SpannableStringBuilder style = new SpannableStringBuilder(strs);
		style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_pink2)), 1, strs.length() - 1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tvXieyi.setText(style);
		// Fills the mobile field and both password fields from the launching intent's extras, so
		// the same password lands in the confirmation box.
		if(getIntent() != null ) {
			etMobile.setText(getIntent().getStringExtra("etusername"));
			etPassword.setText(getIntent().getStringExtra("etpassword"));
			etPasswordAgain.setText(getIntent().getStringExtra("etpassword"));
		}
	}

	/**
	 * Created on each verification-code request and cancelled when the countdown reaches 0 or the
	 * activity is destroyed.
	 */
	private Timer timer;

	/**
	 * Seconds left in the countdown; the timer task posts the current value and then decrements
	 * it, so the messages run 60, 59, … 0.
	 */
	private int count = 60;
	/**
	 * Built with the no-argument constructor, so it runs on the looper of the thread that creates
	 * the activity; this lets the Timer's background thread change the button text. A message of 0
	 * ends the countdown, and any other value is shown as the seconds remaining.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				// Stops the task so count is not decremented below 0 and no more messages arrive.
				timer.cancel();

				if(tvGetVerifyCode != null) {
					// 发送验证码按钮恢复动作
					tvGetVerifyCode.setEnabled(true);
					tvGetVerifyCode.setTextColor(getResources().getColor(R.color.text_pink2));
					tvGetVerifyCode.setText("获取");
				}
			} else {
				if(tvGetVerifyCode != null)
					tvGetVerifyCode.setText(msg.what + "秒");
			}

		};
	};

	@Override
	protected void onDestroy() {
		// Without this cancel the timer thread would keep sending messages to a destroyed
		// activity.
		if(timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	@OnClick(R.id.ll_action_left)
	void onClickBack() {
		oThis.finish();
		AnimUtils.inRightOutleft(oThis);
	}

	@OnClick(R.id.savebutton)
	void onClickSubmit() {
		// Checks run in order: form fields, then the verification code, then the agreement
		// checkbox. An unchecked box only opens the agreement dialog and does not submit, so the
		// user must tap save again.
		if (checkRequires()) {
			int ecolor = Color.RED; // whatever color you want
			ForegroundColorSpan fgcspan = new ForegroundColorSpan(ecolor);
			if (StringUtil.isEmpty(etVerifyCode.getText().toString().trim())) {
				String estring = "请输入验证码";
				SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
				ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
				etVerifyCode.setError(ssbuilder);
				etVerifyCode.requestFocus();
			} else if (!flag) {
				showAgreeDialog();
			} else {
				final String mobile = etMobile.getText().toString().trim();
				final String password = etPassword.getText().toString().trim();
				final String verificationCode = etVerifyCode.getText().toString().trim();
				final Gravida gravida = new Gravida();
				gravida.setMobile(etMobile.getText().toString().trim());
				gravida.setNick(etNickname.getText().toString().trim());
				// State 0 or 1 in the stored preferences triggers the keep-state question. Any
				// other value, including the -1 default when no state is saved, registers with
				// only mobile and nickname in the Gravida.
				if (sp.getInt("state", -1) == 0 || sp.getInt("state", -1) == 1) {
					MessageUtils.showMsgDialogClick(oThis, "", "是否保留当前状态注册", new OnClickListener() {

						@Override
						public void onClick(View v) {
							// First listener: copies the saved state and last menstrual date into
							// the Gravida, plus the due date when the state is 1. Cycle and period
							// length are copied only when their keys exist, so the 28 and 7
							// defaults are never used in place of a missing value.
							if (sp.getInt("state", -1) == 0) {
								gravida.setState(sp.getInt("state", -1));
								gravida.setLastMenstrual(sp.getString("lastMenstrual", null));
								if (sp.contains("menstrualCycle")) {
									gravida.setMenstrualCycle(sp.getInt("menstrualCycle", 28));
								}
								if (sp.contains("menstrualLength")) {
									gravida.setMenstrualLength(sp.getInt("menstrualLength", 7));
								}
							} else if (sp.getInt("state", -1) == 1) {
								gravida.setState(sp.getInt("state", -1));
								gravida.setLastMenstrual(sp.getString("lastMenstrual", null));
								gravida.setDueDate(sp.getString("dueDate", null));
								if (sp.contains("menstrualCycle")) {
									gravida.setMenstrualCycle(sp.getInt("menstrualCycle", 28));
								}
								if (sp.contains("menstrualLength")) {
									gravida.setMenstrualLength(sp.getInt("menstrualLength", 7));
								}
							}

							openProDialog("注册中");
							reqRegister(mobile, password, verificationCode, gravida, URLUtils.URL_REGISTER_EX);
						}
					}, new OnClickListener() {

						@Override
						public void onClick(View v) {
							// Second listener: registers with a Gravida that holds only mobile and
							// nickname, dropping the saved state.
							openProDialog("注册中");
							reqRegister(mobile, password, verificationCode, gravida, URLUtils.URL_REGISTER_EX);
						}
					});
				} else {
					openProDialog("注册中");
					reqRegister(mobile, password, verificationCode, gravida, URLUtils.URL_REGISTER_EX);
				}
			}
		}
	}

	@OnClick(R.id.et_verification_code_get)
	void onClickGetCode() {
		// The countdown starts and the button is disabled before the request is sent, whatever the
		// server replies; it re-enables only when the countdown reaches 0.
		if (checkRequires()) {
			// 点击获取验证码的时候 讲按钮禁用 秒数清空，定时器执行
			count = 60;
			tvGetVerifyCode.setEnabled(false);
			tvGetVerifyCode.setTextColor(Color.parseColor("#949494"));
			timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					// Posts the value before decrementing, so after 60 seconds the message 0
					// arrives and the handler cancels the timer. Sixty-one messages are sent in
					// all.
					handler.sendEmptyMessage(count--);
				}
			}, 0, 1000);
			openProDialog("短信发送中");
			reqGetVerificationCode(etMobile.getText().toString().trim(), URLUtils.URLSENDVERIFICATIONCODE);
		}
	}

	/**
	 * Checks the fields in a fixed order: mobile present, mobile format, password present,
	 * password format, and both password entries equal. At the first failure it puts a red error
	 * on that field, focuses it and returns false. It returns true only when every check passes.
	 */
	public boolean checkRequires() {
		boolean bool = false;
		int ecolor = Color.RED; // whatever color you want
		ForegroundColorSpan fgcspan = new ForegroundColorSpan(ecolor);
		if (StringUtil.isEmpty(etMobile.getText().toString().trim())) {
			String estring = "请输入手机号";
			SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
			ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
			etMobile.setError(ssbuilder);
			etMobile.requestFocus();
		} else if (!StringUtil.isMobile(etMobile.getText().toString().trim())) {
			String estring = "请输入正确的手机号";
			SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
			ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
			etMobile.setError(ssbuilder);
			etMobile.requestFocus();
		} else if (StringUtil.isEmpty(etPassword.getText().toString().trim())) {
			String estring = "请输入密码";
			SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
			ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
			etPassword.setError(ssbuilder);
			etPassword.requestFocus();
		} else if (!StringUtil.isPassword(etPassword.getText().toString().trim())) {
			String estring = "请输入6-16位字母和数字";
			SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
			ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
			etPassword.setError(ssbuilder);
			etPassword.requestFocus();
		} else if (!StringUtil.isEquals(etPassword.getText().toString().trim(), etPasswordAgain.getText().toString().trim())) {
			String estring = "两次密码输入不一致";
			SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
			ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
			etPasswordAgain.setError(ssbuilder);
			etPasswordAgain.requestFocus();
		} else {
			bool = true;
		}

		return bool;
	}

	private void reqGetVerificationCode(String mobileNo, String url) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("mobileNo", mobileNo);

		BaseAsyncTask task = new BaseAsyncTask(map, url) {
			// Closes the progress dialog opened in onClickGetCode, then shows the server's err
			// text or, for a null result, a connection-failure message.
			protected void onPostExecute(JSONObject result) {
				closeProDialog();
				super.onPostExecute(result);

				if (result != null) {
					Toast.makeText(oThis, result.getString("err"), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(oThis, "服务器连接失败,请重试！！", Toast.LENGTH_SHORT).show();
				}
			}
		};
		task.execute();
	}

	@OnClick({ R.id.rel_check, R.id.tv_xieyi, R.id.tv_yinsi })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rel_check:
			// Toggles the agreement state and swaps the checkbox image to match.
			if (flag) {
				imCheck.setImageResource(R.drawable.check_unselected);
				flag = false;
			} else {
				imCheck.setImageResource(R.drawable.check_selected);
				flag = true;
			}
			break;
		case R.id.tv_xieyi:
			// Both links open AgreementActivity; the from extra is "1" for the agreement text and
			// "2" for the privacy text.
			Intent intent = new Intent(oThis, AgreementActivity.class);
			intent.putExtra("from", "1");
			startActivity(intent);
			AnimUtils.InDownOutDown(oThis);
			break;
		case R.id.tv_yinsi:
			Intent intents = new Intent(oThis, AgreementActivity.class);
			intents.putExtra("from", "2");
			startActivity(intents);
			AnimUtils.InDownOutDown(oThis);
			break;
		default:
			break;
		}
	}

	/**
	 * Non-cancelable prompt shown when submitting without agreement. The positive button checks
	 * the box, while the negative button does nothing, so flag stays false.
	 */
	private void showAgreeDialog() {

		AgreementAlertDialog alertDialog = new AgreementAlertDialog(this);
		alertDialog.builder().setNegButton(new OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		}).setPosButton(new OnClickListener() {
			@Override
			public void onClick(View view) {
				imCheck.setImageResource(R.drawable.check_selected);
				flag = true;
			}
		}).setCancelable(false).show();
	}

	/**
	 * Sends mobile, password and code as plain parameters and the Gravida serialised to JSON under
	 * gravidaJson. A success value of 0 means the account was created; any other value shows the
	 * server's err text.
	 */
	private void reqRegister(final String mobile, final String password, String verificationCode, final Gravida gravida, String url) {
		// 服务器接口
		Map<String, String> map = new HashMap<String, String>();
		map.put("mobile", mobile);
		map.put("password", password);
		map.put("verificationCode", verificationCode);
		map.put("gravidaJson", JSON.toJSONString(gravida));

		BaseAsyncTask task = new BaseAsyncTask(map, url) {
			protected void onPostExecute(JSONObject result) {
				closeProDialog();
				super.onPostExecute(result);
				if (result != null) {
					if (result.getIntValue("success") == 0) {
						// Stores the new mobile and password under the dlzh and dlmm preference
						// keys.
						PreferencesUtils.putString(oThis, "dlzh", mobile);
						PreferencesUtils.putString(oThis, "dlmm", password);

						// 注册成功提示
						MessageUtils.showMsgDialogClick(oThis, "", "注册成功!", new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								// Posts ON_REGISTER and closes the screen only after the user
								// dismisses the success dialog.
								BusProvider.getBus().post(new BusEvent("ON_REGISTER"));
								finish();
							}
						});
					} else {
						Toast.makeText(oThis, result.getString("err"), Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(oThis, "服务器连接失败,请重试！！", Toast.LENGTH_SHORT).show();
				}
			}
		};
		task.execute();
	}
}
