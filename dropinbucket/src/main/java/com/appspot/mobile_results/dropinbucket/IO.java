package com.appspot.mobile_results.dropinbucket;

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

/**
 * Reads and writes app data: strings in one private SharedPreferences file, and bitmaps taken from
 * drawable resources or from the "drawable" folder under the app's internal cache directory. In
 * openBitmap a resource name takes precedence over a cached file with the same name.
 */
public class IO {

    Context mContext;
    //Data class
    Data data = new Data();
    //Bms class
    Bms bms;


    /**
     * Constructor sets initial parameters
     *
     * @param context Application context
     */
    public IO(Context context) {
        //Instance object mContext
        mContext = context;
        bms = new Bms(mContext);
    }

    /**
     * Open a string saved on app's local storage
     *
     * @param tag         string tag
     * @param null_return string to return if nothing saved to tag
     * @return result string
     */
    public String openString(String tag, String null_return) {
        // Every tag shares the single preferences file named by R.string.preference_file_key.
        SharedPreferences sharedPref = mContext.getSharedPreferences(mContext.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        // The literal "null" marks a missing key, so a stored value of "null" is also answered
        // with null_return.
        String return_string = sharedPref.getString(tag, "null");
        //Check for null
        if (!return_string.equals("null")) {
            return return_string;
        } else {
            return null_return;
        }
    }

    /**
     * Save a string to local app storage
     *
     * @param tag    String tag
     * @param string String to save
     */
    public void saveString(String tag, String string) {
        SharedPreferences sharedPref = mContext.getSharedPreferences(mContext.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // commit() writes synchronously on the calling thread, and its success flag is ignored.
        editor.putString(tag, string).commit();
    }

    /**
     * Open a bitmap file
     *
     * @param bm_name name of bitmap to open
     * @param quality quality of the resulting bitmap
     * @return resulting bitmap
     */
    public Bitmap openBitmap(String bm_name, String quality) {
        //Result bitmap
        Bitmap bitmap;
        //High quality bitmap factory options
        BitmapFactory.Options highquality_bitmap_option = new BitmapFactory.Options();
        highquality_bitmap_option.inJustDecodeBounds = false;
        // ARGB_8888 keeps alpha at 4 bytes per pixel. The RGB_565 options below have no alpha and
        // use 2 bytes per pixel.
        highquality_bitmap_option.inPreferredConfig = Bitmap.Config.ARGB_8888;
        highquality_bitmap_option.inDither = false;
        //Low quality bitmap factory options
        BitmapFactory.Options lowquality_bitmap_option = new BitmapFactory.Options();
        lowquality_bitmap_option.inJustDecodeBounds = false;
        // Used for every quality except "high", including "thumb", "conserve", multiplier strings
        // and unknown values.
        lowquality_bitmap_option.inPreferredConfig = Bitmap.Config.RGB_565;
        lowquality_bitmap_option.inDither = false;
        //Select quality of bitmap to open
        BitmapFactory.Options selected_quality;
        //Check quality request
        if (quality.equals("high")) {
            //Set to high quality
            selected_quality = highquality_bitmap_option;
        } else {
            //Default low quality
            selected_quality = lowquality_bitmap_option;
        }
        //Check if bitmap is built as a resource
        if (isBitmapResource(bm_name)) {
            //Resource ID
            int resID = mContext.getResources().getIdentifier(bm_name, "drawable", mContext.getPackageName());
            //Decode bitmap resource
            bitmap = BitmapFactory.decodeResource(mContext.getResources(), resID, selected_quality);
            //Check for float in quality request
            if (data.isFloat(quality)) {
                //Calculate new dimensions based on multiplier
                int new_width = (int) (Float.parseFloat(quality) * bitmap.getWidth());
                // A numeric quality scales both sides and truncates, so "0.5" on 801x600 gives
                // 400x300.
                int new_height = (int) (Float.parseFloat(quality) * bitmap.getHeight());
                //Create resized bitmap
                bitmap = bms.getResizedBitmap(bitmap, new_width, new_height);
            }
            //Check for conserve memory
            if (quality.equals("conserve") && bitmap.getWidth() > 480) {
                //Calculate new dimensions based on multiplier
                int new_width = (int) (bitmap.getWidth() * 0.5f);
                // "conserve" halves once, and only when wider than 480: 960x640 becomes 480x320,
                // while a 480-wide image is left as it is.
                int new_height = (int) (bitmap.getHeight() * 0.5f);
                //Create resized bitmap
                bitmap = bms.getResizedBitmap(bitmap, new_width, new_height);
            }
            //Check if bitmap is in stored on file
        } else if (isBitmapFile(bm_name)) {
            //Check for thumbnail request
            if (quality.equals("thumb")) {
                //Check to see whether thumbnail actually exists
                if (isBitmapFile(bm_name + "_thumb")) {
                    //Instance a new File of saved thumbnail
                    File imgFile = new File(getDiskCacheDir(mContext, "drawable").getPath() + File.separator + bm_name + "_thumb");
                    //Create bitmap
                    bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath(), selected_quality);
                } else {
                    //Create a low quality original bitmap and set bitmap to this
                    bitmap = openBitmap(bm_name, "low");
                }
            } else {
                //Instance a new File of saved bitmap
                File imgFile = new File(getDiskCacheDir(mContext, "drawable").getPath() + File.separator + bm_name);
                //Create bitmap
                bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath(), selected_quality);
                //Check that bitmap is found
                if (bitmap != null) {
                    //Check for float in quality request
                    if (data.isFloat(quality)) {
                        //Calculate new dimensions based on multiplier
                        int new_width = (int) (Float.parseFloat(quality) * bitmap.getWidth());
                        // Same multiplier rule as for resources.
                        int new_height = (int) (Float.parseFloat(quality) * bitmap.getHeight());
                        //Create resized bitmap
                        bitmap = bms.getResizedBitmap(bitmap, new_width, new_height);
                    }
                    //Check for conserve memory
                    if (quality.equals("conserve") && bitmap.getWidth() > 480) {
                        //Calculate new dimensions based on multiplier
                        int new_width = (int) (bitmap.getWidth() * 0.5f);
                        // For files, resizing runs only when decodeFile returned a bitmap;
                        // otherwise the method returns null.
                        int new_height = (int) (bitmap.getHeight() * 0.5f);
                        //Create resized bitmap
                        bitmap = bms.getResizedBitmap(bitmap, new_width, new_height);
                    }
                }
            }
        } else {
            //No bitmap
            bitmap = null;
        }
        //Return result
        return bitmap;
    }

    /**
     * Combine two bitmaps
     *
     * @param bitmap1 first bitmap
     * @param bitmap2 second bitmap
     * @return combined bitmap
     */
    public Bitmap comboBitmap(Bitmap bitmap1, Bitmap bitmap2) {

        //Return image
        Bitmap retImg = null;
        //Start try
        try {
            //Create a blank bitmap the size of the first bitmap
            retImg = Bitmap.createBitmap(bitmap1.getWidth(), bitmap1.getHeight(), Bitmap.Config.ARGB_8888);
            //Start a canvas for the new bitmap
            Canvas canvas = new Canvas(retImg);
            //Create a drawable for the first bitmap
            Drawable dr1 = new BitmapDrawable(bitmap1);
            //Create a drawable for the second bitmap
            Drawable dr2 = new BitmapDrawable(bitmap2);
            //Set first bitmap drawable bounds
            dr1.setBounds(0, 0, bitmap1.getWidth(), bitmap1.getHeight());
            //Match bounds of second bitmap to first bitmap
            dr2.setBounds(0, 0, bitmap1.getWidth(), bitmap1.getHeight());
            //Draw first bitmap
            dr1.draw(canvas);
            //Draw second bitmap
            dr2.draw(canvas);
            //Catch statement
        } catch (Exception e) {
            // Any failure, such as a null bitmap, is only logged. The result is null if it came
            // before createBitmap returned, and otherwise the image drawn so far. bitmap2 is
            // stretched to bitmap1's size and drawn over it.
            Log.d("comboBitmap", "exception");
        }
        //End And return image
        return retImg;
    }

    /**
     * Save bitmap to cache
     *
     * @param bm          bitmap to save
     * @param file_type   file type to save (jpg/png)
     * @param bm_name     bitmap name
     * @param folder_name folder name to save to
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    public void saveBitmapToCache(Bitmap bm, String file_type, String bm_name, String folder_name) {
        //Cache dir
        String cacheDir = mContext.getCacheDir().getPath();
        //Check directory
        File fileDirectory = new File(cacheDir + File.separator + folder_name);
        //Check directory doesn't already exist, make if not
        if (!fileDirectory.exists() && !fileDirectory.mkdirs()) {
        }
        //Instance file
        File fileName_dir = new File(fileDirectory.getPath() + File.separator + bm_name);
        //Start try
        try {
            //Persistent storage to app cache
            FileOutputStream out = new FileOutputStream(fileName_dir);
            //Check file type request
            if (file_type.equals("png")) {

                // The file is written as cacheDir/folder_name/bm_name with no extension added.
                // openBitmap and isBitmapFile only look in the "drawable" folder. PNG is lossless,
                // so the quality 100 is ignored.
                bm.compress(Bitmap.CompressFormat.PNG, 100, out);
            } else if (file_type.equals("jpg")) {
                // Any file_type other than "png" or "jpg" leaves an empty file, which isBitmapFile
                // then reports as not a bitmap.
                bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            //Close stream
            try {
                // Closing flushes the compressed bytes; a failed close is only printed.
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            //Catch saving error
        } catch (FileNotFoundException e) {
            // Also reached when the folder could not be made, because the mkdirs result above is
            // ignored.
            e.printStackTrace();
        }
    }

    //Returns a directory with the given name inside the app's
    //internal cache directory, creating it if needed.
    //Parameters:
    //context – the context to use
    //uniqueName – a unique directory name to append to the cache dir
    //Returns the directory, or null if it could not be created
    public File getDiskCacheDir(Context context, String uniqueName) {
        final String cachePath = context.getCacheDir().getPath();
        File fileDirectory = new File(cachePath + File.separator + uniqueName);
        if (!fileDirectory.exists() && !fileDirectory.mkdirs()) {
            // Callers call getPath() on the result; in isBitmapFile the exception this causes is
            // caught and answered with false.
            return null;
        }
        return fileDirectory;
    }

    /**
     * Check whether a resource bitmap exists or not using String
     *
     * @param resName java resource reference
     * @return true if bitmap exists otherwise false
     */
    public boolean isBitmapResource(String resName) {
        // Only the image header is read, so no pixel memory is allocated. A drawable that is not a
        // bitmap yields no positive size.
        try {
            //Start decode options factory
            BitmapFactory.Options options = new BitmapFactory.Options();
            //check to see if resource is bitmap by dimensions
            options.inJustDecodeBounds = true;
            // getIdentifier gives 0 for an unknown name. No bounds are read for it, so either the
            // size check below or the catch returns false.
            int resID = mContext.getResources().getIdentifier(resName, "drawable", mContext.getPackageName());
            //Decode bitmap resource
            BitmapFactory.decodeResource(mContext.getResources(), resID, options);
            //Check width or height
            if (options.outWidth > 0 && options.outHeight > 0) {
                //It certainly looks like a bitmap to me!
                return true;
            } else {
                //Maybe something else?
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Check whether a file is a bitmap or not
     *
     * @param fileName file name in the drawable cache directory
     * @return true if bitmap exists otherwise false
     */
    public boolean isBitmapFile(String fileName) {
        try {
            //Start decode options factory
            BitmapFactory.Options options = new BitmapFactory.Options();
            //check to see if file is bitmap by dimensions
            options.inJustDecodeBounds = true;
            //Instance a new File of saved bitmap
            File imgFile = new File(getDiskCacheDir(mContext, "drawable").getPath() + File.separator + fileName);
            if (imgFile.exists()) {
                // Header-only decode. An empty or non-image file yields no positive size, and the
                // method returns false.
                BitmapFactory.decodeFile(imgFile.getAbsolutePath(), options);
                //Check width or height
                if (options.outWidth > 0 && options.outHeight > 0) {
                    //It certainly looks like a bitmap to me!
                    return true;
                } else {
                    //Maybe something else?
                    return false;
                }
            } else {
                return false;
            }

        } catch (Exception e) {
            return false;
        }
    }


}
