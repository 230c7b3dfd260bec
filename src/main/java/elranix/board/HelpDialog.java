/*
 * Builds a full-screen dialog for one questionList entry: a backdrop, then pageContainer, a
 * PageFlipButton that holds arrowSprite and textBlock. textBlock gets one extra b_2 child for each
 * wrapped line after the first. PageFlipButton later reads and replaces entryIndex, pageIndex,
 * lines and textBlock's children to move through the entry. close does not call m directly; it
 * defers m to an engine callback through DialogUpdateHandler.
 */
package elranix.board;

import java.util.Vector;

import org.andengine.c.e.b_2;

import elranix.gs.ads.LevelManager;
import elranix.gs.scene.GameGlobals;
import elranix.gs.scene.TextWrapper;

/**
 * Shows one entry of questionList page by page. Pages are the '='-separated parts of the entry.
 * pageIndex starts at 1, so part 0 is never shown.
 */
public class HelpDialog extends org.andengine.c.a_2 {


  private org.andengine.c.d.e backdrop;
  elranix.gs.scene2.LevelScene level;
  int entryIndex;
  int pageIndex;
  org.andengine.c.d.e pageContainer;
  org.andengine.c.d.e pageSprite;
  org.andengine.c.d.a_2 arrowSprite;
  b_2 textBlock;
  public Vector lines;


  public HelpDialog(elranix.gs.scene2.LevelScene level, int i) {

    this.level = level;

		// Placed at -2,-2 with 4 added to the screen width and height (480 becomes 484), so the
		// margin is 2 on each side.
		backdrop = new org.andengine.c.d.e(-2, -2, elranix.gs.ads.ResourceManager.getInstance().actionSprite14, elranix.gs.ads.ResourceManager.getInstance().bufferManager);
		backdrop.h((float) GameGlobals.screenWidth + 4);
		backdrop.i((float) GameGlobals.screenHeight + 4);

		entryIndex = i;
		pageIndex = 1;
		pageContainer = new PageFlipButton(this, 0, GameGlobals.screenHeight - elranix.gs.ads.ResourceManager.getInstance().fruitSprite28.c(), elranix.gs.ads.ResourceManager.getInstance().fruitSprite28, elranix.gs.ads.ResourceManager.getInstance().bufferManager);
		pageSprite = new org.andengine.c.d.e(0, -90, elranix.gs.ads.ResourceManager.getInstance().fruitSprite24, elranix.gs.ads.ResourceManager.getInstance().bufferManager);
		arrowSprite = new org.andengine.c.d.a_2((float) GameGlobals.screenWidth - elranix.gs.ads.ResourceManager.getInstance().fruitTile2.b(), -90, elranix.gs.ads.ResourceManager.getInstance().fruitTile2, elranix.gs.ads.ResourceManager.getInstance().bufferManager);
		arrowSprite.c(i);
		pageContainer.b(arrowSprite);
		// each entry holds its pages separated by '='
		textBlock = new b_2(30.0f, 0.0f, elranix.gs.ads.ResourceManager.getInstance().fontRequire, ((String) elranix.gs.ads.ResourceManager.getInstance().questionList.elementAt(i)).split("=")[pageIndex], 500, elranix.gs.ads.ResourceManager.getInstance().bufferManager);
		lines = TextWrapper.wrapText(400, ((String) elranix.gs.ads.ResourceManager.getInstance().questionList.elementAt(i)).split("=")[pageIndex], textBlock);
		// wrapText must return at least one line, or elementAt(0) throws.
		textBlock.a((CharSequence) lines.elementAt(0));

		for (int i0 = 1; i0 < lines.size(); i0++) {
			b_2 line = new b_2(0, textBlock.y() - i0 * 40, elranix.gs.ads.ResourceManager.getInstance().fontRequire, (CharSequence) lines.elementAt(i0), elranix.gs.ads.ResourceManager.getInstance().bufferManager);
			if (i0 == 2)
				line.b(line.i() + 80);
			textBlock.b(line);
		}

		pageContainer.b(textBlock);
    this.b(backdrop);
		this.b(pageContainer);
		LevelManager.getInstance().loadingScene.a(pageContainer);

  }


  /**
   * It hands engine.a a DialogUpdateHandler, and that handler's c is what calls m.
   */
  public void close() {
    elranix.gs.ads.ResourceManager.getInstance().engine.a(new DialogUpdateHandler(this));
  }

}
