// Stand-in for the Appnext ad service's API (an ad service is not rebuilt here): the stand-in
// sends no postback, so only the count and the category are used.
package com.appnext.appnextsdk.API;

public class AppnextAdRequest {
	int count = Integer.MAX_VALUE;
	String category;

	public AppnextAdRequest setCount(int count) {
		this.count = count;
		return this;
	}

	public AppnextAdRequest setCategoty(String category) {
		this.category = category;
		return this;
	}

	public AppnextAdRequest setPostback(String postback) {
		return this;
	}
}
