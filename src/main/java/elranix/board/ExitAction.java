package elranix.board;

import elranix.gs.scene.GameGlobals;
import elranix.gs.scene.PreferenceKeys;

/**
 * Polled on each update. It does nothing until hideModifier.d() is true.
 */
class ExitAction implements org.andengine.b.b.c {
    final ExitButton owner;

    ExitAction(ExitButton exitButton) {
        this.owner = exitButton;
    }

    @Override
    public void c(float pSecondsElapsed) {
        // Once the panel has slid away, store the value and quit the app
        if (owner.owner.hideModifier.d()) {
            GameGlobals.preferencesEditor.putInt(PreferenceKeys.turnCountKey, GameGlobals.minutesToNextLife);
            // Committing comes before System.exit(0), so the stored value is written before the
            // process ends.
            GameGlobals.preferencesEditor.commit();
            System.gc();
            System.exit(0);
        }
    }
}
