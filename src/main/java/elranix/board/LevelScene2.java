/*
 * Builds and drives the level-selection map. The constructor either handles a NEXT_LEVEL arrival,
 * which advances and saves currentMapIndex and later animates the selector from the finished
 * level's marker to the next one, or a normal entry, which loads levelData for the current page
 * count. buildScene then creates ten stacked backgrounds, the side panel, the buttons, and one
 * marker with a label per levelData entry. Touches go to a scroll detector that moves
 * mapScene.camera within vertical limits and a click detector that hands selectedLevel to
 * startLevel. onUpdate consumes flags that other code sets (isMapLoaded, loginRequested,
 * needsUiRefresh, reloadRequested, rebuildRequested, scrollRequested), so the requested work runs
 * there; much shared state lives in the ResourceManager singleton and GameGlobals.
 */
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
    public LivesPanel livesPanel;
    BobbingSprite selector;
    private org.andengine.c.d.e sidePanel;
    private b_2 starTotalText;
    private b_2 scoreText;
    org.andengine.c.d.a_2 sidePanelIcon;
    private org.andengine.c.d.a_2 playButton;
    org.andengine.c.d.a_2 loginButton;
    org.andengine.c.d.a_2 avatarFrame;
    /**
     * Sum of pixelY divided by camera.p() over the current scroll gesture; it is reset when a
     * scroll starts, and its sign decides whether the camera limits apply.
     */
    private float scrollDelta;
    private LevelScene levelPreview;
    long lastTime;
    long startTime;
    ProfileLoadTask mapDecorTask;
    IntroScene mapDecor;
    HelpDialog helpDialog;
    private LivesScene livesScene;
    public ValueListener listener;
    /**
     * -1 means no level is selected; both a successful click and the c scroll callback set it back
     * to -1, so a drag drops a pending selection.
     */
    int selectedLevel;
    public org.andengine.c.a_2 hudLayer;
    public org.andengine.c.a_2 overlayLayer;
    public org.andengine.c.a_2 backgroundLayer;
    private org.andengine.input.a.b.f scrollDetector;
    private org.andengine.input.a.b.b clickDetector;
    public elranix.gs.scene2.LevelScene mapScene;
    private int screenWidth;
    private int screenHeight;
    /**
     * Read by onUpdate to slide the panel in or out and flipped by PauseToggleButton.
     */
    boolean sidePanelOpen;
    boolean loginRequested;
    /**
     * Set only by requestUiRefresh while a session is active, and cleared by onUpdate after it
     * posts LoadDataTaskRunner.
     */
    private boolean needsUiRefresh;
    private boolean firstFrame;
    /**
     * reloadRequested, rebuildRequested and scrollRequested are checked in that order in onUpdate,
     * and at most one is handled per call.
     */
    public boolean reloadRequested;
    public boolean rebuildRequested;
    public boolean scrollRequested;
    private Vector backgroundSprites;
    /**
     * levelButtons and levelLabels are filled together, so label i belongs to button i;
     * rebuildLevelButtons relies on both having the same size.
     */
    Vector<org.andengine.c.d.a_2> levelButtons;
    Vector<b_2> levelLabels;
    /**
     * Each entry is an "x,y" pair of integers giving the centre of one level marker; entry i is
     * level i.
     */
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
        this.mapScene = gameScene;
        this.screenWidth = GameGlobals.screenWidth;
        this.screenHeight = GameGlobals.screenHeight;
        this.sidePanelOpen = false;
        this.loginRequested = false;
        this.needsUiRefresh = false;
        this.firstFrame = true;
        this.reloadRequested = false;
        this.rebuildRequested = false;
        this.scrollRequested = false;
        ResourceManager.getInstance().isConnecting = false;
        this.backgroundSprites = new Vector();
        this.levelButtons = new Vector();
        this.levelLabels = new Vector();
        this.levelData = new Vector();
        // currentMapIndex is incremented and committed under "rCurrMap" before levelData is
        // filled. The fill below still uses the old mapPageCount, so on a page boundary (for
        // example 19 to 20) it has no entry for the new index yet; animateMoveToNextLevel reloads
        // levelData in that case.
        if (ResourceManager.getInstance().pageIndex == SceneIds.NEXT_LEVEL) {
            ResourceManager.getInstance().currentMapIndex++;
            GameGlobals.preferencesEditor.putInt("rCurrMap", ResourceManager.getInstance().currentMapIndex);
            GameGlobals.preferencesEditor.commit();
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
        // When friendScoresOpen is set, a FriendScoreScene sized to friendIds is shown and the
        // constructor returns, with or without an exception, before the attachToScene call below.
        if (ResourceManager.getInstance().friendScoresOpen) {
            try {
                ResourceManager.getInstance().friendScoresOpen = true;
                FriendScoreScene friendScoreScene = new FriendScoreScene(GameActivity.getInstance().friendIds.size());
                LevelManager.getInstance().loadingScene.b(friendScoreScene);
                for (int i3 = 0; i3 < GameActivity.getInstance().friendIds.size(); i3++) {
                    // One touch area is registered per friendIds entry, so friendChecks must hold
                    // at least that many.
                    LevelManager.getInstance().loadingScene.a(friendScoreScene.friendChecks[i3]);
                }
                LevelManager.getInstance().loadingScene.a(friendScoreScene.closeButton);
                LevelManager.getInstance().loadingScene.a(friendScoreScene.playButton);
                return;
            } catch (Exception e) {
                return;
            }
        }
        // On the login path buildScene has already called attachToScene, so in that case this is a
        // second call.
        attachToScene();
    }

    private void buildScene() {
        // The ten backgrounds are stacked upward: sprite i is at y = -i * screenHeight, so with a
        // screenHeight of 800 the fourth one is at -2400. Texture i comes from
        // getBackgroundTexture.
        for (int i = 0; i < 10; i++) {
            this.backgroundSprites.addElement(new org.andengine.c.d.e(0.0f, (float) ((-i) * this.screenHeight), getBackgroundTexture(i), ResourceManager.getInstance().bufferManager));
            b((c_2) this.backgroundSprites.elementAt(i));
        }
        // The panel starts at the negated value of actionSprite24.b() minus 35, the same form as
        // the closed position -(x() - 35) that onUpdate slides it back to.
        this.sidePanel = new PauseToggleButton(this, -(ResourceManager.getInstance().actionSprite24.b() - 35.0f), 20.0f, ResourceManager.getInstance().actionSprite24, ResourceManager.getInstance().bufferManager);
        this.sidePanelIcon = new org.andengine.c.d.a_2(this.sidePanel.x() - 30.0f, ((this.sidePanel.i() + (this.sidePanel.y() / 2.0f)) - (ResourceManager.getInstance().actionTile13.c() / 2.0f)) - 20.0f, ResourceManager.getInstance().actionTile13, ResourceManager.getInstance().bufferManager);
        this.sidePanelIcon.c(1);
        this.starTotalText = new b_2((this.sidePanel.x() / 2.0f) - 20.0f, this.sidePanel.i() - 58.0f, ResourceManager.getInstance().fontFriend, "0/300", 10, ResourceManager.getInstance().bufferManager);
        int total = 0;
        // Each mapIds entry is parsed as an integer and summed, so entries "3", "2" and "1" give
        // "6/300"; a non-numeric entry throws NumberFormatException out of the constructor.
        for (int i3 = 0; i3 < ResourceManager.getInstance().mapIds.size(); i3++) {
            total += Integer.parseInt((String) ResourceManager.getInstance().mapIds.elementAt(i3));
        }
        this.starTotalText.a(Integer.toString(total) + "/300");
        // The text is re-centred after its content changes, because the centring uses the text's
        // current x().
        this.starTotalText.a((this.sidePanel.x() / 2.0f) - (this.starTotalText.x() / 2.0f));
        this.scoreText = new b_2((this.sidePanel.x() / 2.0f) - 30.0f, this.sidePanel.i() - 14.0f, ResourceManager.getInstance().fontFriend, GameGlobals.totalScoreText, 10, ResourceManager.getInstance().bufferManager);
        // The selector is created at y = screenHeight and then moved onto a marker by one of the
        // two branches below.
        this.selector = new BobbingSprite(0.0f, (float) this.screenHeight, ResourceManager.getInstance().actionSprite18, ResourceManager.getInstance().bufferManager);
        this.playButton = new MapLevelButton(this, (((float) this.screenWidth) - ResourceManager.getInstance().actionTile6.b()) - 3.0f, 3.0f, ResourceManager.getInstance().actionTile6, ResourceManager.getInstance().bufferManager);
        this.playButton.c(0);
        // loginButton and avatarFrame share one position, 5 to the left of playButton's h() minus
        // its x().
        this.loginButton = new ShowFlagButton(this, (this.playButton.h() - this.playButton.x()) - 5.0f, this.playButton.i(), ResourceManager.getInstance().actionTile6, ResourceManager.getInstance().bufferManager);
        this.loginButton.c(10);
        this.avatarFrame = new HintButton(this, (this.playButton.h() - this.playButton.x()) - 5.0f, this.playButton.i(), ResourceManager.getInstance().actionTile6, ResourceManager.getInstance().bufferManager);
        this.avatarFrame.c(13);
        // rebuildLevelButtons needs levelData to be filled already, which both constructor paths
        // do.
        rebuildLevelButtons();
        // On NEXT_LEVEL the constructor has already incremented currentMapIndex, so index - 1 is
        // the level just finished and the selector starts on its marker; this needs
        // currentMapIndex to be at least 1.
        if (ResourceManager.getInstance().pageIndex == SceneIds.NEXT_LEVEL) {
            org.andengine.c.d.a_2 previousButton = this.levelButtons.elementAt(ResourceManager.getInstance().currentMapIndex - 1);
            this.selector.a((previousButton.h() + (previousButton.x() / 2.0f)) - (this.selector.x() / 2.0f));
            this.selector.b((previousButton.i() + 10.0f) - this.selector.y());
        } else {
            centerOnCurrentLevel();
        }
        // levelData is cleared only after the markers have been built from it;
        // animateMoveToNextLevel refills it only on a page boundary.
        if (ResourceManager.getInstance().pageIndex == SceneIds.NEXT_LEVEL) {
            this.selector.setPaused(true);
            this.levelData.clear();
            animateMoveToNextLevel();
        }
        GameGlobals.gameActivity.runOnUiThread(new StartTaskRunner(this));
        this.hudLayer.b(this.selector);
        // ReloadDataRunner is posted only when a session is active and rankings is non-null and
        // non-empty.
        if (GameGlobals.sessionActive && GameActivity.getInstance().rankings != null && !GameActivity.getInstance().rankings.isEmpty()) {
            GameGlobals.gameActivity.runOnUiThread(new ReloadDataRunner(this));
        }
        // Layers are added as background, overlay, then hud, and hudLayer holds the selector.
        b(this.backgroundLayer);
        b(this.overlayLayer);
        b(this.hudLayer);
        LevelManager.getInstance().loadingScene.b((c_2) this.sidePanel);
        this.sidePanel.b(this.sidePanelIcon);
        this.sidePanel.b(this.scoreText);
        this.sidePanel.b(this.starTotalText);
        LevelManager.getInstance().loadingScene.b((c_2) this.playButton);
        // Inside this branch, a non-null token means there is no active session. With network and
        // a token, loginRequested is set for onUpdate and touch areas are registered. A REPLAY page
        // starts the current level on the first frame, after the map has registered its touch
        // areas, so that starting it takes them off again.
        if (!GameGlobals.sessionActive || GameGlobals.preferences.getString(PreferenceKeys.tokenKey, null) == null) {
            LevelManager.getInstance().loadingScene.b((c_2) this.loginButton);
            if (GameGlobals.isNetworkAvailable(GameActivity.getInstance()) && GameGlobals.preferences.getString(PreferenceKeys.tokenKey, null) != null) {
                this.loginRequested = true;
                attachToScene();
                return;
            } else if (ResourceManager.getInstance().pageIndex == SceneIds.REPLAY) {
                ResourceManager.getInstance().isMapLoaded = true;
                return;
            } else {
                return;
            }
        }
        // Reached only when a session is active and a token is stored; the login branch above
        // always returns before this line.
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
        // For example, with currentMapIndex 7 the target is marker 7. The target x is that
        // button's h() plus half its x(), minus half the selector's x(), the same formula
        // centerOnCurrentLevel uses, so the move ends where centring would place it. The modifier
        // gets 2.2 and the current h() and i() as the start.
        org.andengine.c.d.a_2 nextButton = this.levelButtons.elementAt(ResourceManager.getInstance().currentMapIndex);
        float fromX = this.selector.h();
        float buttonCenterX = nextButton.h() + (nextButton.x() / 2.0f);
        float halfWidth = this.selector.x() / 2.0f;
        float fromY = this.selector.i();
        float toY = nextButton.i() + 10.0f;
        org.andengine.c.a.k moveModifier = new org.andengine.c.a.k(2.2f, fromX, buttonCenterX - halfWidth, fromY, toY - this.selector.y());
        this.selector.a(moveModifier);
        // MapMoveUpdater is given the same modifier instance that was just added to the selector.
        this.selector.a(new MapMoveUpdater(this, moveModifier));
    }

    // Number of map pages to load for a level index, ten levels per page.
    private int getPageCount(int i) {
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

    private org.andengine.opengl.c.d.b getBackgroundTexture(int i) {
        // Indexes 0 to 8 map to mapTexture01 to mapTexture09, and any other index falls to
        // mapTexture10.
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
        // Pads one-digit numbers to two characters, so 7 gives "07" and 12 gives "12".
        return n < 10 ? "0" + n : Integer.toString(n);
    }

    public void centerOnCurrentLevel() {
        // elementAt throws if currentMapIndex is not below levelButtons.size(). The x and y
        // formulas match the NEXT_LEVEL placement in buildScene.
        org.andengine.c.d.a_2 currentButton = this.levelButtons.elementAt(ResourceManager.getInstance().currentMapIndex);
        this.selector.a((currentButton.h() + (currentButton.x() / 2.0f)) - (this.selector.x() / 2.0f));
        this.selector.b((currentButton.i() + 10.0f) - this.selector.y());
    }

    public void rebuildLevelButtons() {
        // Old markers and labels are passed to c by index, so this loop needs both vectors to have
        // the same size before they are cleared.
        for (int i = 0; i < this.levelButtons.size(); i++) {
            c(this.levelButtons.elementAt(i));
            c(this.levelLabels.elementAt(i));
        }
        this.levelLabels.clear();
        this.levelButtons.clear();
        for (int index = 0; index < this.levelData.size(); index++) {
            // The marker is offset by half of actionSprite16's b() and c(), so that "120,340" with
            // b() 80 and c() 60 places it at (80, 310).
            float markerX = ((float) Integer.parseInt(this.levelData.elementAt(index).split(",")[0])) - (ResourceManager.getInstance().actionSprite16.b() / 2.0f);
            float markerY = ((float) Integer.parseInt(this.levelData.elementAt(index).split(",")[1])) - (ResourceManager.getInstance().actionSprite16.c() / 2.0f);
            this.levelButtons.addElement(new LevelMarkerButton(this, markerX, markerY, ResourceManager.getInstance().actionSprite16, ResourceManager.getInstance().bufferManager, index));
            // On NEXT_LEVEL the current index is not given c(1), and since it is not below
            // currentMapIndex it keeps its default. Earlier levels get their mapIds value plus 1,
            // so "3" gives c(4); mapIds must hold an entry for every index below currentMapIndex.
            if (index == ResourceManager.getInstance().currentMapIndex && ResourceManager.getInstance().pageIndex != SceneIds.NEXT_LEVEL) {
                this.levelButtons.elementAt(index).c(1);
            } else if (index < ResourceManager.getInstance().currentMapIndex) {
                this.levelButtons.elementAt(index).c(Integer.parseInt((String) ResourceManager.getInstance().mapIds.elementAt(index)) + 1);
            }
            // The label is placed 62 above the marker's i() plus half its y(), and the next
            // statement centres it on the marker, 3 to the left.
            float labelY = this.levelButtons.elementAt(index).i() + (this.levelButtons.elementAt(index).y() / 2.0f) - 62.0f;
            String levelNumber = formatLevelNumber(index + 1);
            this.levelLabels.addElement(new b_2(0.0f, labelY, ResourceManager.getInstance().fontManChoi, levelNumber, ResourceManager.getInstance().bufferManager));
            this.levelLabels.elementAt(index).a(((this.levelButtons.elementAt(index).h() + (this.levelButtons.elementAt(index).x() / 2.0f)) - (this.levelLabels.elementAt(index).x() / 2.0f)) - 3.0f);
        }
        // Markers and labels are added only after every one has been built, in index order,
        // keeping each label after its marker.
        for (int i5 = 0; i5 < this.levelButtons.size(); i5++) {
            b(this.levelButtons.elementAt(i5));
            b(this.levelLabels.elementAt(i5));
        }
    }

    /**
     * Level buttons register with mapScene and the rest with loadingScene. detachFromScene must undo
     * exactly the same set; it runs first, so that one registration stands however often this runs.
     */
    public void attachToScene() {
        detachFromScene();
        LevelManager.getInstance().loadingScene.a(this.sidePanel);
        LevelManager.getInstance().loadingScene.a(this.playButton);
        LevelManager.getInstance().loadingScene.a(this.loginButton);
        for (int i = 0; i < this.levelButtons.size(); i++) {
            this.mapScene.a(this.levelButtons.elementAt(i));
        }
    }

    public void detachFromScene() {
        // Each cast selects the b overload that takes org.andengine.c.b.d.
        LevelManager.getInstance().loadingScene.b((org.andengine.c.b.d) this.playButton);
        LevelManager.getInstance().loadingScene.b((org.andengine.c.b.d) this.loginButton);
        LevelManager.getInstance().loadingScene.b((org.andengine.c.b.d) this.sidePanel);
        for (int i = 0; i < this.levelButtons.size(); i++) {
            this.mapScene.b((org.andengine.c.b.d) this.levelButtons.elementAt(i));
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
                // Resetting selectedLevel means a second click without a new selection does
                // nothing. If startLevel throws, the exception is swallowed before this line runs
                // and the selection stays.
                this.selectedLevel = -1;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void a(org.andengine.input.a.b.d scrollDetector, int pointerId, float pixelX, float pixelY) {
        // A new scroll gesture starts its delta at 0, so the clamp checks see only the current
        // drag.
        this.scrollDelta = 0.0f;
    }

    public void setListener(ValueListener valueListener) {
        this.listener = valueListener;
    }

    @Override
    public boolean a(org.andengine.c.b.e scene, org.andengine.input.a.a_2 touchEvent) {
        // Every touch event passes to the scroll detector, which is enabled again each time, and
        // then to the click detector; the method always returns true.
        this.scrollDetector.a(true);
        this.scrollDetector.b(touchEvent);
        this.clickDetector.b(touchEvent);
        return true;
    }

    @Override
    public void b(org.andengine.input.a.b.d scrollDetector, int pointerId, float pixelX, float pixelY) {
        // The movement is pixelY divided by camera.p(). For example, pixelY 30 with p() 1.5 adds
        // 20 to scrollDelta and moves the camera by -20. At or above 400 on k() with a
        // non-positive delta, the camera resets to the screen centre; at or below -6800 with a
        // non-negative delta, it is pinned at y -6800.
        float p = this.mapScene.camera.p();
        this.scrollDelta += pixelY / p;
        if (this.mapScene.camera.k() >= 400.0f && this.scrollDelta <= 0.0f) {
            this.mapScene.camera.a(this.screenWidth / 2, this.screenHeight / 2);
        } else if (this.mapScene.camera.k() <= -6800.0f && this.scrollDelta >= 0.0f) {
            this.mapScene.camera.a(this.screenWidth / 2, -6800.0f);
        } else {
            this.mapScene.camera.b(0.0f, -(pixelY / p));
        }
    }

    public void setScore(int score) {
        // Replaces the whole scoreText with the number, for example 1500 gives "1500".
        this.scoreText.a(Integer.toString(score));
    }

    @Override
    public void c(org.andengine.input.a.b.d scrollDetector, int pointerId, float pixelX, float pixelY) {
        // Same movement and limits as the b callback, and it also clears selectedLevel.
        float p = this.mapScene.camera.p();
        this.scrollDelta += pixelY / p;
        if (this.mapScene.camera.k() >= 400.0f && this.scrollDelta <= 0.0f) {
            this.mapScene.camera.a(this.screenWidth / 2, this.screenHeight / 2);
        } else if (this.mapScene.camera.k() <= -6800.0f && this.scrollDelta >= 0.0f) {
            this.mapScene.camera.a(this.screenWidth / 2, -6800.0f);
        } else {
            this.mapScene.camera.b(0.0f, -(pixelY / p));
        }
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
            // A NEXT_LEVEL page opens the LevelScene even with no lives left.
            if (GameGlobals.lives > 0 || ResourceManager.getInstance().pageIndex == SceneIds.NEXT_LEVEL) {
                if (this.levelPreview != null) {
                    LevelManager.getInstance().loadingScene.c(this.levelPreview);
                    this.levelPreview = null;
                }
                this.levelPreview = new LevelScene(this, level, this.screenWidth, this.screenHeight);
                LevelManager.getInstance().loadingScene.b(this.levelPreview);
            } else if (ResourceManager.getInstance().isPaused) {
                this.helpDialog = new HelpDialog(this.mapScene, 0);
                detachFromScene();
                LevelManager.getInstance().loadingScene.b(this.helpDialog);
            } else {
                try {
                    if (this.livesScene != null) {
                        LevelManager.getInstance().loadingScene.c(this.livesScene);
                        this.livesScene = null;
                    }
                    this.livesScene = new LivesScene(this);
                    LevelManager.getInstance().loadingScene.b(this.livesScene);
                } catch (Exception e) {
                }
            }
            // Whenever mapSceneActive is set, the LivesPanel is rebuilt in every branch, and
            // onUpdate then drives its refreshLives.
            try {
                if (this.livesPanel != null) {
                    LevelManager.getInstance().loadingScene.c(this.livesPanel);
                    this.livesPanel = null;
                }
                this.livesPanel = new LivesPanel();
                LevelManager.getInstance().loadingScene.b(this.livesPanel);
            } catch (Exception e2) {
            }
            // In the HelpDialog branch detachFromScene has already run once, so here it runs a
            // second time.
            detachFromScene();
        }
    }

    public void onUpdate(float secondsElapsed) {
        // firstFrame makes this automatic start happen at most once per LevelScene2, even if
        // isMapLoaded is set again later.
        if (this.firstFrame && ResourceManager.getInstance().isMapLoaded) {
            ResourceManager.getInstance().isMapLoaded = false;
            this.firstFrame = false;
            startLevel(ResourceManager.getInstance().currentMapIndex);
        }
        // Slide the side panel in or out by 4 px per frame.
        if (this.sidePanelOpen && this.sidePanel.h() < 0.0f) {
            // Opening steps right by 4 and snaps to 0 once it is within 4, so -10 goes to -6, then
            // -2, then 0.
            if (this.sidePanel.h() > -4.0f) {
                this.sidePanel.a(0.0f);
            } else {
                this.sidePanel.a(this.sidePanel.h() + 4.0f);
            }
        }
        if (!this.sidePanelOpen && this.sidePanel.h() > -(this.sidePanel.x() - 35.0f)) {
            // Closing snaps straight to the closed position when h() is above 4; otherwise it
            // steps left by 4 until h() is no longer above -(x() - 35).
            if (this.sidePanel.h() > 4.0f) {
                this.sidePanel.a(this.sidePanel.x() - 35.0f);
            } else {
                this.sidePanel.a(this.sidePanel.h() - 4.0f);
            }
        }
        if (this.livesPanel != null) {
            this.livesPanel.refreshLives(secondsElapsed);
        }
        // isConnecting limits connectAndPlay to one call until refresh() clears it.
        if (this.loginRequested) {
            this.loginRequested = false;
            if (!ResourceManager.getInstance().isConnecting) {
                ResourceManager.getInstance().isConnecting = true;
                GameActivity.getInstance().setGameView(this);
                GameActivity.getInstance().connectAndPlay();
            }
        }
        if (this.needsUiRefresh) {
            GameGlobals.gameActivity.runOnUiThread(new LoadDataTaskRunner(this));
            this.needsUiRefresh = false;
        }
        // Because this is an else-if chain, if reloadRequested and scrollRequested are both set,
        // the scroll waits for the next call. A reload only refills levelData; the markers change
        // only once rebuildRequested is handled.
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
        // Without an active session the request is dropped.
        if (GameGlobals.sessionActive) {
            this.needsUiRefresh = true;
        }
    }

    public void loadLevelsForPage() {
        // mapNames must hold at least mapPageCount entries. Each entry is a ";"-separated list, and
        // every part becomes one levelData entry.
        this.levelData.clear();
        // mapPageCount is overwritten from currentMapIndex, so index 14 gives 2 pages whatever
        // value was saved.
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
        // Clearing isConnecting lets the loginRequested path call connectAndPlay again.
        ResourceManager.getInstance().isConnecting = false;
        try {
            // Any exception from c on loginButton is ignored, so the scroll and the level start
            // below still happen.
            LevelManager.getInstance().loadingScene.c(this.loginButton);
        } catch (Exception e) {
        }
        // ScrollTaskRunner is posted to the UI thread before startLevel runs for the current
        // index.
        GameGlobals.gameActivity.runOnUiThread(new ScrollTaskRunner(this));
        startLevel(ResourceManager.getInstance().currentMapIndex);
    }
}
