/*
 * ColorCyclingSprite placed at (x-68, y+100) with ResourceManager's actionLink1.
 */
package elranix.sprite;

import elranix.gs.ads.ResourceManager;

public class TopHudSprite extends ColorCyclingSprite{
	public TopHudSprite(float x,float y){
		super(x-68f, y+100f, 
		      ResourceManager.getInstance().actionLink1);
	}
}
