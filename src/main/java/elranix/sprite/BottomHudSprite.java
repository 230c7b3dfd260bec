/*
 * ColorCyclingSprite placed at (x-34, y+68) with ResourceManager's actionLink2.
 */
package elranix.sprite;

import elranix.gs.ads.ResourceManager;

public class BottomHudSprite extends ColorCyclingSprite{
	public BottomHudSprite(float x,float y){
		super(x-34f, y+68f, 
		      ResourceManager.getInstance().actionLink2);
	}
}
