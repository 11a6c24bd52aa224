/*
 * Countdown driven by a main-looper Handler: start records an elapsedRealtime base, and each
 * handled message advances tickCount, derives the remaining time from it, then calls onTick and
 * schedules the next message, or calls onFinish. Ticks are anchored to the start time, so slow
 * callbacks do not add drift.
 */
package net.ralroren.base.utils.date;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

/**
 * 倒计时：start() 之后每隔 countDownInterval 回调一次 onTick（开始时不回调），时间到回调 onFinish。
 * 回调都在主线程；cancel() 之后可以再次 start() 从头计时。
 */
public abstract class CountDownTimer {

    private static final int MSG = 1;

    private final long millisInFuture;
    private final long countDownInterval;
    private long startTime;
    private int tickCount;
    /**
     * Checked in handleMessage so a message arriving after cancel does nothing.
     */
    private boolean cancelled = false;

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public synchronized final void cancel() {
        cancelled = true;
        handler.removeMessages(MSG);
    }

    public synchronized final CountDownTimer start() {
        handler.removeMessages(MSG);
        cancelled = false;
        // A zero or negative duration finishes at once, on the calling thread, with no tick.
        if (millisInFuture <= 0) {
            onFinish();
            return this;
        }
        startTime = SystemClock.elapsedRealtime();
        tickCount = 0;
        scheduleNext();
        return this;
    }

    private void scheduleNext() {
        // With 1000 ms and a 300 ms interval, targets are base+300, +600, +900, then +1000 through
        // the min; onTick receives 700, 400, 100, and the fourth message finishes.
        long nextTime = startTime + Math.min((long) (tickCount + 1) * countDownInterval, millisInFuture);
        // The wait is measured on elapsedRealtime but posted against uptimeMillis, as
        // sendMessageAtTime requires; a target already passed is clamped to fire at once.
        handler.sendMessageAtTime(handler.obtainMessage(MSG), SystemClock.uptimeMillis() + Math.max(0, nextTime - SystemClock.elapsedRealtime()));
    }

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            synchronized (CountDownTimer.this) {
                if (cancelled) {
                    return;
                }
                tickCount++;
                long millisLeft = millisInFuture - (long) tickCount * countDownInterval;
                if (millisLeft <= 0) {
                    onFinish();
                } else {
                    onTick(millisLeft);
                    // onTick may call cancel or start; scheduling is skipped if it cancelled, or
                    // if start already queued a fresh message.
                    if (!cancelled && !hasMessages(MSG)) {
                        scheduleNext();
                    }
                }
            }
        }
    };
}
