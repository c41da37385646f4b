/*
 * Holds one kick-count session in a service so it survives the screen that shows it: the current
 * MCMovement, the stored last-click date and a 60-minute countdown. A screen binds, reads and
 * writes this state through the accessors, registers a Callback and calls startTimer(). reset()
 * clears everything after a record ends. Unbinding only drops the callback, and onDestroy stops
 * the timer.
 */
package com.tortalix.pregnancyandroid.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.CountDownTimer;
import android.os.IBinder;

import com.tortalix.pregnancyandroid.model.MCMovement;

import java.util.Date;

/**
 * 胎动计数服务
 * 计数状态（本次胎动记录、上次有效点击时间、60分钟倒计时）保存在服务里，
 * 界面关闭后计数继续，重新打开 MCMovementActivity 时再绑定回来显示。
 */
public class MCMovementService extends Service {

    /**
     * 一次胎动计数的时长：60分钟
     */
    public static final long DURATION = 60 * 60 * 1000L;
    /**
     * 倒计时回调间隔：1秒
     */
    public static final long INTERVAL = 1000L;

    /**
     * Called from MovementTimer's CountDownTimer. Between unbind and the next setCallback the
     * field is null, and ticks only update the stored remaining time.
     */
    public interface Callback {
        /**
         * 每秒回调一次，在主线程
         */
        void onTick(long millisUntilFinished);

        /**
         * 60分钟到了，在主线程
         */
        void onFinish();
    }

    public class MCMovementBinder extends Binder {
        public MCMovementService getService() {
            return MCMovementService.this;
        }
    }

    /**
     * 倒计时。CountDownTimer 不提供剩余时间，这里包一层并记下剩余毫秒数。
     * 未开始或已取消时剩余为0，开始后从60分钟递减，结束时为0。
     */
    public class MovementTimer {
        private CountDownTimer countDownTimer;
        private long millisUntilFinished = 0;
        private boolean running = false;

        public long getMillisUntilFinished() {
            return millisUntilFinished;
        }

        public boolean isRunning() {
            return running;
        }

        /**
         * Any running countdown is cancelled first, so calling start again restarts from the full
         * duration instead of running two timers.
         */
        void start(long duration) {
            cancel();
            millisUntilFinished = duration;
            running = true;
            countDownTimer = new CountDownTimer(duration, INTERVAL) {
                @Override
                public void onTick(long millis) {
                    // The remaining time is stored even with no callback, so a screen that binds
                    // again can read it through getMillisUntilFinished().
                    millisUntilFinished = millis;
                    if (callback != null) {
                        callback.onTick(millis);
                    }
                }

                @Override
                public void onFinish() {
                    millisUntilFinished = 0;
                    running = false;
                    if (callback != null) {
                        callback.onFinish();
                    }
                }
            };
            countDownTimer.start();
        }

        /**
         * This leaves millisUntilFinished at its last value. Only clear() zeroes it.
         */
        void cancel() {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            running = false;
        }

        void clear() {
            cancel();
            millisUntilFinished = 0;
        }
    }

    private final MCMovementBinder binder = new MCMovementBinder();
    private final MovementTimer timer = new MovementTimer();
    private Callback callback;
    private MCMovement mcMovement;
    private Date lastClickDate;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * START_NOT_STICKY means the system does not recreate the service after killing it, so an
     * ongoing count is lost in that case.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 由界面 startService 保持运行，界面解绑后计数不停
        return START_NOT_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // 界面不在了，不再回调它的控件
        callback = null;
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        // Clearing the timer stops any further ticks after the service is destroyed.
        timer.clear();
        callback = null;
        super.onDestroy();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public MCMovement getMcMovement() {
        return mcMovement;
    }

    public void setMcMovement(MCMovement mcMovement) {
        this.mcMovement = mcMovement;
    }

    /**
     * 永远不为null
     */
    public MovementTimer getTimer() {
        return timer;
    }

    public Date getLastClickDate() {
        return lastClickDate;
    }

    public void setLastClickDate(Date lastClickDate) {
        this.lastClickDate = lastClickDate;
    }

    /**
     * 开始60分钟倒计时，必须在主线程调用（回调也在主线程）
     */
    public void startTimer() {
        timer.start(DURATION);
    }

    /**
     * 提前结束倒计时
     */
    public void cancelTimer() {
        timer.cancel();
    }

    /**
     * 一次记录结束（保存或放弃）后重置
     */
    public void reset() {
        timer.clear();
        mcMovement = null;
        lastClickDate = null;
    }
}
