/*
 * Tests MoreAppsBanner through BannerExample: sizing per orientation, showing and hiding, which
 * ads turn and in what order, clicks, pausing, recreation and destruction. The state in
 * MoreAppsBanner's static fields is cleared by reflection before each test. Each test then builds
 * the host with a 250 refresh and polls the banner's texts while idling the main looper.
 */
package com.sm.moreappsbanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {
	private ActivityController<BannerExample> controller;

	@Before
	public void forgetTheLastBanner() throws Exception {
		// Nulls the static fields moBanner and appList, so nothing carries over from the previous
		// test or banner.
		for (String field : new String[] { "moBanner", "appList" }) {
			java.lang.reflect.Field f = MoreAppsBanner.class.getDeclaredField(field);
			f.setAccessible(true);
			f.set(null, null);
		}
	}

	@After
	public void stopTimer() {
		// Stops the banner's refresh so that no turn runs after the test.
		controller.get().banner.onPause();
	}

	private BannerExample show() {
		controller = Robolectric.buildActivity(BannerExample.class).setup();
		// A 250 refresh keeps the ad turns quick for the polling below.
		controller.get().banner.setRefreshTime(250);
		return controller.get();
	}

	private static void await(BooleanSupplier done) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(20)) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static String name(MoreAppsBanner banner) {
		return ((TextView) banner.getChildAt(1)).getText().toString();
	}

	@Test
	public void sizesFollowWeightAndOrientationAndHideUnhideShowsIt() throws Exception {
		android.util.DisplayMetrics screen = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
		MoreAppsBanner portrait = MoreAppsBanner.getInstance(RuntimeEnvironment.getApplication(), 2, Color.BLACK,
				Color.WHITE, Color.GRAY, 1, 2, MoreAppsBanner.portrait);
		// Weight 2 in portrait gives an image 20 % of the screen height; weight 1 in landscape
		// gives 10 % of the width.
		assertEquals(screen.heightPixels * 20 / 100, portrait.getChildAt(0).getLayoutParams().height);
		// A new banner stays hidden until hideUnhide(true), which BannerExample calls.
		assertEquals(View.GONE, portrait.getVisibility());
		// Cleared again so that the next getInstance builds a banner for landscape.
		forgetTheLastBanner();
		MoreAppsBanner landscape = MoreAppsBanner.getInstance(RuntimeEnvironment.getApplication(), 1, Color.BLACK,
				Color.WHITE, Color.GRAY, 1, 2, MoreAppsBanner.landscape);
		assertEquals(screen.widthPixels * 10 / 100, landscape.getChildAt(0).getLayoutParams().height);
		assertEquals(screen.widthPixels * 10 / 100, landscape.getChildAt(1).getLayoutParams().width);
		forgetTheLastBanner();

		MoreAppsBanner shown = show().banner;
		assertEquals(View.VISIBLE, shown.getVisibility());
		shown.hideUnhide(false);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, shown.getVisibility());
	}

	@Test
	public void adsOfTheChosenCategoryTurnFromTheFirstLeavingOutInstalledApps() throws Exception {
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.example.wordgarden";
		// An installed package is left out of the turns, so only two ads of the category
		// alternate.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
		MoreAppsBanner banner = show().banner;
		// The name is empty until the first ad arrives.
		await(() -> !name(banner).isEmpty());
		List<String> seen = new ArrayList<String>();
		while (seen.size() < 4) {
			String shown = name(banner);
			seen.add(shown);
			// Waits for each change so that every turn is recorded once.
			await(() -> !name(banner).equals(shown));
		}
		assertEquals(List.of("Star Painter", "Tiny Racer", "Star Painter", "Tiny Racer"), seen);
		assertEquals("Paint the night sky one star at a time.", ((TextView) banner.getChildAt(2)).getText().toString());
		await(() -> ((ImageView) banner.getChildAt(0)).getDrawable() != null);
	}

	@Test
	public void clickTellsTheListenerAndGetAppUrlGivesTheShownApp() throws Exception {
		BannerExample example = show();
		await(() -> name(example.banner).equals("Star Painter"));
		example.banner.performClick();
		assertEquals(1, example.clicks);
		// getAppURL gives a market link for the ad on screen.
		assertEquals("market://details?id=com.example.starpainter", example.banner.getAppURL());
	}

	@Test
	public void getDataWithoutReachableUrlLeavesTheNoInternetEntry() throws Exception {
		MoreAppsBanner banner = show().banner;
		await(() -> !name(banner).isEmpty());
		// Calling getData again without setting a reachable url replaces the ads with the No
		// Internet entry.
		banner.getData();
		await(() -> name(banner).equals("No Internet"));
	}

	@Test
	public void pauseStopsTheTurnsAndResumeRestartsThem() throws Exception {
		BannerExample example = show();
		await(() -> name(example.banner).equals("Tiny Racer"));
		// Pausing the activity forwards to banner.onPause.
		controller.pause();
		shadowOf(Looper.getMainLooper()).idle();
		String paused = name(example.banner);
		// 800 ms covers about three refresh intervals of 250, so an unchanged name shows that the
		// turns stopped.
		Thread.sleep(800);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(paused, name(example.banner));
		controller.resume();
		await(() -> !name(example.banner).equals(paused));
	}

	@Test
	public void aRecreatedActivityGetsItsOwnBannerThatTurns() throws Exception {
		show();
		controller.recreate();
		BannerExample example = controller.get();
		// The recreated activity's banner belongs to the new activity, not to the destroyed one.
		assertSame(example, example.banner.getContext());
		await(() -> name(example.banner).equals("Star Painter"));
	}

	@Test
	public void destroyTakesTheBannerOffItsParent() {
		MoreAppsBanner banner = show().banner;
		assertNotNull(banner.getParent());
		// Destroy forwards to banner.onDestroy, which detaches the banner.
		controller.pause().stop().destroy();
		assertNull(banner.getParent());
	}
}
