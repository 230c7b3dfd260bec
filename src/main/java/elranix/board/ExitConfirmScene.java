/*
 * Exit-confirmation overlay over a ResultScene: a full-screen background and a panel that carries
 * an exit button and a return button. The constructor fills xMoveSeries from xPositionsShown and
 * attaches showModifier to the panel. Later the buttons refill yMoveSeries and attach
 * hideModifier, and their ExitAction and ReturnAction test hideModifier.d(). showDialog queues a
 * DialogCloseAction through the engine, and that action passes both buttons back to the
 * ResultScene.
 */
package elranix.board;

import elranix.gs.scene.GameGlobals;
import elranix.gs.ads.ResourceManager;
import elranix.gs.scene2.ResultScene;

public class ExitConfirmScene extends org.andengine.c.a_2 {
    final float unsetValue = -1.0F;
    final float[] xPositionsShown = new float[]{-200.0F, 305.5F, 305.5F, 305.5F};
    final float[] yPositionsShown = new float[]{305.5F, -350.0F, -350.0F, -350.0F};
    final float[] xPositionsHidden = new float[]{-200, 150, 150, 150};
    final float[] yPositionsHidden = new float[]{150, -350, -350, -350};
    final float fadeInDuration = 1.0F;
    final float fadeOutDuration = 0.5F;
    private org.andengine.c.a.b xMoveModifier;
    org.andengine.c.a.p showModifier;
    org.andengine.c.a.p hideModifier;
    private org.andengine.c.d.e background;
    org.andengine.c.d.e dialogPanel;
    org.andengine.c.d.e exitButton;
    org.andengine.c.d.e returnButton;
    /**
     * Both series have as many slots as xPositionsShown (four), each starting at unsetValue, -1.
     * yMoveSeries is package-visible so the buttons can rewrite it.
     */
    private org.andengine.c.a.c xMoveSeries = new org.andengine.c.a.c(xPositionsShown.length, unsetValue);
    org.andengine.c.a.c yMoveSeries = new org.andengine.c.a.c(xPositionsShown.length, unsetValue);
    /**
     * Field initializers run before the constructor body, so yMoveModifier, timed with
     * fadeOutDuration 0.5, already exists when the constructor wraps it in hideModifier.
     */
    private org.andengine.c.a.b yMoveModifier = new org.andengine.c.a.b(fadeOutDuration, yMoveSeries);
    ResultScene scene;

    public ExitConfirmScene(final ResultScene pscene) {
        this.xMoveModifier = new org.andengine.c.a.b(fadeInDuration, xMoveSeries);
        this.showModifier = new org.andengine.c.a.p(xMoveModifier);
        this.hideModifier = new org.andengine.c.a.p(yMoveModifier);
        scene = pscene;
        // Placed at -2,-2 and sized to the screen plus 4, the background overhangs each edge by 2.
        // A 480-wide screen gives a width of 484, spanning -2 to 482.
        background = new org.andengine.c.d.e(-2.0F, -2.0F, ResourceManager.getInstance().actionSprite14, ResourceManager.getInstance().bufferManager);
        background.h(GameGlobals.screenWidth + 4);
        background.i(GameGlobals.screenHeight + 4);
        dialogPanel = new org.andengine.c.d.e(0.0F, -305.5F, ResourceManager.getInstance().menuSprite6, ResourceManager.getInstance().bufferManager);
        // Button x depends on the panel's x(): with x() at 400, exit sits at 105 and return at
        // 220. Both use y() minus 75.
        exitButton = new ExitButton(this, dialogPanel.x() / 2.0F - 95.0F, dialogPanel.y() - 75.0F, ResourceManager.getInstance().menuSprite11, ResourceManager.getInstance().bufferManager);
        returnButton = new ReturnButton(this, 20.0F + dialogPanel.x() / 2.0F, dialogPanel.y() - 75.0F, ResourceManager.getInstance().menuSprite8, ResourceManager.getInstance().bufferManager);
        dialogPanel.b(exitButton);
        dialogPanel.b(returnButton);
        b(background);
        b(dialogPanel);
        // Besides being children of the panel, both buttons are passed to the ResultScene's a
        // method.
        scene.a(exitButton);
        scene.a(returnButton);
        for (int i = 0; i < xPositionsShown.length; i++) {
            xMoveSeries.a(i, dialogPanel.h(), xPositionsShown[i]);
        }

        dialogPanel.a(showModifier);
    }

    public void showDialog() {
        ResourceManager.getInstance().engine.a(new DialogCloseAction(this));
    }
}
