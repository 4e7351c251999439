package com.lorrotra.demotapetest;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * A Service that runs doWork for each start on a worker thread of its own, then stops itself.
 */
public abstract class CustomIntentService extends Service {
    private final String name;

    public CustomIntentService(String name) {
        this.name = name;
    }

    abstract void doWork(Intent intent);

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                doWork(intent);
                stopSelf(startId);
            }
        }, name).start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
