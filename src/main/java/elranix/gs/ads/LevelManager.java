package elranix.gs.ads;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;

import elranix.gs.geometry.Level;
import elranix.gs.geometry.Target;
import elranix.gs.scene.BaseScene;
import elranix.gs.scene2.GameScene;
import elranix.gs.scene2.LevelScene;
import elranix.gs.scene2.PlayScene;
import elranix.gs.scene2.ResultScene;
import elranix.gs.scene2.SplashScene;

/**
 * Class quản lý cảnh
 */
public class LevelManager {

	/**
	 * Created eagerly at class load. The engine field below is read from ResourceManager at that
	 * moment, so ResourceManager's engine must already be set.
	 */
	private static final LevelManager instance = new LevelManager(); // instance của level manager

	public BaseScene splashScene; // cảnh giao diện menu

	public ResultScene menuScene; // cảnh kết quả 

	public LevelScene levelSelectScene; // cảnh chọn màn 
	
	public BaseScene helpScene; // giao diện hướng dẫn chơi
	
	public GameScene gameScene; // cảnh thiết đặt
	
	public org.andengine.b.a.a.a_2 loadingScene; // cảnh loading

	private BaseScene currentScene; // cảnh hiện tại
	
	private org.andengine.b.a_2 engine = ResourceManager.getInstance().engine; // engine

	/**
	 * Hàm get instance của level manager
	 */
	public static LevelManager getInstance() {
		return instance;
	}

	/**
	 * chuyển cảnh tùy theo việc truyền vào scene gì
	 */
	private void switchScene(final BaseScene scene) {
		// The scene goes to the engine first and is then recorded as current. The loading scene is
		// passed to the new scene's manager, so initLoadingScene must run before this.
		engine.a(scene);

		currentScene = scene;

		currentScene.camera.a(loadingScene);
		
		Runtime.getRuntime().gc();
	    System.gc();
	}

	/**
	 * khởi tạo cảnh loading
	 */
	private void initLoadingScene() {
		// Only one loading scene is ever built. On later calls, n() is called on the existing one
		// instead of creating another.
		if (loadingScene == null) {
			loadingScene = new org.andengine.b.a.a.a_2();
		} else {
			loadingScene.n();
		}
	}

	/**
	 * disposeScenes làm việc phá hủy lớp
	 */
	private void disposeScenes() {
		if (splashScene != null) {
			splashScene.n();
			splashScene.c(false);
			splashScene = null;
		}

		if (menuScene != null) {
			menuScene.n();
			menuScene.c(false);
			menuScene = null;
		}

		if (levelSelectScene != null) {
			levelSelectScene.n();
			levelSelectScene.c(false);
			levelSelectScene = null;
		}

		if (helpScene != null) {
			helpScene.n();
			helpScene.c(false);
			helpScene = null;
		}
		
		if (gameScene != null) {
			gameScene.c(false);
			gameScene.n();
			gameScene = null;
		}
	}

	/**
	 * Hàm load màn chơi
	 * @param index: vị trí màn chơi
	 */
	public void loadLevel(int index) {

		try {
			// Entry index holds the key "map" + (index + 1), so index 0 reads "map1". All level
			// data comes from the first object of that array.
			JSONArray levelDetail = ResourceManager.getInstance().mapJson.getJSONArray("detailmap")
			.getJSONObject(index).getJSONArray("map" + (index + 1));
			
			if (ResourceManager.getInstance().gameMap != null) {
				// Cleared before parsing. If a JSONException occurs afterwards, gameMap stays
				// null.
				ResourceManager.getInstance().gameMap = null;
			}

			// thông tin chung
			int totalTime = levelDetail.getJSONObject(0).getInt("time"); // thời gian của màn chơi
			int totalTurn = levelDetail.getJSONObject(0).getInt("turn"); // tổng số lượt trong màn chơi
			int totalFruit = levelDetail.getJSONObject(0).getInt("fruit"); // số trái cây
			
			// thong tin muc tieu
			int c_score = levelDetail.getJSONObject(0).getJSONArray("target").getJSONObject(0).getInt("point"); // số điểm tối thiểu cần phấn đấu
			int c_block = levelDetail.getJSONObject(0).getJSONArray("target").getJSONObject(0).getInt("wall"); // số khối đá cần hứng
			int c_ice = levelDetail.getJSONObject(0).getJSONArray("target").getJSONObject(0).getInt("ice"); // số lớp băng cần phá hủy
			int c_ices = levelDetail.getJSONObject(0).getJSONArray("target").getJSONObject(0).getInt("ices");  // số lớp băng phòng cần phá hủy
			int c_background = levelDetail.getJSONObject(0).getJSONArray("target").getJSONObject(0).getInt("background");  // mục tiêu nền
			Vector<String> score = new Vector<String>();  // số điểm cần kiếm
			Vector<String> fruits = new Vector<String>(); // số trái cây cần hứng
			Vector<String> basket = new Vector<String>();  // số giỏ cần hứng
			// bảng data
			int wall = 0;						// số lượng khối đá
			int fruit = 0;					// số lượng trái cây
			int sstar = 0;					// số lượng khối sao
			int empty = 0;					// số ô trống trên sân chơi
			int net = 0;					// số lượng ô loại khác trên sân chơi
			int[][] playBoard = new int[7][7];
		
			String scorearray = levelDetail.getJSONObject(0).getJSONArray("target").getJSONObject(0).getString("score");
		
			// tach gia tri mang co dinh dung thanh mang dong
			for (int i = 0; i < scorearray.split(",").length; i++) {
				score.addElement(scorearray.split(",")[i]);
			}
		
			// them du lieu ve so luong cua moi loai trai cay
			for (int i = 0; i < 7; i++) {
				// Seven fruit counts, keys fruit1 to fruit7. Below they become target types 0 to
				// 6.
				fruits.addElement(levelDetail.getJSONObject(0).getJSONArray("target").getJSONObject(0).getString("fruit" + (i + 1)));
			}
		
			// them du lieu ve so luong cua moi loai gio
			for (int i = 0; i < 12; i++) {
				// Twelve basket counts, keys basket1 to basket12. Below they become target types
				// 12 to 23.
				basket.addElement(levelDetail.getJSONObject(0).getJSONArray("target").getJSONObject(0).getString("basket" + (i + 1)));
			}
		
			// them du lieu ve hinh thai cua san choi		
			JSONArray mapboard =  levelDetail.getJSONObject(0).getJSONArray("playboard");
		
			for (int i = 0; i < 7; i++) {
				for (int j = 0; j < 7; j++) {
					// Each row string must hold at least seven comma-separated integers.
					int data = Integer.parseInt(mapboard.getJSONObject(i).getString("row").split(",")[j]);
					if (data == 1) {				// so luong vung chua trai cay
						fruit++;
					} else if (data == 2) {			// so luong vung chua gach
						wall++;
					} else if (data == 3) {			// so luong vung chua sao
						// A star cell also counts as a fruit cell.
						sstar++;
						fruit++;
					} else if (data == 0) {			// so luong vung bo trong
						empty++;
					} else net++;	
		
					// Stored column-first: the first index is column j, the second is row i.
					playBoard[j][i] = data;
				}
			}
		
			// tao ra bo muc tieu: loai va so luong cua toi da 2 muc tieu
			int type1;
			int aim1;
			// Type -1 with aim 0 means there is no second target.
			int type2 = -1;
			int aim2 = 0;
		
			if (c_block > 0) {
				type1 = 24;
				aim1 = c_block;
			} else {
				type1 = -1; 
				aim1 = 0;
			}

			// Candidates are checked in a fixed order: wall, background, ice, ices, fruits,
			// baskets. The first positive one fills target 1. Every later positive one overwrites
			// target 2, so only the last one is kept there. Example: wall 5, ice 3 and fruit2 4
			// give (24, 5) and (1, 4).
			if (c_background > 0) {
				if (type1 == -1) {
					type1 = 11; 
					aim1 = c_background;
				} else {
					type2 = 11;
					aim2 = c_background;
				}
			}
		
			if (c_ice > 0) {
				if (type1 == -1) {
					type1 = 27; 
					aim1 = c_ice;
				} else {
					type2 = 27;
					aim2 = c_ice;
				}
			}
		
			if (c_ices > 0) {
				if (type1 == -1) {
					type1 = 28; 
					aim1 = c_ices;
				} else {
					type2 = 28;
					aim2 = c_ices;
				}
			}
		
			for (int i = 0; i < fruits.size(); i++) {
				if (Integer.parseInt(fruits.elementAt(i)) > 0) {
					if (type1 == -1) {
						aim1 = Integer.parseInt(fruits.elementAt(i));
						type1 = i + 0; 
					} else {
						aim2 = Integer.parseInt(fruits.elementAt(i));
						type2 = i + 0;
					}
				} 
			}
		
			for (int i = 0; i < basket.size(); i++) {
				if (Integer.parseInt(basket.elementAt(i)) > 0) {
					if (type1 == -1) {
						aim1 = Integer.parseInt(basket.elementAt(i));
						type1 = i + 12; 
					} else {
						aim2 = Integer.parseInt(basket.elementAt(i));
						type2 = i + 12; 
					}
				}
			}
		
			Target t1 = new Target(type1, aim1);
			Target t2 = new Target(type2, aim2);

			System.out.println("target 1 = " + type1 + "," + aim1);
			System.out.println("target 1 = " + type2 + "," + aim2);

			ResourceManager.getInstance().gameMap = new Level(t1, t2, c_score, totalTime, totalTurn, totalFruit, playBoard, 
					net, fruit, wall, sstar, empty, score);
		} catch (JSONException e) {
			// Only JSONException is caught. In that case no Level is built.
			e.printStackTrace();			
		}
		
	}

	/**
	 * Hàm show menu chính
	 */
	public void showSplash(org.andengine.ui.c mEngine) {
		ResourceManager.getInstance().loadLoadingScreen();
		initLoadingScene();

		// splashScene được khởi tạo vào đây.
		splashScene = new SplashScene();

		// switchScene hands the scene to the engine, and the same scene is also passed to
		// mEngine.a.
		LevelManager.getInstance().switchScene(splashScene); // switch sang menu scene

		mEngine.a(splashScene); // set the main scene to the splash
	}

	/**
	 * Hàm trả vè cảnh hiện tại
	 */
	public BaseScene getCurrentScene() {
		return currentScene;
	}

	/**
	 * Hàm show cảnh kết quả
	 */
	public void showMenu() {
		// The old scenes are released before the new one is built. The menu music starts
		// after construction but before the switch.
		disposeScenes();
		initLoadingScene();
		menuScene = new ResultScene();
		ResourceManager.getInstance().playMenuMusic();
		LevelManager.getInstance().switchScene(menuScene);
	}

	/**
	 * Hàm show cảnh chọn màn chơi
	 */
	public void showLevelSelect() {
		disposeScenes();
		initLoadingScene();
		levelSelectScene = new LevelScene();
		LevelManager.getInstance().switchScene(levelSelectScene);
	}
	
	/**
	 * hàm show hướng dẫn chơi
	 */
	public void showHelp() {
		disposeScenes();
		initLoadingScene();
		helpScene = new PlayScene();
		ResourceManager.getInstance().playPlayMusic();
		LevelManager.getInstance().switchScene(helpScene);
	}
	
	/**
	 * hàm show cảnh thiết đặt 
	 */
	public void showGame() {
		disposeScenes();
		initLoadingScene();
		gameScene = new GameScene();
		ResourceManager.getInstance().playPlayMusic();
		LevelManager.getInstance().switchScene(gameScene);
	}
	
	/**
	 * hàm load dữ liệu của hướng dẫn chơi
	 */
	public void loadHelpData() {
		try {
			if (ResourceManager.getInstance().pendingObjects != null) {
				// The lists are cleared rather than replaced, so repeated calls don't pile up
				// entries and existing references stay valid.
				ResourceManager.getInstance().pendingObjects.clear();
			} else {
				ResourceManager.getInstance().pendingObjects = new Vector<String>();
			}
			
			if (ResourceManager.getInstance().objectList != null) {
				ResourceManager.getInstance().objectList.clear();
			} else {
				ResourceManager.getInstance().objectList = new Vector<String>();
			}
			
			JSONArray instruction = ResourceManager.getInstance().mapJson.getJSONArray("help");
			JSONArray document = ResourceManager.getInstance().mapJson.getJSONArray("doc");
			
			// objectList gets each "q" from "doc", and pendingObjects gets each "map" from "help",
			// both in array order.
			for (int i = 0; i < document.length(); i++) {
				ResourceManager.getInstance().objectList.addElement(
					document.getJSONObject(i).getString("q"));
			}
			
			for (int i = 0; i < instruction.length(); i++) {
				ResourceManager.getInstance().pendingObjects.addElement(
						instruction.getJSONObject(i).getString("map"));				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
