/*
 * BannerExample implements it, counting clicks and printing the shown app's url.
 */
package com.sm.moreappsbanner;

/** Handed in by the banner's caller; told when the user clicks the shown ad. */
public interface MoreAppBannerListner {
	void onAdsClick();
}
