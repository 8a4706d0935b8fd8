/*
 * Runs a sleep countdown as a started service and reports it over the default EventBus. Each start
 * command cancels any running countdown and starts a new one from the intent's minutes, while a
 * null intent just stops the service. When the countdown ends, the service stops itself and posts
 * quit events for video and music, then a finish event.
 */
package com.pelnotra.free.service;

import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.pelnotra.free.bean.PlayerMsgBean;

import org.greenrobot.eventbus.EventBus;

public class PlayerSleepTimerService extends Service {
    private CountDownTimer mTimer;

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseTimer();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null){
            startTimer(intent);
        }
        else
            stopSelf();
        return super.onStartCommand(intent, flags, startId);
    }

    private synchronized void startTimer(Intent intent){
        // Cancelling first means a repeated start replaces the old countdown, so only one
        // countdown posts ticks.
        releaseTimer();
        // The minutes default to 30 when the extra is absent, giving 30 * 60 * 1000 = 1,800,000
        // ms, with a tick every 100 ms.
        mTimer = new CountDownTimer(intent.getIntExtra("COUNT_DOWN_MINUTE", 30) * 60 * 1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick carries the remaining milliseconds as its payload.
                EventBus.getDefault().post(new PlayerMsgBean("sleepTimerTick", millisUntilFinished));
            }

            @Override
            public void onFinish() {
                PlayerSleepTimerService.this.stopSelf();
                EventBus.getDefault().post(new PlayerMsgBean("quitVideo", null));
                EventBus.getDefault().post(new PlayerMsgBean("quitMusic", null));
                EventBus.getDefault().post(new PlayerMsgBean("sleepTimerFinish", null));
            }
        };
        mTimer.start();
    }

    private synchronized void releaseTimer(){
        if (mTimer != null){
            mTimer.cancel();
            mTimer = null;
        }
    }
}
