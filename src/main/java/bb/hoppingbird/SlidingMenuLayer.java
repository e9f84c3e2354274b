/*
 * Builds a scrollable level-selection screen. On first construction it reads levelselection.json
 * from the assets into the static levArrayList, then loads the unlocked-level count from shared
 * preferences. It places one menu item per level at the JSON coordinates, scaled by screen height
 * over 500, showing the unlocked or locked image, and adds number labels to unlocked levels only.
 * A tap passes the item's tag to startGame, which opens a GameLayer only when that level is
 * unlocked.
 */
package bb.hoppingbird;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.cocos2d.extensions.scroll.CCScrollView;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCBitmapFontAtlas;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SlidingMenuLayer extends CCLayer {
	private static final int SCROLLVIEW_TAG = 300;

	/**
	 * Kept across instances once filled; list index i is shown as level i+1.
	 */
	public static ArrayList<LevelJson> levArrayList;
	/**
	 * Levels 1 through unlockLevel are playable; defaults to 1 when nothing is stored.
	 */
	public static int unlockLevel = 1;
	CCScrollView scrollView;
	private static CGSize screenSize;
	float tilescale;
	private CGPoint startlocation;
	private CGPoint endlocation;
	CCBitmapFontAtlas statusLabel;

	float generalscalefactor = 0;

	public static SlidingMenuLayer slidingMenuLayer;

	public SlidingMenuLayer() {
		super();

		// enable touch
		setIsTouchEnabled(true);
		setIsKeyEnabled(true);
		this.isTouchEnabled_ = true;

		slidingMenuLayer = this;
		screenSize = CCDirector.sharedDirector().winSize();
		// Layout scale with 500 as the reference height, e.g. a 1000-pixel-high screen gives 2.0,
		// doubling JSON coordinates and item scales.
		generalscalefactor = CCDirector.sharedDirector().winSize().height / 500;

		// scroll
		CCSprite backg = CCSprite.sprite("menu/levelselectionbg.jpg");
		// Stretched to screen width; anchoring the top-left corner at the origin makes the image
		// extend downward from y = 0.
		backg.setScale(screenSize.width / backg.getContentSize().width);
		backg.setAnchorPoint(CGPoint.ccp(0, 1));
		backg.setPosition(CGPoint.ccp(0, 0));
		scrollView = CCScrollView.view(CGSize.zero());
		scrollView.addChild(backg);
		scrollView.bounces = true;
		scrollView.setClipToBounds(true);
		scrollView.direction = 2;
		this.addChild(scrollView);

		// If the asset cannot be read, readAssetFile returns "", the JSON parse fails inside
		// levelJsonParse, and the list stays empty, so no level items are built.
		if (levArrayList == null) {
			String levelselection = readAssetFile("levelselection.json");
			System.out
					.println("levelselection " + levelselection);
			levArrayList = new ArrayList<LevelJson>();
			levelJsonParse(levelselection);
		}
		// get unlockLevel
		getUnlockLevel(MainActivity.app.getApplicationContext());

		// define the sub menu
		String[] menutitles = { "number puzzle", "picture puzzle",
				"camera puzzle", "gallery puzzle", "fixed menu" };

		CCMenuItemImage tilebox = CCMenuItemImage.item(
				"menu/unlocked.png", "menu/unlocked.png",
				this, "onLevelSelection");
		// Width of the template item, used below to size the scroll content.
		float newwidth = tilebox.getContentSize().width * 0.9f
				* generalscalefactor;

		int menuitemx = 0;
		int menuitemy = 0;
		tilescale = 0.75f * generalscalefactor;
		int maxLevel = SlidingMenuLayer.levArrayList.size();

		CCMenu menu = CCMenu.menu();
		menu.setPosition(CGPoint.ccp(0, 0));
		scrollView.addChild(menu);
		for ( int i = 0; i < maxLevel; i++){
			LevelJson lvJson = levArrayList.get(i);

			// Level number i+1 counts as unlocked when it is at most unlockLevel, the same test
			// startGame applies. Locked items still receive taps, but startGame ignores them.
			if(i < unlockLevel){
				tilebox = CCMenuItemImage.item(
						"menu/unlock.png", "menu/unlock.png",
						this, "onLevelSelection");
			}else{
				tilebox = CCMenuItemImage.item("menu/lock.png", "menu/lock.png", this,
						"onLevelSelection");
			}
			
			menu.addChild(tilebox);
			tilebox.setAnchorPoint(0.5f, 0.5f);
			tilebox.setScale(tilescale);
			tilebox.setPosition(CGPoint.ccp(lvJson.Xcord * generalscalefactor,
					lvJson.Ycord * generalscalefactor));
			// The 1-based level number, read back in onLevelSelection.
			int menuitemtag = i + 1;
			tilebox.setTag(menuitemtag);

			CCBitmapFontAtlas text = CCBitmapFontAtlas.bitmapFontAtlas(""+menuitemtag,
					"bionic.fnt");
			text.setScale(0.8f * generalscalefactor);
			text.setAnchorPoint(0.5f, 0.5f);
			// Wider numbers shift the label further left, e.g. i = 12 gives "13" at Xcord - 15.
			// The label always sits 16 units below Ycord.
			if(i > 99){
				text.setPosition(CGPoint.ccp((lvJson.Xcord - 21) * generalscalefactor,
						(lvJson.Ycord - 16) * generalscalefactor));
			}else if(i > 9){
				text.setPosition(CGPoint.ccp((lvJson.Xcord - 15) * generalscalefactor,
						(lvJson.Ycord - 16) * generalscalefactor));
			}else{
				text.setPosition(CGPoint.ccp((lvJson.Xcord - 10) * generalscalefactor,
						(lvJson.Ycord - 16) * generalscalefactor));
			}
			// Labels go on the scroll view, not the menu, and appear only on unlocked levels.
			if(i < unlockLevel){
				scrollView.addChild(text);
			}
			menuitemx++;

			if ((i + 1) % 6 == 0) {
				menuitemx = 0;
				menuitemy += newwidth + 40;
			}

		}		
		
		scrollView.setViewSize(CGSize.make(screenSize.width,
				screenSize.height));
		// With five titles the content is six template widths wide. It is five screens plus 300
		// tall, e.g. 2700 for a 480-pixel screen.
		scrollView.setContentSize(CGSize.make(
				(menutitles.length + 1) * newwidth, screenSize.height * 5 + 300));
		
	}

	public void getUnlockLevel(Context context) {
		SharedPreferences appSharedPrefs = context.getSharedPreferences(
				"tpr2unlockLevel", Context.MODE_PRIVATE);
		unlockLevel = appSharedPrefs.getInt("unlockLevel", 1);
	}

	public void setUnlockLevel(Context context, int number) {
		SharedPreferences appSharedPrefs = context.getSharedPreferences(
				"tpr2unlockLevel", Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsPrivateEditor = appSharedPrefs.edit();
		prefsPrivateEditor.putInt("unlockLevel", number);
		// commit writes synchronously. The static unlockLevel is not changed here; the next
		// getUnlockLevel call picks up the new value.
		prefsPrivateEditor.commit();
	}

	
	public void onLevelSelection(Object sender) {
		CCMenuItemImage cImage = (CCMenuItemImage) sender;
		startGame(cImage.getTag() );		
	}

	private String readAssetFile(String fileName) {
		String jsonString = "";
		try {
			InputStream is = MainActivity.app.getAssets().open(fileName);
			// The whole asset is assumed readable in a single read of available() bytes, then
			// decoded with the platform default charset.
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();

			// Convert the buffer into a string.
			jsonString = new String(buffer);

		} catch (IOException e) {
			e.printStackTrace();
		}
		return jsonString;
	}

	private void levelJsonParse(String jsonString) {
		try {
			JSONObject jsonObject = new JSONObject(jsonString);

			// "Levels" is fetched as a string and re-parsed as an array. Each entry needs Level,
			// Star, Xcord and Ycord, with the coordinates stored as numeric strings. If a
			// JSONException stops the loop, entries added before it remain in the list.
			JSONArray levelObject = new JSONArray(
					jsonObject.getString("Levels"));

			int lenLevel = levelObject.length();
			for (int i = 0; i < lenLevel; i++) {
				JSONObject obj = levelObject.getJSONObject(i);
				LevelJson levelElements = new LevelJson();	
				levelElements.Level = obj.getString("Level");
				levelElements.Star = obj.getString("Star");
				levelElements.Xcord = Float.parseFloat(obj.getString("Xcord"));
				levelElements.Ycord = Float.parseFloat(obj.getString("Ycord"));

				levArrayList.add(levelElements);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private void startGame(int level) {
        // Ignores taps on locked levels.
        if(level > unlockLevel){
        	return;
        }
		if (G.sound) {
			G.soundClick.start();
		}
		CCScene s = CCScene.node();
		GameLayer gameLayer = new GameLayer(SelectLayer.levelModeNumber, level, true);
		s.addChild(gameLayer);
		CCDirector.sharedDirector().replaceScene(s);
	}

}
