// Stand-in for the cross-promotion SDK's record of one promoted app (only what the rows and the panel read is kept).
package promo.sdk.model;

public class AppInfo {

	public final String nameGame;
	public final String link;

	public AppInfo(int id, String packageName, String campaignName, String os, String nameGame,
			String localId, String operId, String link, String imageIcon, String hotNew, String status,
			String sessId) {
		this.nameGame = nameGame;
		this.link = link;
	}
}
