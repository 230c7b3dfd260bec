package elranix.gs.ads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

import elranix.gs.scene.GameGlobals;

/**
 * Class quản lý âm thanh trò chơi
 */
public class SoundManager {

	/**
	 * initialize must be called before loadSound or playSound, because these fields are null until
	 * then.
	 */
	private SoundPool soundPool; // pool quản lý âm thanh
	private HashMap soundIds; // id âm thanh
	private AudioManager audioManager; // bộ quản lý âm thanh
	private Context context; // ngữ cảnh
	public static int lastStreamId; // id luồng âm thanh vừa phát

	/**
	 * hàm chơi âm thanh
	 * @param id
	 */
	public void playSound(int id) {
		float streamVolumeCurrent = audioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		float streamVolumeMax = audioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Follows the current music volume. Example: 7 of 15 gives about 0.47.
		float volume = streamVolumeCurrent / streamVolumeMax;

		// When the flag is off, the sound still plays at zero volume, so lastStreamId is still
		// updated.
		if (GameGlobals.soundEnabled == true) {
			// id is the postId given to loadSound; the pool plays the sound id stored under it.
			lastStreamId = soundPool.play((Integer) soundIds.get(id), volume, volume, 1, 0, 1f);
		}  else {
			lastStreamId = soundPool.play((Integer) soundIds.get(id), 0, 0, 1, 0, 1f);
		}
		
	}

	/**
	 * hàm load âm thanh
	 * @param postId
	 * @param soundId
	 */
	public void loadSound(int postId, int soundId) {
		soundIds.put(postId, soundPool.load(context, soundId, 1));
	}

	/**
	 * hàm khởi tạo âm thanh
	 * @param context
	 */
	@SuppressLint("UseSparseArrays") public void initialize(Context context) {
		this.context = context;
		// At most 3 sounds play at the same time.
		soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
		soundIds = new HashMap();
		audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
	}
}
