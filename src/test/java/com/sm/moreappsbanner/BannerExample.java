/*
 * Host activity for MoreAppsBanner, used by Launch and BannerTest. It builds the banner, registers
 * itself as the click listener, asks for ads and shows the banner. It forwards pause, resume and
 * destroy so that the banner's refreshing follows the activity.
 */
package com.sm.moreappsbanner;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.RelativeLayout;

/** The example host: puts the banner on screen, loads ads, lets them turn and hears the clicks. */
public class BannerExample extends Activity implements MoreAppBannerListner {
	public MoreAppsBanner banner;
	int clicks;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RelativeLayout root = new RelativeLayout(this);
		banner = MoreAppsBanner.getInstance(this, 1, Color.DKGRAY, Color.WHITE, Color.LTGRAY, 1, 2, MoreAppsBanner.portrait);
		banner.setMoreAppsBannerListenr(this);
		root.addView(banner);
		setContentView(root);
		banner.setURL("example-placement", "Games", 5);
		// Sets the turn interval; BannerTest shortens it to 250 after setup.
		banner.setRefreshTime(2000);
		banner.hideUnhide(true);
	}

	@Override
	public void onAdsClick() {
		// BannerTest reads clicks to count onAdsClick calls.
		clicks++;
		System.out.println("clicked: " + banner.getAppURL());
	}

	@Override
	protected void onPause() {
		super.onPause();
		banner.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		banner.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		banner.onDestroy();
	}
}
