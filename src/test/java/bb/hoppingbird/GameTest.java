/*
 * Drives the game through the cocos2d scene graph under Robolectric. Menu items are activated
 * directly, fades are completed by idling the main looper, and touches go to the GL view as
 * Android events. Unlock progress is read back from the "tpr2unlockLevel" preferences, which
 * outlive activity restarts within one test.
 */
package bb.hoppingbird;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.List;

import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.opengl.CCBitmapFontAtlas;
import org.cocos2d.transitions.CCFadeTransition;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	@Before
	public void registerSounds() {
		// Lets every sound source prepare, so G.sound stays true and taps play the click.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	private MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static CCNode layer() {
		return CCDirector.sharedDirector().getRunningScene().getChildren().get(0);
	}

	/** The items of the menu that is the layer's second child. */
	private static List<CCNode> items(CCNode layer) {
		return layer.getChildren().get(1).getChildren();
	}

	private static void tap(CCNode item) {
		((CCMenuItem) item).activate();
	}

	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private SlidingMenuLayer openLevelSelection(int theme) {
		// Taps Play on the main menu, then the theme tile at index theme - 1; each step waits out
		// the fade.
		tap(items(layer()).get(0));
		idle(1000);
		tap(items(layer()).get(theme - 1));
		idle(1000);
		return (SlidingMenuLayer) layer();
	}

	private static int savedUnlockLevel() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("tpr2unlockLevel", Context.MODE_PRIVATE)
				.getInt("unlockLevel", 1);
	}

	@Test
	public void startShowsMainMenuWhosePlayOpensThemesWithFade() {
		MainActivity activity = start();
		assertSame(activity, MainActivity.app);
		assertTrue(layer() instanceof MenuLayer);
		tap(items(layer()).get(0));
		assertTrue(CCDirector.sharedDirector().getRunningScene() instanceof CCFadeTransition);
		idle(1000);
		assertTrue(layer() instanceof ThemeLayer);
	}

	@Test
	public void themeSetsNumberAndOpensLevelSelectionBackReturnsToMenu() {
		start();
		tap(items(layer()).get(0));
		idle(1000);
		// Index 3 follows the three theme items at 0 to 2.
		tap(items(layer()).get(3)); // back
		idle(1000);
		assertTrue(layer() instanceof MenuLayer);

		openLevelSelection(2);
		assertEquals(2, ThemeLayer.themeNumber);
	}

	@Test
	public void tilesPastUnlockLevelAreLockedAndOnlyOpenOnesStartTheirLevel() {
		RuntimeEnvironment.getApplication().getSharedPreferences("tpr2unlockLevel", Context.MODE_PRIVATE).edit()
				.putInt("unlockLevel", 3).commit();
		start();
		CCNode scroll = openLevelSelection(1).getChildren().get(0);
		List<CCNode> tiles = scroll.getChildren().get(1).getChildren();
		assertEquals(12, tiles.size());
		// Tile positions from the level data are scaled by the window height over 500.
		float factor = CCDirector.sharedDirector().winSize().height / 500;
		LevelJson fifth = SlidingMenuLayer.levArrayList.get(4);
		assertEquals(fifth.Xcord * factor, tiles.get(4).getPosition().x, 0.01);
		assertEquals(fifth.Ycord * factor, tiles.get(4).getPosition().y, 0.01);
		for (int i = 0; i < tiles.size(); i++) {
			// A menu item prints as normal|selected image; with unlockLevel 3, levels 1 to 3 are
			// open.
			assertEquals(i < 3 ? "menu/unlock.png|menu/unlock.png" : "menu/lock.png|menu/lock.png", tiles.get(i).toString());
		}
		List<CCNode> labels = scroll.getChildren().subList(2, scroll.getChildren().size());
		// Only open tiles get a number label, so exactly three labels follow the scroll's first
		// two children.
		assertEquals(3, labels.size());
		assertEquals("3", ((CCBitmapFontAtlas) labels.get(2)).getString());

		CCNode selection = layer();
		tap(tiles.get(3));
		assertSame(selection, layer());
		tap(tiles.get(2));
		assertEquals(3, ((GameLayer) layer()).level);
	}

	private void touch(MainActivity activity) {
		ViewGroup content = activity.findViewById(android.R.id.content);
		// An ACTION_DOWN on the GL surface reaches GameLayer.ccTouchesBegan, which starts the
		// level and makes the bird hop.
		content.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
	}

	/** Plays the level from its tile; steering hops whenever the bird drops below the next gap. */
	private void play(MainActivity activity, int level, boolean steer) {
		CCNode scroll = layer().getChildren().get(0);
		tap(scroll.getChildren().get(1).getChildren().get(level - 1));
		GameLayer game = (GameLayer) layer();
		touch(activity);
		// 5000 frames of 16 ms is 80 seconds; the loop also stops once the layer is replaced.
		for (int frame = 0; frame < 5000 && layer() == game; frame++) {
			float gap = game.gapY[Math.min(game.passed, game.gapY.length - 1)];
			// The bird hops only while falling and more than 40 below the next gap's centre; a hop
			// rises 67.5, peaking 0.3 s later.
			if (steer && game.velocity < 0 && game.birdY < gap - 40) {
				touch(activity);
			}
			idle(16);
		}
		assertTrue(layer() instanceof SlidingMenuLayer);
	}

	@Test
	public void completingHighestOpenLevelUnlocksNextAlsoAfterRestartFailingDoesNot() {
		MainActivity activity = start();
		openLevelSelection(3);
		CCNode scroll = layer().getChildren().get(0);
		tap(scroll.getChildren().get(1).getChildren().get(0));
		// The bird sprite is added last, so the last child shows which theme's image GameLayer
		// picked.
		assertEquals("game/bird3.png", layer().getChildren().get(layer().getChildren().size() - 1).toString());

		activity = start();
		openLevelSelection(3);
		play(activity, 1, true);
		assertEquals(2, savedUnlockLevel());

		activity = start();
		openLevelSelection(1);
		assertEquals("menu/unlock.png|menu/unlock.png",
				layer().getChildren().get(0).getChildren().get(1).getChildren().get(1).toString());
		play(activity, 1, true);
		// Level 1 is below the highest open level 2, so completing it again unlocks nothing.
		assertEquals(2, savedUnlockLevel());
		// Without steering the bird falls to the ground, so the level fails and the unlock stays
		// at 2.
		play(activity, 2, false);
		assertEquals(2, savedUnlockLevel());
	}
}
