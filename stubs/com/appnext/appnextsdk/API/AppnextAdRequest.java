// Stand-in for the Appnext ad service's API (an ad service is not rebuilt here): the stand-in
// serves every category and sends no postback, so only the count is used.
package com.appnext.appnextsdk.API;

public class AppnextAdRequest {
	int count = Integer.MAX_VALUE;

	public AppnextAdRequest setCount(int count) {
		this.count = count;
		return this;
	}

	public AppnextAdRequest setCategoty(String category) {
		return this;
	}

	public AppnextAdRequest setPostback(String postback) {
		return this;
	}
}
