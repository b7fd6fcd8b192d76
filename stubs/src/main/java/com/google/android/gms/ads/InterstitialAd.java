// Stand-in for the mobile ads library's full-screen ad: it takes a unit id, a request and a
// listener, but no ad ever loads, so isLoaded stays false and show does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
	}

	public void setAdListener(AdListener listener) {
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
