package com.appspot.mobile_results.popcorn;

import android.content.Context;

/**
 * The web queue's holder; popcorn's Creation only constructs it.
 */
public class Web {

	Context mContext;

	public Web(Context c) {
		mContext = c;
	}
}
