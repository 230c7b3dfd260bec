/*
 * Opens the shared game socket on a background thread when the network is up, then on the main
 * thread hooks the service in as both status and save listener of the connection's handler.
 */
package elranix.gs.service;

import android.os.AsyncTask;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;

import elranix.gs.net.Connection;
import elranix.gs.scene.GameGlobals;

public class ConnectTask extends AsyncTask{


	final ServiceFruitLinkMania service;
	
	public ConnectTask(ServiceFruitLinkMania service){
		this.service = service;
	}
	
	
	protected Void connect(String... params) {
		try{
			if(service.isNetworkAvailable(service.getApplicationContext()))
			{
				// An existing connection is reused; only sessionValid is set then, and no new
				// socket is opened.
				if(GameGlobals.connection == null){
					GameGlobals.connection = new Connection( new Socket(GameGlobals.serverHost, GameGlobals.serverPort));
				}else{
					GameGlobals.sessionValid = true;
				}
			}
			else
			{
				// Without a network the session is marked invalid and no socket is attempted.
				GameGlobals.sessionValid = false;
			}
				
		}catch (UnknownHostException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	protected void registerListeners(Void unused) {

		super.onPostExecute(unused);
		// Nothing is registered if the socket failed or the handler is not yet set.
		if(GameGlobals.connection != null){
			if(GameGlobals.connection.handler != null){
				GameGlobals.connection.handler.setStatusListener(service);
				GameGlobals.connection.handler.setSaveListener(service);
			}
		}
	}
	@Override
	protected Object doInBackground(Object... arg0) {
		
		// The service passes a String array to execute, so the cast of the raw varargs holds.
		return connect((String[]) arg0);
	}
	@Override
	protected void onPostExecute(Object result) {
		// connect always returns null, so the cast to Void holds.
		registerListeners((Void)result);
	}
	

}
