/*
 * PieceSprite posts this Runnable after a move with nonzero outcome. It calls m, then raises
 * moveCount when outcome is 1 or comboCount otherwise. It clears board.busy and resets outcome.
 */
package elranix.sprite;

class PieceMoveTask implements Runnable {

	final PieceSprite piece;

	PieceMoveTask(final PieceSprite thisSprite) {
		piece = thisSprite;
	}

	@Override
	public void run() {
			piece.m();
			
			if(piece.outcome == 1){
				piece.game.moveCount++;
				piece.game.board.showLeftBounce();
			}else{
				piece.game.comboCount++;
				piece.game.board.showRightBounce();
			}
			piece.game.board.busy=false;
			piece.outcome = 0;
	}
}
