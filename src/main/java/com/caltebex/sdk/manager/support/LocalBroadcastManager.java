/*
 * Keeps receivers and their filters in two parallel lists guarded by the manager's lock.
 * sendBroadcast posts a task to the main looper, which matches each filter against the intent and
 * then calls the matching receivers in registration order. One instance serves the process and
 * holds the application context of its first caller.
 */
package com.caltebex.sdk.manager.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * 进程内广播：广播可在任意线程发送，在主线程交给过滤器匹配的接收者
 */
public class LocalBroadcastManager {

    private static LocalBroadcastManager instance;

    private final Context appContext;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * receivers.get(i) was registered with filters.get(i), and register and unregister change both
     * lists at the same index to keep them aligned.
     */
    private final List<BroadcastReceiver> receivers = new ArrayList<BroadcastReceiver>();
    private final List<IntentFilter> filters = new ArrayList<IntentFilter>();

    private LocalBroadcastManager(Context context) {
        this.appContext = context;
    }

    public static synchronized LocalBroadcastManager getInstance(Context context) {
        if (instance == null) {
            instance = new LocalBroadcastManager(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        receivers.add(receiver);
        filters.add(filter);
    }

    public synchronized void unregisterReceiver(BroadcastReceiver receiver) {
        // Walks backwards so that removing index i does not shift entries not yet checked; every
        // registration of this same receiver object is removed.
        for (int i = receivers.size() - 1; i >= 0; i--) {
            if (receivers.get(i) == receiver) {
                receivers.remove(i);
                filters.remove(i);
            }
        }
    }

    public void sendBroadcast(final Intent intent) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<BroadcastReceiver> matched = new ArrayList<BroadcastReceiver>();
                synchronized (LocalBroadcastManager.this) {
                    for (int i = 0; i < receivers.size(); i++) {
                        // match returns a negative code when the filter rejects the intent.
                        if (filters.get(i).match(appContext.getContentResolver(), intent, false, "LocalBroadcastManager") >= 0) {
                            matched.add(receivers.get(i));
                        }
                    }
                }
                // Receivers run outside the lock on the matched snapshot, so onReceive may
                // register or unregister without blocking or disturbing this loop.
                for (BroadcastReceiver receiver : matched) {
                    receiver.onReceive(appContext, intent);
                }
            }
        });
    }
}
