/*
 * Return button for ExitConfirmScene with the same touch handling as ExitButton. On event code 1
 * it rewrites yMoveSeries from the hidden or the shown y array, chosen by
 * GameGlobals.sessionActive, and attaches hideModifier to the panel. It then hands a ReturnAction
 * to the scene; once hideModifier.d() is true, that action calls showDialog instead of exiting.
 */
package elranix.board;

import elranix.gs.scene.GameGlobals;

class ReturnButton extends org.andengine.c.d.e {
    final ExitConfirmScene owner;

    ReturnButton(final ExitConfirmScene power2, final float pX, final float pY, final org.andengine.opengl.c.d.b pTextureRegion, final org.andengine.opengl.d.e pVertexBufferObjectManager) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
        this.owner = power2;
    }

    @Override
    public boolean a(final org.andengine.input.a.a_2 pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        switch (pSceneTouchEvent.e()) {
            case 1:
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
                // hideModifier and yMoveSeries belong to the scene, so this button and ExitButton
                // write into the same objects.
                owner.a(new ReturnAction(this));
        }
        return false;
    }
}
