/*
 * Runs one play session on a 7x7 board. startGame resets counters, move goals and the shared
 * tileGrid in ResourceManager, then builds six fresh layers and a GameBoardScene over them.
 * onUpdate acts each frame on public flags and clears each one as it acts on it: start, over and
 * win are handled one per frame, and only when none of them is set does it rebuild, send the score
 * or tick the board. sendScore writes a result packet and registers the scene for replies, so
 * onMessage later posts the toast and label runnables to the UI thread.
 */
package elranix.gs.scene2;

import com.pritevia.fruitmaniapro.GameActivity;

import elranix.board.GameBoardScene;
import elranix.board.LevelCompleteScene;
import elranix.board.LevelMapScene;
import elranix.board.LivesMenuScene;
import elranix.board.SaveSlotScene;
import elranix.gs.listener.MessageListener;
import elranix.gs.ads.LevelManager;
import elranix.gs.ads.ResourceManager;
import elranix.gs.geometry.SlotItem;
import elranix.gs.net.Packet;
import elranix.gs.net.PacketIO;
import elranix.gs.scene.BaseScene;
import elranix.gs.scene.GameGlobals;
import elranix.gs.scene.SceneIds;

public class GameScene extends BaseScene implements MessageListener
{
	public boolean	touchDown;
	public boolean pendingStart;
	public boolean pendingWin;
	public boolean pendingOver;

	public GameBoardScene board;
	public LivesMenuScene overlay;
	public LevelCompleteScene info;
	public LevelMapScene hud;
	public org.andengine.input.a.a_2 touchEvent;
	public org.andengine.c.a_2 layer1;
	public org.andengine.c.a_2 layer2;
	public org.andengine.c.a_2 layer3;
	public org.andengine.c.a_2 layer4;
	public org.andengine.c.a_2 layer5;
	public org.andengine.c.a_2 layer6;
	public int score;
	public int stars;
	public int comboCount;
	public int moveCount;
	public int targetA;
	public int targetB;
	public int targetC;
	SaveSlotScene scoreLabel;
	public boolean[][]	cellFree;
	public int clearedCount;
	public boolean pendingMove;
	public boolean canRestart;
	public boolean readyFlag;
	public boolean restartRequested;
	public boolean lastWon;
	public boolean lastLost;
	public boolean flagged;
	public boolean pendingRebuild;

	/**
	 * Goal counts and the move limit are read from ResourceManager's gameMap, so that map must be
	 * in place before a reset. The post that hides ads is queued for the UI thread and is not run
	 * inside this call unless this already is the UI thread.
	 */
	private void resetState()
	{
		restartRequested=false;
		touchDown=false;
		canRestart=false;
		readyFlag=false;
		pendingOver=false;
		pendingMove=false;
		pendingRebuild=false;
		flagged=false;
		lastWon=false;
		lastLost=false;
		moveCount=0;
		comboCount=0;
		GameActivity.getInstance().runOnUiThread(new GameLoadingRunnable(this));
		ResourceManager.getInstance().mapSceneActive=false;
		ResourceManager.getInstance().gameSceneStarted=true;
		// Clearing this flag means that neither the overlay in sendScore nor the one-time toast in
		// onMessage fires until something sets the flag again.
		ResourceManager.getInstance().scoreSendRequested=false;
		targetA=ResourceManager.getInstance().gameMap.getPrimaryGoal().getCount();
		targetB=ResourceManager.getInstance().gameMap.getSecondaryGoal().getCount();
		targetC=ResourceManager.getInstance().gameMap.getMoveLimit();
		pendingWin=false;
		score=0;
		clearedCount=0;
		cellFree=new boolean[7][7];
		// Columns are bounded by the row count, so this fill relies on the grid staying square;
		// every cell starts free.
		for(int rows=0;rows<cellFree.length;rows++)
		{
			for(int columns=0;columns<cellFree.length;columns++)
			{
				cellFree[rows][columns]=true;
			}
		}
		touchEvent=new org.andengine.input.a.a_2();
		if(ResourceManager.getInstance().tileGrid!=null)
		{
			ResourceManager.getInstance().tileGrid=null;
		}
		// Every reset hands ResourceManager a new empty grid, so no tiles from a previous session
		// survive in the shared instance.
		ResourceManager.getInstance().tileGrid=new SlotItem[7][7];
	}

	/**
	 * Called from initScene and from onUpdate on pendingRebuild. resetState goes first, so the
	 * layers and board are created after the counters and the shared grid are fresh.
	 */
	private void startGame()
	{
		resetState();
		n();
		layer1=new org.andengine.c.a_2();
		layer2=new org.andengine.c.a_2();
		layer3=new org.andengine.c.a_2();
		layer4=new org.andengine.c.a_2();
		layer5=new org.andengine.c.a_2();
		layer6=new org.andengine.c.a_2();
		board=new GameBoardScene(this,layer1, layer2, layer3, layer4, layer5, layer6);
		overlay=new LivesMenuScene(this);
		b(board);
		b(layer1);
		b(layer2);
		b(layer3);
		b(layer4);
		b(layer5);
		b(layer6);
		// This only requests a collection of the previous session's dropped objects; the runtime
		// may ignore it.
		System.gc();
	}

	/**
	 * Without an active session, a player or a network, the call returns with nothing sent.
	 * Because onUpdate clears pendingMove first, this class makes no retry. The score and stars
	 * parameters shadow the fields; onUpdate passes in the fields.
	 */
	public void sendScore(final int score, final int stars)
	{
		if(GameGlobals.sessionActive&&GameGlobals.player!=null)
		{
			if(!GameGlobals.isNetworkAvailable(activity))
			{
				return;
			}
			else
			{
				if(ResourceManager.getInstance().scoreSendRequested)
				{
					activity.runOnUiThread(new GameOverRunnable(this));
				}
				// Packet 16 carries userId, currentMapIndex, score and stars in that order;
				// the reader must use the same order.
				final Packet packet=new Packet((byte)16);
				PacketIO.writeString(GameGlobals.player.id,packet);
				PacketIO.writeInt(ResourceManager.getInstance().currentMapIndex,packet);
				PacketIO.writeInt(score, packet);
				PacketIO.writeInt(stars, packet);
				GameGlobals.connection.sendPacket(packet);
				GameGlobals.connection.handler.setBroadcastListener(this);
			}
		}
	}

	@Override
	public void onMessage(final String str)
	{
		// scoreSendRequested is used once, so the text toast appears only for the first message after
		// it is set. GameToastRunnable is posted for every message.
		if(ResourceManager.getInstance().scoreSendRequested)
		{
			ResourceManager.getInstance().scoreSendRequested=false;
			activity.runOnUiThread(new ToastRunnable(this,str));
		}
		activity.runOnUiThread(new GameToastRunnable(this));
	}

	/**
	 * touchDown is set to true only here, and resetState is what clears it.
	 */
	@Override
	public boolean onTouch(final org.andengine.input.a.a_2 touch)
	{
		touchEvent=touch;
		// 0 is the touch-down action
		if(touch.e()==0)
		{
			touchDown=true;
		}
		return super.onTouch(touch);
	}

	@Override
	protected void onUpdate(final float sinceLastUpdate)
	{
		super.onUpdate(sinceLastUpdate);

		if(pendingStart)
		{
			pendingStart=false;
			// pendingStart is already cleared, so an exception from stopping the music or setting
			// up the overlay is swallowed and not retried.
			try
			{
				ResourceManager.getInstance().stopPlayMusic();
				
				b(overlay);
				a(overlay.startButton);
				a(overlay.lifeButton);
				a(overlay.extraLifeButton);
			}
			catch(final Exception e)
			{
				
			}
		}
		else
		if(pendingOver)
		{
			pendingOver=false;
			// pageIndex tells LevelScene.initScene how the session ended; this value and both win
			// values make it call attachToScene on its board.
			ResourceManager.getInstance().pageIndex=SceneIds.GAME_LEFT;
			LevelManager.getInstance().showLevelSelect();
		}
		else
		if(pendingWin)
		{
			pendingWin=false;
			if(ResourceManager.getInstance().replayingLevel)
			{
				ResourceManager.getInstance().pageIndex=SceneIds.GAME_OVER_LOADED;
			}
			else
			{
				ResourceManager.getInstance().pageIndex=SceneIds.GAME_OVER;
			}
			LevelManager.getInstance().showLevelSelect();
		}
		else
		{
			// resetState inside startGame clears pendingMove, so in a rebuild frame the move check
			// falls through to ticking the new board.
			if(pendingRebuild)
			{
				pendingRebuild=false;
				startGame();
			}
			if(pendingMove)
			{
				pendingMove=false;
				// A frame that sends the score skips the board tick.
				sendScore(score, stars);
			}
			else
			{
				board.tickBoard(sinceLastUpdate);
			}
		}
	}

	@Override
	public void initScene()
	{
		camera.a(GameGlobals.screenWidth/2, GameGlobals.screenHeight/2);
		camera.d(1f);
		startGame();		
		GameGlobals.gameActivity.runOnUiThread(new GameSceneResetLoader(this));
	}

	/**
	 * canRestart starts false after each reset, so refreshes are ignored until it is set; an
	 * accepted refresh is carried out on the next onUpdate.
	 */
	@Override
	public void refreshScene()
	{
		if(canRestart)
		{
			restartRequested=true;
			pendingStart=true;
		}
	}

}
