/*
 * A sprite button for MenuScene. On event code 0 it plays the button sound and calls e(1.03f). On
 * code 1 it calls e(1.0f), passes the scene to GameActivity.setGameView and then calls
 * connectAndPlay. Every event returns true.
 */
package elranix.board;

import com.pritevia.fruitmaniapro.GameActivity;

import elranix.gs.ads.ResourceManager;

class LevelSelectButton extends org.andengine.c.d.e {
    final MenuScene scene;

    LevelSelectButton(MenuScene menuScene, float x, float y, org.andengine.opengl.c.d.b textureRegion, org.andengine.opengl.d.e vbo) {
        super(x, y, textureRegion, vbo);
        this.scene = menuScene;
    }

    @Override
    public boolean a(org.andengine.input.a.a_2 touchEvent, float pixelX, float pixelY) {
        switch (touchEvent.e()) {
            case 0:
                ResourceManager.getInstance().playButtonSound();
                e(1.03f);
                break;
            case 1:
                e(1.0f);
                // setGameView comes before connectAndPlay, the same order LevelScene2.onUpdate
                // uses, though this path does not check or set isConnecting.
                GameActivity.getInstance().setGameView(this.scene);
                GameActivity.getInstance().connectAndPlay();
                break;
            default:
                break;
        }
        return true;
    }
}
