/*
 * Builds a sliding promo panel docked to one screen edge (edge 1 left, 2 top, 3 right, 4 bottom)
 * that holds a titled list of promoted apps next to a handle icon. The constructor sizes every
 * child from a 72 dp base scaled by screen density and picks the handle art from edge and
 * inverted. It then positions the view with moveTo and starts AppListLoader, which fills apps and
 * views and attaches root. Tapping the handle reaches toggleAnimation through
 * ActivityTouchListener, which animates root and flips expanded. Tapping a list item reaches
 * onTouch, which opens that app's link.
 */
package com.pritevia.promo.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import promo.sdk.core.PromoConfig;
import promo.sdk.model.AppInfo;

public class AppPromoView extends LinearLayout implements View.OnTouchListener {
	/**
	 * Base item size in dp, static and so shared by every instance; the constructor resets both to
	 * 72 before computeSizes.
	 */
	private static int baseWidth;
	private static int baseHeight;

	// left-top-right-bottom
	// 1-2-3-4
	private int edge;
	/**
	 * When true the panel starts expanded: moveTo sets expanded from it and picks the open
	 * padding.
	 */
	boolean inverted;
	private float density;
	/**
	 * Read by toggleAnimation to choose collapse or expand, and flipped as soon as the animation
	 * starts, not when it ends.
	 */
	private boolean expanded;
	
	private LinearLayout titleHolder;
	LinearLayout root;
	private LinearLayout handle;
	ImageView icon;
	private LinearLayout panel;
	LinearLayout listHolder;
	private ImageView titleImage;
	
	ListView appList;
	/**
	 * Parallel vectors: apps holds AppInfo and views holds the AppItemView at the same index, a
	 * pairing that openLinkFor relies on.
	 */
	Vector apps;
	Vector views;

	public AppPromoView(Activity activity,String authKey, String sessionId, int edge, boolean invert) {
		super(activity);
		
		this.edge = edge;
		this.inverted = invert;

		this.setOrientation(LinearLayout.VERTICAL);
		
        apps = new Vector();
        views = new Vector();
        
        // Color 0 is fully transparent, so only the drawable children show.
        this.setBackgroundColor(0);
        
		// compute density
		density = this.getContext().getApplicationContext()
				.getApplicationContext().getResources().getDisplayMetrics().density;
	
		// The base sizes must be set before computeSizes, since every pixel size below derives
		// from scaledWidth and scaledHeight.
		AppPromoView.setWidth(72);
		AppPromoView.setHeight(72);
		
		computeSizes();
		
		root = new LinearLayout(activity);

		// Top and bottom docking stack handle and panel vertically; any other edge value places
		// them side by side.
		if (edge == 2 || edge == 4) {
			root.setOrientation(LinearLayout.VERTICAL);
			root.setLayoutParams(new LinearLayout.LayoutParams(
					MarginLayoutParams.FILL_PARENT, android.widget.RelativeLayout.LayoutParams.FILL_PARENT));
		} else {
			root.setOrientation(LinearLayout.HORIZONTAL);
			root.setLayoutParams(new LinearLayout.LayoutParams(
					MarginLayoutParams.FILL_PARENT, android.widget.RelativeLayout.LayoutParams.FILL_PARENT));
		}

		// handle
		handle = new LinearLayout(activity);
		handle.setBackgroundColor(0);
		
		if (edge == 2 || edge == 4) {
			handle.setLayoutParams(new LinearLayout.LayoutParams(new MarginLayoutParams(
				       scaledWidth, this.scaleDp(23))));
		} else {
			// Handle height covers three and a half item rows plus 4 dp: at density 2 that is
			// 144*3 + 72 + 8 = 512 px.
			handle.setLayoutParams(new LinearLayout.LayoutParams(new MarginLayoutParams(
			        this.scaleDp(23), scaledHeight * 3 + scaledHeight / 2 + this.scaleDp(4))));
		}
		
		icon = new ImageView(activity);
		icon.setOnTouchListener(new ActivityTouchListener(this,activity));
		Drawable d;
		if (edge == 2 || edge == 4) {
			LinearLayout.LayoutParams iLayoutParams = new LinearLayout.LayoutParams(new MarginLayoutParams(
					this.scaleDp(58), this.scaleDp(23)));
			// At density 2 the left margin is 144/2 - 50 = 22 px.
			iLayoutParams.setMargins(scaledWidth / 2 - this.scaleDp(25), 0, 0, 0);
			icon.setLayoutParams(iLayoutParams);
		} else {
			LinearLayout.LayoutParams iLayoutParams = new LinearLayout.LayoutParams(new MarginLayoutParams(
					this.scaleDp(23), this.scaleDp(58)));
			// Centers the 58 dp icon on the handle's height: at density 2 the top margin is 512/2
			// - 116/2 = 198 px.
			iLayoutParams.setMargins(0, (scaledHeight * 3 + scaledHeight / 2
					+ this.scaleDp(4)) / 2 - this.scaleDp(58) / 2, 0, 0);
			icon.setLayoutParams(iLayoutParams);
		}
		try {
			// left-top-right-bottom
			// 1-2-3-4
			String s = "x2.png";
			if (invert) {
				if (edge == 1) {
					s = "f1.png";
				} else if (edge == 2) {
					s = "x1.png";
				} else if (edge == 3) {
					s = "t1.png";
				} else if (edge == 4) {
					s = "l1.png";
				}
			} else {
				if (edge == 1) {
					s = "f2.png";
				} else if (edge == 2) {
					s = "x2.png";
				} else if (edge == 3) {
					s = "t2.png";
				} else if (edge == 4) {
					s = "l2.png";
				}
			}

			InputStream in = activity.getAssets().open(s);
			d = Drawable.createFromStream(in, null);
			icon.setBackgroundDrawable(d);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		handle.addView(icon);

		
		// panel
		panel = new LinearLayout(activity);
		panel.setBackgroundColor(0);
		// For left and top the panel comes first, so the handle lands on the side facing the
		// screen interior; the other edges put the handle first.
		if(edge == 2 || edge == 1) {
			root.addView(panel);
			root.addView(handle);
		} else {
			root.addView(handle);
			root.addView(panel);
		}
		
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setLayoutParams(new LinearLayout.LayoutParams(new MarginLayoutParams(
		        scaledWidth + this.scaleDp(8), scaledHeight * 3 + scaledHeight / 2 + this.scaleDp(12))));
	
		try {
			InputStream in = activity.getAssets().open("dialog_free-app_18.png");
			d = Drawable.createFromStream(in, null);
			panel.setBackgroundDrawable(d);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// listHolder
		listHolder = new LinearLayout(activity);
		listHolder.setLayoutParams(new LinearLayout.LayoutParams(new MarginLayoutParams(
		        scaledWidth + this.scaleDp(15), scaledHeight * 3 + this.scaleDp(15))));
		listHolder.setOrientation(LinearLayout.VERTICAL);
		
		// titleHolder
		titleHolder = new LinearLayout(activity);
		titleHolder.setLayoutParams(new LinearLayout.LayoutParams(new MarginLayoutParams(
		        scaledWidth + this.scaleDp(5), this.scaleDp(31))));
		
		panel.addView(titleHolder);
		panel.addView(listHolder);
		
		titleImage = new ImageView(activity);
		LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(this.scaleDp(77), this.scaleDp(13));
		lParams.setMargins(this.scaleDp(3), this.scaleDp(5), 0, 0);
		titleImage.setLayoutParams(lParams);
		try {
			
			InputStream in = activity.getAssets().open("dialog_free-app_17.png");
			d = Drawable.createFromStream(in, null);
			titleImage.setBackgroundDrawable(d);
			in.close();
		} catch (IOException e) {
			
			e.printStackTrace();
		}
		
		titleHolder.addView(titleImage);
		
		// list view for the apps
		appList = new ListView(activity);
		appList.setDivider(new ColorDrawable(0xfffbae42));
	    appList.setDividerHeight(this.scaleDp(5));
	    appList.setPadding(this.scaleDp(3), 0, 0, 0);
	    appList.setBackgroundColor(0);
		appList.setLayoutParams(new LinearLayout.LayoutParams(new MarginLayoutParams(
		        scaledWidth + this.scaleDp(2), scaledHeight * 3 + this.scaleDp(100))));
		
		// Runs after the layout is built because it needs edge and the scaled sizes; for collapsed
		// right and bottom it also starts a slide on root.
		moveTo(PromoConfig.offsetX, PromoConfig.offsetY);

		// AppListLoader is what attaches root, and it does so only if at least one app arrives.
		if (PromoConfig.canLoad(activity)) {
			new AppListLoader(this,activity, this, authKey, sessionId).execute((Void)null);
		}
    }
	
	public static void setHeight(int height) {
		baseHeight = height;
	}
	
	public static void setWidth(int width) {
		baseWidth = width;
	}
		
	int scaledWidth;
	int scaledHeight;
	
	/**
	 * Rounds to the nearest pixel: 72 dp at density 1.5 gives (int) 108.5 = 108 px.
	 */
	private void computeSizes() {
		scaledHeight = (int) (baseHeight * density + 0.5f);
		scaledWidth = (int) (baseWidth * density + 0.5f);
	}
	
	/**
	 * The argument is in dp; 23 at density 2 gives 46 px.
	 */
	final int scaleDp(int dp) {
		return (int) (dp * density + 0.5f);
	}
	
	/**
	 * Slides root outward over 1000 ms, by the item width for right or by three rows plus 37 dp
	 * for bottom; any other edge does nothing.
	 */
	private void animateSlide(int edge) {
		
		if (edge == 3){// right
		    TranslateAnimation anim = new TranslateAnimation(0, scaledWidth, 0, 0);
		    anim.setDuration(1000);
		    anim.setAnimationListener(new RightSlideListener(this));
			root.startAnimation(anim);
		} else if (edge == 4){// bottom
			// At density 2 the distance is 432 + 74 = 506 px.
			TranslateAnimation anim = new TranslateAnimation(0, 0, 0, scaledHeight * 3 + this.scaleDp(37));
            anim.setDuration(1000);
			anim.setAnimationListener(new BottomSlideListener(this));
			root.startAnimation(anim);
		}
	}

	private void applyPadding(int left, int top, int right, int bottom) {
		this.setPadding(left, top, right, bottom);
	}

	/**
	 * Despite their names, centerX and centerY are used as left or top padding, and the remaining
	 * sides are always 0. For collapsed left and top, the negative padding equals the panel's full
	 * width or height, which shifts root so only the handle stays in this view's bounds.
	 */
	public void moveTo(int centerX, int centerY) {
		// left-top-right-bottom
		// 1-2-3-4
		if (inverted) {
			expanded = true;
			if (edge == 1) {
				applyPadding(0, centerY, 0, 0);
			} else if (edge == 2) {
				applyPadding(centerX, 0, 0, 0);
			} else if (edge == 3) {
				// PromoConfig.screenWidth is combined here with pixel sizes, so the open panel's
				// left side sits one item width in from the right.
				applyPadding(PromoConfig.screenWidth
						- scaledWidth, centerY, 0, 0);
			} else if (edge == 4) {
				applyPadding(
						centerX,
						PromoConfig.screenHeight
								- (scaledHeight * 3 + scaledHeight / 2
										+ this.scaleDp(4) + this.scaleDp(80)), 0, 0);
			}
		} else {
			expanded = false;
			if (edge == 1) {
				applyPadding(-(scaledWidth + this.scaleDp(8)), centerY, 0, 0);
			} else if (edge == 2) {
				applyPadding(centerX, -(scaledHeight * 3 + scaledHeight / 2
						+ this.scaleDp(12)), 0, 0);
			} else if (edge == 3) {
				// Starts at the screen width minus the item width and the 23 dp handle, then
				// animateSlide moves root a further item width to the right.
				applyPadding(PromoConfig.screenWidth
						- (scaledWidth + this.scaleDp(23)), centerY, 0, 0);
				animateSlide(edge);
			} else if (edge == 4) {
				applyPadding(
						centerX,
						PromoConfig.screenHeight
								- (scaledHeight * 3 + scaledHeight / 2
										+ this.scaleDp(4) + this.scaleDp(70)), 0,0);
				animateSlide(edge);
			}
		}
	}

	/**
	 * Collapse runs a 1000 ms translation with an edge-specific listener, while expand runs an
	 * AlphaAnimation from 0 to 1 with no duration set. Because expanded flips right away, a second
	 * tap during an animation starts the opposite one. For an edge outside 1-4 no animation runs,
	 * but expanded still flips.
	 */
	void toggleAnimation(Activity activity) {
		if (expanded) {
			if (edge == 1) {// left
				TranslateAnimation anim = new TranslateAnimation(0,
						-(scaledWidth + this.scaleDp(3)), 0, 0);
				anim.setDuration(1000);
				anim.setAnimationListener(new LeftCollapseListener(this,activity));
				root.startAnimation(anim);
			} else if (edge == 2) {// top
				TranslateAnimation anim = new TranslateAnimation(0, 0, 0,
						-(scaledHeight * 3 + scaledHeight / 2
								+ this.scaleDp(4)));
				anim.setDuration(1000);
				anim.setAnimationListener(new TopCollapseListener(this,activity));
				root.startAnimation(anim);
			} else if (edge == 3) {// right
				TranslateAnimation anim = new TranslateAnimation(0,
						+ (scaledWidth + this.scaleDp(3)), 0, 0);
				anim.setDuration(1000);
				anim.setAnimationListener(new RightCollapseListener(this,activity));
				root.startAnimation(anim);
			} else if (edge == 4) {// bottom
				TranslateAnimation anim = new TranslateAnimation(0, 0, 0,
						scaledHeight * 3 + this.scaleDp(37));
				anim.setDuration(1000);
				anim.setAnimationListener(new BottomCollapseListener(this,activity));
				root.startAnimation(anim);
			}
			expanded = false;
		} else {
			if (edge == 1) {// left
				AlphaAnimation anim = new AlphaAnimation(0, 1);
				anim.setAnimationListener(new LeftExpandListener(this,activity));
				root.startAnimation(anim);
			} else if (edge == 2) {// top
				AlphaAnimation anim = new AlphaAnimation(0, 1);
				anim.setAnimationListener(new TopExpandListener(this,activity));
				root.startAnimation(anim);
			} else if (edge == 3) {// right
				AlphaAnimation anim = new AlphaAnimation(0, 1);
				anim.setAnimationListener(new RightExpandListener(this,activity));
				root.startAnimation(anim);
			} else if (edge == 4) {// bottom
				AlphaAnimation anim = new AlphaAnimation(0, 1);
				anim.setAnimationListener(new BottomExpandListener(this,activity));
				root.startAnimation(anim);
			}
			expanded = true;
		}
	}

	/**
	 * Only defers to LinearLayout; item taps are handled in onTouch.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}
	
	/**
	 * Set on each AppItemView by AppListLoader. It acts on finger-down only and returns false, so
	 * the item's own touch handling still runs.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) { 
			openLinkFor(getContext(),v);// открываем ссылку в зависимости от выбранного пункта
		}
		return false;
	}
	
	
	/**
	 * Finds the touched view by identity in views and opens the link of the AppInfo at the same
	 * index in apps through an ACTION_VIEW intent. A view not in the vector opens nothing.
	 */
	private void openLinkFor(Context ctx, View v) {
		if(views.size()>0) {
				for(int i = 0;i < views.size(); i++) {
					if(views.elementAt(i) == v) {
						AppInfo app = (AppInfo) apps.elementAt(i);
						String link = app.link;
						Intent browserIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(link));
						ctx.startActivity(browserIntent);
						break;
					}
			    } 
		  }
		
	}
}
