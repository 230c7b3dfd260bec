// Engine stand-in: Entity, a scene-graph node that updates each frame and draws nothing.
package org.andengine.c;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class a_2 implements c_2 {
	public static Object E;

	private a_2 parent;
	private final List<a_2> children = new CopyOnWriteArrayList<a_2>();
	private final List<org.andengine.b.b.c> updateHandlers = new CopyOnWriteArrayList<org.andengine.b.b.c>();
	private final List<org.andengine.c.a.IEntityModifier> modifiers = new CopyOnWriteArrayList<org.andengine.c.a.IEntityModifier>();
	private float x, y, width, height, rotation, rotationCenterX, rotationCenterY, scaleCenterX, scaleCenterY;
	private float scaleX = 1, scaleY = 1, alpha = 1;
	private boolean visible = true;
	/**
	 * The tag starts at 0, so b(0) detaches the first child that never had a tag set; AndEngine's
	 * Entity starts every tag at TAG_INVALID, which is Integer.MIN_VALUE.
	 */
	private int tag;

	public a_2() {
	}

	protected a_2(float pX, float pY, float pWidth, float pHeight) {
		this.x = pX;
		this.y = pY;
		this.width = pWidth;
		this.height = pHeight;
		this.rotationCenterX = this.scaleCenterX = pWidth / 2;
		this.rotationCenterY = this.scaleCenterY = pHeight / 2;
	}

	// Children, handlers and modifiers are iterated over snapshots, so an update may change them.
	protected void g(float pSecondsElapsed) {
		for (org.andengine.c.a.IEntityModifier modifier : this.modifiers) {
			if (this.modifiers.contains(modifier)) {
				modifier.onUpdate(pSecondsElapsed, this);
				if (modifier.d()) {
					this.modifiers.remove(modifier);
				}
			}
		}
		for (org.andengine.b.b.c handler : this.updateHandlers) {
			if (this.updateHandlers.contains(handler)) {
				handler.c(pSecondsElapsed);
			}
		}
		for (a_2 child : this.children) {
			if (child.parent == this) {
				child.g(pSecondsElapsed);
			}
		}
	}

	// One frame for this entity and its subtree (the engine calls it on the HUD and the scene).
	public final void update(float pSecondsElapsed) {
		this.g(pSecondsElapsed);
	}

	public void b(c_2 pEntity) {
		a_2 child = (a_2) pEntity;
		if (child.parent != null) {
			throw new IllegalStateException("pEntity already has a parent!");
		}
		child.parent = this;
		this.children.add(child);
	}

	public boolean c(c_2 pEntity) {
		a_2 child = (a_2) pEntity;
		if (child == null || child.parent != this) {
			return false;
		}
		child.parent = null;
		return this.children.remove(child);
	}

	public c_2 b(int pTag) {
		for (a_2 child : this.children) {
			if (child.tag == pTag) {
				this.c(child);
				return child;
			}
		}
		return null;
	}

	public void n() {
		for (a_2 child : this.children) {
			this.c(child);
		}
	}

	public boolean m() {
		return this.parent != null && this.parent.c(this);
	}

	public c_2 l() {
		return this.parent;
	}

	// Called once on a freshly made sprite; nothing to do without drawing.
	public void a_() {
	}

	public void a(org.andengine.b.b.c pUpdateHandler) {
		this.updateHandlers.add(pUpdateHandler);
	}

	public boolean b(org.andengine.b.b.c pUpdateHandler) {
		return this.updateHandlers.remove(pUpdateHandler);
	}

	public void o() {
		this.updateHandlers.clear();
	}

	public void a(org.andengine.c.a.IEntityModifier pEntityModifier) {
		this.modifiers.add(pEntityModifier);
	}

	public void w() {
		this.modifiers.clear();
	}

	public float h() {
		return this.x;
	}

	public float i() {
		return this.y;
	}

	public void a(float pX) {
		this.x = pX;
	}

	public void b(float pY) {
		this.y = pY;
	}

	public void a_(float pX, float pY) {
		this.x = pX;
		this.y = pY;
	}

	public void a_(int pTag) {
		this.tag = pTag;
	}

	public void a(boolean pVisible) {
		this.visible = pVisible;
	}

	public boolean isVisible() {
		return this.visible;
	}

	public void e(float pScale) {
		this.scaleX = this.scaleY = pScale;
	}

	public void setScale(float pScaleX, float pScaleY) {
		this.scaleX = pScaleX;
		this.scaleY = pScaleY;
	}

	public void setScaleCenter(float pScaleCenterX, float pScaleCenterY) {
		this.scaleCenterX = pScaleCenterX;
		this.scaleCenterY = pScaleCenterY;
	}

	public float j() {
		return this.rotation;
	}

	public void d(float pRotation) {
		this.rotation = pRotation;
	}

	public void b(float pRotationCenterX, float pRotationCenterY) {
		this.rotationCenterX = pRotationCenterX;
		this.rotationCenterY = pRotationCenterY;
	}

	public float getAlpha() {
		return this.alpha;
	}

	public void setAlpha(float pAlpha) {
		this.alpha = pAlpha;
	}

	// Width and height (RectangularShape): Sprite and Text use them.
	public float x() {
		return this.width;
	}

	public float y() {
		return this.height;
	}

	public void h(float pWidth) {
		this.width = pWidth;
	}

	public void i(float pHeight) {
		this.height = pHeight;
	}

	public List<a_2> getChildren() {
		return new ArrayList<a_2>(this.children);
	}

	// Local -> parent: scale about the scale centre, rotate about the rotation centre, translate.
	private void toParent(float[] p) {
		p[0] = (p[0] - this.scaleCenterX) * this.scaleX + this.scaleCenterX;
		p[1] = (p[1] - this.scaleCenterY) * this.scaleY + this.scaleCenterY;
		if (this.rotation != 0) {
			double r = Math.toRadians(this.rotation);
			float dx = p[0] - this.rotationCenterX, dy = p[1] - this.rotationCenterY;
			p[0] = this.rotationCenterX + (float) (dx * Math.cos(r) - dy * Math.sin(r));
			p[1] = this.rotationCenterY + (float) (dx * Math.sin(r) + dy * Math.cos(r));
		}
		p[0] += this.x;
		p[1] += this.y;
	}

	private void toLocal(float[] p) {
		p[0] -= this.x;
		p[1] -= this.y;
		if (this.rotation != 0) {
			double r = Math.toRadians(-this.rotation);
			float dx = p[0] - this.rotationCenterX, dy = p[1] - this.rotationCenterY;
			p[0] = this.rotationCenterX + (float) (dx * Math.cos(r) - dy * Math.sin(r));
			p[1] = this.rotationCenterY + (float) (dx * Math.sin(r) + dy * Math.cos(r));
		}
		p[0] = (p[0] - this.scaleCenterX) / this.scaleX + this.scaleCenterX;
		p[1] = (p[1] - this.scaleCenterY) / this.scaleY + this.scaleCenterY;
	}

	public float[] localToScene(float pX, float pY) {
		float[] p = { pX, pY };
		for (a_2 e = this; e != null; e = e.parent) {
			e.toParent(p);
		}
		return p;
	}

	public float[] sceneToLocal(float pX, float pY) {
		float[] p = { pX, pY };
		if (this.parent != null) {
			p = this.parent.sceneToLocal(pX, pY);
		}
		this.toLocal(p);
		return p;
	}

	public float getSceneX() {
		return this.localToScene(0, 0)[0];
	}

	public float getSceneY() {
		return this.localToScene(0, 0)[1];
	}

	public boolean contains(float pSceneX, float pSceneY) {
		float[] p = this.sceneToLocal(pSceneX, pSceneY);
		return p[0] >= 0 && p[1] >= 0 && p[0] <= this.width && p[1] <= this.height;
	}

	// Visible with all its parents, and the top one is a scene.
	public boolean isShownInScene() {
		for (a_2 e = this; e != null; e = e.parent) {
			if (!e.isVisible()) {
				return false;
			}
			if (e.parent == null) {
				return e instanceof org.andengine.c.b.e;
			}
		}
		return false;
	}
}
