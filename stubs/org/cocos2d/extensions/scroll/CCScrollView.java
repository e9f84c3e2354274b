// Stand-in for the cocos2d-android engine (no registry serves it): only the members this app calls.
package org.cocos2d.extensions.scroll;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.types.CGSize;

/**
 * In this stub bounces, direction and clipping are only stored and nothing scrolls, unlike
 * cocos2d.
 */
public class CCScrollView extends CCLayer {
	public boolean bounces;
	public int direction;
	protected boolean clipToBounds;
	protected CGSize viewSize;

	public static CCScrollView view(CGSize size) {
		CCScrollView view = new CCScrollView();
		view.setViewSize(size);
		return view;
	}

	public void setClipToBounds(boolean clip) {
		clipToBounds = clip;
	}

	public void setViewSize(CGSize size) {
		viewSize = size;
	}
}
