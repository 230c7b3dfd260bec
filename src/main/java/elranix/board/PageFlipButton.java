/*
 * Handles touches on a HelpDialog's page container. Action 0 plays the button sound. Action 1
 * advances dialog.pageIndex and either shows the next '='-separated part of the entry or, once
 * past the last part, takes the ending branch. On the first run that branch clears the persisted
 * firstRun flag and adds an ExtraLivesButton; otherwise it calls loadingScene.c on the dialog and
 * starts currentMapIndex. Every touch returns true.
 */
package elranix.board;

import org.andengine.c.e.b_2;

import elranix.gs.ads.LevelManager;
import elranix.gs.ads.ResourceManager;
import elranix.gs.scene.GameGlobals;
import elranix.gs.scene.PreferenceKeys;
import elranix.gs.scene.TextWrapper;

class PageFlipButton extends org.andengine.c.d.e {

  final HelpDialog dialog;

  PageFlipButton(final HelpDialog helpDialog, float x, float y, org.andengine.opengl.c.d.b textureRegion, org.andengine.opengl.d.e vertexBufferManager) {
    super(x, y, textureRegion, vertexBufferManager);
    dialog = helpDialog;
  }


  @Override
  public boolean a(org.andengine.input.a.a_2 event, float x, float y) {
		switch (event.e()) {
			case 0: // touch down
				ResourceManager.getInstance().playButtonSound();
				break;
			case 1: // touch up
				dialog.pageIndex += 1;
				// The increment comes first. For example, "a=b=c" splits into 3 parts, so a tap
				// shows part 2, then pageIndex 3 fails 3 < 3 and takes the else branch. Further
				// taps keep raising pageIndex and stay in that branch.
				if (dialog.pageIndex < ((String) ResourceManager.getInstance().questionList.elementAt(dialog.entryIndex)).split("=").length) {
					try {
					// Even pages swap arrowSprite for pageSprite and odd pages swap back; the
					// constructor starts page 1 with arrowSprite attached. Any exception from c or
					// b here is discarded.
					if (dialog.pageIndex % 2 == 0) {
						dialog.pageContainer.c(dialog.arrowSprite);
						dialog.pageContainer.b(dialog.pageSprite);
					} else {
						dialog.pageContainer.c(dialog.pageSprite);
						dialog.pageContainer.b(dialog.arrowSprite);
					}
					} catch (Exception e) {}
					dialog.lines.clear();
					dialog.textBlock.n();
		
					dialog.lines = TextWrapper.wrapText(400, ((String) ResourceManager.getInstance().questionList.elementAt(dialog.entryIndex)).split("=")[dialog.pageIndex], dialog.textBlock);
					dialog.textBlock.a((CharSequence) dialog.lines.elementAt(0));
		
					for (int i = 1; i < dialog.lines.size(); i++) {
						b_2 line = new b_2(0, i * dialog.textBlock.y() - 40, ResourceManager.getInstance().fontRequire, (CharSequence) dialog.lines.elementAt(i), ResourceManager.getInstance().bufferManager);
						if (i == 2)
							line.b(line.i() + 40);
						dialog.textBlock.b(line);
					}
				} else {
					if (ResourceManager.getInstance().firstRun) {
						// The flag is cleared and committed before the button is added, so this
						// branch runs only while firstRun is still true.
						ResourceManager.getInstance().firstRun = false;
						GameGlobals.preferencesEditor.putBoolean(PreferenceKeys.firstRunKey, false);
						GameGlobals.preferencesEditor.commit();
						org.andengine.c.d.a_2 button = new ExtraLivesButton(this, (float) GameGlobals.screenWidth - ResourceManager.getInstance().actionTile6.b() - 2, dialog.pageContainer.y() - ResourceManager.getInstance().actionTile6.c() - 2, ResourceManager.getInstance().actionTile6, ResourceManager.getInstance().bufferManager);
						button.c(10);
						dialog.pageContainer.b(button);
						LevelManager.getInstance().loadingScene.b((org.andengine.c.b.d) dialog.pageContainer);
						LevelManager.getInstance().loadingScene.a(button);
					} else {
						LevelManager.getInstance().loadingScene.c(dialog);
						dialog.level.board.startLevel(ResourceManager.getInstance().currentMapIndex);
					}
				}
		}
		return true;
  }

}
