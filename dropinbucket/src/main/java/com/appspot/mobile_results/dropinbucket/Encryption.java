/*
 * Stores short letter codes in the alpha channel of a 144-pixel-wide bitmap cached as t_launcher,
 * one pixel per integer key, and reads them back. A key maps to row ceil(key/144) and to a column
 * equal to the key minus the pixels of earlier rows, minus one. Alpha levels translate to letters
 * through a code table parsed from a colon/semicolon string. The constructor loads the cached
 * bitmap, and each save writes the whole bitmap back to the cache.
 */
package com.appspot.mobile_results.dropinbucket;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.HashMap;

public class Encryption {

	Context mContext;
	IO io; Bms bms; Data data = new Data();
	private String encryption_codes = "254:t;253:a;252:b;251:c;250:d;249:e;248:f;247:g;246:h;245:i;244:j;243:k;242:l;241:m;240:n;239:o;238:p;237:q;236:r;235:s;234:t;233:u;232:v;231:w;230:x;229:y;228:z";
	/**
	 * Alpha-to-letter lookup built once in the constructor; the write paths build the
	 * letter-to-alpha inverse locally.
	 */
	private HashMap<Integer,String> hm_encryption_codes;
	Bitmap encrypted_bm;
	// values are stored as pixel alpha counting down from 254:
	//254: t (true)
	//253: a
	
	public Encryption(Context context) {
		mContext = context;
		io = new IO (mContext);
		bms = new Bms (mContext);
		hm_encryption_codes = data.hmisFromString(encryption_codes);
		Bitmap bmp = io.openBitmap("t_launcher", "high");
		// copy with true makes the bitmap mutable, which setPixel requires.
		if (bmp != null) encrypted_bm = bmp.copy(bmp.getConfig(), true);
	}
	/**
	 * Takes column iInitialEncrypt of every comma-split piece across all boards, skips "n", and
	 * joins the rest with commas and no trailing one, in HashMap key order.
	 */
	public String initialEncryptedValues_from_boards(HashMap<String,ArrayList<String>> hm_boards, Integer iInitialEncrypt) {
		String str = "";
		for (String key : hm_boards.keySet()) {
			ArrayList<String> board_pieces = hm_boards.get(key);
			for (int i = 0; i <  board_pieces.size(); i++) {
				String[] board_piece = board_pieces.get(i).split(",");
				if (!board_piece[iInitialEncrypt].equals("n")) {
					if (!str.equals("")) str += ",";
					str += board_piece[iInitialEncrypt];
				}
			}
		}
		return str;
	}
	public void initializeEncryption (ArrayList<String> initial_values) {
		Bitmap bmp = io.openBitmap("t_launcher", "high");
		Bitmap bm_out;
		HashMap<String,Integer> hm_encryption_codes = data.hmInvertedFromString(encryption_codes);
		// A fresh bitmap is built only when none is cached: the launcher icon is scaled to
		// 144x144, and each "key:letter" value sets one pixel's alpha while keeping its colour. An
		// existing cache makes initial_values go unused.
		if (bmp == null) {
			bmp = io.openBitmap("ic_launcher", "high");
			bmp = bms.getResizedBitmap(bmp, 12*12, 12*12);
			bm_out = bmp.copy(bmp.getConfig(), true);
			for (int i = 0; i <  initial_values.size(); i++) {
				Integer key = Integer.parseInt(initial_values.get(i).split(":")[0]);
				String val = initial_values.get(i).split(":")[1];
				// Key 1 gives y=1, x=0; key 144 gives y=1, x=143; key 145 gives y=2, x=0.
				int y = (int) Math.ceil(key / 144.0);
				int x = key - ((y-1) * 144) - 1;
				int p = bmp.getPixel(x, y);
				String s = initial_values.get(i);
				bm_out.setPixel(x, y, Color.argb(hm_encryption_codes.get(val), Color.red(p), Color.green(p), Color.blue(p)));
			}
			io.saveBitmapToCache(bm_out, "png", "t_launcher", "drawable");
		} else {
			bm_out = bmp.copy(bmp.getConfig(), true);
		}
		encrypted_bm = bm_out;
	}
	/**
	 * Returns null for any alpha missing from the code table, such as 255 on an untouched opaque
	 * pixel.
	 */
	public String interpretEncryptedAlpha (Integer alpha) {
		String interpreted_alpha = hm_encryption_codes.containsKey(alpha) ? hm_encryption_codes.get(alpha) : null;
		return interpreted_alpha;
	}
	public int encryptedAlpha (Integer key) {
		int alpha;
		if (encrypted_bm != null) {
			int y = (int) Math.ceil(key / 144.0);
			int x = key - ((y-1) * 144) - 1;
			int pixel = encrypted_bm.getPixel(x, y);
			alpha = Color.alpha(pixel);
		} else {
			// With no bitmap the alpha is 0, which interpretEncryptedAlpha maps to null.
			alpha = 0;
		}
		return alpha;
	}
	public void enc_saveTrue (Integer key) {
		if (encrypted_bm == null) {
			Bitmap bmp = io.openBitmap("t_launcher", "high");
			if (bmp != null) encrypted_bm = bmp.copy(bmp.getConfig(), true);
		}
		int y = (int) Math.ceil(key / 144.0);
		int x = key - ((y-1) * 144) - 1;
		int pixel = encrypted_bm.getPixel(x, y);
		// Only the alpha changes and the pixel's RGB is kept; the full bitmap is saved again on
		// every call.
		encrypted_bm.setPixel(x, y, Color.argb(254, Color.red(pixel), Color.green(pixel), Color.blue(pixel)));
		io.saveBitmapToCache(encrypted_bm, "png", "t_launcher", "drawable");
	}
	public void enc_saveVal (Integer key, String val) {
		if (encrypted_bm == null) {
			Bitmap bmp = io.openBitmap("t_launcher", "high");
			if (bmp != null) encrypted_bm = bmp.copy(bmp.getConfig(), true);
		}
		HashMap<String,Integer> hm_encryption_codes = data.hmInvertedFromString(encryption_codes);
		int y = (int) Math.ceil(key / 144.0);
		int x = key - ((y-1) * 144) - 1;
		int pixel = encrypted_bm.getPixel(x, y);
		// The looked-up alpha is unboxed, so a letter missing from the table throws
		// NullPointerException.
		encrypted_bm.setPixel(x, y, Color.argb(hm_encryption_codes.get(val), Color.red(pixel), Color.green(pixel), Color.blue(pixel)));
		io.saveBitmapToCache(encrypted_bm, "png", "t_launcher", "drawable");
	}
}
