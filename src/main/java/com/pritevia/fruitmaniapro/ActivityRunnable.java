package com.pritevia.fruitmaniapro;

class ActivityRunnable
    implements Runnable
{
    final GameActivity activity;

    ActivityRunnable(GameActivity gameactivity)
    {
        activity = gameactivity;
    }

    @Override
    public void run()
    {
        // Shows the waiting overlay; GameSession posts it to the UI thread.
        activity.gameSession.addOverlay();
    }
}
