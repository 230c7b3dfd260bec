/*
 * load parses an atlas xml from the assets and makes a texture whose image is opened through the
 * anonymous source below. It records every SubTexture rectangle in a TexturePackLibrary and
 * returns both in a TexturePack. The texture is only constructed here; TexturePack.loadTexture is
 * left to the caller.
 */
package elranix.gs.texture.packer;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import android.content.res.AssetManager;

/**
 * Reads a TexturePacker-style atlas from the assets: <TextureAtlas imagePath=".." width=".."
 * height=".."> holding <SubTexture id=".." x=".." y=".." width=".." height=".."/> entries. The
 * image path is relative to the same asset folder as the xml.
 */
public class TexturePackLoader {
	private final org.andengine.opengl.c.TextureManager textureManager;
	private final String assetBasePath;

	public TexturePackLoader(org.andengine.opengl.c.TextureManager textureManager, String assetBasePath) {
		this.textureManager = textureManager;
		this.assetBasePath = assetBasePath;
	}

	public TexturePack load(final AssetManager assetManager, String xmlName) throws Exception {
		Document document;
		InputStream in = assetManager.open(assetBasePath + xmlName);
		// The finally block closes the xml stream even when parsing throws.
		try {
			document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
		} finally {
			in.close();
		}
		Element atlas = document.getDocumentElement();
		// For example, a base path "gfx/" and an imagePath "menu.png" give "gfx/menu.png".
		final String imagePath = assetBasePath + atlas.getAttribute("imagePath");
		org.andengine.opengl.c.b.a_2 texture = new org.andengine.opengl.c.b.a_2(textureManager,
				new org.andengine.d.a.b.a.b() {
					@Override
					public InputStream a() throws java.io.IOException {
						return assetManager.open(imagePath);
					}
				}, org.andengine.opengl.c.f.b);
		TexturePackLibrary library = new TexturePackLibrary(texture, xmlName);
		NodeList regions = atlas.getElementsByTagName("SubTexture");
		// getElementsByTagName finds SubTexture elements at any depth, in document order.
		for (int i = 0; i < regions.getLength(); i++) {
			Element region = (Element) regions.item(i);
			// A non-numeric attribute makes parseInt throw NumberFormatException, which fails the
			// whole load with no pack returned; a repeated id keeps the last rectangle.
			library.put(Integer.parseInt(region.getAttribute("id")),
					Integer.parseInt(region.getAttribute("x")), Integer.parseInt(region.getAttribute("y")),
					Integer.parseInt(region.getAttribute("width")), Integer.parseInt(region.getAttribute("height")));
		}
		return new TexturePack(texture, library);
	}
}
