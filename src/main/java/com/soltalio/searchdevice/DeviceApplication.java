/*
 * Sets up the app session and a shared-preferences helper when the process starts, then installs
 * itself as the default handler for uncaught exceptions. When a thread crashes, it logs the error,
 * starts the main screen in a new task with an "isExitApp" extra, and kills its own process.
 */
package com.soltalio.searchdevice;

import android.content.Intent;
import android.util.Log;

import com.selrozo.syslib.action.SysApplication;
import com.selrozo.syslib.util.SharedPreferenceHelper;
import com.soltalio.searchdevice.activity.DeviceMainActivity;
import com.soltalio.searchdevice.activity.login.AppSession;

public class DeviceApplication extends SysApplication implements Thread.UncaughtExceptionHandler {

    public static String PREF_INFOS = "pref_infos";

    @Override
    public void onCreate() {
        super.onCreate();
        new AppSession(this);
        new SharedPreferenceHelper(this, PREF_INFOS);
        // Registering after the session and preferences exist means any thread without its own
        // handler routes its crash to uncaughtException below.
        Thread.setDefaultUncaughtExceptionHandler(this);
    }


    @Override
    public void uncaughtException(Thread thread, Throwable exc) {
        Log.e("Application", "捕获奔溃异常" + "     " + exc.getMessage(), exc);
        /**
         * 这里面捕获到异常，重新加载主页面，应用重启
         */
        // 重新启动应用
        Intent i = new Intent(getApplicationContext(), DeviceMainActivity.class);
        // NEW_TASK is required because the start comes from the application context rather than an
        // activity; CLEAR_TOP drops any screens above an existing main screen.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("isExitApp", true);
        getApplicationContext().startActivity(i);
        //结束进程
        android.os.Process.killProcess(android.os.Process.myPid());
        System.gc();
        System.exit(0);

    }
}
