package elranix.board;

/**
 * Polled on each update of SplashScene.
 */
class SplashTransitionAction implements org.andengine.b.b.c {
    final SplashScene owner;

    SplashTransitionAction(SplashScene scene) {
        this.owner = scene;
    }

    @Override
    public void c(float pSecondsElapsed) {
        // Clears menuScene.ready and schedules the next step only once hideModifier.d() is true.
        if (this.owner.hideModifier.d()) {
            owner.owner.menuScene.ready = false;
            owner.scheduleNext();
        }
    }
}
