/*
 * Handler that ExitConfirmScene.showDialog passes to engine.a. When c runs, it hands itself to
 * engine.b, calls m on the dialog, clears the ResultScene's finished flag and refreshes its HUD.
 */
package elranix.board;

import elranix.gs.ads.ResourceManager;

class DialogCloseAction implements org.andengine.b.b.c {
    final ExitConfirmScene owner;

    DialogCloseAction(ExitConfirmScene pscene) {
        this.owner = pscene;
    }

    @Override
    public void c(float pSecondsElapsed) {
        ResourceManager.getInstance().engine.b(this);
        System.out.println("s");
        this.owner.m();
        this.owner.scene.finished = false;
        this.owner.scene.refreshHud();
        // Both buttons were given to scene.a in the ExitConfirmScene constructor; here they go to
        // scene.b.
        this.owner.scene.b((org.andengine.c.b.d) owner.exitButton);
        this.owner.scene.b((org.andengine.c.b.d) owner.returnButton);
    }
}
