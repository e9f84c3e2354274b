/*
 * Builds a theme-picker screen: a background, three theme buttons and a back button in one menu.
 * Tapping a theme stores its number in the static themeNumber, then fades to a new scene holding a
 * SlidingMenuLayer. The back button fades to a MenuLayer scene instead.
 */
package bb.hoppingbird;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGPoint;

public class ThemeLayer extends CCLayer{
	public static boolean isFirstTime = true;
	/**
	 * Static, so the choice outlives this layer; it stays 1 until a theme button sets 1, 2 or 3.
	 */
	public static int themeNumber = 1;
	public ThemeLayer (){
		setScale(G.scale);
		setAnchorPoint(0,0);
		CCSprite bg = new CCSprite("menu/themeworld.jpg");
		
		bg.setScaleY(0.9f);
		bg.setPosition(G.displayCenter());
		addChild(bg);
		
		//add menu
		CCMenu menu = CCMenu.menu();
		addChild(menu);
		
		CCMenuItemImage theme1 = CCMenuItemImage.item("menu/theme1.png", "menu/theme1.png", this,
				"OnTheme1");
		theme1.setScale(1.5f);
		theme1.setPosition(CGPoint.ccp(100, 320));
		// With anchor (0,0), the position is the button's lower-left corner, so the 1.5 scale
		// grows it up and right from (100, 320).
		theme1.setAnchorPoint(0,0);
		menu.addChild(theme1);
		
		CCMenuItemImage theme2 = CCMenuItemImage.item("menu/theme2.png", "menu/theme2.png", this,
				"OnTheme2");
		theme2.setScale(1.5f);
		theme2.setPosition(CGPoint.ccp(485, 110));
		theme2.setAnchorPoint(0,0);
		menu.addChild(theme2);
		
		CCMenuItemImage theme3 = CCMenuItemImage.item("menu/theme3.png", "menu/theme3.png", this,
				"OnTheme3");
		theme3.setScale(1.5f);
		theme3.setPosition(CGPoint.ccp(875, 320));
		theme3.setAnchorPoint(0,0);
		menu.addChild(theme3);
		
		CCMenuItemImage btnback = CCMenuItemImage.item("menu/back1.png", "menu/back2.png", this, "onBack");
		// A scale of -1 on X mirrors the back image horizontally.
		btnback.setScaleX(-1);
		btnback.setPosition(G.width - 80, G.height - 50);
		menu.addChild(btnback);
		// With the menu at the origin, item positions read as layer coordinates.
		menu.setPosition(0,0);
		setIsKeyEnabled(true);
	}
	
	public void onBack(Object sender) {
		// The click sound plays only when G.sound is true.
		if(G.sound) G.soundClick.start();
		CCScene s = CCScene.node();
		s.addChild(new MenuLayer(true));
		CCDirector.sharedDirector().replaceScene(
				CCFadeTransition.transition(0.7f, s));
	}
	
	public void OnTheme1(Object sender){
		themeNumber = 1;
		// themeNumber is set before onPlay builds the next scene.
		onPlay(sender);
	}
	
	public void OnTheme2(Object sender){
		themeNumber = 2;
		onPlay(sender);
	}
	
	public void OnTheme3(Object sender){
		themeNumber = 3;
		onPlay(sender);
	}
	
	public void onPlay(Object sender) {
		CCScene s = CCScene.node();
		s.addChild(new SlidingMenuLayer());
		CCDirector.sharedDirector().replaceScene(
				CCFadeTransition.transition(0.7f, s));
	}


}
