/*
 * Builds the parameters for a Facebook app-request web dialog and hands them to the activity: a
 * fixed help message, a store link made from this app's package name, and the suggested names
 * joined by commas.
 */
package com.pritevia.fruitmaniapro;

import android.os.Bundle;
import android.text.TextUtils;

import elranix.gs.scene.GameGlobals;

class AppRequestRunnable
    implements Runnable
{
    final GameActivity activity;
    private final String suggestions[];

    AppRequestRunnable(GameActivity gameactivity, String names[])
    {
        activity = gameactivity;
        suggestions = names;
    }

    @Override
    public void run()
    {
        Bundle bundle = new Bundle();
        bundle.putString("message", "Please help me, get new lives!");
        bundle.putString("link", (new StringBuilder("https://play.google.com/store/apps/details?id=")).append(GameGlobals.gameActivity.getPackageName()).toString());
        // Two names give "a,b"; the order of the array is kept.
        bundle.putString("suggestions", TextUtils.join(",", suggestions));
        activity.showWebDialog("apprequests", bundle);
    }
}
