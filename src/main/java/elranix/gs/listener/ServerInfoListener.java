/*
 * One callback carrying five ints plus an app code string and a url string.
 */
package elranix.gs.listener;

public interface ServerInfoListener {
	void onServerInfo(int count, String appCode, int sessionId, int appId,
			int userId, int time, String url);
}
