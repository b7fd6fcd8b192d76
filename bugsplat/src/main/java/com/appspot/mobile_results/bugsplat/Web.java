package com.appspot.mobile_results.bugsplat;

import android.content.Context;

/**
 * The web queue's holder; bugsplat's Creation only constructs it.
 */
public class Web {

	Context mContext;

	public Web(Context c) {
		mContext = c;
	}
}
