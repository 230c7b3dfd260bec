/*
 * Action from ReturnButton: once the owning scene's hideModifier.d() is true, it hands itself to
 * the scene's b method, prints a line, then calls showDialog to queue a DialogCloseAction.
 */
package elranix.board;

class ReturnAction implements org.andengine.b.b.c {
    final ReturnButton owner;

    ReturnAction(ReturnButton returnButton) {
        this.owner = returnButton;
    }

    @Override
    public void c(float pSecondsElapsed) {
        if (this.owner.owner.hideModifier.d()) {
            this.owner.owner.b(this);
            System.out.println("him");
            this.owner.owner.showDialog();
        }
    }
}
