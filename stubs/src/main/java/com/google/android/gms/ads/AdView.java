// Stand-in for the mobile ads library's banner view: a plain View that a layout can declare. It
// keeps the last request it was given, so a run can see that the banner was asked for; no ad ever
// loads, so its listener is never called.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	private AdRequest lastRequest;

	public AdView(Context context) {
		super(context);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
		lastRequest = request;
	}

	public AdRequest getLastRequest() {
		return lastRequest;
	}

	public void setAdListener(AdListener listener) {
	}
}
