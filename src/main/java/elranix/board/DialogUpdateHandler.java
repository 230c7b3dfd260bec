/*
 * Calls dialog.m from each c callback; HelpDialog.close hands it to engine.a.
 */
package elranix.board;

class DialogUpdateHandler implements org.andengine.b.b.c {


  final HelpDialog dialog;


  DialogUpdateHandler(final HelpDialog helpDialog) {
    dialog = helpDialog;
  }

  @Override
  public void c(float secondsElapsed) {


    dialog.m();

  }
}
