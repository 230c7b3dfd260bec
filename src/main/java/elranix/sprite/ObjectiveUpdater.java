package elranix.sprite;

import elranix.board.GameBoardScene;
import elranix.gs.scene.GameGlobals;

/**
 * Polls the panel's stages. slideOut is checked only after hold reports d().
 */
class ObjectiveUpdater implements org.andengine.b.b.c {
    final ObjectiveScene scene;
    private final GameBoardScene session;

    ObjectiveUpdater(ObjectiveScene scene, GameBoardScene session) {
        this.scene = scene;
        this.session = session;
    }

    @Override
    public void c(float pSecondsElapsed) {
        if (this.scene.hold.d()) {
            if (!this.scene.finishSoundPlayed) {
                this.scene.finishSoundPlayed = true;
                // Guarded by finishSoundPlayed so this sound plays a single time.
                GameGlobals.soundEffects.playSound(6);
            }
            if (this.scene.slideOut.d()) {
                // Both stages are done: the board may restart, a swap is flagged and play music
                // resumes.
                this.session.game.canRestart = true;
                this.session.swapPending = true;
                elranix.gs.ads.ResourceManager.getInstance().playPlayMusic();
                this.scene.scheduleFinish();
            }
        }
    }
}
