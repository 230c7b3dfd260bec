/*
 * Holds a shop entry's title, subtitle, image path, price, level, slot, count and sortOrder, all
 * private and all set once by the constructor.
 */
package elranix.gs.model;

public class ShopItem {
private String title;
private String subtitle;
private String imagePath;
private int price;
private int level;
private int slot;
private int count;
private int sortOrder;
public ShopItem(String title, String subtitle, String imagePath,
		int price, int level, int slot,int count,int sortOrder) {
	super();
	this.title = title;
	this.subtitle = subtitle;
	this.imagePath = imagePath;
	this.price = price;
	this.level = level;
	this.slot = slot;
	this.count=count;
	this.sortOrder=sortOrder;
}





}
