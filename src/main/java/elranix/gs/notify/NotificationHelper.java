package elranix.gs.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.pritevia.fruitmaniapro.GameActivity;
import com.pritevia.fruitmaniapro.R;

public class NotificationHelper {
	/**
	 * Both methods post under id 1, so each call replaces whatever either method showed before.
	 * Any exception is swallowed, and then nothing is shown.
	 */
	public static  void showLifeNotification(Context con,String sub){
		try {
			long when = System.currentTimeMillis();
			NotificationManager notificationManager = (NotificationManager)con.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification notification = new Notification(R.drawable.icon, sub ,when);	
			Intent notificationIntent = new Intent(con, GameActivity.class);	 
			// Tapping brings an existing GameActivity to the front and clears activities above it,
			// instead of stacking a new one.
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			PendingIntent contentIntent = PendingIntent.getActivity(con, 0, notificationIntent, 0);	
			String title = "Your friend get new lives";			
			notification.setLatestEventInfo(con, title, sub, contentIntent); 
			// AUTO_CANCEL removes the notification when it is tapped. INSISTENT repeats its sound
			// until it is opened or cancelled.
			notification.flags |= Notification.FLAG_AUTO_CANCEL|Notification.FLAG_INSISTENT;
			notificationManager.notify(1, notification);
			notification.ledARGB = 1;
		} catch (Exception e) {
		}
	}
	/**
	 * The text is built from lives, e.g. "Total 3 lives" for lives = 3. The title is used as
	 * given.
	 */
	public static  void showTotalLivesNotification(Context con,String title,int lives){
		try {
			long when = System.currentTimeMillis();
			System.out.println("LOG NOTIFY");
			NotificationManager notificationManager = (NotificationManager)con.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification notification = new Notification(R.drawable.icon, "Total "+lives+" lives",when);		
			Intent notificationIntent = new Intent(con, GameActivity.class);	 
			 notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			 PendingIntent contentIntent = PendingIntent.getActivity(con, 0, notificationIntent, 0);	
			notification.setLatestEventInfo(con, title, "Total "+lives+" lives", contentIntent); 
			notification.flags |= Notification.FLAG_AUTO_CANCEL|Notification.FLAG_INSISTENT;
			notificationManager.notify(1, notification);
			notification.ledARGB = 1;
		} catch (Exception e) {
		}
	}
}
