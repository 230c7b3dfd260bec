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
        // Reloads resources on whichever thread runs this runnable.
        activity.resourceManager.reload();
    }
}
