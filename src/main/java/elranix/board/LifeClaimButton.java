package elranix.board;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

import elranix.gs.ads.ResourceManager;
import elranix.gs.scene.GameGlobals;
import elranix.gs.scene.PreferenceKeys;

class LifeClaimButton extends org.andengine.c.d.a_2 {
  final LevelCompleteScene owner;

  LifeClaimButton(LevelCompleteScene pInstanceRef, float pX, float pY,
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
        // With lives at 0, nothing is spent and no alarm is set, and pendingOver is raised
        // instead of pendingRebuild.
        if (GameGlobals.lives > 0) {
          // The decrement is stored under turnKey and committed immediately, so the saved
          // count never lags behind memory.
          GameGlobals.lives--;
          GameGlobals.preferencesEditor.putInt(PreferenceKeys.turnKey,
              GameGlobals.lives);
          GameGlobals.preferencesEditor.commit();
          // The alarm is scheduled only when minutesToNextLife is 0. Setting it to 15 here means later
          // taps schedule nothing while it stays 15.
          if (GameGlobals.minutesToNextLife == 0) {
            GameGlobals.minutesToNextLife = 15;

            // schedule the broadcast for the start of the next minute
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(System.currentTimeMillis());
            // For example, 10:41:37.250 becomes 10:42:00.000. At minute 59 the value rolls into
            // the next hour, because Calendar is lenient by default.
            cal.set(Calendar.MINUTE, cal.getTime().getMinutes() + 1);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            cal.get(Calendar.DAY_OF_WEEK);

            Intent intentDefault =
                new Intent(GameGlobals.serviceNameHeartEnglish).setPackage(owner.owner.activity.getPackageName());

            // Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier pending broadcast for
            // this intent, so at most one stays pending.
            PendingIntent pendingIntentDefault =
                PendingIntent.getBroadcast(owner.owner.activity, 0,
                    intentDefault, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            AlarmManager alarmManager =
                (AlarmManager) owner.owner.activity
                    .getSystemService(Context.ALARM_SERVICE);

            // RTC_WAKEUP uses wall-clock time and wakes the device if it is asleep.
            alarmManager.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(),
                pendingIntentDefault);
          }
          // Both branches hand the same three buttons to owner.owner.b, but only this branch also
          // calls m().
          owner.m();
          owner.owner.b((org.andengine.c.b.d) owner.menuButton);
          owner.owner.b((org.andengine.c.b.d) owner.claimButton);
          owner.owner.b((org.andengine.c.b.d) owner.refillButton);

          owner.owner.pendingRebuild = true;
        } else {
          owner.owner.b((org.andengine.c.b.d) owner.menuButton);
          owner.owner.b((org.andengine.c.b.d) owner.claimButton);
          owner.owner.b((org.andengine.c.b.d) owner.refillButton);
          owner.owner.pendingOver = true;
        }
        break;
    }

    return true;
  }
}
