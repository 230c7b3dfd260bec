/*
 * Reports how a Facebook wall-post web dialog ended, using short toasts: a success toast only when
 * the result carries a post id, an error toast for any failure other than a user cancel, and
 * nothing for a cancel.
 */
package com.pritevia.fruitmaniapro;

import android.os.Bundle;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.widget.WebDialog;

class PostWallListener
    implements WebDialog.OnCompleteListener
{
    final GameActivity activity;

    PostWallListener(GameActivity gameactivity)
    {
        activity = gameactivity;
    }

    @Override
    public void onComplete(Bundle bundle, FacebookException facebookexception)
    {
        if(facebookexception == null)
        {
            // A dialog that completes without a post_id shows no toast at all.
            if(bundle.getString("post_id") != null)
                Toast.makeText(activity.getApplicationContext(), "Post wall success.", Toast.LENGTH_SHORT).show();
        } else
        if(!(facebookexception instanceof FacebookOperationCanceledException))
            Toast.makeText(activity.getApplicationContext(), "Error post wall, please try again!", Toast.LENGTH_SHORT).show();
    }
}
