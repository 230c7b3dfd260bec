/*
 * Handles the end of the app-request dialog built from requestBundle. On success, and also on a
 * user cancel, it sends packet 21 to the game server if any suggestions were given, then shows a
 * toast; any other Facebook error shows only an error toast.
 */
package com.pritevia.fruitmaniapro;

import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.widget.WebDialog;

import elranix.gs.net.Packet;
import elranix.gs.net.PacketIO;
import elranix.gs.scene.GameGlobals;

class SendResultListener
    implements WebDialog.OnCompleteListener
{

    final GameActivity activity;
    private final Bundle requestBundle;

    SendResultListener(GameActivity gameactivity, Bundle bundle)
    {
        activity = gameactivity;
        requestBundle = bundle;
    }

    @Override
    public void onComplete(Bundle bundle, FacebookException facebookexception)
    {
        // A cancel is handled like success, so the packet still goes out when the user dismisses
        // the dialog.
        if(facebookexception == null || (facebookexception instanceof FacebookOperationCanceledException))
        {
            if(!requestBundle.getString("suggestions").equals(""))
                try
                {
                    // Packet 21 carries the player id, then the suggestions string, in that
                    // order.
                    Packet packet = new Packet((byte)21);
                    PacketIO.writeString(GameGlobals.player.id, packet);
                    PacketIO.writeString(requestBundle.getString("suggestions"), packet);
                    GameGlobals.connection.sendPacket(packet);
                    activity.showToast("Send success, Please wait!");
                }
                catch(Exception exception)
                {
                    // Any exception while building or sending the packet ends here, and nothing is
                    // retried.
                    activity.showToast("Send error!");
                }
        } else
            activity.showToast("Send error!");
        // Runs on every path, including both error branches, so the activity stops holding the
        // finished dialog.
        activity.webDialog = null;
    }
}
