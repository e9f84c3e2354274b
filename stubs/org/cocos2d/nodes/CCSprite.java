// Stand-in for the cocos2d-android engine (no registry serves it): opens its image from the app's
// assets, as on the phone, and takes its content size from it; draws nothing.
package org.cocos2d.nodes;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.cocos2d.types.CGSize;

public class CCSprite extends CCNode {
	private final String file;

	public CCSprite(String filepath) {
		file = filepath;
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		try (InputStream in = CCDirector.sharedDirector().getActivity().getAssets().open(filepath)) {
			BitmapFactory.decodeStream(in, null, bounds);
		} catch (IOException e) {
			throw new IllegalArgumentException("can't open image " + filepath, e);
		}
		setContentSize(CGSize.make(bounds.outWidth, bounds.outHeight));
		setAnchorPoint(0.5f, 0.5f);
	}

	public static CCSprite sprite(String filepath) {
		return new CCSprite(filepath);
	}

	@Override
	public String toString() {
		return file;
	}
}
