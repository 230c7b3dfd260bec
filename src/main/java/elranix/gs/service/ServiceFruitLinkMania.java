/*
 * Background service that, on each start, reloads lives and countdown from the "UsJoyFruit"
 * preferences, arms the first minute tick if a countdown is running, and opens the game connection
 * through ConnectTask. ConnectTask then registers this service as the handler's status and save
 * listener, so handler callbacks can reach onInt and showMessage. Those two relay values as
 * serviceNameEnglish broadcasts fired at once through AlarmManager, carrying the "sizeheart" and
 * "live" extras that BroadcastReceiverFruitLinkMania reads.
 */
package elranix.gs.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.os.PowerManager;

import java.util.Calendar;

import elranix.gs.listener.IntListener;
import elranix.gs.listener.TextListener;
import elranix.gs.scene.GameGlobals;
import elranix.gs.scene.PreferenceKeys;

public class ServiceFruitLinkMania extends Service implements TextListener,IntListener{
	
	private final IBinder binder = new LocalBinder(this);
	
	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
	@Override
	public void onDestroy() {

		super.onDestroy();
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		PowerManager pM = (PowerManager)getSystemService(Context.POWER_SERVICE);
		PowerManager.WakeLock wakeLock = pM.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "gs");
        
		// The partial wake lock keeps the CPU awake while start reads preferences and arms the
		// alarm; it is released before the connection task finishes.
		wakeLock.acquire();

		start();
		
		if(wakeLock != null){
			wakeLock.release();
		}
		
		// START_STICKY asks the system to recreate the service after it is killed, which runs
		// start again.
		return Service.START_STICKY;
	}
	private synchronized void start(){
		if(GameGlobals.preferences == null)
		{
			GameGlobals.preferences = getSharedPreferences("UsJoyFruit",Context.MODE_PRIVATE);
			GameGlobals.preferencesEditor = GameGlobals.preferences.edit();
		}
		// Unlike the receiver, this always overwrites the in-memory counts with the stored ones.
		GameGlobals.minutesToNextLife = GameGlobals.preferences.getInt(PreferenceKeys.turnCountKey, 0);
		
		GameGlobals.lives = GameGlobals.preferences.getInt(PreferenceKeys.turnKey, 5);
		// With a counter of 0 no tick is armed; the receiver leaves it at 0 once lives reach 5.
		if(GameGlobals.minutesToNextLife > 0)
		{
       
		
    		Calendar cal = Calendar.getInstance();
    		cal.setTimeInMillis(System.currentTimeMillis());
    		cal.set(Calendar.MINUTE, cal.getTime().getMinutes()+1);
    		cal.set(Calendar.SECOND, 0);
    		cal.set(Calendar.MILLISECOND, 0);
    		
    		int weekDay = cal.get(Calendar.DAY_OF_WEEK);
    		
    		
    		Intent intentLostTurn =  new Intent(GameGlobals.serviceNameHeartEnglish).setPackage(getPackageName());
    		// Same action, package and request code as the receiver's alarms, so this replaces any
    		// tick already pending instead of adding a second one.
    		PendingIntent sender = PendingIntent.getBroadcast(this,
    		        0, intentLostTurn, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

    		// Schedule the alarm!
    		AlarmManager am = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
    		am.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), sender);
		}
		ConnectTask t = new ConnectTask(this);	
		t.execute(new String[]{""});
	}
	@Override
	public void onInt(int value) {
		// Lives-count broadcasts are sent only while the game is not in front; showMessage has no
		// such check.
		if(!GameGlobals.inForeground)
		{
			Intent intent = new Intent(GameGlobals.serviceNameEnglish).setPackage(getPackageName());
			intent.putExtra("sizeheart", value);
			PendingIntent sender  = PendingIntent.getBroadcast(getApplicationContext(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			AlarmManager am = (AlarmManager)getApplicationContext().getSystemService(Context.ALARM_SERVICE);
			// A trigger time of 100 ms after the epoch is already past, so the alarm fires at
			// once.
			am.set(AlarmManager.RTC_WAKEUP,100, sender);
		}
	}
	@Override
	public void showMessage(String message) {

		Intent intent = new Intent(GameGlobals.serviceNameEnglish).setPackage(getPackageName());
		intent.putExtra("live", message);
		// Request code 0 with FLAG_CANCEL_CURRENT makes a message replace a lives broadcast still
		// pending, since extras do not tell the two intents apart.
		PendingIntent sender  = PendingIntent.getBroadcast(getApplicationContext(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		AlarmManager am = (AlarmManager)getApplicationContext().getSystemService(Context.ALARM_SERVICE);
		am.set(AlarmManager.RTC_WAKEUP,100, sender);

	}
	public boolean isNetworkAvailable(Context context) {
	    ConnectivityManager connectivityManager 
	         = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    // A null active network means no connection at all; otherwise it must be both connected
	    // and available.
	    if(activeNetworkInfo == null) 
	    {
	    	return false;
	    }
	    
	    if(!activeNetworkInfo.isConnected())
	    {
	    	return false;
	    }
	    
	    return activeNetworkInfo.isAvailable();
	    
	}

}
