/*
 * Refill button for LevelCompleteScene. On event code 1 it spends one life if any remain, saves
 * the new count, and arms a wake-up broadcast when no life timer is running. Whether or not a life
 * was spent, it then calls m on the scene, passes the three buttons to the GameScene's b, and sets
 * pendingOver.
 */
package elranix.board;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

import elranix.gs.ads.ResourceManager;
import elranix.gs.scene.GameGlobals;
import elranix.gs.scene.PreferenceKeys;

class LifeRefillButton extends org.andengine.c.d.a_2 {
  final LevelCompleteScene owner;

  LifeRefillButton(LevelCompleteScene pInstanceRef, float pX, float pY,
      org.andengine.opengl.c.d.c pTextureRegion,
      org.andengine.opengl.d.e pVertexBufferObjectManager) {
    super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
    owner = pInstanceRef;
  }

  @Override
  public boolean a(org.andengine.input.a.a_2 pSceneTouchEvent,
      float pTouchAreaLocalX, float pTouchAreaLocalY) {
    switch (pSceneTouchEvent.e()) {
      case 0:
        e(1.03f);
        break;
      case 1:
        e(1.0f);
        ResourceManager.getInstance().playButtonSound();
        if (GameGlobals.lives > 0) {
          // The decrement is stored under turnKey and committed immediately, so the saved
          // count matches memory.
          GameGlobals.lives--;
          GameGlobals.preferencesEditor.putInt(PreferenceKeys.turnKey,
              GameGlobals.lives);
          GameGlobals.preferencesEditor.commit();
          // The alarm is armed only when minutesToNextLife is 0. Setting it to 15 means later taps
          // arm nothing while it stays 15.
          if (GameGlobals.minutesToNextLife == 0) {
            GameGlobals.minutesToNextLife = 15;

            // schedule the broadcast for the start of the next minute
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(System.currentTimeMillis());
            // The minute goes up by one and seconds and milliseconds are zeroed, so 10:42:37 gives
            // 10:43:00. At minute 59 the lenient Calendar rolls into the next hour.
            cal.set(Calendar.MINUTE, cal.getTime().getMinutes() + 1);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            cal.get(Calendar.DAY_OF_WEEK);

            // The intent is limited to this app's package, so only a receiver inside the app gets
            // the broadcast.
            Intent intentDefault =
                new Intent(GameGlobals.serviceNameHeartEnglish).setPackage(owner.owner.activity.getPackageName());

            // Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier PendingIntent built
            // from a matching intent and the same code.
            PendingIntent pendingIntentDefault =
                PendingIntent.getBroadcast(owner.owner.activity, 0,
                    intentDefault, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            AlarmManager alarmManager =
                (AlarmManager) owner.owner.activity
                    .getSystemService(Context.ALARM_SERVICE);

            // RTC_WAKEUP uses wall-clock time and can wake the device; set may deliver inexactly
            // on newer Android versions.
            alarmManager.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(),
                pendingIntentDefault);
          }
        }

        // This block also runs when lives was already 0, so the scene is left the same way in both
        // cases.
        owner.m();
        owner.owner.b((org.andengine.c.b.d) owner.menuButton);
        owner.owner.b((org.andengine.c.b.d) owner.claimButton);
        owner.owner.b((org.andengine.c.b.d) owner.refillButton);
        owner.owner.pendingOver = true;
        break;
    }

    return true;
  }
}
