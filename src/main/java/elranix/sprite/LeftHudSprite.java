/*
 * ColorCyclingSprite placed at (x-68, y+68) with ResourceManager's actionLink3.
 */
package elranix.sprite;

import elranix.gs.ads.ResourceManager;

public class LeftHudSprite extends ColorCyclingSprite{
	public LeftHudSprite(float x,float y){
		super(x-68f, y+68f, 
		      ResourceManager.getInstance().actionLink3);
	}
}
