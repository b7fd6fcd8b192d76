package com.appspot.mobile_results.popcorn;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Bitmap helpers for IO, Encryption and Creation.
 */
public class Bms {

	Context mContext;

	public Bms(Context context) {
		mContext = context;
	}

	/**
	 * Returns the bitmap scaled to exactly width by height, whatever its aspect.
	 */
	public Bitmap getResizedBitmap(Bitmap bm, int width, int height) {
		return Bitmap.createScaledBitmap(bm, width, height, true);
	}
}
