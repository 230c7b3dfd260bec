/*
 * Holds a friend's name, id, title, subtitle, lives count and photo, with rank and progress
 * starting at zero. The constructor always starts friendIds as an empty Vector.
 */
package elranix.gs.model;

import android.graphics.Bitmap;

import java.util.Vector;

public class FriendInfo {
public String id;
public String name;
public String title;
public String subtitle;
public Vector friendIds;
public Bitmap photo;
public int rank=0;
public int progress=0;
public int lives=0;

public FriendInfo(String name,String id,String title,String subtitle, int lives,Bitmap photo) {
	this.photo=photo;
	this.name=name;
	this.id=id;
	this.title=title;
	this.subtitle=subtitle;
	this.lives=lives;
	friendIds= new Vector();
}


}
