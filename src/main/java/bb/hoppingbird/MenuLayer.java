/*
 * Builds the main menu screen: a centred background and one image item that fades to ThemeLayer
 * over 0.7 seconds when tapped.
 */
package bb.hoppingbird;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.transitions.CCFadeTransition;

/**
 * The main menu; its play item is the only way to the theme screen.
 */
public class MenuLayer extends CCLayer {
	public MenuLayer(boolean keyEnabled) {
		setScale(G.scale);
		setAnchorPoint(0, 0);
		CCSprite bg = new CCSprite("menu/mainmenu.jpg");
		bg.setPosition(G.displayCenter());
		addChild(bg);

		CCMenu menu = CCMenu.menu();
		addChild(menu);
		// Found by name at run time, like ThemeLayer's handlers.
		CCMenuItemImage play = CCMenuItemImage.item("menu/play1.png", "menu/play2.png", this, "onPlay");
		play.setPosition(G.displayCenter());
		menu.addChild(play);
		// The menu sits at the layer's origin, so the item's position is in the same layout units
		// as the background.
		menu.setPosition(0, 0);
		setIsKeyEnabled(keyEnabled);
	}

	public void onPlay(Object sender) {
		// The click plays only if G.init managed to load it.
		if (G.sound) G.soundClick.start();
		CCScene s = CCScene.node();
		s.addChild(new ThemeLayer());
		CCDirector.sharedDirector().replaceScene(
				CCFadeTransition.transition(0.7f, s));
	}
}
