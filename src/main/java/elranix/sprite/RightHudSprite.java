/*
 * ColorCyclingSprite placed at (x-68, y+68) with ResourceManager's actionLink4.
 */
package elranix.sprite;

import elranix.gs.ads.ResourceManager;

public class RightHudSprite extends ColorCyclingSprite{
	public RightHudSprite(float x,float y){
		super(x-68f, y+68f, 
		      ResourceManager.getInstance().actionLink4);
	}
}
