/*
 * Binder holding the running service, returned from its onBind.
 */
package elranix.gs.service;

import android.os.Binder;

public class LocalBinder extends Binder {
	
	final ServiceFruitLinkMania service;
	
	public LocalBinder(ServiceFruitLinkMania service){
		this.service = service;
	}
}
