/*
 * Shows the splash layout for two seconds, then sets the "mcFirst" preference to false, opens
 * MCJiYuActivity without a transition animation and finishes. The delayed message is removed in
 * onStop and scheduled again in onRestart, so the switch happens only while this screen is in the
 * foreground.
 */
package com.tortalix.pregnancyandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.tortalix.pregnancyandroid.R;

/**
 * 孕产妇闪屏
 */

public class MCSplashActivity extends BaseActivity {

    Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // The only message code this handler acts on; it is the same code init and
                // onRestart schedule.
                case 0x111:
                    //只显示一次就改
                    sp.edit().putBoolean("mcFirst",false).commit();
                    startActivity(new Intent(oThis, MCJiYuActivity.class));
                    overridePendingTransition(0, 0);
                    finish();
                    break;
            }
        }
    };

    @Override
    protected int layoutResId() {
        return R.layout.activity_mc_splash;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        Message msg=Message.obtain();
        msg.what=0x111;
        // 消息过了2秒后再发送到handler
        mHandler.sendMessageDelayed(msg, 2000);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mHandler.removeMessages(0x111);
        // The old message is removed first, so only one is pending, and the full two seconds start
        // again.
        mHandler.sendEmptyMessageDelayed(0x111, 2000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mHandler.removeMessages(0x111);
    }
}
