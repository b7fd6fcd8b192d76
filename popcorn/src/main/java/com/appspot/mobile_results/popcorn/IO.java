/*
 * Reads and writes strings in the app's private SharedPreferences file, and loads bitmaps either
 * from drawable resources or from a "drawable" subfolder of the app cache. openBitmap checks for a
 * resource first with isBitmapResource, then for a cached file with isBitmapFile, and decodes with
 * a pixel config picked from the quality string. It may then rescale the result through Bms.
 * saveBitmapToCache writes PNG or JPEG files into a named cache subfolder; files saved into
 * "drawable" are the ones openBitmap and isBitmapFile later find. comboBitmap layers one bitmap
 * over another.
 */
package com.appspot.mobile_results.popcorn;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class IO { // save/open bitmaps and strings
	
	Context mContext;
	/**
	 * Its isFloat check is what tells a numeric scale factor apart from a named quality such as
	 * "high" or "thumb".
	 */
	Data data = new Data();
	Bms bms;
	
	public IO(Context context) {
		mContext = context;
		bms = new Bms(mContext);
	}
	
	///////////////////////////////////////////////////
	// simple SharedPreferences Load and Store.
	///////////////////////////////////////////////////
	
	public String openString(String tag, String null_return) {
		SharedPreferences settings = mContext.getSharedPreferences(mContext.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
		// The literal text "null" is the marker for a missing key, so a stored value that is
		// exactly "null" also gives back null_return.
		String response = settings.getString(tag, "null");
        return( response.equals("null") == false) ? response : null_return;
        // e.g, String x = openString("zcc", "apple");
        // x will be equal to "apple" if "zcc" isn't set..
        // x will be equal to the stored value otherwise.
	}
	
	///////////////////////////////////////////////////
	
	
	
	public void saveString(String tag, String s) {
		SharedPreferences settings = mContext.getSharedPreferences(mContext.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// commit writes to storage before returning, so a later openString call sees the value.
		editor.putString(tag, s).commit();
		// e.g, saveString("zcc", "test string");
	}

	///////////////////////////////////////////////////
	// Bitmap Load.
	///////////////////////////////////////////////////
	
	public Bitmap openBitmap(String bm_name, String quality) {
		
		BitmapFactory.Options high_quality = new BitmapFactory.Options();
    	high_quality.inJustDecodeBounds = false;
    	high_quality.inPreferredConfig = Bitmap.Config.ARGB_8888;
    	high_quality.inDither = false;
    	
    	BitmapFactory.Options low_quality = new BitmapFactory.Options();
    	low_quality.inJustDecodeBounds = false;
    	low_quality.inPreferredConfig = Bitmap.Config.RGB_565;
    	low_quality.inDither = false;

    	BitmapFactory.Options quality_selected;
		// Any quality other than "high" decodes as RGB_565, including "thumb", "conserve" and
		// numeric factors.
		quality_selected = quality.equals("high") ? high_quality : low_quality;
		
		Bitmap bm_return = null;
		
		if (isBitmapResource(bm_name) == true) { // if the resource exists.
			final int resID = mContext.getResources().getIdentifier(bm_name , "drawable", mContext.getPackageName());
	    	bm_return = BitmapFactory.decodeResource(mContext.getResources(), resID, quality_selected);

			// A numeric quality scales both sides: "0.5" on an 800x600 resource gives 400x300.
			if (data.isFloat(quality) == true) { // float: scales
				int new_w = (int)(Float.parseFloat(quality)*bm_return.getWidth());
				int new_h = (int)(Float.parseFloat(quality)*bm_return.getHeight());
				bm_return = bms.getResizedBitmap(bm_return,new_w,new_h);
			}
			
			// "conserve" halves a bitmap wider than 480 only once, so 1200x800 becomes 600x400,
			// which is still over 480.
			if (quality.equals("conserve") == true) { // kludge
		        if (bm_return.getWidth() > 480) {
		        	int new_w = (int) (0.5f*bm_return.getWidth());
					int new_h = (int) (0.5f*bm_return.getHeight());
					bm_return = bms.getResizedBitmap(bm_return,new_w,new_h);
		        }
			}

		} else if (isBitmapFile(bm_name) == true) { // if the file exists.
	        // A "thumb" request only reaches this branch when no resource has that name. It
	        // prefers a cached file named bm_name + "_thumb" and otherwise falls back to a
	        // low-quality load of the full file.
	        if (quality.equals("thumb") == true) {
	        	if (isBitmapFile(bm_name + "_thumb") == true) { // thumbnail quality: check for thumbnail
					File imgFile = new  File(getDiskCacheDir(mContext, "drawable").getPath() + File.separator + bm_name + "_thumb");
					bm_return = BitmapFactory.decodeFile(imgFile.getAbsolutePath(), quality_selected);
	        	} else { // thumbnail quality: thumbnail not found, load low quality instead
	        		bm_return = openBitmap(bm_name, "low");
	        	}
			} else { 
				File imgFile = new  File(getDiskCacheDir(mContext, "drawable").getPath() + File.separator + bm_name );
				bm_return = BitmapFactory.decodeFile(imgFile.getAbsolutePath(), quality_selected);

				// decodeFile returns null for an undecodable file; the guard skips scaling, and
				// the method returns that null.
				if (bm_return != null) {
					if (data.isFloat(quality) == true) { // float: scales
						int new_w = (int)(Float.parseFloat(quality)*bm_return.getWidth());
						int new_h = (int)(Float.parseFloat(quality)*bm_return.getHeight());
						bm_return = bms.getResizedBitmap(bm_return,new_w,new_h);
					}
					
					if (quality.equals("conserve") == true) { // kludge
				        if (bm_return.getWidth() > 480) {
				        	int new_w = (int) (0.5f*bm_return.getWidth());
							int new_h = (int) (0.5f*bm_return.getHeight());
							bm_return = bms.getResizedBitmap(bm_return,new_w,new_h);
				        }
					}
				}
			}
		}
		
		// Null when neither a resource nor a readable cached file matches bm_name.
		return(bm_return);
	}
	
	///////////////////////////////////////////////////
	// Two Bitmap Combo: put b1 on bottom, b2 on top.
	///////////////////////////////////////////////////
	
	public Bitmap comboBitmap(Bitmap b1, Bitmap b2) {
		Bitmap bm_return = null;
		try {
			// The result takes b1's size, and both drawables are bounded to it, so b2 is stretched
			// or shrunk to fit b1.
			bm_return = Bitmap.createBitmap(b1.getWidth(), b1.getHeight(), Bitmap.Config.ARGB_8888);
        	Canvas c = new Canvas(bm_return);
            Drawable background = new BitmapDrawable(b1);
            Drawable top = new BitmapDrawable(b2);
            background.setBounds(0, 0, b1.getWidth(), b1.getHeight());
            top.setBounds(0, 0, b1.getWidth(), b1.getHeight());
            background.draw(c);
            top.draw(c);
        } catch (Exception e) {
        	// On failure the caller gets whatever was made so far: null if createBitmap failed, or
        	// a partly drawn bitmap.
        	Log.d("comboBitmap", "exception");
        	return(bm_return);
        }
		return(bm_return);
	}
	
	///////////////////////////////////////////////////
	// Bitmap Save.
	///////////////////////////////////////////////////
	
	public void saveBitmapToCache(Bitmap bm, String file_type, String bm_name, String folder_name) {
		String cacheDir = mContext.getCacheDir().getPath();
		File fileDir = new File(cacheDir + File.separator + folder_name);
		
		// If the folder can't be made, opening the stream below throws FileNotFoundException,
		// which is caught and printed.
		if(!fileDir.exists() && !fileDir.mkdirs()) { // confirm parent exists
			// error: couldn't make subfolder in the cache.
		}
				
		File imgFile = new  File(fileDir.getPath() + File.separator + bm_name);

		try {
		     FileOutputStream fos = new FileOutputStream(imgFile);
		     // For any file_type other than "png" or "jpg", nothing is compressed, leaving an
		     // empty file. Quality 100 has no effect on PNG.
		     if (file_type.equals("png") == true) bm.compress(Bitmap.CompressFormat.PNG,100,fos);
		     if (file_type.equals("jpg") == true) bm.compress(Bitmap.CompressFormat.JPEG,100,fos);
		     try {
		     fos.close();
		     } catch (IOException e) {e.printStackTrace();}
		} catch (FileNotFoundException e) {e.printStackTrace();}
	}

	public File getDiskCacheDir(Context context, String uniqueName) {
	    String cacheDir = context.getCacheDir().getPath();
	    File fileDir = new File(cacheDir + File.separator + uniqueName);
		if(!fileDir.exists() && !fileDir.mkdirs()) {
			// A null return makes callers that call getPath on it throw; isBitmapFile catches this
			// and reports false.
			fileDir = null;
		}
		return(fileDir);
	}
	
	public boolean isBitmapResource(String bm_name) {
		boolean value = false;
		try {
	        BitmapFactory.Options dimensions = new BitmapFactory.Options();
	        // Reads only the dimensions without allocating pixels; a positive width and height
	        // means the resource decodes as an image.
	        dimensions.inJustDecodeBounds = true;
	        // getIdentifier gives 0 for an unknown name, so the decode yields no size and the
	        // result stays false.
	        int resID = mContext.getResources().getIdentifier(bm_name , "drawable", mContext.getPackageName());
	    	BitmapFactory.decodeResource(mContext.getResources(), resID, dimensions);
	        if (dimensions.outWidth > 0 && dimensions.outHeight > 0) {
	        	value = true;
		    }
		} catch (Exception e) {
			value = false;
		}
        return(value);
	}
	
	public boolean isBitmapFile(String bm_name) {
		boolean value = false;
		try {
	        BitmapFactory.Options dimensions = new BitmapFactory.Options();
	        dimensions.inJustDecodeBounds = true;
	        File imgFile = new  File(getDiskCacheDir(mContext, "drawable").getPath() + File.separator + bm_name );
	        // Returns early for a missing file without attempting a decode.
	        if (imgFile.exists() == false) return(value);
	    	BitmapFactory.decodeFile(imgFile.getAbsolutePath(), dimensions);
	    	if (dimensions.outWidth > 0 && dimensions.outHeight > 0) {
	        	value = true;
		    }
		} catch (Exception e) {
			value = false;
		}
        return(value);
	}
	
}
