// Stand-in for the cocos2d-android engine (no registry serves it): reads its BMFont file and page
// image from the app's assets, as on the phone, and sizes itself from the glyph advances; draws
// nothing.
package org.cocos2d.opengl;

import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGSize;

public class CCBitmapFontAtlas extends CCNode {
	private final String string;

	protected CCBitmapFontAtlas(String string, String fntFile) {
		this.string = string;
		AssetManager assets = CCDirector.sharedDirector().getActivity().getAssets();
		Map<Integer, Integer> advances = new HashMap<Integer, Integer>();
		int lineHeight = 0;
		String page = null;
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(assets.open(fntFile)))) {
			for (String line; (line = reader.readLine()) != null;) {
				Map<String, String> values = new HashMap<String, String>();
				for (String pair : line.trim().split("\\s+")) {
					int eq = pair.indexOf('=');
					if (eq > 0) {
						values.put(pair.substring(0, eq), pair.substring(eq + 1).replace("\"", ""));
					}
				}
				if (line.startsWith("common ")) {
					lineHeight = Integer.parseInt(values.get("lineHeight"));
				} else if (line.startsWith("page ")) {
					page = values.get("file");
				} else if (line.startsWith("char ")) {
					advances.put(Integer.valueOf(values.get("id")), Integer.valueOf(values.get("xadvance")));
				}
			}
			// The page image is only opened and closed to check that it exists, unlike cocos2d,
			// which loads it as the font's texture.
			assets.open(page).close();
		} catch (IOException e) {
			throw new IllegalArgumentException("can't open font " + fntFile, e);
		}
		// Width is the sum of the characters' xadvance values on a single line, and a character
		// missing from the font adds 0; cocos2d lays out each glyph and breaks lines at newlines.
		int width = 0;
		for (int i = 0; i < string.length(); i++) {
			width += advances.getOrDefault((int) string.charAt(i), 0);
		}
		setContentSize(CGSize.make(width, lineHeight));
		setAnchorPoint(0.5f, 0.5f);
	}

	public static CCBitmapFontAtlas bitmapFontAtlas(String string, String fntFile) {
		return new CCBitmapFontAtlas(string, fntFile);
	}

	public String getString() {
		return string;
	}
}
