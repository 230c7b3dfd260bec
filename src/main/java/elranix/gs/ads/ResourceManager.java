/*
 * Holds one shared instance that carries the game's engine handles, loaded textures, fonts,
 * sounds, map JSON and assorted scene flags, all as public fields read by other classes. The
 * static initialize must store the engine, activity, camera and buffer manager on that instance
 * before loadAll, because the loaders call into the activity and engine. setListener must also
 * come first, since loadAll ends by calling tick() on the listener. loadAll reads preferences,
 * sounds, fonts and the "kem" map JSON, then the menu, challenge, action, fruit and buzz assets,
 * with the three packed atlases passing through the same static loader and library in turn. The
 * music methods stop the other two tracks before starting one, and two static helpers download a
 * bitmap over HTTP and draw a two-layer copy of it.
 */
package elranix.gs.ads;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.pritevia.fruitmaniapro.GameActivity;
import com.pritevia.fruitmaniapro.R;

import java.io.IOException;
import java.net.URI;
import java.util.Vector;

import org.andengine.opengl.c.d.b;
import org.andengine.opengl.c.d.c;
import org.andengine.opengl.c.d.f;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import elranix.gs.callback.Tickable;
import elranix.gs.geometry.Level;
import elranix.gs.geometry.SlotItem;
import elranix.gs.scene.BitmapTextureSource;
import elranix.gs.scene.FontFactory;
import elranix.gs.scene.GameGlobals;
import elranix.gs.scene.JsonAssetLoader;
import elranix.gs.texture.packer.TexturePack;
import elranix.gs.texture.packer.TexturePackLibrary;
import elranix.gs.texture.packer.TexturePackLoader;

/**
 * Public fields are filled by the private load methods; a field stays null until its loader runs,
 * and stays null if an earlier step in the same loader threw. The default constructor is public,
 * but getInstance, initialize and the getInstance() calls inside loadMap all go through the static
 * instance.
 */
public class ResourceManager {

    /**
     * Created when the class is initialized, so getInstance never returns null; initialize fills
     * its engine fields later.
     */
    private static final ResourceManager instance = new ResourceManager();
   
    /**
     * Shared by loadMenuTextures, loadActionTextures and loadFruitTextures, each of which replaces
     * it; after loadAll it holds the loader built from "fruit.xml", because that loader runs last
     * of the three.
     */
    private static TexturePack atlasLoader;
    
    /**
     * Library taken from atlasLoader after loadTexture(); the get and getTiled calls in each
     * loader read from whichever library was built last.
     */
    private static TexturePackLibrary atlasData;

    public b levelBackground; // level screen

	public b challengeBackground; // challenge screen

    public b btnAskTexture, imgMFSCellTexture; // challenge screen

	public c checkTiledTexture; // challenge screen

    public b loadingTexture; // loading screen

    public b menuSprite0, menuSprite1, menuSprite2, menuSprite3, menuSprite4, menuSprite5,
            menuSprite7, menuSprite9, menuSprite10;// menu

    public b mapTexture01, mapTexture02, mapTexture03,mapTexture04, mapTexture05, 
            mapTexture06, mapTexture07, mapTexture08, mapTexture09, mapTexture10;

    public b fruitSprite1, fruitSprite17, fruitSprite18, fruitSprite19;
    public b fruitSprite23, fruitSprite24, fruitSprite25, fruitSprite26;
    public b fruitSprite28, fruitSprite21, fruitSprite39, fruitSprite40;
    public b fruitSprite48, fruitSprite49, fruitSprite60, fruitSprite61;
    public b fruitSprite62, fruitSprite58, fruitSprite44, fruitSprite45;
    public b fruitSprite46, fruitSprite47;
    public b fruitSprite3, fruitSprite20;
    public c fruitTile2;
    public b actionSprite18, actionSprite21, actionSprite25;
    public b actionSprite22, actionSprite14, actionSprite29;
    public b actionSprite23, actionSprite0;
    public b actionSprite7, actionSprite8, actionSprite24;
    public b actionSprite11;
    public c actionSprite15, actionSprite16;
    public c actionTile12, actionTile6, actionTile5;
    public c actionTile1;
    public b actionSprite19;
    public c actionTile17;
    public b actionSprite20;
    
    public b menuSprite6, menuSprite8, menuSprite11, userImageBorderTexture; // menu, user image border

    public b actionLink1, actionLink2, actionLink3, actionLink4; // link
  
	public f buzzRedTexture;

	public f buzzBlueTexture;
	
	public f buzzGreenTexture;

	public f buzzYellowTexture;

	public f buzzIceTexture;
	
	public f buzzBomTexture;

	public f buzzMagicTexture;

	public f buzzPurpleTexture;

	public f buzzLinkTexture;
	
	public c fruitTile32, fruitTile33, fruitTile34, fruitTile35, fruitTile36, fruitTile37,
			fruitTile38, fruitTile41, fruitTile42, fruitTile43;
	
	public c fruitTile50, fruitTile51, fruitTile52, fruitTile53, fruitTile54, fruitTile55,
			fruitTile56;
	
	public c fruitTile57, fruitTile7, fruitTile8, fruitTile13, fruitTile14, fruitTile9,
			fruitTile11, fruitTile15, fruitTile10, fruitTile16, fruitTile12,
			fruitTile5, fruitTile6;
	
	public c fruitTile22, fruitTile27, fruitTile31, fruitTile4, fruitTile59;

	public c actionTile13, actionTile3, actionTile4, actionTile10, actionTile30,
			actionTile2, actionTile27, actionTile28, actionTile26, actionTile9;

    public f heartTexture;

    public b actionSunTexture;

	public c actionSunTile;

    public f actionBomTexture;

	public f actionVerticalTexture;
	
	public f actionHorizontalTexture;
	
	public f actionCrossTexture;

    public f actionIceTexture;

    // text font
    public org.andengine.opengl.a.a_2 fontFriend;

	public org.andengine.opengl.a.a_2 fontLevel;

	public org.andengine.opengl.a.a_2 fontManChoi;

	public org.andengine.opengl.a.a_2 fontRank;

	public org.andengine.opengl.a.a_2 fontRequire;

	public org.andengine.opengl.a.a_2 fontTime;

    public org.andengine.opengl.a.a_2 fontWinScore;

	public org.andengine.opengl.a.a_2 fontDiemSo;


    public b avatarTexture; // user avatar
    /**
     * These four are written only by the static initialize, onto the shared instance.
     */
    public GameActivity activity;
    public org.andengine.b.a_2 engine;

    public org.andengine.b.a.c camera;

    public org.andengine.opengl.d.e bufferManager;

    public JsonAssetLoader mapParser;
    /**
     * Set by setListener; loadAll calls tick() on it without a check, so a null listener makes
     * loadAll throw a NullPointerException after every asset has loaded.
     */
    private Tickable listener;


    public Level gameMap;
    public boolean isMapLoaded;


    /**
     * Parsed by loadMap; it is expected to contain a "map" array whose entries have a "map" string
     * and an "object" array whose entries have a "ques" string.
     */
    public JSONObject mapJson;


    public boolean isConnecting;

    public boolean isPaused;

    public boolean isLevelLocked;



    public int pageIndex;

    public boolean mapSceneActive;

    /**
     * rFist, set by GameActivity: the level help dialogs have not yet been read through once.
     */
    public boolean firstRun;

    public boolean gameSceneStarted;

    public boolean isSoundOn;

    public boolean levelStartRequested;

    public boolean friendScoresOpen;

    public SlotItem[][] tileGrid;

    public Vector<String> objectList;

    public Vector<String> pendingObjects;

    public int mapCount;

    /**
     * Raw Vector of the "map" strings from mapJson, in array order; loadMap empties it before
     * refilling, so repeat calls don't accumulate duplicates.
     */
    public Vector mapNames;

    /**
     * Raw Vector of id strings built by loadSettings, one for each index below currentMapIndex.
     */
    public Vector mapIds;

    public String currentMapId;

    /**
     * Read from the "rCurrMap" preference; it also sets how many entries mapIds gets.
     */
    public int currentMapIndex;

    public int maxMapIndex;

    /**
     * "ques" strings from the "object" array of mapJson, in array order.
     */
    public Vector<String> questionList;

    public org.andengine.a.b.a_2 currentMusic;
    public org.andengine.a.b.a_2 menuMusic, mapMusic, playMusic;
    public org.andengine.a.c.a_2 buttonSound, winSound, lostSound, completeSound, downSound, timeSound;

    public boolean replayingLevel;

    public Bitmap screenshot;

    public boolean scoreSendRequested;

    public boolean tutorialPending;

    /**
     * Static scratch state: every createShadowBitmap and downloadBitmap call overwrites these, so
     * a bitmap returned earlier may no longer be the one they hold.
     */
    static Drawable shadowDrawableA, shadowDrawableB;
    static Bitmap shadowBitmap, shadowSourceBitmap, downloadedBitmap;
    static Canvas shadowCanvas;

    /**
     * Builds a bitmap half the screen wide and the screen height divided by 2.5 tall, then draws
     * source into it twice. For an 800 by 480 screen that is 400 by 192 pixels (480 / 2.5 = 192);
     * the first copy is stretched over all of it and the second over the area from (2, 2) to (400,
     * 192), so the second covers most of the first, which stays fully exposed only in a two-pixel
     * band along the top and left edges.
     */
    static public Bitmap createShadowBitmap(Bitmap source) {
        shadowSourceBitmap = null;
        try {
            // If this throws, the catch below clears shadowBitmap, so null is returned.
            shadowBitmap = Bitmap.createBitmap(GameGlobals.screenWidth / 2, (int) (GameGlobals.screenHeight / 2.5),
                    Bitmap.Config.RGB_565);
            // Canvas draws go into shadowBitmap, which is what the method returns.
            shadowCanvas = new Canvas(shadowBitmap);
            // Two separate drawables are used because each keeps its own bounds for the two draws.
            shadowDrawableA = new BitmapDrawable(source);
            shadowDrawableB = new BitmapDrawable(source);
            shadowDrawableA.setBounds(0, 0, GameGlobals.screenWidth / 2, (int) (GameGlobals.screenHeight / 2.5));
            shadowDrawableB.setBounds(2, 2, GameGlobals.screenWidth / 2, (int) (GameGlobals.screenHeight / 2.5));
            shadowDrawableA.draw(shadowCanvas);
            shadowDrawableB.draw(shadowCanvas);
        } catch (Exception e) {
            shadowBitmap = null;
        }
        // Returns the static field, so the caller gets the same object the class keeps in
        // shadowBitmap.
        return shadowBitmap;
    }

    /**
     * Fetches the URL with a GET and decodes the body into a bitmap; as a side effect it also
     * replaces the static shadowBitmap with a shadowed copy of the download. An IOException from
     * execute reaches the caller, and URI.create throws IllegalArgumentException for a malformed
     * URL.
     */
    public static Bitmap downloadBitmap(String url) throws IOException {
        HttpGet request = new HttpGet(URI.create(url));
        HttpClient httpClient = new DefaultHttpClient();
        HttpResponse response = httpClient.execute(request);

        HttpEntity entity = response.getEntity();
        // Reads the whole response body into memory, which has to happen before abort() below so
        // the content is still available afterwards.
        BufferedHttpEntity bufferedEntity = new BufferedHttpEntity(entity);

        request.abort();
        // BitmapFactory.decodeStream returns null when the bytes can't be decoded, and that null
        // is both returned and passed on to createShadowBitmap.
        downloadedBitmap = BitmapFactory.decodeStream(bufferedEntity.getContent());
        shadowBitmap = createShadowBitmap(downloadedBitmap);
        // Returns the plain download; the shadowed copy is reachable only through the static
        // shadowBitmap field.
        return downloadedBitmap;
    }

    public static ResourceManager getInstance() {
        return instance;
    }

    /**
     * Static, so it writes to the shared instance regardless of any other ResourceManager object;
     * it must run before loadAll or createTexture, which read activity and engine.
     */
    public static void initialize(final org.andengine.b.a_2 engine, GameActivity activity, final org.andengine.b.a.c camera,
            final org.andengine.opengl.d.e bufferManager) {
        instance.engine = engine;
        instance.activity = activity;
        instance.camera = camera;
        instance.bufferManager = bufferManager;
    }

    /**
     * Resets mapNames and questionList, parses mapName through a new JsonAssetLoader, then fills
     * questionList from "object" before mapNames from "map". A JSONException is printed and stops
     * filling where it occurred: a missing "map" or "object" array throws before either loop and
     * leaves both lists empty, while a missing "ques" in the third entry leaves two questions and
     * no map names, since the "map" loop has not started.
     */
    private void loadMap(String mapName) {
        // The first call creates the lists; later calls empty them, so the contents reflect only
        // the latest file.
        if (mapNames == null) {
            mapNames = new Vector();
        } else {
            mapNames.removeAllElements();
            mapNames.clear();
        }
        if (questionList == null) {
        	questionList = new Vector();
        } else {
        	questionList.removeAllElements();
        	questionList.clear();
        }
        mapParser = new JsonAssetLoader();
        mapJson = mapParser.loadJson(mapName);
        try {
            JSONArray array = mapJson.getJSONArray("map");
            // getInstance() is the same object as this when loadMap runs on the shared instance.
            JSONArray array1 = getInstance().mapJson.getJSONArray("object");
            for (int j = 0; j < array1.length(); j++) {
            	JSONObject object = array1.getJSONObject(j);
            	getInstance().questionList.addElement(object.getString("ques"));
            }
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                mapNames.addElement(object.getString("map"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds eight fonts from .fnt asset names through FontFactory.createFont, one per field; no
     * exception is caught here, so a failure reaches loadAll's caller.
     */
    private void loadFonts() {
        fontFriend = FontFactory.createFont("font_friend.fnt");
        fontLevel = FontFactory.createFont("font_level.fnt");
        fontManChoi = FontFactory.createFont("font_man_choi.fnt");
        fontRank = FontFactory.createFont("font_rank.fnt");
        fontRequire = FontFactory.createFont("font_require.fnt");
        fontTime = FontFactory.createFont("font_time.fnt");
        fontWinScore = FontFactory.createFont("font_win_score.fnt");
        fontDiemSo = FontFactory.createFont("font_diem_so.fnt");
    }
    
    /**
     * Three plain textures come from FontFactory.loadTexture and one c value from
     * FontFactory.createBitmapFont with 2 and 1; failures propagate to loadAll.
     */
    private void loadChallengeTextures() {
    	challengeBackground = FontFactory.loadTexture("challenge_background.png");
    	imgMFSCellTexture = FontFactory.loadTexture("imgMFSCell.png");
    	checkTiledTexture = FontFactory.createBitmapFont("check.png", 2, 1);
    	btnAskTexture = FontFactory.loadTexture("btnAsk.png");
    }

    /**
     * Builds a TexturePackLoader over activity.o() with the "textures/" prefix, loads "menu.xml"
     * from the app assets, calls loadTexture() and only then takes the library, before reading
     * indices 0 through 11. Any exception finishes the activity instead of propagating, so loadAll
     * keeps running and fields after the failing step stay null.
     */
    private void loadMenuTextures() {
        try {
            atlasLoader = new TexturePackLoader(activity.o(), "textures/")
            .load(activity.getAssets(), "menu.xml");
            atlasLoader.loadTexture();
            atlasData = atlasLoader.getLibrary();

            // The index passed to get() matches the digits in each field name; changing an index
            // changes which library entry a field receives.
            menuSprite2 = atlasData.get(2);
            menuSprite5 = atlasData.get(5);
            
            menuSprite1 = atlasData.get(1);
            menuSprite0 = atlasData.get(0);
            
            menuSprite4 = atlasData.get(4);
            menuSprite3 = atlasData.get(3);
            
            menuSprite10 = atlasData.get(10);
            menuSprite9 = atlasData.get(9);
            
            menuSprite6 = atlasData.get(6);
            menuSprite7 = atlasData.get(7);
            
            menuSprite8 = atlasData.get(8);
            menuSprite11 = atlasData.get(11);
        } catch (Exception ex) {
        	// finish() returns normally, so control goes back to loadAll, which continues with the
        	// next loader.
        	activity.finish();
        }
    }

    /**
     * Same atlas steps as the menu loader but with "fruit.xml"; getTiled takes an index plus two
     * numbers, for example index 31 with 10 and 1. The two FontFactory calls inside the try also
     * fall under the catch, so a missing "action_ice.png" or "imgUserImageBorder.png" finishes the
     * activity too.
     */
    private void loadFruitTextures() {
        try {
            // Clears the shared statics first, so if building the new loader throws they stay null
            // instead of pointing at the previous loader.
            if (atlasLoader != null) {
                atlasLoader = null;
                atlasData = null;
            }
            atlasLoader = new TexturePackLoader(activity.o(),
                    "textures/").load(activity.getAssets(),
                    "fruit.xml");
            atlasLoader.loadTexture();
            atlasData = atlasLoader.getLibrary();

            fruitSprite28 = atlasData.get(28);
            fruitSprite24 = atlasData.get(24);
            fruitTile2 = atlasData.getTiled(2, 7, 2);
            fruitSprite48 = atlasData.get(48);
            fruitSprite39 = atlasData.get(39);
            fruitSprite40 = atlasData.get(40);
            fruitSprite21 = atlasData.get(21);
            fruitSprite25 = atlasData.get(25);
            fruitSprite26 = atlasData.get(26);
            fruitSprite49 = atlasData.get(49);
            fruitTile57 = atlasData.getTiled(57, 2, 1);
            fruitSprite60 = atlasData.get(60);
            fruitSprite61 = atlasData.get(61);
            fruitSprite18 = atlasData.get(18);
            fruitSprite19 = atlasData.get(19);
            fruitSprite1 = atlasData.get(1);
            fruitSprite62 = atlasData.get(62);
            fruitSprite17 = atlasData.get(17);
            fruitSprite23 = atlasData.get(23);
            fruitSprite58 = atlasData.get(58);
            
            fruitTile37 = atlasData.getTiled(37, 2, 1);
            fruitTile32 = atlasData.getTiled(32, 2, 1);
            fruitTile33 = atlasData.getTiled(33, 2, 1);
            fruitTile36 = atlasData.getTiled(36, 2, 1);
            fruitTile38 = atlasData.getTiled(38, 2, 1);
            fruitTile34 = atlasData.getTiled(34, 2, 1);
            fruitTile35 = atlasData.getTiled(35, 2, 1);
            
            fruitTile55 = atlasData.getTiled(55, 4, 1);
            fruitTile51 = atlasData.getTiled(51, 4, 1);
            fruitTile52 = atlasData.getTiled(52, 4, 1);
            fruitTile54 = atlasData.getTiled(54, 4, 1);
            fruitTile56 = atlasData.getTiled(56, 4, 1);
            fruitTile53 = atlasData.getTiled(53, 4, 1);
            fruitTile50 = atlasData.getTiled(50, 4, 1);

            fruitSprite44 = atlasData.get(44);
            fruitSprite45 = atlasData.get(45);
            fruitSprite46 = atlasData.get(46);
            fruitSprite47 = atlasData.get(47);
            
            fruitTile12 = atlasData.getTiled(12, 2, 1);
            fruitTile5 = atlasData.getTiled(5, 2, 1);
            fruitTile6 = atlasData.getTiled(6, 2, 1);
            fruitTile10 = atlasData.getTiled(10, 2, 1);
            fruitTile16 = atlasData.getTiled(16, 2, 1);
            fruitTile7 = atlasData.getTiled(7, 2, 1);
            fruitTile8 = atlasData.getTiled(8, 2, 1);
            fruitTile14 = atlasData.getTiled(14, 2, 1);
            fruitTile13 = atlasData.getTiled(13, 2, 1);
            fruitTile11 = atlasData.getTiled(11, 2, 1);
            fruitTile9 = atlasData.getTiled(9, 2, 1);
            fruitTile15 = atlasData.getTiled(15, 2, 1);
            fruitTile41 = atlasData.getTiled(41, 2, 1);
            fruitTile42 = atlasData.getTiled(42, 4, 1);
            fruitTile43 = atlasData.getTiled(43, 4, 1);

            fruitTile27 = atlasData.getTiled(27, 5, 1);
            fruitTile31 = atlasData.getTiled(31, 10, 1);
            fruitTile22 = atlasData.getTiled(22, 5, 1);
            
            // Comes from a separate image file, not from the fruit library.
            actionIceTexture = FontFactory.createBitmapFont("action_ice.png", 4, 1);
            
            fruitSprite3 = atlasData.get(3);
            fruitSprite20 = atlasData.get(20);
            fruitTile4 = atlasData.getTiled(4, 7, 1);
            fruitTile59 = atlasData.getTiled(59, 7, 1);
            
            userImageBorderTexture = FontFactory.loadTexture("imgUserImageBorder.png");

        } catch (Exception ex) {
        	activity.finish();
        	
        }
    }

    /**
     * Every asset here comes from a single image file through FontFactory; there is no try, so a
     * failure propagates out of loadAll and skips listener.tick().
     */
    private void loadBuzzTextures() {
    	
    	actionLink1 = FontFactory.loadTexture("action_link1.png");
    	actionLink2 = FontFactory.loadTexture("action_link2.png");
    	actionLink3 = FontFactory.loadTexture("action_link3.png");
    	actionLink4 = FontFactory.loadTexture("action_link4.png"); 
        
        buzzRedTexture = FontFactory.createBitmapFont("buzz_red.png", 6, 1);
        buzzYellowTexture = FontFactory.createBitmapFont("buzz_yellow.png", 6, 1);
        buzzGreenTexture = FontFactory.createBitmapFont("buzz_green.png", 6, 1);
        
        buzzLinkTexture = FontFactory.createBitmapFont("buzz_link.png", 5, 2);
        buzzMagicTexture = FontFactory.createBitmapFont("buzz_magic.png", 5, 2);
        
        buzzBlueTexture = FontFactory.createBitmapFont("buzz_blue.png", 6, 1);
        buzzPurpleTexture = FontFactory.createBitmapFont("buzz_purple.png", 6, 1);
        buzzIceTexture = FontFactory.createBitmapFont("buzz_ice.png", 5, 2);
        buzzBomTexture = FontFactory.createBitmapFont("buzz_bom.png", 5, 2);
        
        actionSunTexture = FontFactory.loadTexture("action_sun.png");
        // The same file is loaded a second time, through createBitmapFont with 1 and 1, giving a c
        // value alongside the b value above.
        actionSunTile = FontFactory.createBitmapFont("action_sun.png", 1, 1);
        actionBomTexture = FontFactory.createBitmapFont("action_bom.png", 7, 2);
        
        actionVerticalTexture = FontFactory.createBitmapFont("action_vertical.png", 4, 1);
        actionHorizontalTexture = FontFactory.createBitmapFont("action_horizontal.png", 4, 1);
        actionCrossTexture = FontFactory.createBitmapFont("action_cross.png", 4, 1);
    }

    /**
     * Gives both sound factories "sound/" first, then builds the sound-effect manager, then the
     * three music tracks and six effects. An IllegalStateException or IOException is printed and
     * ends loading at that point: if "bg_map.mp3" fails, menuMusic is set but its a(true) call
     * never runs, and playMusic and every effect stay null.
     */
    private void loadSounds() {

        org.andengine.a.b.b.a("sound/");
        org.andengine.a.c.b.a("sound/");
        // Called outside the try, so an exception from the SoundManager setup is not caught here
        // and reaches loadAll's caller.
        loadSoundEffects();
        try {
            menuMusic = org.andengine.a.b.b.a(engine.j(),
                       activity, "bg_menu.mp3");
            mapMusic = org.andengine.a.b.b.a(engine.j(),
                       activity, "bg_map.mp3");
            menuMusic.a(true);
            mapMusic.a(true);
            
            playMusic = org.andengine.a.b.b.a(engine.j(),
                    activity, "bg_play.mp3");
            playMusic.a(true);
            
            buttonSound = org.andengine.a.c.b.a(engine.i(), activity, "button.mp3");
            completeSound = org.andengine.a.c.b.a(engine.i(), activity, "complete.mp3");
            winSound = org.andengine.a.c.b.a(engine.i(), activity, "win.mp3");
            lostSound = org.andengine.a.c.b.a(engine.i(), activity, "lost.mp3");
            downSound = org.andengine.a.c.b.a(engine.i(), activity, "down.mp3");
            timeSound = org.andengine.a.c.b.a(engine.i(), activity, "time.mp3");

        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads rCurrMap (default 0) and keeps one map id for each index below it. For example,
     * rCurrMap = 3 reads the keys rIDMap0, rIDMap1 and rIDMap2, and a missing key gives "1". A
     * fresh install gives an empty mapIds and a mapPageCount of 1.
     */
    private void loadSettings() {
        currentMapIndex = GameGlobals.preferences.getInt("rCurrMap", 0);
        // Stored in GameGlobals rather than on this object.
        GameGlobals.mapPageCount = GameGlobals.preferences.getInt("rPageMap", 1);
        // A fresh Vector on each call, so reloading settings drops ids from an earlier read.
        mapIds = new Vector();
        for (int i = 0; i < currentMapIndex; i++) {
            mapIds.addElement(GameGlobals.preferences.getString("rIDMap"+ i, "1"));
        }
    }

    /**
     * Same atlas steps with "action.xml", followed by single-file textures for heart.png, ten map
     * images, five backgrounds and level.png, all inside the try. A failure anywhere finishes the
     * activity and leaves the later fields null; for example, a missing "map_05.jpg" leaves
     * mapTexture05 to mapTexture10, the backgrounds and levelBackground unset.
     */
    private void loadActionTextures() {
        try {
            if (atlasLoader != null) {
                atlasLoader = null;
                atlasData = null;
            }
            atlasLoader = new TexturePackLoader(activity.o(),
                    "textures/").load(activity.getAssets(),
                    "action.xml");
            atlasLoader.loadTexture();
            atlasData = atlasLoader.getLibrary();

            // actionSprite16 and actionSprite15 come from getTiled, matching their c declarations
            // rather than the b type of the other actionSprite fields.
            actionSprite16 = atlasData.getTiled(16, 5, 1);
            actionSprite24 = atlasData.get(24);
            actionTile13 = atlasData.getTiled(13, 2, 1);
            actionSprite15 = atlasData.getTiled(15, 9, 1);
            actionTile6 = atlasData.getTiled(6, 18, 1);
            actionTile5 = atlasData.getTiled(5, 5, 1);
            actionSprite0 = atlasData.get(0);
            actionSprite8 = atlasData.get(8);
            actionTile1 = atlasData.getTiled(1, 2, 1);
            actionSprite23 = atlasData.get(23);
            actionSprite14 = atlasData.get(14);
            actionSprite18 = atlasData.get(18);
            actionSprite21 = atlasData.get(21);
            actionSprite25 = atlasData.get(25);
            actionSprite22 = atlasData.get(22);
            actionSprite29 = atlasData.get(29);
            actionTile3 = atlasData.getTiled(3, 4, 1);
            actionTile4 = atlasData.getTiled(4, 4, 1);
            actionSprite20 = atlasData.get(20);

            heartTexture = FontFactory.createBitmapFont("heart.png", 2, 1);
            
            actionTile10 = atlasData.getTiled(10, 4, 1);
            actionTile30 = atlasData.getTiled(30, 10, 1);
            actionTile27 = atlasData.getTiled(27, 4, 1);
            actionTile17 = atlasData.getTiled(17, 4, 1);
            actionTile2 = atlasData.getTiled(2, 11, 1);
            actionTile12 = atlasData.getTiled(12, 4, 1);
            actionTile26 = atlasData.getTiled(26, 4, 1);
            actionTile28 = atlasData.getTiled(28, 4, 1);
            actionTile9 = atlasData.getTiled(9, 4, 1);
            actionSprite19 = atlasData.get(19);
            actionSprite11 = atlasData.get(11);
            actionSprite7 = atlasData.get(7);
            
            // map
            mapTexture01 = FontFactory.loadTexture("map_01.jpg");
            mapTexture02 = FontFactory.loadTexture("map_02.jpg");
            mapTexture03 = FontFactory.loadTexture("map_03.jpg");
            mapTexture04 = FontFactory.loadTexture("map_04.jpg");
            mapTexture05 = FontFactory.loadTexture("map_05.jpg");
            mapTexture06 = FontFactory.loadTexture("map_06.jpg");
            mapTexture07 = FontFactory.loadTexture("map_07.jpg");
            mapTexture08 = FontFactory.loadTexture("map_08.jpg");
            mapTexture09 = FontFactory.loadTexture("map_09.jpg");
            mapTexture10 = FontFactory.loadTexture("map_10.jpg");
            // background
            backgroundTexture01 = FontFactory.loadTexture("background_01.jpg");
            backgroundTexture02 = FontFactory.loadTexture("background_02.jpg");
            backgroundTexture03 = FontFactory.loadTexture("background_03.jpg");
            backgroundTexture04 = FontFactory.loadTexture("background_04.jpg");
            backgroundTexture05 = FontFactory.loadTexture("background_05.jpg");
         
            levelBackground = FontFactory.loadTexture("level.png");
        } catch (Exception ex) {
        	activity.finish();
        }
    }

    /**
     * Declared here but filled by loadActionTextures like the other texture fields.
     */
    public b backgroundTexture01, backgroundTexture02, backgroundTexture03, backgroundTexture04,
            backgroundTexture05;

    // Falls back to a downloaded profile picture when no bitmap is given.
    public b createTexture(Bitmap texture, int x, int y) {
        // Allocates a fresh 256 by 256 object on every call, using activity.o() from the shared
        // instance.
        org.andengine.opengl.c.a.a.c texturePack = new org.andengine.opengl.c.a.a.c(getInstance().activity.o(),
                256, 256, org.andengine.opengl.c.f.b);
        // Reset first, so a failed call returns null rather than the previous avatar.
        avatarTexture = null;
        try {
            // createScaledBitmap with filter false scales to x by y without bilinear filtering; a
            // non-positive x or y makes it throw IllegalArgumentException, which the catch turns
            // into a null result. When texture is null, the download path also replaces the static
            // shadowBitmap.
            avatarTexture = org.andengine.opengl.c.d.e.a(texturePack,
                    new BitmapTextureSource(Bitmap.createScaledBitmap(texture == null
                    ? downloadBitmap(GameGlobals.pictureUrl + "2/picture?type=small") : texture, x, y, false)), 0, 0);
        } catch (Exception et) {
        	et.printStackTrace();
        }
        // Runs on both the success and failure paths, after the catch.
        texturePack.f();
        return avatarTexture;
    }

    /**
     * Must be called before loadAll, which calls tick() on the stored listener.
     */
    public void setListener(final Tickable listener) {
        this.listener = listener;
    }

    /**
     * Not part of loadAll, so a caller loads this one image separately.
     */
    public void loadLoadingScreen() {
    	loadingTexture = FontFactory.loadTexture("loading.jpg");
    }

    /**
     * Runs settings (preferences only), sounds, fonts, the "kem" map, the three atlas loaders with
     * the challenge files between them, the buzz files, and finally the listener. The menu, action
     * and fruit loaders catch their own errors and finish the activity, so tick() still runs in
     * that case; errors from the sound-effect setup, fonts, challenge or buzz files propagate
     * instead and skip it.
     */
    public void loadAll() {
        loadSettings();
        
        loadSounds();
        loadFonts();
        loadMap("kem");
        loadMenuTextures();
        loadChallengeTextures();
        loadActionTextures();
        loadFruitTextures();
        loadBuzzTextures();
        listener.tick();
    }

    /**
     * Replaces GameGlobals.soundEffects on every call. The ids 1 to 6 are the keys the rest of the
     * game uses to play these effects.
     */
    public void loadSoundEffects () {
		GameGlobals.soundEffects = new SoundManager();
		// Uses this.activity, so on the shared instance initialize must have run first.
		GameGlobals.soundEffects.initialize(this.activity);
		
		GameGlobals.soundEffects.loadSound(1, R.raw.buzz);
		GameGlobals.soundEffects.loadSound(2, R.raw.drop1);
		GameGlobals.soundEffects.loadSound(3, R.raw.drop2); 
		GameGlobals.soundEffects.loadSound(4, R.raw.ice);
		GameGlobals.soundEffects.loadSound(5, R.raw.touch_fruit);
		GameGlobals.soundEffects.loadSound(6, R.raw.up);

	}

    /**
     * Calls e() on the map and play tracks whenever their i() is true, then, only if the menu
     * track's i() is false, records it in currentMusic and calls a(0) and d() on it. The other
     * tracks are null-checked but menuMusic is not, so loadSounds must have created it. For
     * example, leaving the map screen with mapMusic's i() true and musicEnabled on calls e() on
     * mapMusic and then a(0) and d() on menuMusic.
     */
    public void playMenuMusic() {
        if (mapMusic != null && mapMusic.i()) {
            mapMusic.e();
        }
        if (playMusic != null && playMusic.i()) {
        	playMusic.e();
        }
        if (!menuMusic.i()) {
            // Playback depends on GameGlobals.musicEnabled. When it is false, the
            // other tracks are still stopped but nothing starts.
            if (GameGlobals.musicEnabled) {
                // currentMusic changes only when one of the three play methods reaches this
                // branch; with music disabled it keeps the previous track.
                currentMusic = menuMusic;
                menuMusic.a(0);
                menuMusic.d();
            }
        }
    }
    
    /**
     * Mirrors playMenuMusic with the map track as the one started; mapMusic itself is not
     * null-checked.
     */
    public void playMapMusic() {
        if (menuMusic != null && menuMusic.i()) {
            menuMusic.e();
        }
        if (playMusic != null && playMusic.i()) {
        	playMusic.e();
        }
        if (!mapMusic.i()) {
            if (GameGlobals.musicEnabled) {
                currentMusic = mapMusic;
                mapMusic.a(0);
                mapMusic.d();
            }
        }
    }

    /**
     * Leaves currentMusic unchanged, so it may still name this track afterwards.
     */
    public void stopMenuMusic() {
        if (menuMusic != null && menuMusic.i()) {
            menuMusic.e();
        }
    }

    public void stopMapMusic() {
        if (mapMusic != null && mapMusic.i()) {
            mapMusic.e();
        }
    }
    
    /**
     * Mirrors playMenuMusic with the play track as the one started; playMusic itself is not
     * null-checked.
     */
    public void playPlayMusic() {
    	if (menuMusic != null && menuMusic.i()) {
            menuMusic.e();
        }
    	if (mapMusic != null && mapMusic.i()) {
    		mapMusic.e();
    	}
    	if (!playMusic.i()) {
    		if (GameGlobals.musicEnabled) {
    			currentMusic = playMusic;
    			playMusic.a(0);
    			playMusic.d();
    		}
    	}
    }
    
    /**
     * Same pattern as the other stop methods; currentMusic is not cleared.
     */
    public void stopPlayMusic() {
        if (playMusic != null && playMusic.i()) {
        	playMusic.e();
        }
    }
    
    public void playButtonSound() {
        // Effect sounds depend on GameGlobals.soundEnabled, not on isSoundOn.
        if (buttonSound != null && GameGlobals.soundEnabled) {
            buttonSound.d();
        }
    }
    
    /**
     * The null check covers the case where loadSounds stopped before this effect was created, as
     * in the other effect methods.
     */
    public void playWinSound() {
        if (winSound != null && GameGlobals.soundEnabled) {
            winSound.d();
        }
    }
    
    public void playLostSound() {
       if (lostSound != null && GameGlobals.soundEnabled) {
            lostSound.d();
        }
    }

	public void playDownSound() {
		if (downSound != null && GameGlobals.soundEnabled) {
			downSound.d();
		}
	}

	
}
