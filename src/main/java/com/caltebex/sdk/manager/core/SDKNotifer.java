/*
 * Shows delayed local notifications. init, which must run first, stores the activity and
 * application context and registers a MessageReceiver for ACTION_NAME with the local broadcast
 * manager. send waits the requested number of seconds on its own Timer thread, then broadcasts an
 * intent that carries the id, title and content. The receiver turns that intent into a system
 * notification, and tapping it opens the stored activity's class. clear unregisters the receiver
 * and cancels the notifications this app has shown.
 */
package com.caltebex.sdk.manager.core;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.caltebex.sdk.manager.objs.NotiferParam;
import com.caltebex.sdk.manager.support.LocalBroadcastManager;
import com.caltebex.sdk.manager.utils.AppUtil;

import java.util.Timer;
import java.util.TimerTask;

public class SDKNotifer {
	
    public static final String ACTION_NAME = "com.caltebex.sdk.action.LOCAL_NOTIFICATION";  
    public static final String PARAM_TITLE = "paramTitle";
    public static final String PARAM_CONTENT = "paramContent";
    public static final String PARAM_ID = "paramId";

    /**
     * An inner, non-static class, so it reads the notificationManager, appContext and mainActivity
     * that init sets.
     */
    public class MessageReceiver extends BroadcastReceiver {  
        @Override  
        public void onReceive(Context context, Intent intent) {  
            try{
                if (ACTION_NAME.equals(intent.getAction())) {  
                    // A missing id extra counts as 0. The id serves as both the PendingIntent
                    // request code and the notification id, so a new notification with an id
                    // already on screen replaces the old one.
                    int id = intent.getIntExtra(PARAM_ID, 0);  
                    String title = intent.getStringExtra(PARAM_TITLE);  
                    String content = intent.getStringExtra(PARAM_CONTENT);  
                    PendingIntent pi = PendingIntent.getActivity(context, id, new Intent(context, mainActivity.getClass()), 0);  
                    Notification nf = new Notification.Builder(context)
                    			.setAutoCancel(true)   
                                .setWhen(System.currentTimeMillis())   
                                .setContentTitle(title)   
                                .setContentText(content)   
                                .setSmallIcon(AppUtil.getApplicationInfo(appContext).icon)
                                .setContentIntent(pi)  
                                .setDefaults(Notification.DEFAULT_ALL)  
                                .build();  
                    notificationManager.notify(id, nf);  
                }  
            }
            catch(Exception e){
                // Any failure while building or posting the notification is printed, and that
                // notification is dropped.
                e.printStackTrace();
            }
        }  
    }  
    
    private MessageReceiver messageReceiver;
    private LocalBroadcastManager localBroadcastManager;
    private NotificationManager notificationManager;
    
	private Context appContext;
    /**
     * Holds the activity from init; only its class is used, to build the intent that runs when the
     * notification is tapped.
     */
    private Context mainActivity;
    
	private static class SDKNotiferHolder {
		private final static SDKNotifer INSTANCE = new SDKNotifer(); 		
	};
	
	public static final SDKNotifer getInstance(){
		return SDKNotiferHolder.INSTANCE;
	}

	private SDKNotifer(){
		
	}
	
	public void init(Activity activity) {
		this.mainActivity = activity;
		this.appContext = activity.getApplicationContext();
		this.localBroadcastManager = LocalBroadcastManager.getInstance(appContext);
		this.notificationManager = (NotificationManager)appContext.getSystemService(Context.NOTIFICATION_SERVICE);
	    messageReceiver = new MessageReceiver();
	    IntentFilter intentFilter = new IntentFilter(ACTION_NAME);
	    localBroadcastManager.registerReceiver(messageReceiver, intentFilter);
	}

	public void send(final NotiferParam notiferParam) {
		// Negative delays are dropped without notice. Each send starts its own Timer thread, which
		// ends once the broadcast is sent.
		if(notiferParam.getDelayed() >= 0){
			Timer timer = new Timer();
		    // The delay is given in seconds and multiplied by 1000 for Timer, so 30 becomes 30000
		    // ms.
		    timer.schedule(new TimerTask() {  
		        public void run() {    
		        	Intent intent = new Intent(ACTION_NAME);     
		        	intent.putExtra(PARAM_ID, notiferParam.getId());
		        	intent.putExtra(PARAM_TITLE, notiferParam.getTitle());
		        	intent.putExtra(PARAM_CONTENT, notiferParam.getContent());
		        	localBroadcastManager.sendBroadcast(intent);  
		        	timer.cancel();
		        }  
		    }, notiferParam.getDelayed()*1000);  
		}
	}
	
	public void clear(){
		// Needs init to have run; after this call, sent broadcasts have no receiver until init
		// runs again.
		localBroadcastManager.unregisterReceiver(messageReceiver);
		notificationManager.cancelAll();
	}
	
}
