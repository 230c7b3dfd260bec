/*
 * Game piece that owns a body sprite and an overlay chosen by mode, and moves through a queue of
 * relative CellCoord steps filled by addStep. Each g call moves toward the current step's target
 * and snaps there once progress reaches 1. When the queue drains, g sets finished, and the check
 * at the end of g then acts on outcome. While animating, pulse is restarted on body, and on
 * iceSprite in modes 27 and 28, each time pulse.d() is true.
 */
package elranix.sprite;

import java.util.Vector;
import elranix.gs.ads.ResourceManager;
import elranix.gs.geometry.CellCoord;
import elranix.gs.scene.GameGlobals;
import elranix.gs.scene2.GameScene;

public class PieceSprite extends org.andengine.c.a_2 {
	public RotatingPulseSprite statusSprite;
	public ExpiringSprite iceSprite;
	public org.andengine.c.d.a_2 blinkSprite;
	public ScalingPulseSprite verticalSprite;
	public GlowPulseSprite horizontalSprite;
	public ParabolaSprite crossSprite;
	/**
	 * stopAnimation only clears this flag; it does not touch pulse or body.
	 */
	private boolean animating = false;
	/**
	 * Fraction of the current step covered. It is reset to 0 when a step starts, and any value at
	 * or above 1 snaps the position to the target.
	 */
	private float progress;
	/**
	 * Sum of dt since the current step began. progress grows by speed times this sum, so each
	 * frame adds more than the one before.
	 */
	private float stepTime = 0;
	/**
	 * Offset of the current step: the head CellCoord's x (and y for stepY) times 68, so a step of
	 * (1, 0) gives 68 and 0.
	 */
	private float stepX;
	private float stepY;
	/**
	 * Position tracked by the step logic. It is passed to a and b after every change.
	 */
	private float posX;
	private float posY;
	/**
	 * End point of the current step. It is written again when the queue is found empty while
	 * moving.
	 */
	private float targetX = 0;
	private float targetY = 0;
	private float startX = 0;
	private float startY = 0;
	/**
	 * Set by addStep. It is cleared only in g, once the queue has drained.
	 */
	private boolean moving;
	public TimedFadeSprite hintSprite;
	private org.andengine.c.a.p pulse;
	/**
	 * True when no step is under way. The next g call with queued steps captures the start and
	 * target, then clears this flag.
	 */
	private boolean landed;
	/**
	 * One-shot flag. It is set when movement ends and is consumed by the outcome check at the end
	 * of g.
	 */
	private boolean finished;
	/**
	 * Rate applied to the summed time. It is 0.2 by default and replaced by each addStep call.
	 */
	private float speed;
	/**
	 * Queue of relative cell steps. The head is the step in progress and is removed when that step
	 * lands.
	 */
	private Vector<CellCoord> pendingSteps;
	private int columns;
	private int rows;
	/**
	 * Selects the hint texture in pickTexture.
	 */
	private int variant;
	/**
	 * Chooses the overlay built in initSprites. Modes 27 and 28 also change where body is attached
	 * and which sprites receive pulse.
	 */
	private int mode;
	/**
	 * Read when a move ends: 1 counts a move in PieceMoveTask and any other nonzero value counts a
	 * combo. PieceMoveTask sets it back to 0.
	 */
	int outcome;
	/**
	 * Only the second constructor sets this. attachFlyingEffect reads game.clearedCount and
	 * PieceMoveTask updates its counters, so both need it to be set.
	 */
	GameScene game;
	public org.andengine.c.d.a_2 body;
	
	public PieceSprite(float x, float y, float width, float height,
			org.andengine.opengl.c.d.c cResourceTexture, org.andengine.opengl.d.e cVertexBufferObjectManager,int id,int id_col,int id_row,int id_type) {
		
		variant=id;
		mode=id_type;
		body = new org.andengine.c.d.a_2(0, 0, width, height,
				cResourceTexture, cVertexBufferObjectManager);
		speed = 0.2f;
		
		
		
		// initSprites uses mode and body, so both must be assigned before this call.
		initSprites();
		// Skipped for modes 27 and 28, because initSprites has already passed body to b for them.
		if((mode!=27)&&(mode!=28)){
			b(body);
		}
		
		this.columns=id_col;	
		this.rows=id_row;
		posX = x;
		posY = y;
		this.landed=true;
		finished=false;
		outcome=0;
		// Four n steps, each given 0.15f, whose paired values move away from 1 and back. The same
		// instance is reused after pulse.c() rather than rebuilt.
		pulse=new org.andengine.c.a.p(
				new org.andengine.c.a.n(.15f, 1, 1.05f, 1, 0.93f, 34, 68),
				new org.andengine.c.a.n(.15f, 1.05f, 1,0.93f, 1, 34, 68),
				new org.andengine.c.a.n(.15f, 1, 0.95f, 1, 1.03f, 34, 68),
				new org.andengine.c.a.n(.15f, 0.95f, 1, 1.03f, 1, 34, 68)
				);
		pendingSteps = new Vector<CellCoord>();
		this.a(x);
		this.b(y);}

	/**
	 * Same setup as the first constructor, but it also stores game, which attachFlyingEffect and
	 * PieceMoveTask read.
	 */
	public PieceSprite(GameScene game,float x, float y, float width, float height,org.andengine.opengl.c.d.c cTextureRegion, org.andengine.opengl.d.e cVertexBufferObjectManager,int id,int id_col,int id_row,int id_type){
		this.game=game;

		variant=id;
		mode=id_type;

		body = new org.andengine.c.d.a_2(0, 0, width, height,cTextureRegion, cVertexBufferObjectManager);
		speed = 0.2f;
		
		initSprites();
		if((mode!=27)&&(mode!=28)){
		b(body);}
		this.columns=id_col;	
		this.rows=id_row;
		posX = x;
		posY = y;
		this.landed=true;
		finished=false;
		outcome=0;
		pulse=new org.andengine.c.a.p(
				new org.andengine.c.a.n(.15f, 1, 1.05f, 1, 0.93f, 34, 68),
				new org.andengine.c.a.n(.15f, 1.05f, 1,0.93f, 1, 34, 68),
				new org.andengine.c.a.n(.15f, 1, 0.95f, 1, 1.03f, 34, 68),
				new org.andengine.c.a.n(.15f, 0.95f, 1, 1.03f, 1, 34, 68)
				);
		
		pendingSteps = new Vector<CellCoord>();
		this.a(x);
		this.b(y);
	}

	/**
	 * Ids 0 to 7 each map to one named texture; any other id, negative ones included, falls back
	 * to buzzIceTexture.
	 */
	private org.andengine.opengl.c.d.c pickTexture(int id){
		org.andengine.opengl.c.d.c texture;
		switch (id) {
		case 0: texture = ResourceManager.getInstance().buzzRedTexture;break;
		case 1: texture = ResourceManager.getInstance().buzzBlueTexture;break;
		case 2: texture = ResourceManager.getInstance().buzzGreenTexture;break;
		case 3: texture = ResourceManager.getInstance().buzzPurpleTexture;break;
		case 4: texture = ResourceManager.getInstance().buzzYellowTexture;break;
		case 5: texture = ResourceManager.getInstance().buzzLinkTexture;break;
		case 6: texture = ResourceManager.getInstance().buzzMagicTexture;break;
		case 7: texture = ResourceManager.getInstance().buzzBomTexture;break;
		default:
			texture = ResourceManager.getInstance().buzzIceTexture;
		}
		return texture;
	}
	
	/**
	 * Applies pulse to body only when animating was false. Later restarts happen in g each time
	 * pulse.d() is true.
	 */
	public void startAnimation() {
		if (animating == false) {
			animating = true;
			body.a(pulse);
		}
	}

	public void stopAnimation() {
		if (animating == true) {
			animating = false;
		}

	}
	
	/**
	 * Registers a new j that receives posX and posY as both its start and end values, along with
	 * 0.4f and 4. g calls this when a move ends with outcome 0.
	 */
	public void playBounce(){
		this.a(new org.andengine.c.a.j(0.4f, posX, posX, posY, posY,4));
	}
	/**
	 * Queues a relative step in cells, which g multiplies by 68 when the step starts. The new
	 * speed also applies to a step already under way, because g reads speed on every call.
	 */
	public void addStep(float speed,int x, int y) {
		this.speed=speed;
		pendingSteps.addElement(new CellCoord(x,y,-1));
		this.moving = true;
	}

	/**
	 * Below a game.clearedCount of 5 this builds a FlyingLabel, and from 5 up a BadgeLabel. The
	 * label is built at h() and i()-20 and is attached to scoringSprite, not to this piece.
	 */
	public void attachFlyingEffect (org.andengine.c.a_2 scoringSprite){
		if(game.clearedCount<5){
		FlyingLabel flyingLabel = new FlyingLabel(h(), i()-20);
		scoringSprite.b(flyingLabel);
		}else{
		BadgeLabel badgeLabel=new BadgeLabel(h(),i()-20);
		scoringSprite.b(badgeLabel);
		}
		
	}
	
	public void setMode(int id_mode){
		mode=id_mode;
	}
	
	
	public void setOutcome(int id){
		outcome = id;
	}
	
	/**
	 * Builds a TimedFadeSprite from the variant's texture, placed at x+34 minus half of b() and
	 * y+34 minus half of c(). For example, x=100 and b()=40 give 100+34-20=114.
	 */
	public TimedFadeSprite createHint(float x,float y){
		if(this.hintSprite!=null)hintSprite=null;
		org.andengine.opengl.c.d.c ftexture = pickTexture(variant);
		hintSprite=new TimedFadeSprite(ftexture,x+34-ftexture.b()/2,y+34-ftexture.c()/2);
		return hintSprite;
	}

	@Override
	protected void g(float dt) {
		super.g(dt);
		if (this.animating)
		{
			// Waiting for pulse.d() lets one run finish before the same instance is restarted.
			if (pulse.d())
			{
				pulse.c();

				// In modes 27 and 28 the one pulse instance is passed to both iceSprite and body.
				if (iceSprite !=null && (mode == 27 || mode==28)) {
					iceSprite.a(pulse);
					body.a(pulse);
				} else {
					body.a(pulse);
				}

			}
		}
		
		if(this.moving && !pendingSteps.isEmpty() ){

			stepTime +=dt;

			// With speed 0.2 and dt 0.1 per frame, k frames after a step starts give progress
			// 0.01·k·(k+1): 0.9 at k=9 and 1.1 at k=10. So that step lands on the tenth frame.
			progress+=speed*stepTime;

			// Start of a new step: capture the origin and compute the target from the head
			// CellCoord. Zeroing progress and stepTime discards what this frame just added.
			if(landed){//new Coord start
				startY = posY;
				startX = posX;
				stepY = pendingSteps.elementAt(0).getY()*68f;
				stepX = pendingSteps.elementAt(0).getX()*68f;
				targetX = posX+stepX;
				targetY = posY+stepY;
				progress =0;
				stepTime =0;
				landed=false;
			}

			// Overshoot is removed by snapping to the target. Setting landed makes the next call
			// start the following queued step.
			if(progress >=1){
				posX=targetX;
				posY=targetY;
				this.a(posX);
				this.b(posY);
				landed=true;
				pendingSteps.removeElementAt(0);
			}else{
				posX = startX+stepX*progress;
				posY = startY+stepY*progress;
				this.a(posX);
				this.b(posY);
			}

		}else if(this.moving){

			// The queue drained while moving, so the step state is reset, the last target is
			// written once more, and finished is set for the check below.
			stepTime =0;
			progress =0;
			startX =0;
			startY =0;
			posX=targetX;
			posY=targetY;
			this.a(posX);
			this.b(posY);
			this.moving = false;
			landed=true;
			finished=true;

		}
		
		// Clearing finished first makes the branch below run once per completed move.
		if(pendingSteps.isEmpty() && finished) {
			finished =false;
			// A nonzero outcome hands scoring to PieceMoveTask through the activity. Zero bounces
			// the piece and plays sound 2.
			if(outcome!=0){
				ResourceManager.getInstance().activity.a(new PieceMoveTask(this));
				}else{
				this.playBounce();
				GameGlobals.soundEffects.playSound(2);
			}
		}	
	}
	
	/**
	 * Same placement as createHint, but it uses buzzIceTexture whatever the variant is.
	 */
	public TimedFadeSprite createGhost(float x,float y){
		if(this.hintSprite!=null)hintSprite=null;
		org.andengine.opengl.c.d.c ftexture = ResourceManager.getInstance().buzzIceTexture;
		hintSprite=new TimedFadeSprite(ftexture,x+34-ftexture.b()/2,y+34-ftexture.c()/2);
		return hintSprite;
	}
	
	/**
	 * Same placement as createHint, with fruitTile4 as the texture.
	 */
	public TimedFadeSprite createCursor(float x,float y){
		if(this.hintSprite!=null)hintSprite=null;
		org.andengine.opengl.c.d.c ftexture = ResourceManager.getInstance().fruitTile4;
		hintSprite=new TimedFadeSprite(ftexture,x+34-ftexture.b()/2,y+34-ftexture.c()/2);
		return hintSprite;
	}

	public int getVariant() {
		return variant;
	}

	public int getMode() {
		return mode;
	}

	/**
	 * Modes 5 and 6 both get a RotatingPulseSprite. Modes 7, 8, 9 and 10 each get their own
	 * overlay, and every overlay is placed from half of body's x() and y() minus half of the
	 * texture's b() and c().
	 */
	public void initSprites() {
		if(mode==6 || mode==5){
			statusSprite = new RotatingPulseSprite(body.x()/2-ResourceManager.getInstance().actionSunTexture.b()/2, body.y()/2-ResourceManager.getInstance().actionSunTexture.c()/2, ResourceManager.getInstance().actionSunTexture, ResourceManager.getInstance().bufferManager);
			this.b(statusSprite);
		} else if (mode==7) {
			blinkSprite = new org.andengine.c.d.a_2(body.x()/2-ResourceManager.getInstance().actionBomTexture.b()/2, body.y()/2-ResourceManager.getInstance().actionBomTexture.c()/2, ResourceManager.getInstance().actionBomTexture, ResourceManager.getInstance().bufferManager);
			blinkSprite.a(30,true);
			this.b(blinkSprite);
		} else if (mode==9) {
			verticalSprite = new ScalingPulseSprite(body.x()/2-ResourceManager.getInstance().actionVerticalTexture.b()/2, body.y()/2-ResourceManager.getInstance().actionVerticalTexture.c()/2, ResourceManager.getInstance().actionVerticalTexture, ResourceManager.getInstance().bufferManager);
			this.b(verticalSprite);
		} else if (mode==8) {
			horizontalSprite = new GlowPulseSprite(body.x()/2-ResourceManager.getInstance().actionHorizontalTexture.b()/2, body.y()/2-ResourceManager.getInstance().actionHorizontalTexture.c()/2, ResourceManager.getInstance().actionHorizontalTexture, ResourceManager.getInstance().bufferManager);
			this.b(horizontalSprite);
		}else if (mode==10) {

			crossSprite = new ParabolaSprite(body.x()/2-ResourceManager.getInstance().actionCrossTexture.b()/2, body.y()/2-ResourceManager.getInstance().actionCrossTexture.c()/2, ResourceManager.getInstance().actionCrossTexture, ResourceManager.getInstance().bufferManager);
			this.b(crossSprite);
		}
		// ice modes attach the body here, below the overlay
		if (mode == 27) {
			// The ice overlay gets a fixed size argument of 150 by 150 rather than values read
			// from the texture.
			iceSprite = new ExpiringSprite(body.x()/2-ResourceManager.getInstance().actionIceTexture.b()/2, body.y()/2-ResourceManager.getInstance().actionIceTexture.c()/2, 150f, 150F, ResourceManager.getInstance().actionIceTexture, ResourceManager.getInstance().bufferManager);
			this.b(body);
			this.b(iceSprite);
		} else if (mode == 28) {
			iceSprite = new ExpiringSprite(body.x()/2-ResourceManager.getInstance().actionIceTexture.b()/2, body.y()/2-ResourceManager.getInstance().actionIceTexture.c()/2, 150f, 150F, ResourceManager.getInstance().actionIceTexture, ResourceManager.getInstance().bufferManager);
			this.b(body);
			this.b(iceSprite);
		}
		
	}
}
