/*
 * Menu scene drawn over a GameScene: a background given the screen sizes, an overlay placed from
 * half-screen offsets, and three buttons laid out from the overlay. Each button holds this scene
 * so its touch handler can reach parent and the other buttons. scheduleLifeRegen sets
 * minutesToNextLife to 15 and asks AlarmManager for one broadcast to this app's package at the
 * next whole minute.
 */
package elranix.board;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

import elranix.gs.scene.GameGlobals;
import elranix.gs.ads.ResourceManager;
import elranix.gs.scene2.GameScene;

public class LivesMenuScene  extends org.andengine.c.a_2{
  private org.andengine.c.d.e background;
	private org.andengine.c.d.e overlay;
	
	public org.andengine.c.d.a_2 startButton;
	public org.andengine.c.d.a_2 lifeButton;
	public org.andengine.c.d.a_2 extraLifeButton;
	GameScene parent;
	
	public LivesMenuScene(GameScene _parent) {
		parent = _parent;
		
		buildButtons();
	}
	
	private void buildButtons() {
    	background = new org.andengine.c.d.e(0, 0, ResourceManager.getInstance().actionSprite14, ResourceManager.getInstance().bufferManager);
    	background.h(GameGlobals.screenWidth);
    	background.i(GameGlobals.screenHeight);
    	
    	// olx is half of screenWidth less half of the region's b(): 800 and 400 give 400 - 200 =
    	// 200. oly does the same with screenHeight and c().
    	float olx = GameGlobals.screenWidth/2 - ResourceManager.getInstance().actionSprite23.b()/2;
    	float oly = GameGlobals.screenHeight/2 - ResourceManager.getInstance().actionSprite23.c()/2; 
    	overlay = new org.andengine.c.d.e(olx, oly, ResourceManager.getInstance().actionSprite23,
    			ResourceManager.getInstance().bufferManager);
    	
    	float sbx = overlay.h() + 60;
    	// overlay.y()*3/4 with y() 400 is 300, so sby is overlay.i() + 300.
    	float sby = overlay.i() + overlay.y()*3/4;
    	startButton = new StartButton(this, sbx, 
    			sby, ResourceManager.getInstance().actionTile6, 
    			ResourceManager.getInstance().bufferManager);
    	startButton.c(7);
    	
    	// lifeButton and extraLifeButton each take the previous button's h() + x() + 15 and reuse
    	// its i(): h() 200 and x() 120 give 335.
    	float lbx = startButton.h() + startButton.x() + 15;
    	float lby = startButton.i();    
		lifeButton = new LifeButton(this, lbx, lby, ResourceManager.getInstance().actionTile6,
    			ResourceManager.getInstance().bufferManager);
		lifeButton.c(9);
		
		float trx = lifeButton.h() + lifeButton.x() + 15;
    	float try0 = lifeButton.i();
		
    	extraLifeButton = new ExtraLifeButton(this, trx, try0, ResourceManager.getInstance().actionTile6,
    			ResourceManager.getInstance().bufferManager);
    	
    	extraLifeButton.c(2);
    	
    	b(background);
    	b(overlay);
    	b(startButton);
    	b(lifeButton);
    	b(extraLifeButton);
	}
	
	/**
	 * Runs only when minutesToNextLife is 0 and sets it to 15 first. Repeat calls do nothing until
	 * LivesScene.onPress resets it to 0.
	 */
	final void scheduleLifeRegen() {
		if (GameGlobals.minutesToNextLife == 0) {
			GameGlobals.minutesToNextLife = 15;	        
			AlarmManager am; 
			Calendar cal = Calendar.getInstance();
	        cal.setTimeInMillis(System.currentTimeMillis());
	        // Targets the next whole minute: at 10:41:37.250 MINUTE becomes 42, and the next two
	        // lines zero the seconds and milliseconds, giving 10:42:00.000. Minute 59 + 1 rolls
	        // into the next hour because Calendar is lenient by default.
	        cal.set(Calendar.MINUTE, cal.getTime().getMinutes() + 1);	        
	        cal.set(Calendar.SECOND, 0);
	        cal.set(Calendar.MILLISECOND, 0);
	        cal.get(Calendar.DAY_OF_WEEK);
	        Intent intent = new Intent(GameGlobals.serviceNameHeartEnglish).setPackage(parent.activity.getPackageName());
	        
			PendingIntent pintent = PendingIntent.getBroadcast(parent.activity, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE); 
			
			am = (AlarmManager)parent.activity.getSystemService(Context.ALARM_SERVICE);
			
				// RTC_WAKEUP reads the time as wall-clock time and can wake the device.
				// FLAG_CANCEL_CURRENT above drops any earlier pending intent with request code 0
				// for the same intent.
				am.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pintent);
			        
		}		
	}
}
