// Stand-in for the cocos2d-android engine (no registry serves it): only the members this app calls.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCSprite;

public class CCMenuItemImage extends CCMenuItem {
	private final CCSprite normalImage;
	private final CCSprite selectedImage;

	protected CCMenuItemImage(CCSprite normal, CCSprite selected, Object target, String selector) {
		super(target, selector);
		normalImage = normal;
		selectedImage = selected;
		setContentSize(normal.getContentSize());
	}

	public static CCMenuItemImage item(String normal, String selected, Object target, String selector) {
		return new CCMenuItemImage(CCSprite.sprite(normal), CCSprite.sprite(selected), target, selector);
	}

	@Override
	public String toString() {
		return normalImage + "|" + selectedImage;
	}
}
