/*
 * Drives the lives timer as a chain of one-shot alarms, each about a minute apart, that broadcast
 * the serviceNameHeartEnglish action. Each tick lowers GameGlobals.minutesToNextLife; when it runs
 * out, a life is added up to five and the countdown restarts at 15, or the chain stops once lives
 * are full. Counts live in GameGlobals and are copied to the "UsJoyFruit" preferences while the
 * game is not in front, so a restarted process can pick them up. ServiceFruitLinkMania.start arms
 * the first alarm from the stored counter.
 */
package elranix.gs.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

import elranix.gs.scene.GameGlobals;
import elranix.gs.scene.PreferenceKeys;

public class HeartLiveReceiverMania extends BroadcastReceiver {

	
		@Override
		public void onReceive(Context context, Intent intent) {
			
	        // When the game is not in front and the in-memory counter is 0, reload the stored counts
	        // so the countdown and the lives resume after a process restart.
	        if(!GameGlobals.inForeground && GameGlobals.minutesToNextLife == 0)
	        {
	       
	        	// Opens the preferences only if no earlier code has; the editor is created with
	        	// them and reused below.
	        	if(GameGlobals.preferences == null)
	        	{
	        		GameGlobals.preferences = context.getSharedPreferences("UsJoyFruit", Context.MODE_PRIVATE);
	        		GameGlobals.preferencesEditor = GameGlobals.preferences.edit();
	        	}
	        	GameGlobals.minutesToNextLife = GameGlobals.preferences.getInt(PreferenceKeys.turnCountKey, 0);
	        	// With nothing stored, the defaults are no countdown (0) and full lives (5).
	        	GameGlobals.lives = GameGlobals.preferences.getInt(PreferenceKeys.turnKey, 5);
	 
	        }
	        
	         System.out.println("heart = "+GameGlobals.minutesToNextLife);
            // Above 1, each tick decrements the counter, persists it when the game is not in front,
            // and arms the next tick.
            if(GameGlobals.minutesToNextLife > 1)
            {
            	 GameGlobals.minutesToNextLife--;
            	 
            	 if(!GameGlobals.inForeground)
            	 {
            		// The editor is checked again because the reload above is skipped when the
            		// game is in front or the counter is non-zero.
            		if(GameGlobals.preferencesEditor == null)
    	        	{
    	        		GameGlobals.preferences = context.getSharedPreferences("UsJoyFruit", Context.MODE_PRIVATE);
    	        		GameGlobals.preferencesEditor = GameGlobals.preferences.edit();
    	        	}
            		GameGlobals.preferencesEditor.putInt(PreferenceKeys.turnCountKey, GameGlobals.minutesToNextLife);
    				GameGlobals.preferencesEditor.commit();
            	 }
       	 
        		// The next tick is the start of the next minute: at 10:42:37 the alarm is set for
        		// 10:43:00, and Calendar's lenient set rolls a minute of 60 into the next hour.
        		Calendar cal = Calendar.getInstance();
        		cal.setTimeInMillis(System.currentTimeMillis());
        		cal.set(Calendar.MINUTE, cal.getTime().getMinutes()+1);
        		cal.set(Calendar.SECOND, 0);
        		cal.set(Calendar.MILLISECOND, 0);
        		
        		int weekDay = cal.get(Calendar.DAY_OF_WEEK);
        		
        		
        		Intent intentLostTurn =  new Intent(GameGlobals.serviceNameHeartEnglish).setPackage(context.getPackageName());
        		// Same action, package and request code each time, so FLAG_CANCEL_CURRENT replaces
        		// any pending tick and only one stays armed.
        		PendingIntent sender = PendingIntent.getBroadcast(context,
        		        0, intentLostTurn, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        		// Schedule the alarm!
        		AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        		// On newer Android versions set is inexact, so a tick can arrive later than the
        		// minute mark.
        		am.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), sender);
        		
            }
            else
            {
            	// At 1 or below, lives rises by one, capped at 5, and is stored under
            	// turnKey.
            	if(GameGlobals.lives < 5)
            	{
            		// For example, lives 3 with counter 1: lives becomes 4, the counter resets to
            		// 15 and another tick is armed.
            		GameGlobals.lives++;
            		if(GameGlobals.preferencesEditor == null)
    	        	{
    	        		GameGlobals.preferences = context.getSharedPreferences("UsJoyFruit", Context.MODE_PRIVATE);
    	        		GameGlobals.preferencesEditor = GameGlobals.preferences.edit();
    	        	}
					GameGlobals.preferencesEditor.putInt(PreferenceKeys.turnKey, GameGlobals.lives);
					GameGlobals.preferencesEditor.commit();
            	}
            	// Still below 5: the counter restarts at 15 and ticking continues. At 5 no alarm
            	// is set, ending the chain, and the counter rests at 0 so the next spent life arms it.
            	if(GameGlobals.lives < 5)
            	{
            		GameGlobals.minutesToNextLife = 15;
            		if(!GameGlobals.inForeground)
		            {
						// The editor is non-null here because lives was below 5 before the
						// increment, so the branch above made sure of it.
						GameGlobals.preferencesEditor.putInt(PreferenceKeys.turnCountKey, GameGlobals.minutesToNextLife);
						GameGlobals.preferencesEditor.commit();
		            } 
            		
            		  Calendar cal = Calendar.getInstance();
              		cal.setTimeInMillis(System.currentTimeMillis());
              		cal.set(Calendar.MINUTE, cal.getTime().getMinutes()+1);
              		cal.set(Calendar.SECOND, 0);
              		cal.set(Calendar.MILLISECOND, 0);
              		
              		int weekDay = cal.get(Calendar.DAY_OF_WEEK);
              		
              		
              		Intent intentLostTurn =  new Intent(GameGlobals.serviceNameHeartEnglish).setPackage(context.getPackageName());
              		PendingIntent sender = PendingIntent.getBroadcast(context,
              		        0, intentLostTurn, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

              		// Schedule the alarm!
              		AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
              		am.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), sender);
            	}
            	else
            	{
            		GameGlobals.minutesToNextLife = 0;
            		if(!GameGlobals.inForeground)
		            {
						GameGlobals.preferencesEditor.putInt(PreferenceKeys.turnCountKey, GameGlobals.minutesToNextLife);
						GameGlobals.preferencesEditor.commit();
		            }
            	}
            	if(!GameGlobals.inForeground)
            	{
            		if(GameGlobals.connection != null){
	    				if(GameGlobals.connection.handler != null)
	    				{
	    					// Only in the background is the new lives count passed to the
	    					// connection handler's advanceTimer.
	    					GameGlobals.connection.handler.advanceTimer(GameGlobals.lives);
	    				}
	    			}
            	}

            }
            
            
		}
		
	}
