/*
 * Downloads four photos on a worker thread and then, on the UI thread, turns each into
 * avatarSprites and nameTexts entries and hands them to layer and holder. doInBackground runs
 * loadPhotos, which fills photos by index through fetchPhoto and downloadBitmap; onPostExecute
 * reads that same array. Because of this, photos must hold at least four slots, and scoreTexts
 * must already hold objects for every slot that has a friend. The static bitmap, drawable and
 * canvas fields are shared by every instance of this task.
 */
package elranix.gs.tasks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import java.io.IOException;
import java.net.URI;
import java.util.Vector;

import org.andengine.c.d.e;
import org.andengine.c.e.b_2;
import org.apache.http.HttpEntity;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

import elranix.board.SaveSlotScene;
import elranix.gs.ads.ResourceManager;
import elranix.gs.model.FriendScore;
import elranix.gs.scene.GameGlobals;

public class FriendPhotoTask  extends AsyncTask{
private Vector friends;
private e[] avatarSprites;
private b_2[] scoreTexts;
private b_2[] nameTexts;
private e layer;
private SaveSlotScene holder;
private Bitmap[] photos;
private int loadCount;
static Bitmap photo;
static Bitmap composite;
static Bitmap avatarBitmap;
static Drawable leftDrawable;
static Drawable rightDrawable;
static Canvas canvas;
public FriendPhotoTask(SaveSlotScene holder,Vector friends, e[] avatarSprites, b_2[] nameTexts, b_2[] scoreTexts, e layer, Bitmap[] photos) {
	this.friends = friends;
	this.avatarSprites = avatarSprites;
	this.nameTexts = nameTexts;
	this.scoreTexts = scoreTexts;
	this.layer = layer;
	this.holder=holder;
	this.photos=photos;
	loadCount=0;
}
/**
 * Returns null when the download or decode fails; the exception is printed, not thrown.
 */
private Bitmap fetchPhoto(String id){
		Bitmap bm=null;
		try {
			bm = downloadBitmap(GameGlobals.pictureUrl+id+"/picture?type=normal");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return bm;
}
/**
 * Draws bm twice onto a new RGB_565 bitmap half the screen wide and screenHeight/2.5 tall; on an
 * 800x1280 screen that is 400x512. The second copy starts 2 pixels in from the top-left. Failures
 * are ignored, and loadCount rises either way.
 */
public Bitmap composeCard(Bitmap bm){	

	composite=null;

	try {
		avatarBitmap= Bitmap.createBitmap(GameGlobals.screenWidth/2, (int) (GameGlobals.screenHeight/2.5), Bitmap.Config.RGB_565);
		canvas = new Canvas(avatarBitmap);
		leftDrawable=new BitmapDrawable(bm);
		rightDrawable=new BitmapDrawable(bm);
		leftDrawable.setBounds(0, 0, GameGlobals.screenWidth/2, (int) (GameGlobals.screenHeight/2.5));
		rightDrawable.setBounds(2, 2, GameGlobals.screenWidth/2, (int) (GameGlobals.screenHeight/2.5));
		leftDrawable.draw(canvas);
		rightDrawable.draw(canvas);		
	} catch (Exception e) {
	}

	loadCount++;
	return avatarBitmap;
}

public Bitmap downloadBitmap(String url) throws IOException {
		  final HttpGet getRequest = new HttpGet(URI.create(url));
		  final HttpClient client = new DefaultHttpClient();
		  final HttpEntity entity = client.execute(getRequest).getEntity();
		  // The entity is buffered in full before decoding. The decoded photo is what gets
		  // returned, while composeCard's result only lands in the static avatarBitmap.
		  BufferedHttpEntity bufHttpEntity = new BufferedHttpEntity(entity); 
		  photo = BitmapFactory.decodeStream(bufHttpEntity.getContent());
		  getRequest.abort();
		  avatarBitmap=composeCard(photo);
		  return photo;
}

protected String loadPhotos(Integer... params) {
	System.out.println("rm len = "+ friends.size());
	// Always fills four slots: with two friends, slots 0 and 1 use their ids and slots 2 and 3
	// fetch id "2". Each friends element must be a FriendScore.
	for (int i = 0; i < 4; i++) {		
		if(i<friends.size()){
			photos[i]=(fetchPhoto(((FriendScore)friends.elementAt(i)).id));
		}	
		else{
			photos[i]=(fetchPhoto("2"));
		}
	} 
	while(loadCount<1000){
		loadCount++;
	}
	return null;
}

protected void onProgressUpdate(Boolean... values) {
	super.onProgressUpdate(values);
	System.out.println("hiu hiu");
}

protected void onPostExecute(String result) {
	super.onPostExecute(result);
	for (int i = 0; i < 4; i++) {
		if(i<friends.size()){
			avatarSprites[i]=new e(20, 40, ResourceManager.getInstance().createTexture(photos[i], 80, 80), ResourceManager.getInstance().bufferManager);
			// Slot 0 keeps the constructor's values; slots 1 to 3 pass 135, 250 and 365 to a().
			if(i==1){
				avatarSprites[i].a(135);
			}else if(i==2){
				avatarSprites[i].a(250);
			}else if(i==3){
				avatarSprites[i].a(365);
			}
			String s=((FriendScore)friends.elementAt(i)).name;
				try {
					// Keeps only the text before the first space, so "Ann Lee" shows as "Ann".
					s=s.split(" ")[0];
				} catch (Exception e) {
					if(s.length()>13)
						s=s.substring(0, 10)+"...";
				}		
				
				nameTexts[i] = new b_2(avatarSprites[i].h(),
						avatarSprites[i].i()+20,
						ResourceManager.getInstance().fontFriend,
						s, ResourceManager.getInstance().bufferManager);
				float x = avatarSprites[i].h() + (avatarSprites[i].x() /2) - (nameTexts[i].x() /2);
				nameTexts[i].a(x);
				scoreTexts[i].a(Integer.toString(((FriendScore)friends.elementAt(i)).score));
				float x1 = 55f - ((scoreTexts[i].x() /2)) ;
				scoreTexts[i].a(x1);			
		}else{
			avatarSprites[i]=new e(20, 40, ResourceManager.getInstance().createTexture(photos[i], 80, 80), ResourceManager.getInstance().bufferManager);
			if(i==1){
				avatarSprites[i].a(135);
			}else if(i==2){
				avatarSprites[i].a(250);
			}else if(i==3){
				avatarSprites[i].a(365);
			}
			nameTexts[i] = new b_2(avatarSprites[i].h(),
					avatarSprites[i].i()+20,
					ResourceManager.getInstance().fontFriend,
					"", ResourceManager.getInstance().bufferManager);
		}
		layer.b(avatarSprites[i]);
		layer.b(nameTexts[i]);
	}
	// By this point every slot has already gone to layer; any exception from holder.b is printed
	// and ignored.
	try {
		holder.b(layer);
	} catch (Exception e) {
		System.out.println("e = "+ e);
	}
	
}

/**
 * Bridges the raw AsyncTask callbacks to the typed overloads: the work runs in loadPhotos on the
 * worker thread, and the result reaches onPostExecute(String) on the UI thread.
 */
@Override
protected Object doInBackground(Object... params) {
	return loadPhotos((Integer[])params);
}

@Override
protected void onPostExecute(Object result) {
	onPostExecute((String) result);
}

@Override
protected void onProgressUpdate(Object... values) {
	onProgressUpdate((Boolean[])values);
}

}
