// Stand-in for the Appnext ad service's API (an ad service is not rebuilt here): one entry of
// ads.json, with its image URL taken relative to that file.
package com.appnext.appnextsdk.API;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class AppnextAd {
	private final String title, description, imageURL, adPackage, categories, idx;

	AppnextAd(JSONObject ad, URL list) throws JSONException, MalformedURLException {
		title = ad.getString("title");
		description = ad.getString("desc");
		imageURL = new URL(list, ad.getString("urlImg")).toString();
		adPackage = ad.getString("androidPackage");
		categories = ad.getString("categories");
		idx = ad.getString("idx");
	}

	public String getAdTitle() {
		return title;
	}

	public String getAdDescription() {
		return description;
	}

	public String getImageURL() {
		return imageURL;
	}

	public String getAdPackage() {
		return adPackage;
	}

	public String getCategories() {
		return categories;
	}

	public String getIdx() {
		return idx;
	}
}
