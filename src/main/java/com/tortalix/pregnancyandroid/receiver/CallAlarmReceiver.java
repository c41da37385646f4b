/*
 * Turns an alarm broadcast into a launch of AlarmAlertActivity, copying across every extra the
 * broadcast carried.
 */
package com.tortalix.pregnancyandroid.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tortalix.pregnancyandroid.activity.AlarmAlertActivity;

/**
 * 产检提醒闹钟广播接收者
 * InspectPlanActivity 为每个未来的提醒时间设置一个闹钟，时间到了由这里弹出提醒界面。
 */
public class CallAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent alertIntent = new Intent(context, AlarmAlertActivity.class);
        // 从广播里启动activity，必须新开任务栈
        alertIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Extras are copied only when present, so the alert screen receives exactly what the alarm
        // carried, and nothing when the broadcast had none.
        Bundle extras = intent.getExtras();
        if (extras != null) {
            alertIntent.putExtras(extras);
        }
        context.startActivity(alertIntent);
    }
}
