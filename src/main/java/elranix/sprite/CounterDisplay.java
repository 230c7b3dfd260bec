/*
 * Shows a number as up to seven digit sprites beside a shadow sprite, all sharing one fadeOut
 * modifier instance with the display itself. The constructor sizes the entity and fills the digits
 * through setValue. It then registers rise with CounterSpinListener, whose second callback posts
 * CounterSpinTask so that the engine calls m() on this display.
 */
package elranix.sprite;

import elranix.gs.ads.ResourceManager;
import elranix.gs.scene.GameGlobals;
import elranix.gs.scene2.GameScene;

public class CounterDisplay  extends org.andengine.c.a_2{
	 	private org.andengine.c.d.e shadowSprite;
	    private org.andengine.c.a.i riseListener;
	    private GameScene counterModel;
	    private float displayWidth;
	    private float displayHeight;
	    private org.andengine.c.a.a_2 fadeOut;
	    private org.andengine.c.a.l rise;
	    private org.andengine.c.d.a_2[] digitSprites;

	    public CounterDisplay(final GameScene counterModel, final int n) {
	    	this.shadowSprite = new org.andengine.c.d.e(-30f, 5f, ResourceManager.getInstance().fruitSprite1,
	    			ResourceManager.getInstance().bufferManager);
	        this.riseListener = new CounterSpinListener(this);
	        this.counterModel = counterModel;
	        // With a screenWidth of 480 this gives 480*2/3 - 20 = 300.
	        this.displayWidth = GameGlobals.screenWidth*2/3 -20;
	        this.displayHeight = 80f;
	        a_(displayWidth,displayHeight);
	        this.fadeOut = new org.andengine.c.a.a_2(3.0f, 1.0f, 0f);
	        this.rise = new org.andengine.c.a.l(0.5f,displayHeight, displayHeight - 60f);
	        this.digitSprites = new org.andengine.c.d.a_2[7];
	        // Digit i sits at x = 31 - 30*i: digit 0 at 31, digit 1 at 1, digit 2 at -29, each
	        // higher digit one step left.
	        for (int i = 0; i < 7; ++i) {
	            (this.digitSprites[i] = new org.andengine.c.d.a_2(31 - 30*i,
	            		48f, ResourceManager.getInstance().fruitTile31,
	            		ResourceManager.getInstance().bufferManager)).a(this.fadeOut);
	        }
	        this.setValue(n);
	        this.rise.a(this.riseListener);
	        this.a(this.fadeOut);
	        this.a(this.rise);
	        this.shadowSprite.a(this.fadeOut);
	    }

	    // attaches one digit sprite per decimal digit, lowest digit first
	    public void setValue(int n) {
	    	int index=0;
	        // A negative input is replaced by 10, which shows as the digits 0 and 1.
	        if (n < 0) {
	            n = 10;
	        }
	        // For n = 305 the loop writes 5, 0 and 3 into sprites 0 to 2; for n = 0 it never runs,
	        // so no digit is passed to b().
	        while (n > 0 ) {
	            this.b(this.digitSprites[index]);
	            this.digitSprites[index].c(n % 10);	            
				n /= 10;
				index++;
	        }
	        if (this.l()!=null) {
	        	this.l().b(shadowSprite);
	        }
	    }
}
