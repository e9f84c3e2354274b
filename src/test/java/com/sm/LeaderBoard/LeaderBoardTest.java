/*
 * Checks the leaderboard end to end against a LeaderBoardServer run in the same process. Scores go
 * in through SaveScore, a board is opened through the LeaderBoard loader, and the texts,
 * visibility and list of the board it starts are asserted. Network work runs on background
 * threads, so await polls a condition while idling the main looper, failing after ten seconds.
 */
package com.sm.LeaderBoard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sm.LeaderBoard.Activities.LeaderBoard;
import com.sm.LeaderBoard.Activities.MainActivity;
import com.sm.LeaderBoard.Activities.ProfileActivity;
import com.sm.LeaderBoard.server.SaveScore;
import com.sm.LeaderBoard.utility.Constants;
import com.sm.demo.R;
import com.sun.net.httpserver.HttpServer;

import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import leaderboard.LeaderBoardServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LeaderBoardTest {
	private HttpServer server;

	@Before
	public void startServer() throws Exception {
		// Port 0 picks a free port, and baseUrl then points every request at it.
		server = LeaderBoardServer.start(0);
		Constants.baseUrl = "http://localhost:" + server.getAddress().getPort() + "/";
		// The reset is needed because otherTypesShowTheCompactBoard changes this shared static,
		// and the other tests expect levels to be shown.
		Constants.Value_leaderBordType = "4";
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private static void await(BooleanSupplier done) throws InterruptedException {
		// The condition is checked first, so one that is already true returns without idling; each
		// further round sleeps 20 ms.
		for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(20)) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static void save(String userId, String name, String score, String level) throws Exception {
		// The score is saved under whichever user id Constants holds, so each call sets it first.
		Constants.Value_userId = userId;
		SaveScore task = new SaveScore();
		task.execute(name, score, level);
		await(() -> task.getStatus() == SaveScore.Status.FINISHED);
	}

	/** Opens LeaderBoard for the level as the user, then the board it hands on to. */
	private static MainActivity board(String userId, String level) throws Exception {
		Constants.Value_userId = userId;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeaderBoard.class).putExtra("level", level);
		LeaderBoard loading = Robolectric.buildActivity(LeaderBoard.class, intent).setup().get();
		// The loader finishes itself once the scores are in, and by then it has started the board
		// activity.
		await(loading::isFinishing);
		Intent next = shadowOf(loading).getNextStartedActivity();
		// The loader must hand on to the board's MainActivity, not to another screen.
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(MainActivity.class, next).setup().get();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void saveFive() throws Exception {
		save("u1", "Alexandra", "120", "3");
		save("u2", "Bob", "90", "3");
		save("u3", "Cid", "75", "3");
		save("u4", "Dee", "60", "3");
		save("u5", "Eve", "30", "3");
		// A lower score for an existing user keeps that user's best, and u6's score on level 2
		// stays off level 3's board.
		save("u2", "Bob", "10", "3"); // worse: the best stays
		save("u6", "Fay", "500", "2");
	}

	@Test
	public void savedScoresShowOnTheLevelsBoardWithLevelsForType4() throws Exception {
		saveFive();
		MainActivity board = board("u2", "3");
		assertEquals("Bob", text(board, R.id.user3));
		assertEquals("3", text(board, R.id.user4));
		assertEquals("90", text(board, R.id.user5));
		// For type 4, names are cut to six characters and the level is shown in brackets.
		assertEquals("Alexan[3]\n score-120", text(board, R.id.subText11));
		assertEquals("Bob[3]\n score-90", text(board, R.id.subText21));
		assertEquals("Cid[3]\n score-75", text(board, R.id.subText31));
		assertEquals(View.VISIBLE, board.findViewById(R.id.linearLayour3).getVisibility());
		ListView rest = board.findViewById(R.id.listView1);
		// Five users: three fill the top slots and the other two are list rows.
		assertEquals(2, rest.getAdapter().getCount());
		// totalscore counts users, not saves: u2's second save does not add one.
		assertEquals("5", text(board, R.id.totalscore));
		// u2 is second, with 90.
		assertEquals("2", text(board, R.id.yourPosition));
		ImageView picture = board.findViewById(R.id.image1);
		// The picture in image1 loads in the background, so the test waits for it.
		await(() -> picture.getDrawable() != null);
	}

	@Test
	public void otherTypesShowTheCompactBoard() throws Exception {
		Constants.Value_leaderBordType = "2";
		saveFive();
		MainActivity board = board("u1", "3");
		// Other types show only the name and score, and position 1 for the leader.
		assertEquals("Alexan\nscore-120", text(board, R.id.subText11));
		assertEquals(View.GONE, board.findViewById(R.id.linearLayour3).getVisibility());
		assertEquals("1", text(board, R.id.yourPosition));
	}

	@Test
	public void emptyBoardAndUserWithoutScoreBothOpen() throws Exception {
		// Level 7 has no scores, yet the board still opens with 0 users and no list adapter.
		MainActivity empty = board("u1", "7");
		assertEquals("0", text(empty, R.id.totalscore));
		assertNull(((ListView) empty.findViewById(R.id.listView1)).getAdapter());
		saveFive();
		MainActivity noScore = board("nobody", "3");
		assertEquals("5", text(noScore, R.id.totalscore));
		// A user without a score gets position 0.
		assertEquals("0", text(noScore, R.id.yourPosition));
	}

	@Test
	public void backDuringTheFetchClosesTheScreenOtherwiseIsIgnored() throws Exception {
		// Keeps the loader waiting, so back is pressed while the fetch is still running.
		try (ServerSocket silent = new ServerSocket(0)) { // takes the request and never answers
			Constants.baseUrl = "http://localhost:" + silent.getLocalPort() + "/";
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeaderBoard.class).putExtra("level", "3");
			LeaderBoard loading = Robolectric.buildActivity(LeaderBoard.class, intent).setup().get();
			loading.onBackPressed();
			assertTrue(loading.isFinishing());
			// After the socket closes and the looper idles, the finished loader has started
			// nothing.
			silent.close();
			Thread.sleep(300);
			shadowOf(Looper.getMainLooper()).idle();
			assertNull(shadowOf(loading).getNextStartedActivity());
		}
		// Without a level extra the loader still builds, and back alone does not close it.
		LeaderBoard idle = Robolectric.buildActivity(LeaderBoard.class).setup().get();
		idle.onBackPressed();
		assertFalse(idle.isFinishing());
	}

	@Test
	public void profileButtonOpensProfileWhoseUploadKeepsALongEnoughName() throws Exception {
		MainActivity board = board("u1", "3");
		board.findViewById(R.id.childButton2).performClick();
		Intent next = shadowOf(board).getNextStartedActivity();
		assertEquals(ProfileActivity.class.getName(), next.getComponent().getClassName());
		ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, next).setup().get();
		((EditText) profile.findViewById(R.id.editInp)).setText("Zed");
		// "Zed" has only three characters, so upload refuses it and the preference stays unset.
		profile.findViewById(R.id.upload).performClick();
		assertNull(userName());
		((EditText) profile.findViewById(R.id.editInp)).setText("Zoey");
		profile.findViewById(R.id.upload).performClick();
		assertEquals("Zoey", userName());
	}

	private static String userName() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("myData", Context.MODE_PRIVATE)
				.getString("userName", null);
	}

	private static void enterName(MainActivity board, String name) {
		// Opens the name prompt; the dialog appears once the looper runs.
		board.userNameEnput();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.editTextDialogUserInput)).setText(name);
		// The positive button applies the same four-character rule.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void namePromptKeepsFourCharactersNotThree() throws Exception {
		MainActivity board = board("u1", "3");
		enterName(board, "abc");
		assertNull(userName());
		enterName(board, "abcd");
		assertEquals("abcd", userName());
	}
}
