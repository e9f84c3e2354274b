/*
 * Runnable entry points that start parts of the app under Robolectric and print what they show
 * instead of asserting. game dumps the cocos2d scene tree. leaderboard optionally saves scores,
 * then opens the loader and the board it hands on to and prints the board's fields. banner prints
 * four ad turns before clicking.
 */
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sm.LeaderBoard.Activities.LeaderBoard;
import com.sm.LeaderBoard.server.SaveScore;
import com.sm.LeaderBoard.utility.Constants;
import com.sm.demo.R;
import com.sm.moreappsbanner.BannerExample;
import com.sm.moreappsbanner.MoreAppsBanner;

import java.time.Duration;
import java.util.HashMap;

import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCBitmapFontAtlas;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The README's start commands: Robolectric stands for the phone and this host builds the activity,
 * then prints what its screen shows. Run with mvn test -Dtest=Launch#game (or #leaderboard, #banner).
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	/**
	 * Sleeps for real so that background threads can progress, then advances the main looper by
	 * the same span so that posted and delayed work runs.
	 */
	private static void idle(long millis) throws InterruptedException {
		Thread.sleep(millis);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void game() {
		// Gives every data source a MediaInfo, 100 ms long with no preparation delay, so the
		// player that G.init sets up has media to prepare.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		Robolectric.buildActivity(bb.hoppingbird.MainActivity.class).setup();
		print(CCDirector.sharedDirector().getRunningScene(), "");
	}

	/**
	 * Prints each node with its images, any bitmap-font text and its position, then recurses into
	 * its children two spaces deeper.
	 */
	private static void print(CCNode node, String indent) {
		String text = node instanceof CCBitmapFontAtlas ? " \"" + ((CCBitmapFontAtlas) node).getString() + "\"" : "";
		String image = node instanceof CCSprite || node instanceof CCMenuItem ? " " + node : "";
		System.out.println(indent + node.getClass().getSimpleName() + image + text + " at " + node.getPosition().x
				+ "," + node.getPosition().y);
		for (CCNode child : node.getChildren()) {
			print(child, indent + "  ");
		}
	}

	/** -Dsave=name:score,... saves scores (each name its own user) for -Dlevel, then opens that level's board. */
	@Test
	public void leaderboard() throws Exception {
		String level = System.getProperty("level", "1");
		// -Dsave=a:50,b:40 gives two entries; entries without a colon, such as the empty default,
		// are skipped.
		for (String entry : System.getProperty("save", "").split(",")) {
			if (entry.contains(":")) {
				String[] nameScore = entry.split(":");
				Constants.Value_userId = nameScore[0];
				SaveScore save = new SaveScore();
				save.execute(nameScore[0], nameScore[1], level);
				// The status reaches FINISHED only once the main looper runs the task's
				// completion, which idle lets happen.
				while (save.getStatus() != SaveScore.Status.FINISHED) {
					idle(50);
				}
			}
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeaderBoard.class).putExtra("level", level);
		LeaderBoard loading = Robolectric.buildActivity(LeaderBoard.class, intent).setup().get();
		// The loader finishes itself after its fetch; the activity it started is then read from
		// its shadow and built as the board.
		while (!loading.isFinishing()) {
			idle(50);
		}
		android.app.Activity board = Robolectric.buildActivity(com.sm.LeaderBoard.Activities.MainActivity.class,
				shadowOf(loading).getNextStartedActivity()).setup().get();
		int[] shown = { R.id.user3, R.id.user4, R.id.user5, R.id.subText11, R.id.subText21, R.id.subText31,
				R.id.totalscore, R.id.yourPosition };
		String[] labels = { "you", "your level", "your score", "1st", "2nd", "3rd", "total users", "your position" };
		for (int i = 0; i < shown.length; i++) {
			System.out.println(labels[i] + ": " + ((TextView) board.findViewById(shown[i])).getText().toString().replace("\n", " "));
		}
		ListAdapter rest = ((ListView) board.findViewById(R.id.listView1)).getAdapter();
		for (int i = 0; rest != null && i < rest.getCount(); i++) {
			HashMap<?, ?> row = (HashMap<?, ?>) rest.getItem(i);
			System.out.println(row.get("First") + ". " + row.get("Second") + " " + row.get("Third"));
		}
	}

	@Test
	public void banner() throws Exception {
		MoreAppsBanner banner = Robolectric.buildActivity(BannerExample.class).setup().get().banner;
		// Each turn waits 2000 ms, the refresh time BannerExample sets, so each printout should
		// show the next ad.
		for (int turn = 0; turn < 4; turn++) {
			idle(2000);
			System.out.println("banner shows: " + ((TextView) banner.getChildAt(1)).getText() + " - "
					+ ((TextView) banner.getChildAt(2)).getText());
		}
		// The click reaches BannerExample.onAdsClick, which prints the url; onPause then stops the
		// turns.
		banner.performClick();
		banner.onPause();
	}
}
