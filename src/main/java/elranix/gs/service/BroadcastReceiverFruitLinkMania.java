/*
 * Turns a broadcast into a notification: a positive "sizeheart" extra shows the lives count,
 * titled one way below five and another from five up, and otherwise a non-empty "live" text is
 * shown as a message notification.
 */
package elranix.gs.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import elranix.gs.notify.NotificationHelper;

public class BroadcastReceiverFruitLinkMania extends BroadcastReceiver {

	private int heartSize;
	private String liveMessage="";
	@Override
	public void onReceive(Context context, Intent intent) {
		heartSize=intent.getIntExtra("sizeheart", 0);
		liveMessage = intent.getStringExtra("live");
		// A zero or missing count falls through to the message path.
		if(heartSize>0){
			if(heartSize<5){
				NotificationHelper.showTotalLivesNotification(context, "Get new Lives", heartSize);
	    	}else{
	    		NotificationHelper.showTotalLivesNotification(context, "Full Lives", heartSize);
	    	}
			
		}else{
			if(!liveMessage.equals("")){
				NotificationHelper.showLifeNotification(context, liveMessage);
			}
		}
	}

}
