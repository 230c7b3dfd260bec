/*
 * Builds a 45 by 45 avatar texture from a profile picture downloaded for userId, passes a border
 * sprite to the avatar's b and then the avatar to this entity's b. The bitmap travels through the
 * shared ResourceManager.screenshot field, which each construction resets and refills.
 */
package elranix.board;

import elranix.gs.ads.ResourceManager;
import elranix.gs.scene.GameGlobals;

public class FacebookAvatarSprite extends org.andengine.c.a_2  {

	private org.andengine.c.d.e avatar;
	private org.andengine.c.d.e frame;

	public FacebookAvatarSprite(String userId, float posX, float posY,
			boolean hasFrame) {
		if (ResourceManager.getInstance().screenshot != null)
			ResourceManager.getInstance().screenshot = null;
		try {

			// get pic by using picUrl(profile id or name)
			ResourceManager.getInstance().screenshot = ResourceManager.downloadBitmap(GameGlobals.pictureUrl
							+ userId+"/picture?type=normal");
		} catch (Exception e) {
			e.printStackTrace();
		}

		avatar = new org.andengine.c.d.e(posX, posY,
				ResourceManager.getInstance().createTexture(
						ResourceManager.getInstance().screenshot, 45, 45),
				ResourceManager.getInstance().bufferManager);
		
		frame = new org.andengine.c.d.e(
				-5, -8,
				ResourceManager.getInstance().userImageBorderTexture,
				ResourceManager.getInstance().bufferManager);
		
		if(hasFrame)frame.c(true);
		
		frame.h(56.0f);
		frame.i(58.0f);

		avatar.b(frame);

		b(avatar);
	}
}
