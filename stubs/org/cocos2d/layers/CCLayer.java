// Stand-in for the cocos2d-android engine (no registry serves it): only the members this app calls.
package org.cocos2d.layers;

import android.view.MotionEvent;

import org.cocos2d.nodes.CCNode;

public class CCLayer extends CCNode {
	protected boolean isTouchEnabled_;
	protected boolean isKeyEnabled_;

	public void setIsTouchEnabled(boolean enabled) {
		isTouchEnabled_ = enabled;
	}

	public boolean isTouchEnabled() {
		return isTouchEnabled_;
	}

	/**
	 * The flag is only stored here and key events never reach a layer, unlike cocos2d, which
	 * registers the layer for key dispatch.
	 */
	public void setIsKeyEnabled(boolean enabled) {
		isKeyEnabled_ = enabled;
	}

	public boolean ccTouchesBegan(MotionEvent event) {
		return false;
	}
}
