/*
 * Handed to the engine by ObjectiveScene.scheduleFinish; its c() ignores the elapsed time and
 * calls m() on the scene.
 */
package elranix.sprite;

class ObjectiveExitHandler implements org.andengine.b.b.c {
    final ObjectiveScene scene;

    ObjectiveExitHandler(ObjectiveScene scene) {
        this.scene = scene;
    }

    @Override
    public void c(float pSecondsElapsed) {
        this.scene.m();
    }
}
