/*
 * Stores and reads string preferences, opens bitmaps either from the app's drawable resources or
 * from a "drawable" folder under the app cache, and writes bitmaps into cache folders. openBitmap
 * first asks isBitmapResource, then isBitmapFile, and both isBitmapFile and the file branches of
 * openBitmap build their paths through getDiskCacheDir. A bitmap saved by saveBitmapToCache with
 * folder "drawable" is therefore one that openBitmap can later find by name. The quality string
 * chooses both the decode pixel format and any resizing done through bms. All instance methods
 * share the one Context given to the constructor.
 */
package com.appspot.mobile_results.bugsplat;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.StatFs;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class IO
{
	/**
	 * Context used for the preferences file, resource lookup and the cache directory.
	 */
	Context mContext;
	Bms bms;
	/**
	 * Used only to test whether the quality string is a number, which then acts as a scale factor.
	 */
	Data data = new Data();
	
	//----------------------------------------------------------------------------------	
	//				    					Constructor
	//----------------------------------------------------------------------------------	
	
	public IO(Context context)
	{
		//--------------------------------------
		//		Instanciate variables
		//--------------------------------------
		
		mContext = context;
		// Created once per IO instance and reused for every resize in openBitmap.
		bms = new Bms(mContext);
	}
	
	//----------------------------------------------------------------------------------	
	//								Save and open String
	//----------------------------------------------------------------------------------	
	
	public String openString(String tag, String null_return)
	{
		String value;
		SharedPreferences prefs = mContext.getSharedPreferences(
				mContext.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
		// The literal "null" marks a missing key, so a stored value of "null" is also treated as
		// absent. For example, openString("name", "guest") returns "guest" both when "name" was
		// never saved and when it was saved as "null".
		value = prefs.getString(tag, "null");
		if (value.equals("null") == false)
			return value;
		else
			return null_return;
	}
	
	//----------------------------------------------------------------------------------	
	
	public void saveString(String tag, String value)
	{
		SharedPreferences prefs = mContext.getSharedPreferences(
				mContext.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();   
		// commit writes synchronously, so a following openString in the same process sees the new
		// value.
		editor.putString(tag, value).commit();
	}
	
	//----------------------------------------------------------------------------------	
	//								   Opening bitmaps
	//----------------------------------------------------------------------------------	
	
	public Bitmap openBitmap(String bm_name, String quality)
	{
		Bitmap bitmap;
		
		//Quality of bitmap
		BitmapFactory.Options high_quality = new BitmapFactory.Options();
		high_quality.inJustDecodeBounds = false;
		high_quality.inPreferredConfig = Bitmap.Config.ARGB_8888;   
		high_quality.inDither = false;
		
		BitmapFactory.Options low_quality = new BitmapFactory.Options();
		low_quality.inJustDecodeBounds = false;
		low_quality.inPreferredConfig = Bitmap.Config.RGB_565;   
		low_quality.inDither = false;
		
		//Quality selection
		BitmapFactory.Options selected_quality;
		// Only "high" gets ARGB_8888, and every other value decodes as RGB_565. That includes
		// "low", "thumb", "conserve" and numeric values such as "0.5".
		if (quality.equals("high"))
			selected_quality = high_quality;
		else
			selected_quality = low_quality;
		
		//----------------------------------
		//	    If a drawable image
		//----------------------------------
		
		if (isBitmapResource(bm_name) == true)
		{
			//Get image
			int id = mContext.getResources().getIdentifier(bm_name, "drawable", mContext.getPackageName());
			// Resources never use the "_thumb" lookup. A "thumb" request for a resource just
			// decodes it at RGB_565 with no resize.
			bitmap = BitmapFactory.decodeResource(mContext.getResources(), id, selected_quality);
			
			//Resize
			if (data.isFloat(quality) == true)
			{
				// The quality string is the scale factor, and the cast truncates. For example,
				// "0.5" on an 801x600 image gives 400x300.
				int new_w = (int)(Float.parseFloat(quality)*bitmap.getWidth());
				int new_h = (int)(Float.parseFloat(quality)*bitmap.getHeight());	
				bitmap = bms.getResizedBitmap(bitmap, new_w, new_h);
			}
			
			//Conserve: images wider than 480 pixels are scaled down by half
			if (quality.equals("conserve") == true)
			{
				// With "conserve", an 800x600 image becomes 400x300, while one exactly 480 wide is
				// left as is.
				if (bitmap.getWidth() > 480)
				{
					int new_w = (int)(bitmap.getWidth()*0.5f);
					int new_h = (int)(bitmap.getHeight()*0.5f);
					bitmap = bms.getResizedBitmap(bitmap, new_w, new_h);
				}
			}
		}
		
		//----------------------------------
		//		 If an image file
		//----------------------------------
		
		else if (isBitmapFile(bm_name) == true)
		{
			//If a thumbnail
			if (quality.equals("thumb") == true)
			{
				//If a thumbnail exists
				if (isBitmapFile(bm_name + "_thumb") == true)
				{
					//Open thumbnail
					File imgFile = new File(getDiskCacheDir(mContext, "drawable").getPath() + File.separator + bm_name + "_thumb");
			    	// The thumbnail is decoded at RGB_565, because "thumb" is not "high", and it
			    	// is not resized.
			    	bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath(), selected_quality);
				}
				//Fall back to the image in low quality
				else
				{
					// Recursing with "low" reaches the normal-file branch, since "low" is not
					// "thumb", so the recursion stops after one level. This opens the full-size
					// file at RGB_565.
					bitmap = openBitmap(bm_name, "low");
				}
			}
			//Open normal image file
			else
			{
				//Open
				File imgFile = new File(getDiskCacheDir(mContext, "drawable").getPath() + File.separator + bm_name);
		    	// Only a numeric quality or "conserve" changes the size.
		    	bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath(), selected_quality);
		    	
		    	//Resize
				if (bitmap != null)
				{
					// The null check covers a file that isBitmapFile accepted but that fails a
					// full decode.
					if (data.isFloat(quality) == true)
					{
						int new_w = (int)(Float.parseFloat(quality)*bitmap.getWidth());
						int new_h = (int)(Float.parseFloat(quality)*bitmap.getHeight());	
						bitmap = bms.getResizedBitmap(bitmap, new_w, new_h);
					}
					//Conserve: images wider than 480 pixels are scaled down by half
					if (quality.equals("conserve") == true)
					{
						if (bitmap.getWidth() > 480)
						{
							int new_w = (int)(bitmap.getWidth()*0.5f);
							int new_h = (int)(bitmap.getHeight()*0.5f);
							bitmap = bms.getResizedBitmap(bitmap, new_w, new_h);
						}
					}
				}
			}
		}
		
		//----------------------------------
		//				Error
		//----------------------------------
		
		else {bitmap = null;}
		
		// Null when the name matches neither a drawable nor a decodable cache file.
		return bitmap;
	}
	
	//----------------------------------------------------------------------------------	
	//                                   Misc
	//----------------------------------------------------------------------------------	
	
	public Bitmap comboBitmap(Bitmap bitmap1, Bitmap bitmap2)
	{
		// Stays null if anything below throws, for example when either input is null.
		Bitmap bitmap = null;
		try
		{
			//Create a new bitmap the same width and height of the original
	        bitmap = Bitmap.createBitmap(bitmap1.getWidth(), bitmap1.getHeight(), Bitmap.Config.ARGB_8888); 
	        // Drawing goes onto a fresh ARGB_8888 bitmap the size of bitmap1, so neither input is
	        // modified.
	        Canvas canvas = new Canvas(bitmap);
	        
	        //Obtain two bitmap drawables
	        Drawable drawable1 = new BitmapDrawable(bitmap1);
	        Drawable drawable2 = new BitmapDrawable(bitmap2);
	        
	        //Set bounds
	        drawable1.setBounds(0, 0, bitmap1.getWidth(), bitmap1.getHeight());
	        // bitmap2 is stretched to bitmap1's size. Because it is drawn second, it lies on top
	        // wherever it is opaque.
	        drawable2.setBounds(0, 0, bitmap1.getWidth(), bitmap1.getHeight());
	        
	        //Draw
	        drawable1.draw(canvas);
	        drawable2.draw(canvas);
		}
		catch (Exception e) {Log.d("comboBitmap", "exception");}
        
        return bitmap;
	}
	
	//----------------------------------------------------------------------------------	
	public static float megabytesAvailable(File f) 
	{
	    StatFs stat = new StatFs(f.getPath());
	    // The product is computed in long to avoid int overflow. For example, 4096-byte blocks
	    // times 25600 free blocks gives 104857600 bytes, which returns 100.0.
	    long bytesAvailable = stat.getBlockSizeLong() * stat.getAvailableBlocksLong();
	    return bytesAvailable / (1024.f * 1024.f);
	}
	
	//----------------------------------------------------------------------------------	
	//                                Saving Bitmaps
	//----------------------------------------------------------------------------------	
	
	public void saveBitmapToCache(Bitmap bm, String file_type, String bm_name, String folder_name)
	{
		//Get root path
		String cachePath = mContext.getCacheDir().getPath();

		//Make folder
		File fileDir = new File(cachePath + File.separator + folder_name);
	    // A failure to create the folder is ignored here. The FileOutputStream below then throws
	    // FileNotFoundException, which is caught and printed.
	    if(!fileDir.exists() && !fileDir.mkdirs())
	    {
	    	//Unable to create directories
	    }
		
	    //Save file in folder
		File imgFile = new File(fileDir.getPath() + File.separator + bm_name);
	
		try
		{
		       FileOutputStream fos = new FileOutputStream(imgFile);
		       // Any other file_type writes nothing, but the stream has already created or
		       // truncated the file. The result is an empty file that isBitmapFile later rejects.
		       if (file_type.equals("png") == true)
		    	   bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
		       else if (file_type.equals("jpg") == true)
		    	   bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
		       
		       try
		       {
				      fos.close();
			   }
		       catch (IOException e) {e.printStackTrace();}
		}
		catch (FileNotFoundException e) {e.printStackTrace();}
	}
	    
	/**
	 * Builds cacheDir/uniqueName and creates it if needed, returning null when it cannot be
	 * created. A null return makes callers' getPath() throw, which isBitmapFile catches and
	 * reports as false.
	 */
	public File getDiskCacheDir(Context context, String uniqueName)
	{
		//Get root path
		String cachePath = context.getCacheDir().getPath();

		//Make folder
		File fileDir = new File(cachePath + File.separator + uniqueName);
	    if(!fileDir.exists() && !fileDir.mkdirs())
	    {
	    	//Unable to create directories
	    	fileDir = null;
	    }
		
	    return fileDir;
	}
	
	//----------------------------------------------------------------------------------	
	
	public boolean isBitmapResource(String resName)
	{
		try
		{
			BitmapFactory.Options dimensions = new BitmapFactory.Options();
			// A bounds-only decode fills outWidth and outHeight without allocating pixels.
			dimensions.inJustDecodeBounds = true;
			
			// An unknown name gives id 0. Then either the decode throws or no positive size is
			// reported, and both cases return false.
			int id = mContext.getResources().getIdentifier(resName, "drawable", mContext.getPackageName());
			BitmapFactory.decodeResource(mContext.getResources(), id, dimensions);
			
			if (dimensions.outWidth <= 0 || dimensions.outHeight <= 0)
				return false;
			else
				return true;
		}
		catch (Exception e) {return false;}
	}
	
	//----------------------------------------------------------------------------------	
	
	public boolean isBitmapFile(String fileName)
	{
		try
		{
			BitmapFactory.Options dimensions = new BitmapFactory.Options();
			dimensions.inJustDecodeBounds = true;
			
			File imgFile = new File(getDiskCacheDir(mContext, "drawable").getPath() + File.separator + fileName);

			// Checking existence first avoids a decode attempt on a missing file.
			if (imgFile.exists() == false)
			{
				return false;
			}
			else
			{
				BitmapFactory.decodeFile(imgFile.getAbsolutePath(), dimensions);
				// An existing file that isn't a decodable image yields no positive size and is
				// rejected.
				if (dimensions.outWidth <= 0 || dimensions.outHeight <= 0)
					return false;
				else
					return true;
			}
		}
		catch (Exception e) {return false;}
	}
	
	//----------------------------------------------------------------------------------	
}
//----------------------------------------------------------------------------------
