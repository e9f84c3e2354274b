// Stand-in for the cocos2d-android engine (no registry serves it): only the members this app calls.
package org.cocos2d.menus;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGSize;

/**
 * In this stub a touch never activates an item, since the menu keeps CCLayer's ccTouchesBegan;
 * cocos2d's menu activates the item the finger lifts on.
 */
public class CCMenu extends CCLayer {
	protected CCMenu() {
		// a new menu stands centred on the screen
		CGSize win = CCDirector.sharedDirector().winSize();
		setPosition(win.width / 2, win.height / 2);
		setIsTouchEnabled(true);
	}

	public static CCMenu menu() {
		return new CCMenu();
	}
}
