package elranix.board;

import com.pritevia.fruitmaniapro.GameActivity;

import java.util.Vector;

import org.andengine.c.c_2;
import org.andengine.c.e.b_2;

import elranix.gs.scene.GameGlobals;
import elranix.gs.scene.PreferenceKeys;
import elranix.gs.scene.SceneIds;
import elranix.gs.ads.LevelManager;
import elranix.gs.ads.ResourceManager;
import elranix.gs.callback.Refreshable;
import elranix.gs.callback.ValueListener;
import elranix.gs.tasks.ProfileLoadTask;
import elranix.sprite.BobbingSprite;

public class LevelScene2 extends org.andengine.c.a_2 implements org.andengine.c.b.c, org.andengine.input.a.b.c,
        org.andengine.input.a.b.e, Refreshable {
    public LivesPanel infoPopup;
    BobbingSprite selector;
    private org.andengine.c.d.e levelMap;
    private b_2 scoreText;
    private b_2 counterText;
    org.andengine.c.d.a_2 pauseIcon;
    private org.andengine.c.d.a_2 homeButton;
    org.andengine.c.d.a_2 replayButton;
    org.andengine.c.d.a_2 shopButton;
    private float scrollVelocity;
    private LevelScene bonusPanel;
    long lastTime;
    long startTime;
    ProfileLoadTask levelTimer;
    IntroScene rewardPopup;
    HelpDialog endPopup;
    private LivesScene helpPopup;
    public ValueListener listener;
    int selectedLevel;
    public org.andengine.c.a_2 hudLayer;
    public org.andengine.c.a_2 overlayLayer;
    public org.andengine.c.a_2 backgroundLayer;
    private org.andengine.input.a.b.f scrollDetector;
    private org.andengine.input.a.b.b clickDetector;
    public elranix.gs.scene2.LevelScene engine;
    private int screenWidth;
    private int screenHeight;
    boolean autoScroll;
    boolean needsReload;
    private boolean needsUiRefresh;
    private boolean firstFrame;
    public boolean reloadRequested;
    public boolean rebuildRequested;
    public boolean scrollRequested;
    private Vector rowSprites;
    Vector<org.andengine.c.d.a_2> levelButtons;
    Vector<b_2> levelLabels;
    public Vector<String> levelData;

    public LevelScene2(elranix.gs.scene2.LevelScene gameScene) {
        this.selectedLevel = -1;
        this.hudLayer = new org.andengine.c.a_2();
        this.overlayLayer = new org.andengine.c.a_2();
        this.backgroundLayer = new org.andengine.c.a_2();
        this.scrollDetector = new org.andengine.input.a.b.f(this);
        this.clickDetector = new org.andengine.input.a.b.b(this);
        gameScene.a((org.andengine.c.b.c) this);
        gameScene.c(true);
        this.engine = gameScene;
        this.screenWidth = GameGlobals.screenWidth;
        this.screenHeight = GameGlobals.screenHeight;
        this.autoScroll = false;
        this.needsReload = false;
        this.needsUiRefresh = false;
        this.firstFrame = true;
        this.reloadRequested = false;
        this.rebuildRequested = false;
        this.scrollRequested = false;
        ResourceManager.getInstance().isGameOver = false;
        this.rowSprites = new Vector();
        this.levelButtons = new Vector();
        this.levelLabels = new Vector();
        this.levelData = new Vector();
        // Coming from NEXT_LEVEL, the saved map index advances before anything else reads it.
        if (ResourceManager.getInstance().pageIndex == SceneIds.NEXT_LEVEL) {
            ResourceManager.getInstance().currentMapIndex++;
            GameGlobals.preferencesEditor.putInt("rCurrMap", ResourceManager.getInstance().currentMapIndex);
            GameGlobals.preferencesEditor.commit();
            // levelData is filled using the page count from before the update below.
            // animateMoveToNextLevel refills it when a new page opens.
            for (int i = 0; i < GameGlobals.mapPageCount; i++) {
                String mapName = (String) ResourceManager.getInstance().mapNames.elementAt(i);
                for (int i2 = 0; i2 < mapName.split(";").length; i2++) {
                    this.levelData.addElement(mapName.split(";")[i2]);
                }
            }
            // Reaching a multiple of ten opens a new page. For example, index 20 gives a
            // mapPageCount of 3, which is saved under "rPageMap".
            if (ResourceManager.getInstance().currentMapIndex % 10 == 0) {
                GameGlobals.mapPageCount = (ResourceManager.getInstance().currentMapIndex / 10) + 1;
                GameGlobals.preferencesEditor.putInt("rPageMap", GameGlobals.mapPageCount);
                GameGlobals.preferencesEditor.commit();
            }
        } else {
            // replayingLevel is set when an earlier level was replayed. It is consumed once here to
            // return currentMapIndex to maxMapIndex.
            if (ResourceManager.getInstance().replayingLevel) {
                ResourceManager.getInstance().replayingLevel = false;
                ResourceManager.getInstance().currentMapIndex = ResourceManager.getInstance().maxMapIndex;
            }
            loadLevelsForPage();
        }
        buildScene();
        // This branch always returns, so attachToScene is skipped. An exception inside it also
        // ends the constructor silently.
        if (ResourceManager.getInstance().friendScoresOpen) {
            try {
                ResourceManager.getInstance().friendScoresOpen = true;
                FriendScoreScene friendScoreScene = new FriendScoreScene(GameActivity.getInstance().friendIds.size());
                LevelManager.getInstance().loadingScene.b(friendScoreScene);
                for (int i3 = 0; i3 < GameActivity.getInstance().friendIds.size(); i3++) {
                    // One touch area is registered per friendIds entry, so levelItems must hold
                    // at least that many.
                    LevelManager.getInstance().loadingScene.a((org.andengine.c.b.d) friendScoreScene.levelItems[i3]);
                }
                LevelManager.getInstance().loadingScene.a((org.andengine.c.b.d) friendScoreScene.closeButton);
                LevelManager.getInstance().loadingScene.a((org.andengine.c.b.d) friendScoreScene.playButton);
                return;
            } catch (Exception e) {
                return;
            }
        }
        attachToScene();
    }

    private void buildScene() {
        // Ten background sprites are stacked upward. Sprite i starts at y = -i * screenHeight, so
        // sprite 9 sits at -9 * screenHeight.
        for (int i = 0; i < 10; i++) {
            this.rowSprites.addElement(new org.andengine.c.d.e(0.0f, (float) ((-i) * this.screenHeight), getBackgroundTexture(i), ResourceManager.getInstance().bufferManager));
            b((c_2) this.rowSprites.elementAt(i));
        }
        this.levelMap = new PauseToggleButton(this, -(ResourceManager.getInstance().actionSprite24.b() - 35.0f), 20.0f, ResourceManager.getInstance().actionSprite24, ResourceManager.getInstance().bufferManager);
        this.pauseIcon = new org.andengine.c.d.a_2(this.levelMap.x() - 30.0f, ((this.levelMap.i() + (this.levelMap.y() / 2.0f)) - (ResourceManager.getInstance().actionTile13.c() / 2.0f)) - 20.0f, ResourceManager.getInstance().actionTile13, ResourceManager.getInstance().bufferManager);
        this.pauseIcon.c(1);
        this.scoreText = new b_2((this.levelMap.x() / 2.0f) - 20.0f, this.levelMap.i() - 58.0f, ResourceManager.getInstance().fontFriend, "0/300", 10, ResourceManager.getInstance().bufferManager);
        int total = 0;
        // Each mapIds entry must parse as an int, and a non-numeric entry throws out of the
        // constructor. For example, "3" and "2" give "5/300".
        for (int i3 = 0; i3 < ResourceManager.getInstance().mapIds.size(); i3++) {
            total += Integer.parseInt((String) ResourceManager.getInstance().mapIds.elementAt(i3));
        }
        this.scoreText.a(Integer.toString(total) + "/300");
        this.scoreText.a((this.levelMap.x() / 2.0f) - (this.scoreText.x() / 2.0f));
        this.counterText = new b_2((this.levelMap.x() / 2.0f) - 30.0f, this.levelMap.i() - 14.0f, ResourceManager.getInstance().fontFriend, GameGlobals.totalScoreText, 10, ResourceManager.getInstance().bufferManager);
        this.selector = new BobbingSprite(0.0f, (float) this.screenHeight, ResourceManager.getInstance().actionSprite18, ResourceManager.getInstance().bufferManager);
        this.homeButton = new MapLevelButton(this, (((float) this.screenWidth) - ResourceManager.getInstance().actionTile6.b()) - 3.0f, 3.0f, ResourceManager.getInstance().actionTile6, ResourceManager.getInstance().bufferManager);
        this.homeButton.c(0);
        this.replayButton = new ShowFlagButton(this, (this.homeButton.h() - this.homeButton.x()) - 5.0f, this.homeButton.i(), ResourceManager.getInstance().actionTile6, ResourceManager.getInstance().bufferManager);
        this.replayButton.c(10);
        this.shopButton = new HintButton(this, (this.homeButton.h() - this.homeButton.x()) - 5.0f, this.homeButton.i(), ResourceManager.getInstance().actionTile6, ResourceManager.getInstance().bufferManager);
        this.shopButton.c(13);
        // Buttons are built from levelData as it stands here, before the clear below.
        rebuildLevelButtons();
        if (ResourceManager.getInstance().pageIndex == SceneIds.NEXT_LEVEL) {
            BobbingSprite bobbingSprite = this.selector;
            // currentMapIndex was already incremented, so the selector starts on the button of the
            // level just finished. This needs currentMapIndex to be at least 1.
            org.andengine.c.d.a_2 previousButton = (org.andengine.c.d.a_2) this.levelButtons.elementAt(ResourceManager.getInstance().currentMapIndex - 1);
            bobbingSprite.a((previousButton.h() + (previousButton.x() / 2.0f)) - (this.selector.x() / 2.0f));
            this.selector.b((previousButton.i() + 10.0f) - this.selector.y());
        } else {
            centerOnCurrentLevel();
        }
        if (ResourceManager.getInstance().pageIndex == SceneIds.NEXT_LEVEL) {
            this.selector.setPaused(true);
            // levelData is emptied after the buttons were built from it. animateMoveToNextLevel
            // refills it only on a page boundary.
            this.levelData.clear();
            animateMoveToNextLevel();
        }
        GameGlobals.gameActivity.runOnUiThread(new StartTaskRunner(this));
        this.hudLayer.b(this.selector);
        if (GameGlobals.sessionActive && GameActivity.getInstance().rankings != null && !GameActivity.getInstance().rankings.isEmpty()) {
            GameGlobals.gameActivity.runOnUiThread(new ReloadDataRunner(this));
        }
        b(this.backgroundLayer);
        b(this.overlayLayer);
        b(this.hudLayer);
        LevelManager.getInstance().loadingScene.b((c_2) this.levelMap);
        this.levelMap.b(this.pauseIcon);
        this.levelMap.b(this.counterText);
        this.levelMap.b(this.scoreText);
        LevelManager.getInstance().loadingScene.b((c_2) this.homeButton);
        // Inside this branch, a non-null token means there is no active session. With network and
        // a token, needsReload is set for onUpdate and touch areas are registered. A REPLAY page
        // starts the current level on the first frame, after the map has registered its touch
        // areas, so that starting it takes them off again.
        if (!GameGlobals.sessionActive || GameGlobals.preferences.getString(PreferenceKeys.tokenKey, null) == null) {
            LevelManager.getInstance().loadingScene.b((c_2) this.replayButton);
            if (GameGlobals.isNetworkAvailable(GameActivity.getInstance()) && GameGlobals.preferences.getString(PreferenceKeys.tokenKey, null) != null) {
                this.needsReload = true;
                attachToScene();
                return;
            } else if (ResourceManager.getInstance().pageIndex == SceneIds.REPLAY) {
                ResourceManager.getInstance().isMapLoaded = true;
                return;
            } else {
                return;
            }
        }
        // Reached only with an active session and a stored token.
        GameGlobals.gameActivity.runOnUiThread(new ShowScoreRunner(this));
    }

    private void animateMoveToNextLevel() {
        // On a page boundary the next button is not on the current page yet. levelData is
        // therefore reloaded with the new mapPageCount, and MapPathWalker takes over the selector.
        if (ResourceManager.getInstance().currentMapIndex % 10 == 0) {
            if (ResourceManager.getInstance().pageIndex == SceneIds.NEXT_LEVEL) {
                for (int i = 0; i < GameGlobals.mapPageCount; i++) {
                    String mapName = (String) ResourceManager.getInstance().mapNames.elementAt(i);
                    for (int i2 = 0; i2 < mapName.split(";").length; i2++) {
                        this.levelData.addElement(mapName.split(";")[i2]);
                    }
                }
            }
            this.selector.setPaused(false);
            this.selector.a(new MapPathWalker(this));
            return;
        }
        // Otherwise the next button already exists at currentMapIndex. The same modifier instance
        // is also passed to MapMoveUpdater, and the 10 offset matches centerOnCurrentLevel.
        org.andengine.c.d.a_2 nextButton = (org.andengine.c.d.a_2) this.levelButtons.elementAt(ResourceManager.getInstance().currentMapIndex);
        float h = this.selector.h();
        float h2 = nextButton.h() + (nextButton.x() / 2.0f);
        float x = this.selector.x() / 2.0f;
        float fromY = this.selector.i();
        float toY = nextButton.i() + 10.0f;
        org.andengine.c.a.k moveModifier = new org.andengine.c.a.k(2.2f, h, h2 - x, fromY, toY - this.selector.y());
        this.selector.a(moveModifier);
        this.selector.a(new MapMoveUpdater(this, moveModifier));
    }

    // Number of map pages to load for a level index, ten levels per page.
    private int getPageCount(int i) {
        // Indices 80 to 89 keep this initial 9. Any other value outside 0 to 89, negative ones
        // included, gives 10. For example, index 25 gives 3.
        int i2 = 9;
        if (i >= 0 && i <= 9) {
            i2 = 1;
        } else if (i >= 10 && i <= 19) {
            i2 = 2;
        } else if (i >= 20 && i <= 29) {
            i2 = 3;
        } else if (i >= 30 && i <= 39) {
            i2 = 4;
        } else if (i >= 40 && i <= 49) {
            i2 = 5;
        } else if (i >= 50 && i <= 59) {
            i2 = 6;
        } else if (i >= 60 && i <= 69) {
            i2 = 7;
        } else if (i >= 70 && i <= 79) {
            i2 = 8;
        } else if (i < 80 || i > 89) {
            i2 = 10;
        }
        return i2;
    }

    /**
     * Indices 0 to 8 each pick their own texture, while 9 and every other value share
     * mapTexture10.
     */
    private org.andengine.opengl.c.d.b getBackgroundTexture(int i) {
        switch (i) {
            case 0:
                return ResourceManager.getInstance().mapTexture01;
            case 1:
                return ResourceManager.getInstance().mapTexture02;
            case 2:
                return ResourceManager.getInstance().mapTexture03;
            case 3:
                return ResourceManager.getInstance().mapTexture04;
            case 4:
                return ResourceManager.getInstance().mapTexture05;
            case 5:
                return ResourceManager.getInstance().mapTexture06;
            case 6:
                return ResourceManager.getInstance().mapTexture07;
            case 7:
                return ResourceManager.getInstance().mapTexture08;
            case 8:
                return ResourceManager.getInstance().mapTexture09;
            default:
                return ResourceManager.getInstance().mapTexture10;
        }
    }

    String formatLevelNumber(int n) {
        // Pads to two digits below 10: 7 gives "07" and 12 gives "12".
        return n < 10 ? "0" + n : Integer.toString(n);
    }

    /**
     * currentMapIndex must be below levelButtons.size(), or elementAt throws.
     */
    public void centerOnCurrentLevel() {
        BobbingSprite bobbingSprite = this.selector;
        org.andengine.c.d.a_2 currentButton = (org.andengine.c.d.a_2) this.levelButtons.elementAt(ResourceManager.getInstance().currentMapIndex);
        bobbingSprite.a((currentButton.h() + (currentButton.x() / 2.0f)) - (this.selector.x() / 2.0f));
        this.selector.b((currentButton.i() + 10.0f) - this.selector.y());
    }

    public void rebuildLevelButtons() {
        // Old buttons and labels are removed in pairs. Both vectors always grow together below, so
        // their sizes match.
        for (int i = 0; i < this.levelButtons.size(); i++) {
            c((c_2) this.levelButtons.elementAt(i));
            c((c_2) this.levelLabels.elementAt(i));
        }
        this.levelLabels.clear();
        this.levelButtons.clear();
        for (int index = 0; index < this.levelData.size(); index++) {
            Vector buttons = this.levelButtons;
            // Each levelData entry is "x,y" in integers, and the marker is offset by half of
            // actionSprite16's b() and c(). For example, "120,340" with b() of 60 gives a markerX
            // of 90.
            float markerX = ((float) Integer.parseInt(((String) this.levelData.elementAt(index)).split(",")[0])) - (ResourceManager.getInstance().actionSprite16.b() / 2.0f);
            float markerY = ((float) Integer.parseInt(((String) this.levelData.elementAt(index)).split(",")[1])) - (ResourceManager.getInstance().actionSprite16.c() / 2.0f);
            org.andengine.opengl.c.d.c markerTexture = ResourceManager.getInstance().actionSprite16;
            org.andengine.opengl.d.e vbo = ResourceManager.getInstance().bufferManager;
            buttons.addElement(new LevelMarkerButton(this, markerX, markerY, markerTexture, vbo, index));
            // The current level gets c(1), except on NEXT_LEVEL. Earlier levels get their mapIds
            // value plus one, so "2" gives c(3). Later levels are left unchanged.
            if (index == ResourceManager.getInstance().currentMapIndex && ResourceManager.getInstance().pageIndex != SceneIds.NEXT_LEVEL) {
                ((org.andengine.c.d.a_2) this.levelButtons.elementAt(index)).c(1);
            } else if (index < ResourceManager.getInstance().currentMapIndex) {
                ((org.andengine.c.d.a_2) this.levelButtons.elementAt(index)).c(Integer.parseInt((String) ResourceManager.getInstance().mapIds.elementAt(index)) + 1);
            }
            Vector labels = this.levelLabels;
            Object textDefault = b_2.E;
            float labelY = ((org.andengine.c.d.a_2) this.levelButtons.elementAt(index)).i() + (((org.andengine.c.d.a_2) this.levelButtons.elementAt(index)).y() / 2.0f) - 62.0f;
            org.andengine.opengl.a.a_2 labelFont = ResourceManager.getInstance().fontManChoi;
            // Labels count from 1, so index 0 shows "01".
            String levelNumber = formatLevelNumber(index + 1);
            org.andengine.opengl.d.e labelVbo = ResourceManager.getInstance().bufferManager;
            // Created at x 0 and moved afterwards, since its final position uses its own x().
            labels.addElement(new b_2(0.0f, labelY, labelFont, levelNumber, labelVbo));
            ((b_2) this.levelLabels.elementAt(index)).a(((((org.andengine.c.d.a_2) this.levelButtons.elementAt(index)).h() + (((org.andengine.c.d.a_2) this.levelButtons.elementAt(index)).x() / 2.0f)) - (((b_2) this.levelLabels.elementAt(index)).x() / 2.0f)) - 3.0f);
        }
        // All pairs are attached only after the whole list is built.
        for (int i5 = 0; i5 < this.levelButtons.size(); i5++) {
            b((c_2) this.levelButtons.elementAt(i5));
            b((c_2) this.levelLabels.elementAt(i5));
        }
    }

    /**
     * Level buttons register with engine and the rest with loadingScene. detachFromScene must undo
     * exactly the same set; it runs first, so that one registration stands however often this runs.
     */
    public void attachToScene() {
        detachFromScene();
        LevelManager.getInstance().loadingScene.a((org.andengine.c.b.d) this.levelMap);
        LevelManager.getInstance().loadingScene.a((org.andengine.c.b.d) this.homeButton);
        LevelManager.getInstance().loadingScene.a((org.andengine.c.b.d) this.replayButton);
        for (int i = 0; i < this.levelButtons.size(); i++) {
            this.engine.a((org.andengine.c.b.d) this.levelButtons.elementAt(i));
        }
    }

    public void detachFromScene() {
        LevelManager.getInstance().loadingScene.b((org.andengine.c.b.d) this.homeButton);
        LevelManager.getInstance().loadingScene.b((org.andengine.c.b.d) this.replayButton);
        LevelManager.getInstance().loadingScene.b((org.andengine.c.b.d) this.levelMap);
        for (int i = 0; i < this.levelButtons.size(); i++) {
            this.engine.b((org.andengine.c.b.d) this.levelButtons.elementAt(i));
        }
    }

    @Override
    public void a(org.andengine.input.a.b.b detector, int pointerId, float pixelX, float pixelY) {
        try {
            // A click starts a level only on the map scene before a game scene starts, and only for a
            // selectedLevel from 0 to currentMapIndex.
            if (ResourceManager.getInstance().mapSceneActive && !ResourceManager.getInstance().gameSceneStarted && this.selectedLevel >= 0 && this.selectedLevel <= ResourceManager.getInstance().currentMapIndex) {
                if (this.selectedLevel < ResourceManager.getInstance().currentMapIndex) {
                    System.out.println("vao choi lai");
                    // Replaying an earlier level sets replayingLevel, so the next LevelScene2
                    // restores currentMapIndex from maxMapIndex.
                    ResourceManager.getInstance().replayingLevel = true;
                } else {
                    ResourceManager.getInstance().replayingLevel = false;
                }
                startLevel(this.selectedLevel);
                // Cleared so that one click starts at most one level.
                this.selectedLevel = -1;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void a(org.andengine.input.a.b.d scrollDetector, int pointerId, float pixelX, float pixelY) {
        // Each new scroll starts its accumulated delta from zero.
        this.scrollVelocity = 0.0f;
    }

    public void setListener(ValueListener valueListener) {
        this.listener = valueListener;
    }

    @Override
    public boolean a(org.andengine.c.b.e scene, org.andengine.input.a.a_2 touchEvent) {
        // Both detectors see every scene touch, and the scroll detector is re-enabled each time.
        this.scrollDetector.a(true);
        this.scrollDetector.b(touchEvent);
        this.clickDetector.b(touchEvent);
        return true;
    }

    @Override
    public void b(org.andengine.input.a.b.d scrollDetector, int pointerId, float pixelX, float pixelY) {
        // pixelY is divided by camera.p() for both the accumulated delta and the camera step.
        float p = this.engine.sceneManager.p();
        this.scrollVelocity += pixelY / p;
        // When camera.k() is 400 or more and the delta is not positive, the camera returns to the
        // screen centre. At -6800 or less with a non-negative delta, it is pinned at -6800.
        // Otherwise it follows the drag.
        if (this.engine.sceneManager.k() >= 400.0f && this.scrollVelocity <= 0.0f) {
            this.engine.sceneManager.a(this.screenWidth / 2, this.screenHeight / 2);
        } else if (this.engine.sceneManager.k() <= -6800.0f && this.scrollVelocity >= 0.0f) {
            this.engine.sceneManager.a(this.screenWidth / 2, -6800.0f);
        } else {
            this.engine.sceneManager.b(0.0f, -(pixelY / p));
        }
    }

    public void setLevelLabel(int levelIndex) {
        this.counterText.a(Integer.toString(levelIndex));
    }

    @Override
    public void c(org.andengine.input.a.b.d scrollDetector, int pointerId, float pixelX, float pixelY) {
        float p = this.engine.sceneManager.p();
        this.scrollVelocity += pixelY / p;
        if (this.engine.sceneManager.k() >= 400.0f && this.scrollVelocity <= 0.0f) {
            this.engine.sceneManager.a(this.screenWidth / 2, this.screenHeight / 2);
        } else if (this.engine.sceneManager.k() <= -6800.0f && this.scrollVelocity >= 0.0f) {
            this.engine.sceneManager.a(this.screenWidth / 2, -6800.0f);
        } else {
            this.engine.sceneManager.b(0.0f, -(pixelY / p));
        }
        // Scrolling clears selectedLevel, so the click handler starts nothing afterwards.
        this.selectedLevel = -1;
    }

    /**
     * Unless mapSceneActive is set, this only sets levelStartRequested. A retry or NEXT_LEVEL opens a
     * LevelScene, a paused game opens a HelpDialog, and anything else opens a LivesScene.
     * LevelScene and LivesScene remove any earlier instance first.
     */
    public void startLevel(int level) {
        ResourceManager.getInstance().levelStartRequested = true;
        if (ResourceManager.getInstance().mapSceneActive) {
            if (GameGlobals.lives > 0 || ResourceManager.getInstance().pageIndex == SceneIds.NEXT_LEVEL) {
                if (this.bonusPanel != null) {
                    LevelManager.getInstance().loadingScene.c(this.bonusPanel);
                    this.bonusPanel = null;
                }
                this.bonusPanel = new LevelScene(this, level, this.screenWidth, this.screenHeight);
                LevelManager.getInstance().loadingScene.b(this.bonusPanel);
            } else if (ResourceManager.getInstance().isPaused) {
                this.endPopup = new HelpDialog(this.engine, 0);
                detachFromScene();
                LevelManager.getInstance().loadingScene.b(this.endPopup);
            } else {
                try {
                    if (this.helpPopup != null) {
                        LevelManager.getInstance().loadingScene.c(this.helpPopup);
                        this.helpPopup = null;
                    }
                    this.helpPopup = new LivesScene(this);
                    LevelManager.getInstance().loadingScene.b(this.helpPopup);
                } catch (Exception e) {
                }
            }
            // LivesPanel is recreated on every start, and onUpdate forwards updates to it.
            try {
                if (this.infoPopup != null) {
                    LevelManager.getInstance().loadingScene.c(this.infoPopup);
                    this.infoPopup = null;
                }
                this.infoPopup = new LivesPanel();
                LevelManager.getInstance().loadingScene.b(this.infoPopup);
            } catch (Exception e2) {
            }
            // Touch areas are removed on every started level, whichever branch ran.
            detachFromScene();
        }
    }

    public void onUpdate(float secondsElapsed) {
        // Runs once: the first frame after isMapLoaded starts the current level and clears both
        // flags.
        if (this.firstFrame && ResourceManager.getInstance().isMapLoaded) {
            ResourceManager.getInstance().isMapLoaded = false;
            this.firstFrame = false;
            startLevel(ResourceManager.getInstance().currentMapIndex);
        }
        // Slide the side panel in or out by 4 px per frame.
        if (this.autoScroll && this.levelMap.h() < 0.0f) {
            if (this.levelMap.h() > -4.0f) {
                this.levelMap.a(0.0f);
            } else {
                this.levelMap.a(this.levelMap.h() + 4.0f);
            }
        }
        if (!this.autoScroll && this.levelMap.h() > -(this.levelMap.x() - 35.0f)) {
            if (this.levelMap.h() > 4.0f) {
                this.levelMap.a(this.levelMap.x() - 35.0f);
            } else {
                this.levelMap.a(this.levelMap.h() - 4.0f);
            }
        }
        if (this.infoPopup != null) {
            this.infoPopup.refreshLives(secondsElapsed);
        }
        // isGameOver limits connectAndPlay to one call until refresh() clears it.
        if (this.needsReload) {
            this.needsReload = false;
            if (!ResourceManager.getInstance().isGameOver) {
                ResourceManager.getInstance().isGameOver = true;
                GameActivity.getInstance().setGameView(this);
                GameActivity.getInstance().connectAndPlay();
            }
        }
        if (this.needsUiRefresh) {
            GameGlobals.gameActivity.runOnUiThread(new LoadDataTaskRunner(this));
            this.needsUiRefresh = false;
        }
        // Only one of these runs per frame. If all three are set together, they take three frames
        // in this order.
        if (this.reloadRequested) {
            this.reloadRequested = false;
            loadLevelsForPage();
        } else if (this.rebuildRequested) {
            this.rebuildRequested = false;
            rebuildLevelButtons();
        } else if (this.scrollRequested) {
            this.scrollRequested = false;
            centerOnCurrentLevel();
        }
    }

    public void requestUiRefresh() {
        // Outside an active session this does nothing. Otherwise the runner is posted on the next
        // update.
        if (GameGlobals.sessionActive) {
            this.needsUiRefresh = true;
        }
    }

    public void loadLevelsForPage() {
        // mapNames must hold at least mapPageCount entries. Each entry is a ";"-separated list, and
        // every part becomes one levelData entry.
        this.levelData.clear();
        GameGlobals.mapPageCount = getPageCount(ResourceManager.getInstance().currentMapIndex);
        for (int i = 0; i < GameGlobals.mapPageCount; i++) {
            String mapName = (String) ResourceManager.getInstance().mapNames.elementAt(i);
            for (int i2 = 0; i2 < mapName.split(";").length; i2++) {
                this.levelData.addElement(mapName.split(";")[i2]);
            }
        }
    }

    @Override
    public void refresh() {
        // Clearing isGameOver lets the needsReload path call connectAndPlay again.
        ResourceManager.getInstance().isGameOver = false;
        try {
            LevelManager.getInstance().loadingScene.c(this.replayButton);
        } catch (Exception e) {
        }
        GameGlobals.gameActivity.runOnUiThread(new ScrollTaskRunner(this));
        startLevel(ResourceManager.getInstance().currentMapIndex);
    }
}
