/*
 * Keeps atlas rectangles by id, filled through put while TexturePackLoader reads the xml, and
 * builds a region from them on each get or getTiled call.
 */
package elranix.gs.texture.packer;

import java.util.HashMap;

/**
 * Regions of one atlas by their id in the xml. Each call makes a new region named "<xml>#<id>".
 */
public class TexturePackLibrary {
	private final org.andengine.opengl.c.ITexture texture;
	private final String xmlName;
	private final HashMap<Integer, int[]> rects = new HashMap<Integer, int[]>();

	TexturePackLibrary(org.andengine.opengl.c.ITexture texture, String xmlName) {
		this.texture = texture;
		this.xmlName = xmlName;
	}

	void put(int id, int x, int y, int width, int height) {
		// A second put with the same id replaces the earlier rectangle.
		rects.put(id, new int[] { x, y, width, height });
	}

	public org.andengine.opengl.c.d.b get(int id) {
		// An id not in the xml gives null here, and r[0] then throws NullPointerException.
		int[] r = rects.get(id);
		// Each call makes a new region object; two calls for one id give separate objects with the
		// same name.
		org.andengine.opengl.c.d.d region = new org.andengine.opengl.c.d.d(texture, r[0], r[1], r[2], r[3]);
		region.setName(xmlName + "#" + id);
		return region;
	}

	public org.andengine.opengl.c.d.c getTiled(int id, int columns, int rows) {
		int[] r = rects.get(id);
		org.andengine.opengl.c.d.f region = new org.andengine.opengl.c.d.f(texture, r[0], r[1], r[2], r[3], columns, rows);
		region.setName(xmlName + "#" + id);
		return region;
	}
}
