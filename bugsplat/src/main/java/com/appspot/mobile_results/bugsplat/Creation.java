/*
 * Builds on-screen pieces from delimited description strings and runs timed scripts of acts that
 * change those pieces. prepared_string first expands the markers in a piece string. embody then
 * splits it on "á" into fields read by the index constants, builds an image, text, seek bar,
 * scrolling layout or frame layout, sizes and positions it, and wires its touch handling. A touch
 * runs a pre_act condition, which chooses the script that prepare_script hands to play_script.
 * Each script object posts its acts one at a time through a Handler to act, which dispatches back
 * into embody, Create, the helper objects and the shared maps. The hm_strings and hm_ints maps,
 * the touch coordinates and active_view are state shared by the listeners, the scripts and the
 * marker expansion.
 */
package com.appspot.mobile_results.bugsplat;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.support.v4.view.MotionEventCompat;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public class Creation {
	
	/* 
	 * this is all about how each piece is constructed and embraces the code for playing scripts and 
	 * processing the acts in those scripts.
	 * 
	 */

	Data data = new Data(); 
	
	/* creation classes */
	
	IO io;
	Audio audio;
	Bms bms;
	Web web;
	Encryption encryption; 
	Vew vew;
	Ads ads;
	Anim anim;
	
	/* incoming variables */
	
	Context mContext; 
	Activity mActivity; 
	/**
	 * Screen size in pixels as given to the constructor. Marker ranging, sizing, random move
	 * targets and vertical scrolling all scale from these values, so they must be non-null before
	 * any string is prepared.
	 */
	Integer display_width;
	Integer display_height; 
	/**
	 * Root container that receives every top-level piece and that every findViewWithTag lookup
	 * searches. Tags therefore act as the names that actors in scripts and conditions refer to.
	 */
	FrameLayout mParent;
	
	/* data storage variables */
	
	protected ConcurrentHashMap<String,String> hm_strings = new ConcurrentHashMap<String, String>(); 
	protected ConcurrentHashMap<String,String> hm_individuals;
	protected ConcurrentHashMap<String,ArrayList<String>> hm_families;
	protected ConcurrentHashMap<String,String> hm_scripts;
	protected ConcurrentHashMap<String,Integer> hm_ints = new ConcurrentHashMap<String, Integer>();
	protected ConcurrentHashMap<String,Bitmap> hm_bm; 
	protected ConcurrentHashMap<String,Integer> hm_product_values = new ConcurrentHashMap<String, Integer>(); 
	/**
	 * Count of pieces Create has made so far for each species. It only grows, so a number is not
	 * handed out twice during a run.
	 */
	ConcurrentHashMap<String,Integer> hm_enumerated_species = new ConcurrentHashMap<String, Integer>(); 
	
	/* script variables */ 
	
	private ArrayList<String> script0_ar; 
	/**
	 * script0_ar is non-null only while the shared script is running. That is what makes
	 * play_script0 ignore new requests until that script's last act is done.
	 */
	private Handler script0_handler; 	
	/**
	 * Positions of the fields in a piece string split on "á". iImage and iContent share slot 3: an
	 * "iv" piece keeps its image name there, and the other types keep their content spec there.
	 * For most slots the value "n" means not set.
	 */
	int iType = 0; 
	int iFamily = 1; 
	int iTag = 2; 
	int iImage = 3; 
	int iContent = 3; 
	int iPadding = 4; 
	int iBackground = 5; 
	int iForeground = 6; 
	int iAnim = 7; 
	int iX = 8; 
	int iY = 9; 
	int iSize = 10; 
	int iHidden = 11; 
	int iTouch = 12;
	int iTouchBlock = 13;
	int iClickThruAlpha = 14;
	/**
	 * Slots 15 to 17 hold the condition given to pre_act on touch down, then the script run when
	 * it returns true and the script run when it returns false.
	 */
	int iPreActDown = 15;
	int iActTrueDown = 16;
	int iActFalseDown = 17;
	int iSetup1 = 18;
	int iSetup2 = 19;
	int iSetup3 = 20;
	
	int iInitialEncrypt = 21; // unused 
	
	// padding wrapped around the saved coin value
	
	String garbage1 = "15eito283jf29388asdfu f8as9asdf0asodsn3n2p1io2u38fna8snn udiajn387891 fklasd9193487asd dsf sad89"; 
	String garbage2 = "af8wq93p8safijasdf;q3pas;lasddfjw389ruai fasdjfjsadi28aj sdfjdkas;ls sjskeei as8erjafdj 839a0 vnan";

	
	/**
	 * The parent must be non-null because base_touch is attached to it at once. base_touch is a
	 * field initializer, so it is already set when this body runs.
	 */
	public Creation(Context context, Activity activity, Integer disp_width, Integer disp_height, FrameLayout parent){
		
		mContext = context; 
		mActivity  = activity; /* need to hand mActivity to ads */
    	
		// Every helper receives the same context, and only Ads also receives the activity.
		io = new IO(mContext); 
		audio = new Audio(mContext); 
		bms = new Bms(mContext); 
		web = new Web(mContext); 
		encryption = new Encryption(mContext);
		vew = new Vew(mContext); 
		ads = new Ads(mContext,mActivity); 
		anim = new Anim(mContext); 
		
		display_width  = disp_width;
		display_height = disp_height; 
		
		mParent = parent;
		mParent.setOnTouchListener(base_touch); 
		
		launching = false; 
	}
	
	/* create things with a string of essential parameters and optional substitution parameters */
	
	protected void Create(String species, String substitutions){
		
		// note counts and getting counts 
		
		String this_enumeration = "1";
		// The first piece of a species is numbered 1, and each later one gets the stored count
		// plus one. For example, the third "ant" becomes "ant3".
		if(hm_enumerated_species.containsKey(species)){
			this_enumeration = Integer.toString(hm_enumerated_species.get(species) +1); 
			hm_enumerated_species.put(species, Integer.parseInt(this_enumeration)); 
		} else {
			hm_enumerated_species.put(species, 1); 
		}
		
		// replace enumeration into strings of the newly created object
		
		String body = prepared_string(hm_individuals.get(species));
		// Every occurrence of the species name in the prepared body and in the script stored under
		// "_" plus that name gets the number appended, so tags and actors in both point at this
		// copy. Each species needs both stored entries, since neither lookup is checked for null.
		body = body.replace(species, species + this_enumeration); 
		String script = hm_scripts.get("_" + species); 
		script = script.replace(species, species + this_enumeration); 
		
		// substitutions are only applied when at least four are given
		
		String substitution1 = ""; 
		String substitution2 = ""; 
		String substitution3 = ""; 
		String substitution4 = ""; 

		// With fewer than four comma parts, every placeholder is replaced by an empty string, and
		// parts beyond the fourth are ignored. For "10,20,30,40", *substitution1 becomes "10" and
		// *substitution4 becomes "40".
		if (substitutions.split(",").length > 3){

			substitution1 = substitutions.split(",")[0]; 
			substitution2 = substitutions.split(",")[1]; 
			substitution3 = substitutions.split(",")[2]; 
			substitution4 = substitutions.split(",")[3]; 
			
		}

		body = body.replace("*substitution1", substitution1); 
		script = script.replace("*substitution1", substitution1); 
		
		body = body.replace("*substitution2", substitution2); 
		script = script.replace("*substitution2", substitution2);
		
		body = body.replace("*substitution3", substitution3); 
		script = script.replace("*substitution3", substitution3);

		body = body.replace("*substitution4", substitution4); 
		script = script.replace("*substitution4", substitution4);
		
		// embody runs prepared_string over the body again before it splits the fields.
		embody(body,mParent); 	
		
		// bring up to the last 50 enumerated pieces of this species to the front
		
			for (int i = Integer.parseInt(this_enumeration); i > Integer.parseInt(this_enumeration) - 50 ; i--){
			
	       	// Each pass looks up one number from the new one down to 49 below it, and the i>0 test
	       	// skips numbers at or below zero. Because the loop runs downward, the lowest-numbered
	       	// piece in the window is raised last and ends on top.
	       	View previous_enumerated_species = mParent.findViewWithTag(species + Integer.toString(i));
				if (i>0 && previous_enumerated_species != null){ 
					previous_enumerated_species.bringToFront();
				}
		} 
			
		// The script is started after the piece exists, so its acts can find the new numbered tag
		// with findViewWithTag.
		play_script(script); 	
	}
	
	/* prepare strings before they are parsed into pieces or acts: 
	 *  
	 *  (1) replace @screenwidth, @screenheight and @tag
	 *  (2) handle <rx> or <ry> within the bounds of the screen
	 *  (3) replace random values and hash map values
	 *  (4) replace measured widths and heights of views found by tag
	 *			
	 */
	
	private String prepared_string(String template){
		
		// Markers work in pairs. Splitting on a marker puts each argument at an odd index, so
		// "a<hmi>score<hmi>b" gives ["a","score","b"]. The argument is replaced by its value and
		// the markers are then removed, giving "a42b" when score holds 42.
		String str = template;
		
		// get the basic variables replaced 
		
		str = str.replace("@screenwidth", Integer.toString(display_width)); 
		str = str.replace("@screenheight", Integer.toString(display_height)); 
		// hm_strings must hold a "tag" entry before any string is prepared, because String.replace
		// throws on a null replacement even when "@tag" does not occur.
		str = str.replace("@tag", (String)(hm_strings.get("tag"))); 
		
		// replace any rx or ry values
		
		if(str.contains("<rx>")){ // if there is an active <rx> value then do ALL the <rx> ranging
			// Each <rx> argument is a piece width in pixels, and its text is replaced by a value
			// from data.rint(0, display_width - width). With display_width 1080, "<rx>100<rx>"
			// calls data.rint(0, 980), which leaves room for the width.
			String[] template_ar = str.split("<rx>");
			for (int i=1;i<template_ar.length;i+=2){ // get the numbers
				Integer replaceable = Integer.parseInt(template_ar[i]);
				Log.d("display_width", display_width + " height: " + display_height);
				String replacer = Integer.toString(data.rint(0, display_width - replaceable));
				Log.d("rx replacer", replacer);
				str = str.replace(replaceable.toString(), replacer);
			}
			str = str.replace("<rx>", "");
			Log.d("rx result", str);
		}
			// Same as the <rx> pass, but ranged by display_height.
			if(str.contains("<ry>")){ // if there is an active <ry> value then do ALL the <ry> ranging
			String[] template_ar = str.split("<ry>");
			for (int i=1;i<template_ar.length;i+=2){ // get the numbers
				Integer replaceable = Integer.parseInt(template_ar[i]);
				String replacer = Integer.toString(data.rint(0, display_height - replaceable));
				Log.d("ry replacer", replacer);
				str = str.replace(replaceable.toString(), replacer);
			}
			str = str.replace("<ry>", "");
			Log.d("ry result", str);
		}
		
		// random values
		
		if (str.contains("<rstring>")){
			// The argument names an hm_strings entry that holds a comma-separated list.
			// data.arraylistFromString splits that list before data.rstring is given it.
			String[] template_ar = str.split("<rstring>");
			for (int i=1;i<template_ar.length;i+=2){
					String replaceable = template_ar[i];
					String replacer = data.rstring(
							data.arraylistFromString(hm_strings.get(replaceable), ","));
					str = str.replace(replaceable, replacer);
			}
			str = str.replace("<rstring>", "");
		}
		// For <rint>, <rfloat> and <rfint>, the argument text itself goes to the matching data
		// method, in the same form that setup_move passes to rint as "50:90".
		if (str.contains("<rint>")){
			String[] template_ar = str.split("<rint>");
			for (int i=1;i<template_ar.length;i+=2){
					String replaceable = template_ar[i];
					String replacer = Integer.toString(data.rint(replaceable));
					str = str.replace(replaceable, replacer);
			}
			str = str.replace("<rint>", "");
		}
		if (str.contains("<rfloat>")){
			String[] template_ar = str.split("<rfloat>");
			for (int i=1;i<template_ar.length;i+=2){
					String replaceable = template_ar[i];
					String replacer = Float.toString(data.rfloat(replaceable));
					str = str.replace(replaceable, replacer);
			}
			str = str.replace("<rfloat>", "");
		}
		if (str.contains("<rfint>")){
			String[] template_ar = str.split("<rfint>");
			for (int i=1;i<template_ar.length;i+=2){
					String replaceable = template_ar[i];
					// Float.toString always writes a decimal point, so the result reads like "3.0"
					// rather than "3".
					String replacer = Float.toString(data.rfint(replaceable));
					str = str.replace(replaceable, replacer);
			}
			str = str.replace("<rfint>", "");
		}
		
		// particular hash map values
		
		if (str.contains("<hms>")){
			// The markers are handled in a fixed order. Because <hms> runs before <hmi>, <width>
			// and <height>, a stored string may itself contain those later markers and they are
			// still expanded. A missing key becomes an empty string.
			String[] template_ar = str.split("<hms>");
			for (int i=1;i<template_ar.length;i+=2){
					String replaceable = template_ar[i];
					String replacer = "";
					if (hm_strings.containsKey(replaceable)){
						replacer = hm_strings.get(replaceable);
					} 
					str = str.replace(replaceable, replacer);
			}
			str = str.replace("<hms>", "");
		}
		if (str.contains("<hmi>")){
			String[] template_ar = str.split("<hmi>");
			for (int i=1;i<template_ar.length;i+=2){
					String replaceable = template_ar[i];
					String replacer = "";
					if (hm_ints.containsKey(replaceable)){
						replacer = Integer.toString(hm_ints.get(replaceable));
					}
					str = str.replace(replaceable, replacer);
					Log.d("<hmi> replacer", replaceable + " value: " + replacer);
			}
			str = str.replace("<hmi>", "");
		}
		// The view with the argument tag is looked up in mParent. getMeasuredWidth is zero until
		// that view has been measured, and an unknown tag gives an empty string.
		if (str.contains("<width>")){
			String[] template_ar = str.split("<width>");
			for (int i=1;i<template_ar.length;i+=2){
					String replaceable = template_ar[i];
					String replacer = "";
					if (mParent.findViewWithTag(replaceable)!=null){
						replacer = Integer.toString(mParent.findViewWithTag(replaceable).getMeasuredWidth());
					}
					str = str.replace(replaceable, replacer);
					Log.d("<width> replacer", replaceable + " value: " + replacer);
			}
			str = str.replace("<width>", "");
		}
		if (str.contains("<height>")){
			String[] template_ar = str.split("<height>");
			for (int i=1;i<template_ar.length;i+=2){
					String replaceable = template_ar[i];
					String replacer = "";
					if (mParent.findViewWithTag(replaceable)!=null){
						replacer = Integer.toString(mParent.findViewWithTag(replaceable).getMeasuredHeight());
					}
					str = str.replace(replaceable, replacer);
					Log.d("<height> replacer", replaceable + " value: " + replacer);
			}
			str = str.replace("<height>", "");
		}
		
		Log.d("prepared_string", str);
			
		return str;
	}

	/* embody pieces into parents and customize them with parameters cards in strings */
	
	public void embody(String piece, ViewGroup parent){
		
		Log.d("embody", "piece: " + piece);
		
		// Preparing here means random and measured values are chosen again on every embody, so two
		// embodies of the same stored piece can land in different places.
		String prepared_piece = prepared_string(piece); 
			// Image pieces read slots up to iSetup3 (20) without length checks, so they need all
			// 21 fields. The other types read up to iTouch, and touch pieces read up to
			// iActFalseDown.
			String[] piece_detail = 
				prepared_piece.split("á");
			
			// logic for views, shapes, text:
			
			View v = new View(mContext); 
			int content_height = 1; 
			int content_width = 1; 
		
			// image view - iContent = image
			
			if (piece_detail[iType].equals("iv")){
				
				ImageView iv = new ImageView(mContext); 
				
				Bitmap bm;
				
				// what image or composite of images are needed from saved strings and files? 
				
				String image_name = piece_detail[iImage]; 
		    		// An "@hm" name is taken from hm_bm. Otherwise an "@saved" name is first
		    		// swapped for the string stored under that key. The "_thumb" variant is then
		    		// requested with "high", and the plain name with "low" only when that returns
		    		// null.
		    		if (image_name != null && image_name.contains("@hm")){
		    			image_name = image_name.replace("@hm", ""); 
		    		    if (hm_bm.containsKey(image_name)){
		    		    	bm = hm_bm.get(image_name); 
		    		    } else {
		    		    	bm = null; 
		    		    }
		    		} else { 
		    			if(image_name.contains("@saved")){
		    				image_name = io.openString(image_name.replace("@saved", ""), "null");
		    			}    				
		    			bm = io.openBitmap(image_name + "_thumb", "high");  
		    			if (bm == null){
			    			bm = io.openBitmap(image_name, "low");  
		    			}
		    		}
		    		// A null base only hides the view, and the layer steps below still run with bm
		    		// as it is.
		    		if (bm == null) iv.setVisibility(View.GONE);
		    		Bitmap layer_bm = null; 
		    	// composite from specified fore-ground 
			    		if (!piece_detail[iForeground].equals("n")) {
			    			layer_bm = io.openBitmap(piece_detail[iForeground], "low");
			    		}
			    		if (layer_bm != null) {
			    			bm = io.comboBitmap(bm, layer_bm); 
			    			layer_bm.recycle();
			    			layer_bm = null; 
			    		}
			    	// ..from fore-ground setup 
			    		if (!piece_detail[iSetup1].equals("n")) {
			    			layer_bm = foreground_setup(piece_detail[iSetup1]); 
			    		}
			    		if (layer_bm != null) { 
			    			bm = io.comboBitmap(bm, layer_bm); 
			    			layer_bm.recycle();
			    			layer_bm = null; 
			    		}
			    		if (!piece_detail[iSetup2].equals("n")) {
			    			layer_bm = foreground_setup(piece_detail[iSetup2]); 
			    		}
			    		if (layer_bm != null) { 
			    			bm = io.comboBitmap(bm, layer_bm); 
			    			layer_bm.recycle();
			    			layer_bm = null; 
			    		}
			    		if (!piece_detail[iSetup3].equals("n")) {
			    			layer_bm = foreground_setup(piece_detail[iSetup3]); 
			    		}
			    		if (layer_bm != null) { 
			    			bm = io.comboBitmap(bm, layer_bm); 
			    			layer_bm.recycle();
			    		}

			    // The content size comes from the final composite and stays 1 by 1 when there is
			    // none.
			    if (bm != null) {
			    	content_width = bm.getWidth(); 
			    	content_height = bm.getHeight(); 
			    }
				iv.setImageBitmap(bm);
				
				v = iv; 
				
			// textview - iContent = text/integer - font/color  
			
			} else if (piece_detail[iType].equals("tv")){ 
				
				TextView tv = new TextView(mContext);
				String str = ""; 
				tv.setGravity(Gravity.CENTER);
				// The content field is "text_size_color_font" split on "_", so the text cannot
				// contain an underscore. In "@hmiscore_24_white_x.ttf", the text "@hmiscore" reads
				// the hm_ints key "score". The prefixed forms are tested before the bare "@" so
				// they are not taken as resource names.
				String text = piece_detail[iContent].split("_")[0];
				if (text.contains("@hms") && hm_strings != null){
					text = text.replace("@hms", ""); 
					if (hm_strings.containsKey(text)){
						str = hm_strings.get(text) + " "; 
					}
				} else if (text.contains("@hmi") && hm_ints != null){
					text = text.replace("@hmi", ""); 
					Log.d("looking for hmi", "" + text);
					if (hm_ints.containsKey(text)){
						str = Integer.toString(hm_ints.get(text)) + " "; 
					}
				} else if (text.contains("@saved")){
					text = text.replace("@saved", "");
					str = io.openString(text, "") + " "; 
				} else if (text.contains("@coin")){ 
					text = text.replace("@coin", "");
					str = Integer.toString(openCoin()) + " ";
				} else if (text.contains("@")){
					text = text.replace("@","");
    	    		try {
						// The rest of the text is used as a field name of R.string through
						// reflection. A missing field is only logged, and the text stays empty.
						str = (mContext.getString(R.string.class.getField(text).getInt(null)));
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					} catch (NoSuchFieldException e) {
						e.printStackTrace();
					}
				} else {
					str = text + " ";
				}
				// Every branch except the resource lookup appends a space, and a missing key
				// leaves the text empty.
				tv.setText(str);
				Log.d("textview str", str);
				// Size is in scaled pixels. The same number is converted to pixels below, so the
				// measured bounds match what the view draws.
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, Integer.parseInt(piece_detail[iContent].split("_")[1]));  

				// color
				
				String color = piece_detail[iContent].split("_")[2]; 
			    // Color names other than the six listed fall back to black.
			    if (color.equals("black")) 
			       tv.setTextColor(Color.BLACK);
			    else if (color.equals("white"))
			    	tv.setTextColor(Color.WHITE); 
			    else if (color.equals("red"))
			    	tv.setTextColor(Color.RED); 
			    else if (color.equals("yellow"))
			    	tv.setTextColor(Color.YELLOW); 
			    else if (color.equals("green"))
			    	tv.setTextColor(Color.GREEN); 
			    else if (color.equals("blue"))
			    	tv.setTextColor(Color.BLUE); 
			    else tv.setTextColor(Color.BLACK);
			    
			    // font
			    
			    String font = piece_detail[iContent].split("_")[3];
				// The fourth part is an asset path. It is read without a length check, so every
				// text piece must supply it.
				Typeface tf = Typeface.createFromAsset(mContext.getAssets(), font); 
				tv.setTypeface(tf);
				
				// measure the text bounds for content sizing
				
				Paint mPaint = new Paint();
				int pixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 
						Integer.parseInt(piece_detail[iContent].split("_")[1]), mContext.getResources().getDisplayMetrics());
				mPaint.setTextSize(pixel);
				mPaint.setTypeface(tf); 
				Rect bounds = new Rect();
				// The bounds are those of the final text, including any trailing space, and they
				// feed "content" sizing.
				mPaint.getTextBounds(str, 0, str.length(), bounds);
				content_width = bounds.width();
				content_height = bounds.height();
				
				v = tv; 
				
			// seek bar:
			
			} else if (piece_detail[iType].equals("sb")){ 
				
				SeekBar sb = new SeekBar(mContext); 
				// The tag's hm_ints entry is set to 0 first, so it exists even when no default is
				// given.
				hm_ints.put(piece_detail[iTag], 0); 
				// The content is "max_step_default_progress_indeterminate_thumb". For
				// "10_1_5_n_n_knob": max 10, key step 1, progress from the saved string for the
				// tag or else 5, and a thumb from drawable "knob".
				String[] content = piece_detail[iContent].split("_"); 
				if (content.length > 0) 
					sb.setMax(Integer.parseInt(content[0])); 
				if (content.length > 1) 
					sb.setKeyProgressIncrement(Integer.parseInt(content[1])); 
				if (content.length > 2) { 
					Integer progress = Integer.parseInt(io.openString(piece_detail[iTag], content[2]));
					sb.setProgress(progress);
					hm_ints.put(piece_detail[iTag], progress); 
				}
				if (content.length > 3 && !content[3].equals("n")) 
				sb.setProgressDrawable(mContext.getResources().getDrawable(mContext.getResources().getIdentifier(content[3], "drawable", mContext.getPackageName())));
				if (content.length > 4 && !content[4].equals("n")) 
				sb.setIndeterminateDrawable(mContext.getResources().getDrawable(mContext.getResources().getIdentifier(content[4], "drawable", mContext.getPackageName())));
				if (content.length > 5 && !content[5].equals("n")) 
				sb.setThumb(mContext.getResources().getDrawable(mContext.getResources().getIdentifier(content[5], "drawable", mContext.getPackageName())));
				// The listener is attached after setProgress, so restoring the saved value neither
				// plays "_sb_changed" nor saves the value again.
				sb.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
					
					public void onStopTrackingTouch(SeekBar seekBar) {
					}
					public void onStartTrackingTouch(SeekBar seekBar) {
					}
					@Override
					public void onProgressChanged(SeekBar seekBar, int progress,
							boolean fromUser) {
						
						// Each change is stored under the tag in hm_ints and saved through
						// io.saveString, and then "_sb_changed" is played.
						hm_ints.put(piece_detail[iTag], progress);
						io.saveString(piece_detail[iTag], Integer.toString(progress));
						play_script("_sb_changed"); 
					}
				});
				
				v = sb; 
				
			// linear layout - iContent = "direction" 
				
			} else if (piece_detail[iType].equals("ll")){ 
				
				LinearLayout ll = new LinearLayout(mContext);
				ll.setClipChildren(false); 
				ll.setClipToPadding(false); 
				// The children are the piece strings stored in hm_families under this tag, each
				// embodied into the layout in order, so nesting recurses to any depth. An "ll" tag
				// needs a family entry, while "fl" checks for null.
				ArrayList<String> source_pieces = hm_families.get(piece_detail[iTag]);
				for (int pc=0;pc<source_pieces.size();pc++){
					String child_piece = source_pieces.get(pc);
					embody(child_piece,ll);
				}
				// Only "vertical" gives a vertical scroll view, and any other first content part
				// gives a horizontal one. The scroll view carries the tag, so scroll acts find it,
				// and the inner layout has none.
				if (piece_detail[iContent].split("_")[0].equals("vertical")){
					ll.setOrientation(LinearLayout.VERTICAL);
					CustomScrollView sv = new CustomScrollView(mContext);
					sv.setTag(piece_detail[iTag]);
					sv.setClipChildren(false); 
					sv.setClipToPadding(false); 
					sv.setOnTouchListener(scroll_base_listener);
					sv.addView(ll);
					v = sv;
				} else {
					ll.setOrientation(LinearLayout.HORIZONTAL);
					CustomHorizontalScrollView hsv = new CustomHorizontalScrollView(mContext); 
					hsv.setTag(piece_detail[iTag]);
					hsv.setClipChildren(false); 
					hsv.setClipToPadding(false); 
					hsv.setOnTouchListener(scroll_base_listener);
					hsv.addView(ll); 
					v = hsv;
				}
				
			} else if (piece_detail[iType].equals("fl")){ 
				
				// frame layouts are embodied as with linear layouts 
				// - without iContent scrolling directions
			
				FrameLayout fl = new FrameLayout(mContext); 
				fl.setClipChildren(false); 
				fl.setClipToPadding(false); 
				ArrayList<String> source_pieces = hm_families.get(piece_detail[iTag]);
				if(source_pieces!=null){
					for (int pc=0;pc<source_pieces.size();pc++){
						String child_piece = source_pieces.get(pc);
						embody(child_piece,fl);
					}
				}
				v = fl;
			
			}

			// For layouts this tags the outer scroll view. For every type, this tag is what
			// scripts and conditions find through findViewWithTag.
			v.setTag(piece_detail[iTag]);
			
			// padding ------------------------------------------------------
			
			if (!piece_detail[iPadding].equals("n")) {
				// One number pads all four sides, in pixels.
				int pad = Integer.parseInt(piece_detail[iPadding]);  
				v.setPadding(pad, pad, pad, pad);
			}
			
			// background images
			
			if (!piece_detail[iBackground].equals("n")) {
				do_background(piece_detail[iBackground],v); 
			}
			
			// view animations called by name on known animation xmls 
			
			if (!piece_detail[iAnim].equals("n")) {
				// The animation is started on the view before it is added to the parent.
				anim.do_anim(piece_detail[iAnim], v); 
			}
			
			// iX iY gravity settings
			
			if (parent instanceof FrameLayout){
			
				// X:
				if(piece_detail[iX].equals("fs")){
					// Position is only set when the parent is a FrameLayout or LinearLayout. An
					// "fs" value in the x or y slot makes that axis match the parent, and any
					// other value wraps the content.
					if(piece_detail[iY].equals("fs")){
				        flp = new FrameLayout.LayoutParams(
				            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
					} else {
				        flp = new FrameLayout.LayoutParams(
					            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					}
				} else { 
					if(piece_detail[iY].equals("fs")){ 
				        flp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
					} else { 
				        flp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					}
				}

				// gravity x:
				
				int gravity_x; 
				// For x, "r" is right, "c" is centered and anything else is left. For y, "b" is
				// bottom, "c" is centered and anything else is top. The two are ORed, so "c" with
				// "b" gives bottom center.
				if (piece_detail[iX].equals("r")) {gravity_x = Gravity.RIGHT;}
				else if (piece_detail[iX].equals("c")) {gravity_x = Gravity.CENTER_HORIZONTAL;}
			    	else {gravity_x = Gravity.LEFT;}
			
				// gravity y:
				
			    	int gravity_y; 
			    	if (piece_detail[iY].equals("b")) {gravity_y = Gravity.BOTTOM;}
			    		else if (piece_detail[iY].equals("c")) {gravity_y = Gravity.CENTER_VERTICAL;}
			    		else {gravity_y = Gravity.TOP;}
			
				// set gravity
			    	
				flp.gravity = gravity_x | gravity_y;  
				
				// flp is a field that base_touch also writes, but each view receives its own new
				// instance here, so later writes do not touch this view's params.
				v.setLayoutParams(flp);
				
			} else if (parent instanceof LinearLayout){
				
				// X:
				
				if(piece_detail[iX].equals("fs")){
					if(piece_detail[iY].equals("fs")){
				        llp = new LinearLayout.LayoutParams(
				            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
					} else {
				        llp = new LinearLayout.LayoutParams(
					            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					}
				} else { 
					if(piece_detail[iY].equals("fs")){ 
				        llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
					} else { 
				        llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					}
				}
			
				// gravity x
				
				int gravity_x; 
			    	if (piece_detail[iX].equals("r")) 
			    		gravity_x = Gravity.RIGHT;
			    	else if (piece_detail[iX].equals("c")) 
			    		gravity_x = Gravity.CENTER_HORIZONTAL;
			    	else 
			    		gravity_x = Gravity.LEFT; 
			
				// gravity y
				
			    	int gravity_y; 
			    	if (piece_detail[iY].equals("b")) 
			    		gravity_y = Gravity.BOTTOM;
			    	else if (piece_detail[iY].equals("c")) 
			    		gravity_y = Gravity.CENTER_VERTICAL;
			    	else 
			    		gravity_y = Gravity.TOP; 
			
			    llp.gravity = gravity_x | gravity_y;  
			    v.setLayoutParams(llp);
			
			} 
			
			// set size parameters 
			
			// the size can be "content", a float ratio of the display height (-1 for full screen), 
			// "aXbY" for explicit width and height, or "aX" for a width ratio
			
			if(!piece_detail[iSize].equals("n")){ // to set size at all
				// With "content", a 200 by 80 bitmap with padding 10 becomes 220 by 100.
				if (piece_detail[iSize].equals("content")){ 
					int pad = 0;
					if (!piece_detail[iPadding].equals("n"))
						pad = Integer.parseInt(piece_detail[iPadding]);
					v.getLayoutParams().width = content_width + pad + pad;
					Log.d("content_width", "" + content_width);
					v.getLayoutParams().height = content_height + pad + pad;
					Log.d("content_height", "" + content_height);
				} else {
					Integer desired_height; 
					Integer desired_width; 
					// A plain number scales from the display height and keeps the content's aspect
					// ratio. With display_height 1920, size "0.25" and content of 200 by 100, the
					// height is 480 and the width 960. "-1" gives the full display size.
					if(data.isFloat(piece_detail[iSize])){ // for scaling from the display height 
						float relative_height = Float.parseFloat(piece_detail[iSize]); 
						if(relative_height==-1f){
							desired_height = display_height;
							desired_width = display_width;
						} else {
							Float width_to_height = ((float)content_width)/((float)content_height);
							desired_height = (int) (display_height * relative_height); 
							desired_width = (int) (((float) desired_height * width_to_height)); 
						}
					} else { // for more direct scaling definitions in specific piece strings
						// Other forms are lower-cased and read after "x" is removed, so "x0.5y300"
						// becomes "0.5y300" and is split on "y" into 0.5 and 300. Numbers above 1
						// are pixels and numbers up to 1 are fractions of the display, so with
						// width 1080 this gives 540 by 300. "x0.5" alone sets width 540 and keeps
						// the measured height.
						String size = piece_detail[iSize].toLowerCase(); 
						// measure(0, 0) measures with unspecified bounds, so the measured width
						// and height below are the view's natural size.
						v.measure(0, 0); 
						if (size.contains("x") && size.contains("y")) { // using "aXbY" for explicit X framing 
							size = size.replace("x", ""); 
							String[] size_detail = size.split("y"); 
							if (Float.parseFloat(size_detail[0])>1f){
								desired_width = (int) (Float.parseFloat(size_detail[0])); 
							} else {
								desired_width = (int) (display_width * (Float.parseFloat(size_detail[0])));
							}
							if (Float.parseFloat(size_detail[1])>1f) {
								desired_height = (int) (Float.parseFloat(size_detail[1]));
							} else {
								desired_height = (int) (display_height * (Float.parseFloat(size_detail[1])));
							}
						} else if (size.contains("x")) { // using "aX" formatted string for scaling from the display width 
							size = size.replace("x", "");
							desired_width = (int) (display_width * (Float.parseFloat(size)));
							desired_height = (v.getMeasuredHeight());
						} else {
							desired_width = v.getMeasuredWidth(); 
							desired_height = v.getMeasuredHeight(); 
						}
					}
					v.getLayoutParams().width = desired_width; 
					v.getLayoutParams().height = desired_height;
				}
			}
			
			// Any value but "n" hides the view with GONE, so it takes no layout space until show
			// makes it visible.
			if(!piece_detail[iHidden].equals("n")) { 
				v.setVisibility(View.GONE); 
			}
			
			// immediate touch acts 
			
			if (piece_detail[iTouch].equals("now")) { 
				
				// On touch down, the pre_act condition in slot 15 picks the script in slot 16 or
				// slot 17. Every event is consumed unless the block slot is "f". A down on a
				// transparent pixel with click-through "t" returns false, so it reaches the views
				// beneath.
				v.setOnTouchListener(new OnTouchListener() {
				    
					@Override
			    	public boolean onTouch(View v, MotionEvent event) {
						
						boolean conditioned_action = false; /* true when the touch is consumed */
						
						int touch_x; 
						int touch_y;
						
						final int action = MotionEventCompat.getActionMasked(event);
						final int pointerIndex = MotionEventCompat.getActionIndex(event); 
						event.getPointerId(pointerIndex);
						switch (action){
						
						case MotionEvent.ACTION_DOWN:
							
							touch_x = (int) event.getX(); 
							touch_y = (int) event.getY(); 
							
							// touches on transparent pixels pass through when click-through is set
							if (piece_detail[iClickThruAlpha].equals("t")
				    				&& vew.isTransparentPixel(v,touch_x,touch_y)){
				    			return conditioned_action;
				    		}
				    			
				    		if (pre_act(piece_detail[iPreActDown])){
					    		prepare_script(piece_detail[iActTrueDown], piece_detail); 
				    		} else {
					    		prepare_script(piece_detail[iActFalseDown], piece_detail); 
				    		}
					
						}
				    	if (!piece_detail[iTouchBlock].equals("f")){
				    		conditioned_action = true; 
				    	}
				    	return conditioned_action;
			    	}
				});
			
			// delayed touch acts, checked against scrolling before they are acted on
				
			} else if (piece_detail[iTouch].equals("delay")) { 
			
				// A down here records the view and piece and schedules scroll_item_runnable after
				// touch_check_delay, cancelling any one still pending. This lets a finger that
				// starts a scroll be told apart from a tap.
				v.setOnTouchListener(new OnTouchListener() {
				    
					@Override
			    	public boolean onTouch(View v, MotionEvent event) {
						
						boolean conditioned_action = false; /* true when the touch is consumed */
						
						int touch_x; 
						int touch_y;
						
						final int action = MotionEventCompat.getActionMasked(event);
						final int pointerIndex = MotionEventCompat.getActionIndex(event); 
						event.getPointerId(pointerIndex);
						switch (action){
						case MotionEvent.ACTION_DOWN:
							touch_x = (int) event.getX(); 
							touch_y = (int) event.getY(); 
							
							if (piece_detail[iClickThruAlpha].equals("t")
				    				&& vew.isTransparentPixel(v,touch_x,touch_y)){
				    			break;
				    		}
					    			
					    	active_view = v; 
					    	active_piece = piece; 
					    	if (scroll_item_handler != null) scroll_item_handler.removeCallbacks(scroll_item_runnable);
					    	scroll_item_handler = new Handler(); 
					    	scroll_item_handler.postDelayed(scroll_item_runnable, touch_check_delay); 
						// The down case has no break and falls into default, so a recorded down is
						// consumed under the same block rule as other events. A transparent-pixel
						// down breaks out early and returns false.
						default:
				    		if (!piece_detail[iTouchBlock].equals("f")){
				    			conditioned_action = true; 
				    		}
				    		break;
						}
				    	return conditioned_action;
			    	}
			  });
			
			// shared piece touch listener
				
			} else if (piece_detail[iTouch].equals("piece")) { 
				
				// Shared listener for pieces that the finger drags along with base_touch.
				v.setOnTouchListener(piece_touch);

			} 

					
			// A view that already has a parent is not added again, because addView throws for a
			// child that already has one.
			if (v.getParent()==null){ 
				parent.addView(v);
			}


	}
 
    /* format of setup string: encrypted alpha index-value:image~value:image... 
    	the image paired with the current decrypted value of the index is returned.
    */

    private Bitmap foreground_setup(String setup){
    	
    	Bitmap bitmap = null;  
    	if (!setup.equals("n")){ 
			
			// Setup "3-0:coinA~1:coinB" reads index 3 and turns it into a value through
			// encryption.encryptedAlpha and interpretEncryptedAlpha. If that value is "1", "coinB"
			// is opened with "high". A value with no matching pair gives null, which embody skips.
			int index = Integer.parseInt(setup.split("-")[0]);
			String value = encryption.interpretEncryptedAlpha(encryption.encryptedAlpha(index));			
			HashMap<String,String> hm_value_foreground = new HashMap<String, String>(); 
			String[] value_foreground = setup.split("-")[1].split("~");
			if (value_foreground.length>0){
				for (int i=0;i<value_foreground.length;i++){
					// Each pair must contain ":", and a later pair with the same value replaces an
					// earlier one.
					String key = value_foreground[i].split(":")[0];
					String val = value_foreground[i].split(":")[1];
					hm_value_foreground.put(key, val); 
				}
			}
			if (hm_value_foreground.containsKey(value)) { 
				bitmap = io.openBitmap(hm_value_foreground.get(value), "high");
			}
	
    	}
    	return bitmap; 
   }

	private void saveCoin(int total_coin) {
		// The total is stored under the key "splunk" between garbage1 and garbage2. openCoin
		// strips both and parses the rest, so a total that was never saved reads as 0.
		String obfuscated_coin = obfuscateString(Integer.toString(total_coin)); 
		io.saveString("splunk",obfuscated_coin);
	}

	private int openCoin() {
		return Integer.parseInt(unobfuscateString(io.openString("splunk","0")));
	}

    private String obfuscateString(String str_in) {
        return garbage1 + str_in + garbage2;
    }

    private String unobfuscateString(String str_in) {
    	String str_out = str_in.replace(garbage1,"").replace(garbage2,"");
    	return str_out;
    }
	
    /**
     * Evaluates a condition split on "ë": the kind, up to four arguments, a script for a pass in
     * slot 5 and a script for a failure in slot 6. It returns true on a pass, and also on a
     * failure that has a failure script, after playing it. With "hmiëscoreë>ë10ë_winë_lose", score
     * 12 plays "_win" and score 5 plays "_lose", and both return true.
     */
    private Boolean pre_act(String condition) {
    	
    	Log.d("pre_act", "condition: " + condition);
    	
    	Boolean outcome = false;
    	
    	String condition_text; 
    	
   		condition_text = condition; 

    	// analyse and conclude 
    	
		String condition_check = condition_text.replace(
    				"@coin", Integer.toString(openCoin())); 
    	
    	// @coin is replaced before the split, so a condition such as "hmiëcostë<ë@coin" compares a
    	// stored value with the current coin total.
    	String[] condition_ar = condition_check.split("ë"); 
    	
    	// "n" passes without playing any script.
    	if(condition_check.equals("n")) 
    		return true; 
    	else if (condition_ar[0].equals("existence")){
    		if ( !condition_ar[1].equals("n") &&  
    				mParent.findViewWithTag(
    				condition_ar[1]) != null){
    			outcome = true;  
    		} 
    	} else if (condition_ar[0].equals("alpha")){
    		if ( !condition_ar[1].equals("n")){
    			View test_view = mParent.findViewWithTag(condition_ar[1]);  
    			// Passes only for a view that is found and has alpha above 0.75.
    			if (test_view != null && test_view.getAlpha() > 0.75f) {
    				outcome = true; 
    			}
    		}
    	} else if (condition_ar[0].equals("yValue")){
    		if ( !condition_ar[1].equals("n")){
    			View v1 = mParent.findViewWithTag(condition_ar[1]); 
    			// Compares the view's getY with the number in slot 3, and an operator other than
    			// <, = or == and > leaves the outcome false.
    			if (condition_ar[2].equals("<")){
    				if (v1 != null && v1.getY() < Float.parseFloat(condition_ar[3])){
    					outcome = true;
    				}
    			} else if (condition_ar[2].equals("=") || condition_ar[2].equals("==")){
    				if (v1 != null && v1.getY() == Float.parseFloat(condition_ar[3])){
    					outcome = true;
    				}
    			} else if (condition_ar[2].equals(">")){
    				if (v1 != null && v1.getY() > Float.parseFloat(condition_ar[3])){
    					outcome = true;
    				}
    			}
    		}
    	} else if (condition_ar[0].equals("hms")){ 
    		if (hm_strings.containsKey(condition_ar[1])){ 
    			String operand1 = hm_strings.get(condition_ar[1]);
    			String operator = condition_ar[2];
    			String operand2 = condition_ar[3]; 
    			// "=" tests for equal text and "has" for containment, and a missing key fails.
    			if(operator.equals("=")){ 
    				if(operand1.equals(operand2)){
    					outcome = true; 
    				}
    			}
    			if(operator.equals("has")){ 
    				if(operand1.contains(operand2)){
    					outcome = true; 
    				}
    			}
    		}
    	} else if (condition_ar[0].equals("hmi")){
    		if (hm_ints.containsKey(condition_ar[1])){
    			Integer operand1 = hm_ints.get(condition_ar[1]);
    			String operator = condition_ar[2];
    			Integer operand2 = Integer.parseInt(condition_ar[3]); 
    			// "exists" passes whenever the key is present, but slot 3 must still parse as an
    			// integer because it is read first.
    			if(operator.equals("=")){
    				if(operand1.intValue() == operand2.intValue()){
    					outcome = true; 
    				}
    			}  
    			if(operator.equals("<")){
    				if(operand1 < operand2){
    					outcome = true; 
    				}
    			}
    			if(operator.equals(">")){
    				if(operand1 > operand2){
    					outcome = true; 
    				}
    			}
    			if(operator.equals("exists")){
					outcome = true; 
    			}

    		}
    	} else if (condition_ar[0].equals("proximity")){
    		// the arguments are read but not yet evaluated; proximity always passes
        	String prox_arg1 = condition_ar[1];
        	String prox_arg2 = condition_ar[2];
        	String prox_arg3 = condition_ar[3];
			Integer.parseInt(condition_ar[4]);
			
			return true;

   		} else if (condition_ar[0].equals("proxX")){
   			// horizontal distance between the centers of two views
   			int len = condition_ar.length; 
   			// A view that is not found keeps its default of -1000 or -2000, so two missing views
   			// are 1000 apart. Centers at 125 and 350 are 225 apart and pass with "<ë300".
   			int v1X = -1000; 
   			int v2X = -2000;  
   			View v1=null; 
   			View v2=null; 
   			if(len>1) { v1 = mParent.findViewWithTag(condition_ar[1]); 
   				Log.d("v1=", "" + condition_ar[1]);
   			}
   			if(v1!= null){ v1X = (int) v1.getX() + v1.getWidth()/2; } 
   			if(len>2) { v2 = mParent.findViewWithTag(condition_ar[2]); 
   				Log.d("v2=", "" + condition_ar[2]);
   			}
   			if(v2!= null){ v2X = (int) v2.getX() + v2.getWidth()/2;
   			}
   			if(len>4&&
   					condition_ar[3].equals("<")&&
   				Math.abs(v2X-v1X) < Integer.parseInt(condition_ar[4])){
   				outcome = true; };  
    	}
    	
		// This len is separate from the one in the proxX branch, which is scoped to that block.
		int len = condition_ar.length; 
    	if (outcome) { 
    		if (len > 5 && !condition_ar[5].equals("n")){ 
    			
    			play_script(condition_ar[5]); 
    			
    		}
    		return true; 
    		
    	} else { 
    		
    		if (len > 6 && !condition_ar[6].equals("n")){ 
    			
    			play_script(condition_ar[6]); 
    			return true;
    
    		} 
    		return false; 	
    	}

    }

	private void prepare_script(String script, String[] piece_detail){
		
		String script_str = ""; 
		// A name starting with "_" is looked up in hm_scripts and becomes empty when absent, and
		// any other text is taken as the script itself. The string must not be empty, because
		// charAt(0) is read first.
		if (script.charAt(0) == '_'){
			if(hm_scripts != null && hm_scripts.containsKey(script)){ 
			 script_str = hm_scripts.get(script); 
			}
		} else { 
			script_str = script;
		}
		
		// replace @tag, @tag[1], @tag[2] etc  
		// simply parse out the specified tag section and replace
		
    	String view_tag = piece_detail[iTag]; 
    	// @tag[1] and @tag[2] are replaced before @tag, because "@tag" begins both and would
    	// otherwise leave "[1]" behind. With tag "ant_3_red", @tag[1] gives "3", @tag[2] gives
    	// "red" and @tag gives the whole tag.
    	if (script_str.contains("@tag[1]")){
    		script_str = script_str.replace("@tag[1]", view_tag.split("_")[1]); 
    	}
    	if (script_str.contains("@tag[2]")){
    		script_str = script_str.replace("@tag[2]", view_tag.split("_")[2]); 
    	}
    	if (script_str.contains("@tag")){
    		script_str = script_str.replace("@tag", view_tag); 
    	}
		
    	// replace setups with their encrypted alpha index
    	
    	if (script_str.contains("@setup1")){
    		// Only the index before "-" is put in, so "3-0:coinA~1:coinB" gives "3".
    		script_str = script_str.replace("@setup1", piece_detail[iSetup1].split("-")[0]);
    	}
		
    	if (script_str.contains("@setup2")){
    		script_str = script_str.replace("@setup2", piece_detail[iSetup2].split("-")[0]);
    	}
    	
		if (script_str.contains("@setup3")){
    		script_str = script_str.replace("@setup3", piece_detail[iSetup3].split("-")[0]); 
    	}
    	
    	// The text handed on starts with "_" only if the stored script does, so play_script
    	// usually runs it directly.
    	play_script(script_str);
		
	}
	
	protected void play_script(String script1){
		
		Log.d("play_script", "script: " + script1);
		String script_str = ""; 
		if (script1.startsWith("_")){
			if(hm_scripts != null && hm_scripts.containsKey(script1)){ 
			 script_str = hm_scripts.get(script1); 
			}
		} else { 
			script_str = script1;
		}
		// Each call builds a new independent script object, so several scripts can run at once and
		// none cancels another. An unknown name or empty text does nothing.
		if (!script_str.equals("")) new script(script_str); 
		
	}
	
	// play a single shared script, ignored while one is still running
	
	protected void play_script0(String script){

		String script_str = ""; 
		if (script.charAt(0) == '_'){
			if(hm_scripts != null && hm_scripts.containsKey(script)){ 
			 script_str = hm_scripts.get(script); 
			}
		} else { 
			script_str = script;
		}
		
		// A request is dropped while script0_ar is set, so only one script runs on this path at a
		// time. script0_runnable clears it after the last act.
		if(script0_ar==null){
		script0_ar = data.arraylistFromString(script_str, "Í");
		if (script0_handler!=null){
			script0_handler.removeCallbacks(script0_runnable);
			script0_handler = null; 
		}
		script0_handler = new Handler(); 
		script0_handler.postDelayed(
			script0_runnable, Integer.parseInt(prepared_string(
				script0_ar.get(0).split("ì")[0])));
		}
		
	}
	
	/**
	 * Runs the first act, drops it, and posts itself again after the next act's delay. Each delay
	 * therefore counts from the moment the previous act ran, not from the start of the script.
	 */
	private Runnable script0_runnable = new Runnable(){
		@Override 
		public void run() {
	    	
			act(script0_ar.get(0));
	    	script0_ar.remove(0); /* removes the executed instruction from the derived array */
	    	if (script0_ar.size() >= 1){ 
	    		Integer delay_before_next = Integer.parseInt(prepared_string(
	    				script0_ar.get(0).split("ì")[0]));
	    		script0_handler = new Handler();
	    		script0_handler.postDelayed(script0_runnable, delay_before_next);
	    	} else {
	    		script0_ar = null; 
	    	}
		}
	};
	
	// a script plays its acts one after another, each after its own delay
	
	class script{ 
		
		/**
		 * Acts are split on "Í" and the fields of each act on "ì", with the delay first.
		 * "500ìsoundìnìpopÍ1000ìremoveìant1ìn" plays "pop" after 500 ms and removes ant1 1000 ms
		 * later.
		 */
		ArrayList<String> script_ar;
		Handler script_handler; 
		protected script(String script_str) { 
			script_ar = data.arraylistFromString(script_str, "Í");
			// new Handler() binds to the current thread's Looper, so a script must be started on a
			// thread that has one, such as the main thread. The delay text goes through
			// prepared_string, so it may use markers such as <rint>.
			script_handler = new Handler(); 
			script_handler.postDelayed(
				script_runnable, Integer.parseInt(prepared_string(
					script_ar.get(0).split("ì")[0])));
		}
		
		Runnable script_runnable = new Runnable(){
			@Override 
			public void run() {
		    	
				act(script_ar.get(0));
		    	script_ar.remove(0); /* removes the executed instruction from the derived array */
		    	if (script_ar.size() >= 1){ 
		    		Integer delay_before_next = Integer.parseInt(prepared_string(
		    				script_ar.get(0).split("ì")[0]));
		    		script_handler = new Handler();
		    		script_handler.postDelayed(script_runnable, delay_before_next);
		    	} else {
		    		// Dropping the list, handler and runnable after the last act releases
		    		// everything the finished script held.
		    		script_ar = null; 
		 	    	script_handler.removeCallbacks(script_runnable);
		 	    	script_handler = null; 
		 			script_runnable = null; 
		    	}
			}
		};
	}
		
	// act on the parsed script
	
	private void act(String act){

	 	// The whole act is prepared before it is split, so random values are chosen once per act
	 	// and shared by every actor in a group.
	 	Log.d("act", act); 
	 	
	 	// prepare act after fetching it
	 	
		String[] act_detail = prepared_string(act).split("ì"); 
		
		// 0 delay 1 type 2 actor 3 act value
		
		String type = act_detail[1];
		String actor = act_detail[2]; 
		String act_value = act_detail[3]; 
	 	
	 	// unpack groups of actors 
		
     	if(actor.split(",").length > 1){
     		
     		// A comma list of actors such as "ant1,ant2" is replayed as one act per actor, each
     		// with delay "0", in list order and right away.
     		Log.d("act", "actor: " + actor + " split length:" + actor.split(",").length);
     		for(int i=0;i<actor.split(",").length;i++){
     		act("0ì" + type + "ì" + actor.split(",")[i] + "ì" + act_value);}

     	} else if (type.equals("anim")){

     		// Most types look the actor up by tag in mParent, and a tag that is not found passes
     		// null on to the helper.
     		anim.do_anim(act_value,mParent.findViewWithTag(actor));

     	} else if (type.equals("background")){ 

     		do_background(act_value, mParent.findViewWithTag(actor));

     	} else if (type.equals("removeAll")){ 

     		vew.ClearAllViews(mParent, "");

     	} else if (type.equals("embody")){   
     		
     		// embody takes the body stored under the actor name as it is, without Create's
     		// numbering or substitutions.
     		embody(hm_individuals.get(actor),mParent);
     	
     	} else if (type.equals("show")){  
     		
     		show(mParent.findViewWithTag(actor));  
     		
     	} else if (type.equals("remove")){  
     			
     		vew.remove(mParent,mParent.findViewWithTag(actor));
     		
     	} else if (type.equals("front")){  
     			
     		vew.toFront(mParent,mParent.findViewWithTag(actor));
     			
     	} else if (type.equals("scroll_vertical")){ 
     		
     		do_scroll_vertical(actor,act_value); 
     	
     	} else if (type.equals("text")){ 
     		
     		do_text(act_value,mParent.findViewWithTag(actor)); 
     	
     	} else if (type.equals("touch")){  
     		
     		set_touch(act_value,mParent.findViewWithTag(actor));  
     	
     	} else if (type.equals("sound")){ 

     		audio.play_sound(act_value);
             
     	} else if (type.equals("saveString")){ 
     		
     		io.saveString(actor, act_value); 
     			
     	} else if (type.equals("hmi")){ 
     		
     		do_hmi(actor, act_value);
     	
     	} else if (type.equals("hms")){ 
     		
     		hm_strings.put(actor, act_value); 
     			
     	} else if (type.equals("dynamic_speed")){ 
     		
     		set_dynamicspeed(act_value); 
     	
     	} else if (type.equals("dynamic_frequency")){ 
     		
     		set_dynamicfrequency(act_value);
     		
     	// moves
     		
     	} else if (type.equals("setup_move")){
     		setup_move(actor, act_value);
     		
     	// non-animations, non-appearance, just logic 
     		
     	} else if (type.equals("loadBannerAd")){ 
     		
     		ads.loadBannerAd(); 
     		
     	} else if (type.equals("launch")){ 
     		
     		do_launch();

     	} else if (type.equals("purchase")){ 
     		
     		do_purchase();

     	} else if (type.equals("killhandlers")){ 
     		
     		kill_handlers();
     		
     	// pre-act 	
     		
     	} else if (type.equals("pre_act")){ 
     		
     		// Here pre_act matters only for the scripts it plays, since its result is not used.
     		pre_act(act_value);
     		
     	// play_script
     		
     	} else if (type.equals("play_script")){
     		
     		play_script(actor); 
     		
     	// play_script0
     		
     	} else if (type.equals("play_script0")){
     		play_script0(actor); 
     		
     	// create 
     		
     	} else if (type.equals("create")){
     		// The act value is solved into numbers first, so the substitutions reach Create as
     		// whole numbers.
     		Create(actor,calculated_string_of_solutions(act_value));
     	}
     		
     	}
 
    // solves comma separated equations, later ones may use @solutionN of earlier ones
    
    private String calculated_string_of_solutions(String string_of_separated_equations) {
		// For "2*3,@solution0+1", the first equation solves to 6.0 and the second becomes "6.0+1"
		// and solves to 7.0, giving "6,7,". Each solution is cut to an int, and String.split in
		// Create drops the trailing empty part.
		String string_of_separated_solutions ="";
		ArrayList<String> equations = data.arraylistFromString(string_of_separated_equations, ","); 
    	ArrayList<Double> solutions = new ArrayList<Double>();
    	for(int i=0;i<equations.size();i++){
    		String equation = equations.get(i);
    		Double solution = 0.0; 
    		for(int j=0;j<solutions.size();j++){
    			equation = equation.replace("@solution" + j , solutions.get(j).toString());
    		}
    		solution = data.eval(equation);
    		solutions.add(solution);
    		string_of_separated_solutions += Integer.toString((int)(double)solution) + ","; 
    	}
		return string_of_separated_solutions; 
	}

	protected void show(View v){
     		// Alpha is also reset to 1, so a faded view becomes fully visible and can pass an
     		// "alpha" condition again.
     		if (v!=null){
     	     v.setVisibility(View.VISIBLE);  
     	     v.setAlpha(1);  
     		}
	}

	
	public void do_background(String bg, View view_to_set){
		
		// bg is first looked up as a drawable resource name and used as it is when found and the
		// view exists. Otherwise, a value whose second "_" part is "gd", such as "panel_gd", gets
		// a fixed red-to-green bottom-to-top gradient with a 10 pixel blue stroke. Other values
		// leave the background unchanged.
		int id = 
				mContext.getResources().getIdentifier(
						bg, "drawable", mContext.getPackageName());
				if (id==0 || view_to_set == null){
					if (!bg.equals("n")) {
						String[] bg_detail = bg.split("_");
						Drawable d = null; 
						if(bg_detail[1].equals("gd")) { 
							
							GradientDrawable gd = new GradientDrawable(
									GradientDrawable.Orientation.BOTTOM_TOP,
								    new int[] {
								    		Color.RED,
								         Color.GREEN
								});
						            
						            gd.setStroke(10, Color.BLUE);
	
							d = gd;
							
						}   
						if(d != null && view_to_set != null){ 
							view_to_set.setBackgroundDrawable(d);
						}
		
					}
				} else {
					view_to_set.setBackgroundResource(id);  
				}
	}
	
	protected void do_scroll_vertical(String actor, String percent_of_height){
		
		ScrollView sv = null;
		if(actor.contains("/")){ // if argument is a mixed possibility like: "mountains/eco1" check the 1st then the 2nd, etc.
			String[] actors = actor.split("/");
			for(String actor_tag:actors){
				mParent.findViewWithTag(actor_tag); 
				sv = (ScrollView) mParent.findViewWithTag(actor_tag);
				if(sv!=null)break;
			}
		} else {
			sv = (ScrollView) mParent.findViewWithTag(actor); 
		}
		// The value is a fraction of the display height added to the current scroll. With height
		// 1920, "0.5" scrolls 960 pixels down and "-0.5" scrolls back up. The tag must name a
		// ScrollView, because the lookup is cast.
		Integer scroll_value = (int) (Float.parseFloat(percent_of_height) * display_height); 
		if (sv!=null){ 
		sv.setScrollY(sv.getScrollY() + scroll_value); 
		}
		return; 
	}
	
	protected void do_text(String text, View tv){
		
		String str = text; 
		if (tv instanceof TextView){
			// An unknown @hmi key clears the text, while an unknown @hms key leaves the bare key
			// name as the text. Views that are not TextViews are ignored.
			if (str.contains("@hmi")){
				str = str.replace("@hmi", ""); 
				if (hm_ints.containsKey(str)){
					str = Integer.toString(hm_ints.get(str)); 
				} else {
					str = ""; 
				}
			} else if (str.contains("@hms")){
				str = str.replace("@hms", ""); 
				if (hm_strings.containsKey(str)){
					str = hm_strings.get(str); 
				}
			}
			TextView t = (TextView)tv;
			t.setText(str);
		}
	}
	
	protected void set_touch(String text, View v){
		// Only "n" has an effect: it removes the view's touch listener.
		if (text.equals("n") && v != null) v.setOnTouchListener(null);
	}
	
	protected void do_hmi(String hmi_tag, String value_parsable){
		
		Integer val = 0; 
		// There are three forms. "+=5" adds 5 to the current value, or to 0 when absent, so 7
		// becomes 12. A plain integer such as "3" sets the value. Anything else is solved by
		// data.eval and cut to an int. A "+=" amount that is not an integer adds nothing but still
		// stores the entry.
		if (value_parsable.contains("+=")){
			if (hm_ints.containsKey(hmi_tag)){
				val = hm_ints.get(hmi_tag); 
			}
			String val_str = value_parsable.replace("+=",""); 
			if (data.isInt(val_str)) val+=Integer.parseInt(val_str); 
			hm_ints.put(hmi_tag, val);
		} else {
			if(data.isInt(value_parsable)){
				hm_ints.put(hmi_tag, Integer.parseInt(value_parsable));
			} else {
				val = (int) data.eval(value_parsable); 
				hm_ints.put(hmi_tag, val);
			}
		}
		Log.d("set hmi", "k:" + hmi_tag + " val:" + val);
	}
	
	protected void set_dynamicspeed(String act_value){
		// act_value is a comma list of "min:max" ranges indexed by the hm_ints value "sb_speed".
		// With "500:800,800:1200,1200:1600" and sb_speed 1, dynamic_speed is set from
		// data.rint(800, 1200). An index past the end of the list falls back to 1000:2000.
		String[] ranges = act_value.split(","); 
		String speed_range="1000:2000"; 
		if(ranges.length > hm_ints.get("sb_speed")){
			speed_range = ranges[hm_ints.get("sb_speed")];
		} 
		hm_ints.put("dynamic_speed",
				data.rint(
						Integer.parseInt(speed_range.split(":")[0]),
						Integer.parseInt(speed_range.split(":")[1])
						)); 
		Log.d("set_dynamicspeed", "" + hm_ints.get("dynamic_speed"));
	}
	
	protected void set_dynamicfrequency(String act_value){
		// Same selection as set_dynamicspeed, indexed by "sb_frequency" and stored as
		// "dynamic_frequency".
		String[] ranges = act_value.split(","); 
		String frequency_range="1000:2000"; 
		if(ranges.length > hm_ints.get("sb_frequency")){
			frequency_range = ranges[hm_ints.get("sb_frequency")];
		} 
		hm_ints.put("dynamic_frequency",
				data.rint(
						Integer.parseInt(frequency_range.split(":")[0]),
						Integer.parseInt(frequency_range.split(":")[1])
						));
		Log.d("set_dynamicfrequency", "" + hm_ints.get("dynamic_frequency"));
	}
	
	protected void setup_move(String actor, String act_value){
		
		/* picks a random destination for the actor and stores the destination, 
		 * travel time and angle in hm_ints; the destination becomes the next origin 
		 */ 
		Log.d("setup_move begin", actor);
		Integer fromX = 0; 
		Integer fromY = 0; 
		Integer toX = 0; 
		Integer toY = 0; 
		
		// The origin is the last destination stored for this actor, or (0,0) the first time.
		if (hm_ints.containsKey("fromX" + actor)){
			fromX = hm_ints.get("fromX"+actor);
		} 
		if (hm_ints.containsKey("fromY" + actor)){
			fromY = hm_ints.get("fromY"+actor);
		}
		// The destination is drawn from 0 up to the display size minus 125 pixels on each axis.
		toX = data.rint(0,(display_width-125)); 
		toY = data.rint(0, (display_height-125));
		hm_ints.put("toX"+actor, toX); 
		hm_ints.put("toY"+actor, toY); 
		
		Double distance = Math.sqrt(
				(toX-fromX)*(toX-fromX) 
				+ 
				(toY-fromY)*(toY-fromY) 
				);
		
		Double velocity = data.rint("50:90").doubleValue(); /* random speed unless a dynamic speed is set */ 
		if (hm_ints.containsKey("dynamic_speed")){
			velocity = (double)(int)hm_ints.get("dynamic_speed"); 
			Log.d("setup_move dynamic_speed", "" + velocity);
		}
		
		// get the new travel time based on distance 
		
		Double travelTime = (distance/velocity) * 1000.0;

		// Travel time is in milliseconds. From (0,0) to (300,400) the distance is 500, and at
		// velocity 50 that takes 10000 ms.
		hm_ints.put("travelTime"+actor, (int)(double)travelTime);  

		Integer dx = (toX-fromX); 
		Integer dy = (fromY-toY); // screen y grows downwards

		Double dangle = Math.toDegrees(Math.atan2(dy,dx)); // dy:y dx:x
		Integer angle = (int)(double)dangle; 
		
		// The angle becomes degrees clockwise from straight up. Going 300 right and 400 up gives
		// atan2 53 and then 90-53 = 37. Going right and 400 down gives -53 and then 143. Up-left
		// directions come out negative, so 135 becomes -45.
		if (dx >= 0 && dy >= 0) angle = 90 - angle;
		else if (dx <= 0 && dy >= 0) angle = (angle - 90) * -1;
		else if (dx <= 0 && dy <= 0) angle = (angle * -1) + 90;
		else angle = (angle * -1) + 90;

		hm_ints.put("angle"+actor, angle); 
		// The destination is saved as the next origin, so each call continues from where the
		// previous move ended.
		hm_ints.put("fromX"+actor, toX); 
		hm_ints.put("fromY"+actor, toY); 

		Log.d("setup_move end", actor);
		
	}

	protected void do_purchase(){
		
		// Subtracts the saved "costPuzzle" amount, or 0 if none is saved, from the coin total. It
		// then passes the hm_ints value "puzzleKey" to encryption.enc_saveTrue.
		saveCoin(openCoin() - Integer.parseInt(io.openString("costPuzzle", "0")));
		encryption.enc_saveTrue(hm_ints.get("puzzleKey"));
		
	}
	
	protected void do_launch(){

		if (!launching){
			launching = true; 
			
			launching = false; 
	    	
		} else { 
			vew.Notify("already launching");
		}
	}
	
	protected void kill_globals(){ 
		
		// After this hm_bm is null, so an image piece that uses an "@hm" name can no longer be
		// embodied.
		hm_bm.clear(); 
		hm_bm = null;
		
	}
	
	/* stop the scroll hint handler */
	
	protected void kill_handlers(){
		
    	// The hint loop reposts itself on every run, and this is the only method here that removes
    	// it.
    	if(scroll_hint_handler != null){ 
    		scroll_hint_handler.removeCallbacks(scroll_hint_runnable);
    		scroll_hint_handler = null;
    	}
		
	}
	
	private boolean launching; 

	/* scroll listeners and handlers */
	
	public View.OnTouchListener scroll_base_listener = new View.OnTouchListener() {
	    private float curX, curY; 
	    public boolean onTouch(View v, MotionEvent event) {

    		final int action = MotionEventCompat.getActionMasked(event);
	    		final int pointerIndex = MotionEventCompat.getActionIndex(event); 
	    		event.getPointerId(pointerIndex);
	    	 	curY = (int) MotionEventCompat.getY(event, pointerIndex);
	    	 	curX = (int) MotionEventCompat.getX(event, pointerIndex); 
	               
	    		// Records where a touch went down and where it last moved, in the shared fields
	    		// that scroll_item_runnable compares. Returning false leaves the scrolling itself
	    		// to the scroll view.
	    		switch (action){
					case MotionEvent.ACTION_DOWN:
						Xdown = (int)curX;
						Ydown = (int)curY; 
						Xmove = (int)curX;
						Ymove = (int)curY; 
					break;
					case MotionEvent.ACTION_MOVE:  
						Xmove = (int)curX;
						Ymove = (int)curY;  
					break;
	    		}

	    	return false;
	    } // end onTouch 
	}; 
	/**
	 * These stay null until the first touch down reaches scroll_base_listener.
	 */
	Integer Xdown;
	Integer Ydown; 
	Integer Xmove; 
	Integer Ymove; 
	/**
	 * Movement of 17 or more, as measured by data.pointDistance, stops a delayed touch from
	 * acting.
	 */
	private int touch_check_threshold = 17;
	private int touch_check_delay = 220; /* delay in ms before a delayed touch is checked and acted on */

	/**
	 * Set by a delayed touch down and by piece_touch. base_touch moves the buckets only while this
	 * is non-null, and a touch up in either listener clears it.
	 */
	private View active_view = null; 
	private String active_piece; 
	private Handler scroll_item_handler;
	
	// acts on a delayed touch only if the finger has not moved further than the threshold
	
	private Runnable scroll_item_runnable = new Runnable(){

		@Override
		public void run() {
			// After touch_check_delay, the down point is compared with the latest move point.
			// Because Xmove is set equal to Xdown on the down, a finger that never moves always
			// passes and runs the piece's condition and scripts.
			if (data.pointDistance(Xdown, Xmove, Ydown, Ymove) < touch_check_threshold){

	    		// active_piece is the string given to embody before preparation, so these fields
	    		// are split from it as stored.
	    		String[] piece_detail = active_piece.split("á"); 
	    		if (pre_act(piece_detail[iPreActDown])){
	    			prepare_script(piece_detail[iActTrueDown], piece_detail); 
	    		} else {
	    			prepare_script(piece_detail[iActFalseDown], piece_detail); 
	    		}

			}
		}
		
	};

	
	protected Handler scroll_hint_handler; 
	
	protected Runnable scroll_hint_runnable = new Runnable(){
		
		@Override 
        public void run() {		
			
			/* check scroll positions and play scroll hint scripts accordingly, every 4 seconds */
			
			ScrollView sv = (ScrollView) mParent.findViewWithTag("beaches"); 
			if(sv == null) sv = (ScrollView) mParent.findViewWithTag("mountains"); 
			if(sv == null) sv = (ScrollView) mParent.findViewWithTag("gardens"); 
			if(sv == null) sv = (ScrollView) mParent.findViewWithTag("waterfalls"); 
			// Only the first scroll view found among the four fixed tags is checked. With a 5000
			// pixel child and display_height 1920, the down hint plays while scrollY is below 3080
			// and the up hint whenever scrollY is above 0, so both can play in one run.
			if (sv != null){ 
				if(sv.getScrollY() < (sv.getChildAt(0).getHeight() - display_height)){ 
					// hm_scripts is read directly, so it must hold "_scroll_down_hint" and
					// "_scroll_up_hint". The stored text is then played as a script.
					play_script(hm_scripts.get("_scroll_down_hint")); 
				}
				if (sv.getScrollY() > 0){
					play_script(hm_scripts.get("_scroll_up_hint")); 
				}
			}
			
			scroll_hint_handler = new Handler(); 
			scroll_hint_handler.postDelayed(scroll_hint_runnable, 4000); 
			
		}
	}; 
	
	/**
	 * Scratch params shared by embody and base_touch, with a new instance assigned before each
	 * use.
	 */
	private FrameLayout.LayoutParams flp; 
	private LinearLayout.LayoutParams llp; 

	/* piece and base touch listeners ------------------------------------------ */ 
	
	public View.OnTouchListener piece_touch = new View.OnTouchListener() {
		
		 private float curX, curY; 
	        public boolean onTouch(View v, MotionEvent event) {  

		    	final int action = MotionEventCompat.getActionMasked(event); 
	    		final int pointerIndex = MotionEventCompat.getActionIndex(event); 
	    		
	    		event.getPointerId(pointerIndex); 
	    		
	    	 	curX = event.getX();   
	    		curY = event.getY();    

	    	 	
	    		switch (action){
					case MotionEvent.ACTION_DOWN:    
							// A down claims active_view only when no view holds it yet. Returning
							// false lets the event go on to mParent, whose base_touch returns true
							// and so keeps receiving the moves of this gesture.
							if (active_view == null){ 
								active_view = v; 
							}
						break;
					case MotionEvent.ACTION_UP:
						active_view = null; 
						break;
	    		}
	        	return false;
	        	
	        }
	}; 
	
	// moves the bucket views horizontally while a piece is held
	
	public View.OnTouchListener base_touch = new View.OnTouchListener() {

		 private float preX, preY, curX, curY; 
	        public boolean onTouch(View v, MotionEvent event) {  

		    	final int action = MotionEventCompat.getActionMasked(event); 
	    		final int pointerIndex = MotionEventCompat.getActionIndex(event); 
	    		
	    		event.getPointerId(pointerIndex); 
	    		
	    	 	curX = event.getX();   
	    		curY = event.getY();    
	               
	    		// dx is the change since the previous event of any kind, and preX is updated on
	    		// every event, including the down, so the first move is measured from the down
	    		// point.
	    		int dx = (int) (curX - preX); 
	    		int dy = (int) (curY - preY); 
	    		
	            preX = curX;
	            preY = curY;
	    	 	
	    		switch (action){
					case MotionEvent.ACTION_MOVE:   
						if (active_view != null){
							View bucketback = mParent.findViewWithTag("bucketback"); 
							if (bucketback != null) { 
						        // bucketback gets new top-left params at its current size with its
						        // left margin moved by dx, so left 200 and dx 15 give 215.
						        // bucketfront keeps its own top but takes its left from
						        // bucketback's left plus dx, so the two move together.
						        flp = new FrameLayout.LayoutParams(
						        		bucketback.getWidth(), bucketback.getHeight(), Gravity.TOP | Gravity.LEFT);
						        flp.setMargins(bucketback.getLeft() + dx , bucketback.getTop(), 0, 0);
						        bucketback.setLayoutParams(flp);
							} 
							View bucketfront = mParent.findViewWithTag("bucketfront"); 
							if (bucketfront != null) { 
						        flp = new FrameLayout.LayoutParams(
						        		bucketfront.getWidth(), bucketfront.getHeight(), Gravity.TOP | Gravity.LEFT);
						        flp.setMargins(bucketback.getLeft() + dx , bucketfront.getTop(), 0, 0);
						        bucketfront.setLayoutParams(flp);
							} 
						}   
						break;

					case MotionEvent.ACTION_DOWN:
						break;
					case MotionEvent.ACTION_UP:
						active_view = null; 
						break;
	    		}
	        	// Always consumes the event, so once a down reaches mParent the rest of that
	        	// gesture comes here.
	        	return true;
	        	
	        }
	};
	
	
}
