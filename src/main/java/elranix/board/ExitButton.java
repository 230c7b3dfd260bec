/*
 * Exit button for ExitConfirmScene. A touch event with code 1 rewrites the four slots of the
 * scene's shared yMoveSeries, attaches hideModifier to dialogPanel and hands a new ExitAction to
 * the scene's a method. Once hideModifier.d() is true, that action saves
 * GameGlobals.minutesToNextLife under turnCountKey, commits and calls System.exit(0).
 */
package elranix.board;

import elranix.gs.scene.GameGlobals;

class ExitButton extends org.andengine.c.d.e {
    final ExitConfirmScene owner;

    ExitButton(final ExitConfirmScene power2, final float pX, final float pY, final org.andengine.opengl.c.d.b pTextureRegion, final org.andengine.opengl.d.e pVertexBufferObjectManager) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
        this.owner = power2;
    }

    @Override
    public boolean a(final org.andengine.input.a.a_2 pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        switch (pSceneTouchEvent.e()) {
            case 1:
                // sessionActive chooses the targets: true writes yPositionsHidden (150, -350,
                // -350, -350) and false writes yPositionsShown (305.5, -350, -350, -350).
                // dialogPanel.h() is read once per slot.
                if (GameGlobals.sessionActive) {
                    for (int i = 0; i < this.owner.yPositionsHidden.length; i++) {
                        this.owner.yMoveSeries.a(i, this.owner.dialogPanel.h(), this.owner.yPositionsHidden[i]);
                    }
                } else {
                    for (int i = 0; i < this.owner.yPositionsShown.length; i++) {
                        this.owner.yMoveSeries.a(i, this.owner.dialogPanel.h(), this.owner.yPositionsShown[i]);
                    }
                }
                this.owner.dialogPanel.a(this.owner.hideModifier);
                owner.a(new ExitAction(this));
        }
        // Every event code, including 1, returns false.
        return false;
    }
}
