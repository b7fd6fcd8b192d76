// Stand-in for the mobile ads library's AdListener (no registry here serves it): the callbacks
// that Ads overrides, all empty. No ad ever loads, so none of them is called.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdClosed() {
	}

	public void onAdLoaded() {
	}

	public void onAdOpened() {
	}

	public void onAdLeftApplication() {
	}
}
