/*
 * Serves as the common parent of the device screens. onCreate locks portrait, removes the window
 * title and copies the stored token, client id and mpid into UserBean's static fields before a
 * subclass builds its layout. The initTitle overloads wire title bar views that the subclass
 * layout must contain, so they run after setContentView. showDialog and showMydialog open a
 * progress dialog and post a what=1 message to mBaseHandler 15 seconds later. closeDialog both
 * cancels that message and dismisses the dialog, so a network callback or the timeout, whichever
 * comes first, ends it.
 */
package com.soltalio.searchdevice.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrozo.syslib.common.SPKey;
import com.soltalio.devicehttp.config.UserBean;
import com.soltalio.searchdevice.R;
import com.soltalio.searchdevice.activity.login.AppSession;
import com.soltalio.searchdevice.view.CustomProgressDialog;

public class DeviceBaseActivity extends FragmentActivity {
    /**
     * Application context rather than the activity; mAct holds the activity itself for calls that
     * need one.
     */
    public Context mCtx;
    public FragmentActivity mAct;
    /**
     * Holds only the most recently shown progress dialog, because each show call replaces this
     * reference.
     */
    public CustomProgressDialog dialog;
    /**
     * Ignores msg.what and closes the dialog for any message; the only message posted here is
     * what=1, the 15 second timeout.
     */
    public Handler mBaseHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            closeDialog();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // requestWindowFeature has to run before any content is set, which is why it sits here
        // ahead of the subclass's setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mAct = this;
        mCtx = getApplicationContext();

        // Refreshed each time a screen is created, so the static UserBean fields match what
        // AppSession currently returns for these keys.
        UserBean.token = AppSession.getAppSPData(SPKey.tokenId);

        UserBean.clientID = AppSession.getAppSPData(SPKey.clientId);
        UserBean.mpid = AppSession.getAppSPData(SPKey.mpid);
    }

    /**
     * Sets the title text and makes the left back area finish this activity; the left text view
     * gets the device_left drawable as its background.
     */
    public void initTitle(String title){
        TextView titleTv = (TextView) findViewById(R.id.title_txt);
        titleTv.setText(title);
        RelativeLayout backLayout = (RelativeLayout)findViewById(R.id.title_left_back);
        TextView leftTv=(TextView) findViewById(R.id.title_left_txt);
        leftTv.setBackgroundResource(R.drawable.device_left);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    /**
     * Same back behaviour plus a right button whose image is the drawable resource id rightimg;
     * the listener goes on the whole title_right_layout, so a tap anywhere in it counts.
     */
    public void initTitle(String title,int rightimg,View.OnClickListener rightListener){
        TextView titleTv = (TextView) findViewById(R.id.title_txt);
        titleTv.setText(title);
        RelativeLayout backLayout = (RelativeLayout)findViewById(R.id.title_left_back);
        TextView leftTv=(TextView) findViewById(R.id.title_left_txt);
        leftTv.setBackgroundResource(R.drawable.device_left);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        LinearLayout saveLayout = (LinearLayout)findViewById(R.id.title_right_layout);
        ImageView rightImg=(ImageView) findViewById(R.id.titlt_right_img);
        rightImg.setBackgroundResource(rightimg);
        saveLayout.setOnClickListener(rightListener);
    }

    /**
     * Uses text instead of an image on the right: title_right_txt shows rightTxt and the
     * surrounding layout takes the listener.
     */
    public void initTitle(String title,String rightTxt,View.OnClickListener rightListener){
        TextView titleTv = (TextView) findViewById(R.id.title_txt);
        titleTv.setText(title);
        RelativeLayout backLayout = (RelativeLayout)findViewById(R.id.title_left_back);
        TextView leftTv=(TextView) findViewById(R.id.title_left_txt);
        leftTv.setBackgroundResource(R.drawable.device_left);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        LinearLayout saveLayout = (LinearLayout)findViewById(R.id.title_right_layout);
        TextView tvRight=(TextView) findViewById(R.id.title_right_txt);
        tvRight.setText(rightTxt);
        saveLayout.setOnClickListener(rightListener);
    }


    /**
     * This is the only overload without the finish-on-back area: title_left_back is hidden and
     * tv_title_left shows leftText with the caller's listener, so going back depends on
     * leftListener.
     */
    public void initTitle(String title,String leftText,String rightTxt,View.OnClickListener leftListener, View.OnClickListener rightListener){
        TextView titleTv = (TextView) findViewById(R.id.title_txt);
        titleTv.setText(title);
        RelativeLayout backLayout = (RelativeLayout)findViewById(R.id.title_left_back);
        backLayout.setVisibility(View.GONE);
        TextView leftTv=(TextView) findViewById(R.id.tv_title_left);
        leftTv.setText(leftText);
        leftTv.setOnClickListener(leftListener);


        LinearLayout saveLayout = (LinearLayout)findViewById(R.id.title_right_layout);
        TextView tvRight=(TextView) findViewById(R.id.title_right_txt);
        tvRight.setText(rightTxt);
        saveLayout.setOnClickListener(rightListener);
    }

    /**
     * Shows the caller's message with the frame drawable; the delayed what=1 message closes it
     * after 1000 * 15 = 15000 ms unless a callback has already closed it.
     */
    public void showMydialog(String stemp) {
        dialog = new CustomProgressDialog(this, stemp, R.drawable.frame);
        dialog.show();
        // 15s 后 退出
        mBaseHandler.sendEmptyMessageDelayed(1,1000 * 15);
    }

    /**
     * Same as showMydialog, but with a fixed loading message.
     */
    public void showDialog() {
        dialog = new CustomProgressDialog(this, "加载中！", R.drawable.frame);
        dialog.show();
        // 15s 后 退出
        mBaseHandler.sendEmptyMessageDelayed(1,1000 * 15);
    }

    public void closeDialog() {
        // Cancels the pending timeout so it cannot fire later and dismiss a dialog opened
        // afterwards.
        mBaseHandler.removeMessages(1);
        // Stays null until the first show call.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public String getResString(int resId) {
        return this.getResources().getString(resId);
    }
}
