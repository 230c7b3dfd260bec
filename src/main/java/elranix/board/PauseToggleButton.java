package elranix.board;

class PauseToggleButton extends org.andengine.c.d.e {
    final LevelScene2 scene;

    PauseToggleButton(LevelScene2 levelScene, float x, float y, org.andengine.opengl.c.d.b textureRegion, org.andengine.opengl.d.e vbo) {
        super(x, y, textureRegion, vbo);
        this.scene = levelScene;
    }

    /**
     * Only event code 1 flips sidePanelOpen. sidePanelIcon gets c(1) when the flag turns off and c(0)
     * when it turns on, and onUpdate slides the panel from that flag.
     */
    @Override
    public boolean a(org.andengine.input.a.a_2 touchEvent, float pixelX, float pixelY) {
        switch (touchEvent.e()) {
            case 1:
                if (this.scene.sidePanelOpen) {
                    this.scene.sidePanelOpen = false;
                    this.scene.sidePanelIcon.c(1);
                    break;
                } else {
                    this.scene.sidePanelOpen = true;
                    this.scene.sidePanelIcon.c(0);
                    break;
                }
            default:
                break;
        }
        // Returns false for every event code.
        return false;
    }
}
