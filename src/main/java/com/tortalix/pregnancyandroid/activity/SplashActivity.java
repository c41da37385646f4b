/*
 * Shows the splash layout, then closes itself two seconds later through a delayed handler message
 * and routes the user onward. Until the stored guide counter reaches GUIDE_INT it opens the guide
 * screen; after that it picks the main screen or state selection based on login and saved
 * pregnancy data. Pending messages are removed in onDestroy so the routing cannot fire after the
 * activity is gone.
 */
package com.tortalix.pregnancyandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.model.Gravida;

public class SplashActivity extends BaseActivity {

	/**
	 * Threshold for the "guideInt" preference; a stored value below it (0 when the key is absent)
	 * sends the user to GuideActivity.
	 */
	public static final int GUIDE_INT = 1;
	

	@Override
	protected int layoutResId() {
		return R.layout.splash;
	}


	@Override
	protected void init(Bundle savedInstanceState) {
		super.init(savedInstanceState);
		Message message = Message.obtain();
		message.what = 0x111;
		// The 2000 ms delay keeps the splash visible before handleMessage routes away.
		mHandler.sendMessageDelayed(message, 2000);
		
	}

	@Override
	protected void onDestroy() {
		// Clears the queued message so that leaving during the delay starts no other screen.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	 Handler mHandler= new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 0x111:
					// finish() runs before any startActivity, so the splash is never left on the
					// back stack.
					finish();
					int guideInt = sp.getInt("guideInt", 0);
					if (guideInt < GUIDE_INT) {
						startActivity(new Intent(oThis, GuideActivity.class));

					} else {
						if (MyApplication.getInstance().isLogin()){
							// A logged-in user whose state is null gets state 1, and the updated
							// object is written back as JSON under "user" with a synchronous
							// commit.
							if (MyApplication.getInstance().getUser_2().getState()==null){
								Gravida g = MyApplication.getInstance().getUser_2();
								g.setState(1);
								sp.edit().putString("user",JSON.toJSONString(g)).commit();
							}
							// Without either a last-menstrual or a last-pregnancy ID the user must
							// pick a state first, and backEnabled=false is passed to that screen.
							if (MyApplication.getInstance().getUser_2().getLastMenstrualID()==null && MyApplication.getInstance().getUser_2().getLastPregnancyID()==null){
								startActivity(new Intent(oThis, SelectStateActivity.class).putExtra("backEnabled", false));
							}
							else {
								startActivity(new Intent(oThis, MainActivity.class));
							}
						}else{
							// Users who are not logged in reach the main screen only when both the
							// "state" and "menstrualLength" preferences are stored.
							if (sp.contains("state") && sp.contains("menstrualLength")){
								startActivity(new Intent(oThis, MainActivity.class));
							}else{
								startActivity(new Intent(oThis, SelectStateActivity.class).putExtra("backEnabled", false));
							}

						}
					}
					break;
			}
		}
		
	};

	

}
