// Stand-in for the Appnext ad service's API (an ad service is not rebuilt here): it reaches no ad
// server and serves the requested category's ads listed in ads.json beside it. Only the members
// the banner calls.
package com.appnext.appnextsdk.API;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONArray;

public class AppnextAPI {
	public interface AppnextAdListener {
		void onError(String error);

		void onAdsLoaded(ArrayList<AppnextAd> ads);
	}

	private final Context context;
	private AppnextAdListener adListener;
	private boolean trackImpression;

	/**
	 * The placement ID is ignored in this stub, unlike the Appnext SDK, which uses it to identify
	 * the placement whose ads it requests.
	 */
	public AppnextAPI(Context context, String placementID) {
		this.context = context;
	}

	/** The stand-in shows no loading animation. */
	public void setWillShowLoadingAnimation(boolean show) {
	}

	public void setAdListener(AppnextAdListener listener) {
		adListener = listener;
	}

	public void setTrackImpression(boolean track) {
		trackImpression = track;
	}

	/** Reads the list off the main thread and answers on it: at most the request's count of its category's ads, or an error. */
	public void loadAds(final AppnextAdRequest request) {
		new Thread(new Runnable() {
			public void run() {
				final ArrayList<AppnextAd> ads = new ArrayList<AppnextAd>();
				String error = "No Ads";
				try {
					URL list = AppnextAPI.class.getResource("ads.json");
					try (InputStream in = list.openStream()) {
						JSONArray array = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
						for (int i = 0; i < array.length() && ads.size() < request.count; i++) {
							AppnextAd ad = new AppnextAd(array.getJSONObject(i), list);
							if (ad.getCategories().equals(request.category)) {
								ads.add(ad);
							}
						}
					}
				} catch (Exception e) {
					error = e.toString();
				}
				final String message = error;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						if (ads.isEmpty()) {
							adListener.onError(message);
						} else {
							adListener.onAdsLoaded(ads);
						}
					}
				});
			}
		}).start();
	}

	/** Opens the ad's app in the store. */
	public void adClicked(AppnextAd ad) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ad.getAdPackage()));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * In this stub an impression is only printed to standard output, where the Appnext SDK reports
	 * it to its ad server.
	 */
	public void adImpression(AppnextAd ad) {
		if (trackImpression && ad != null) {
			System.out.println("AppnextAPI impression " + ad.getAdPackage());
		}
	}
}
