/*
 * Posts status-bar notifications about lives that open GameActivity when tapped. Both public
 * methods create the "lives" channel on demand through channel(), build a notification whose tap
 * routes back to GameActivity, and post it under id 1, so a new notification replaces whatever
 * either method showed before. Any exception while building or posting is swallowed, so a failure
 * shows nothing and the caller is not told.
 */
package elranix.gs.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.pritevia.fruitmaniapro.GameActivity;
import com.pritevia.fruitmaniapro.R;

public class NotificationHelper {
	static final String CHANNEL_ID = "lives";

	/**
	 * Notifications need a channel; it is created the first time one is posted.
	 */
	private static String channel(NotificationManager notificationManager) {
		if (notificationManager.getNotificationChannel(CHANNEL_ID) == null) {
			notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Lives",
					NotificationManager.IMPORTANCE_DEFAULT));
		}
		return CHANNEL_ID;
	}

	public static  void showLifeNotification(Context con,String sub){
		try {
			long when = System.currentTimeMillis();
			NotificationManager notificationManager = (NotificationManager)con.getSystemService(Context.NOTIFICATION_SERVICE);
			Intent notificationIntent = new Intent(con, GameActivity.class);	 
			// CLEAR_TOP with SINGLE_TOP brings an existing GameActivity to the front and delivers
			// the intent to it instead of stacking a second copy.
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// The PendingIntent is immutable, so whoever fires it cannot alter the wrapped intent.
			PendingIntent contentIntent = PendingIntent.getActivity(con, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);	
			String title = "Your friend get new lives";			
			Notification notification = new Notification.Builder(con, channel(notificationManager)).setSmallIcon(R.drawable.icon)
					.setTicker(sub).setWhen(when).setContentTitle(title).setContentText(sub).setContentIntent(contentIntent).build(); 
			// AUTO_CANCEL removes the notification when it is tapped; INSISTENT repeats its sound
			// until the user responds.
			notification.flags |= Notification.FLAG_AUTO_CANCEL|Notification.FLAG_INSISTENT;
			notificationManager.notify(1, notification);
			notification.ledARGB = 1;
		} catch (Exception e) {
		}
	}
	public static  void showTotalLivesNotification(Context con,String title,int lives){
		try {
			long when = System.currentTimeMillis();
			System.out.println("LOG NOTIFY");
			NotificationManager notificationManager = (NotificationManager)con.getSystemService(Context.NOTIFICATION_SERVICE);
			Intent notificationIntent = new Intent(con, GameActivity.class);	 
			 notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			 PendingIntent contentIntent = PendingIntent.getActivity(con, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);	
			Notification notification = new Notification.Builder(con, channel(notificationManager)).setSmallIcon(R.drawable.icon)
					.setTicker("Total "+lives+" lives").setWhen(when).setContentTitle(title).setContentText("Total "+lives+" lives").setContentIntent(contentIntent).build(); 
			notification.flags |= Notification.FLAG_AUTO_CANCEL|Notification.FLAG_INSISTENT;
			notificationManager.notify(1, notification);
			notification.ledARGB = 1;
		} catch (Exception e) {
		}
	}
}
