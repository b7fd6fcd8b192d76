/*
 * Hosts a portrait game screen whose world is rebuilt each time the window gains focus and torn
 * down each time it loses focus. On a focus gain it builds a Creation sized to the display,
 * restores Creation's string and int maps from IO, and parses the three Intelligence text blocks
 * into families, individuals, scripts and product values. It then seeds a few settings, plays an
 * opening script and starts Web's download loop. On a focus loss it saves those maps, stops
 * Creation's handlers and clears the views. The stored "app_state" is "created" from onCreate
 * until the first focus loss, which sets it to "running".
 */
package com.appspot.mobile_results.dropinbucket;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;

public class StartActivity extends Activity {
	
	/**
	 * Replaced on every focus gain and set to null between a focus loss and the next gain.
	 */
	Creation creation;
	/**
	 * Bitmap map, cleared and recreated empty on each focus gain.
	 */
	HashMap<String, Bitmap> hm_bm;
	
	private FrameLayout parent,
	                    parent_front;

	Data data = new Data();
	IO io = new IO(this);
	Audio audio = new Audio(this);
	Bms bms = new Bms(this);
	Web web = new Web(this);
	Vew vew = new Vew(this);
	Encryption encryption = new Encryption(this);
	Intelligence intel = new Intelligence();
	
    /**
     * Parsed on each focus gain into Web's re_source (entries split by ":::") and async_queue
     * (entries split by ";").
     */
    private String
	    re_source_str = "",
	    async_queue_str = "";
    
    private String
        scripts_intel = "",
        product_intel = "";
	
	/**
	 * Family tag to the list of full body records with that tag. Entries persist across focus
	 * gains, and re-parsing the same text overwrites the same keys.
	 */
	private HashMap<String, ArrayList<String>> hm_families = new HashMap<String, ArrayList<String>>();   
    private HashMap<String, String> hm_individuals = new HashMap<String, String>();
    
    /**
     * Field indexes into one comma-separated body record; iImage and iContent share index 3.
     */
    int
        iType = 0,
	    iFamily = 1,
	    iTag = 2,
	    iImage = 3,
	    iContent = 3,
	    iPadding = 4,
	    iBackground = 5,
	    iForeground = 6,
	    iAnim = 7,
	    iX = 8,
	    iY = 9,
	    iSize = 10,
	    iHidden = 11,
	    iTouch = 12,
	    iTouchBlock = 13,
	    iClickThruAlpha = 14,
	    iPreActDown = 15,
	    iActTrueDown = 16,
	    iActFalseDown = 17,
	    iSetup1 = 18,
	    iSetup2 = 19,
	    iSetup3 = 20,
	    iInitialEncrypt = 21;
    
    /**
     * Script tag to that tag's lines, each followed by "Ò".
     */
    private HashMap<String, String> hm_scripts = new HashMap<String, String>();
    
    private HashMap<String, Integer> hm_product_values = new HashMap<String, Integer>();
    
    private HashMap<String, String> hm_strings = new HashMap<String, String>();
    private HashMap<String, Integer> hm_ints = new HashMap<String, Integer>();

    //for hiding the annoying nav bar 
    public void FullScreen() {
    	 
        // Above KITKAT, immersive sticky flags hide both the status and navigation bars; older
        // versions only dim them with low profile.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.GONE);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN);

        } else {
        	//for lower api versions.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }
    } 
	
    /**
     * Reads the size with getSize and falls back to getWidth/getHeight where getSize is missing.
     * When portrait is requested it returns the shorter side, otherwise the longer; a 1920x1080
     * report in portrait gives 1080.
     */
    private int display_width() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        int width = 0,
            height = 0;
        try {
        	display.getSize(size);
        	height = size.y;
        } catch (java.lang.NoSuchMethodError ignore) { // Older device
        	height = display.getHeight();
        }
        try {
        	display.getSize(size);
        	width = size.x;
        } catch (java.lang.NoSuchMethodError ignore) { // Older device
        	width = display.getWidth();
        }
        if (width>height){
        	if (getRequestedOrientation()==ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
               return height;
        	} else {
        		return width;
        	}
        } else {
        	if (getRequestedOrientation()==ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
                 return width;
        	} else {
        		return height;
        	}
        }
    }
    
    /**
     * Mirror of display_width: in portrait it returns the longer side, otherwise the shorter, so
     * 1080x1920 in portrait gives 1920.
     */
    private int display_height() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        int width = 0,
            height = 0;
        try {
        	display.getSize(size);
        	height = size.y;
        } catch (java.lang.NoSuchMethodError ignore) { // Older device
        	height = display.getHeight();
        }
        try {
        	display.getSize(size);
        	width = size.x;
        } catch (java.lang.NoSuchMethodError ignore) { // Older device
        	width = display.getWidth();
        }
        if (width<height){
        	if (getRequestedOrientation()==ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
               return height;
        	} else {
        		return width;
        	}
        } else {
        	if (getRequestedOrientation()==ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
                 return width;
        	} else {
        		return height;
        	}
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Requested before any focus gain, so the display helpers already see portrait and return
        // portrait width and height.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_start);
        parent = (FrameLayout) findViewById(R.id.fl_start_container);   
        parent_front = (FrameLayout) findViewById(R.id.fl_start_front);  
        // Marks a fresh start; renderWorld plays "_grand_opening" only while this value is still
        // "created".
        io.saveString("app_state", "created");
    }
    
    @Override
    protected void onResume(){
    	super.onResume();
    }
    
    @Override
    protected void onPause(){
    	super.onPause();
    }
    
    @Override
    public void onStop(){
    	super.onStop();
    }
    
    @Override
    public void onDestroy(){
    	super.onDestroy();
    }
    
    @Override
    public void onBackPressed(){
    	// Back does nothing unless "backdisabled" exists and equals 0; any other value blocks it.
    	if (creation.hm_ints.containsKey("backdisabled")){
    		if (creation.hm_ints.get("backdisabled")==0){
    			creation.play_script("_back_pressed");
    		}
    	}
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus){
    	super.onWindowFocusChanged(hasFocus);
    	if (hasFocus){
    		// Rebuilt on every focus gain, so the display size is read again each time.
    		creation = new Creation(this,this,display_width(),display_height(),parent);
    		// Must run before renderWorld, which writes into the restored hm_strings and hm_ints.
    		load_creation();
    		if (hm_bm != null){ hm_bm.clear(); hm_bm = null; }
    		hm_bm = new HashMap<String, Bitmap>();
    		renderWorld();
        	// Web's queue and source map must be set before run() starts the loop, which then
        	// reschedules itself every 3 or 6 seconds.
        	web.async_queue = data.arraylistFromString(async_queue_str,";");
            web.re_source = data.hmFromString(re_source_str, ":::");
    		web.AsyncRunnable.run();
    	} else {
    		// Saving has to happen before creation is set to null. Writing "running" makes the
    		// next focus gain play "_main_menu".
    		save_creation();
    		creation.kill_handlers();
    		creation = null;
    		vew.ClearAllViews(parent,"");
    		io.saveString("app_state", "running");
		}
    }
    
    private void load_creation(){
    	creation.hm_strings = data.hmFromString(io.openString("creation_strings", ""));
    	// A null parse result becomes an empty map, so later puts in renderWorld succeed.
    	if (creation.hm_strings == null){ creation.hm_strings = new HashMap<String, String>(); }
    	creation.hm_ints = data.hmsiFromString(io.openString("creation_ints", ""), ";", ":");
    	if (creation.hm_ints == null){ creation.hm_ints = new HashMap<String, Integer>(); }
    }
    
    private void save_creation(){
    	// A null map is skipped, leaving the previously saved text in place.
    	if (creation.hm_strings != null){
    		String strings = data.hmToString(creation.hm_strings);
    		io.saveString("creation_strings", strings);
    	}
    	if (creation.hm_ints != null){
    		String ints = data.hmToString(creation.hm_ints);
    		io.saveString("creation_ints", ints);
    	}
    }
  
	private void parse_body_intel (String body_intel){
		
		// Records are split by ";" and fields by ",". Each new family tag rescans every record to
		// collect its members. For "a,f1,t1;b,f1,t2;c,f2,t3", f1 holds the first two records, f2
		// the third, and t1 to t3 each map to their record. A record with fewer than three fields
		// throws.
		String[] body_intel_ar = body_intel.split(";");
	    //create the families array here...
		ArrayList<String> families_created = new ArrayList<String>();
		String family_tag;
		for(int i=0;i<body_intel_ar.length;i++){
			hm_individuals.put(body_intel_ar[i].split(",")[iTag], body_intel_ar[i]);
			family_tag = body_intel_ar[i].split(",")[iFamily];
			if(!families_created.contains(family_tag)){
				ArrayList<String> family_ar  = new ArrayList<String>();
				for(int j=0;j<body_intel_ar.length;j++){
					if(body_intel_ar[j].split(",")[iFamily].equals(family_tag)){
						family_ar.add(body_intel_ar[j]);
					}
				}
				families_created.add(family_tag);
				hm_families.put(family_tag,family_ar);
			}
		}
		creation.hm_families = hm_families;
	    creation.hm_individuals = hm_individuals;
	}
  
	private void parse_script_intel (String script_intel){
		
		// Lines are split by "Ò" and each line begins with its tag and "Ü". Lines sharing a tag
		// are joined in order, and each one, including the last, is followed by "Ò". So
		// "s1ÜaÒs2ÜbÒs1Üc" gives s1 "aÒcÒ" and s2 "bÒ".
		String[] script_intel_ar = script_intel.split("Ò");
	    //group the script lines by script tag here...
		ArrayList<String> scripts_created = new ArrayList<String>();
		String script_tag,script = "";
		for(int i=0;i<script_intel_ar.length;i++){
			script_tag = script_intel_ar[i].split("Ü")[0];
			if(!scripts_created.contains(script_tag)){
				script = "";
				for(int j=0;j<script_intel_ar.length;j++){
					if(script_intel_ar[j].split("Ü")[0].equals(script_tag)){
						script = script + script_intel_ar[j].replace(script_tag+"Ü", "");
						if(j!=script_intel_ar.length){ script = script + "Ò"; }
					}
				}
				scripts_created.add(script_tag);
				hm_scripts.put(script_tag, script);
			}
		}
		creation.hm_scripts = hm_scripts;
	}
	
	private void parse_product_intel(String product_intel) {
		// Entries are separated by ";" and each name is separated from its integer value by ":".
		hm_product_values = data.hmsiFromString(product_intel, ";", ":");
		creation.hm_product_values = hm_product_values;
	}
	
    private void generate_bm_hm(){
    	creation.hm_bm = hm_bm;
    }
	
    public void renderWorld() {
        
        parent.setTag("parent");
        parent_front.setTag("parent_front");
        
        // Views are cleared before parsing and script playback, so the script starts from an empty
        // container.
        vew.ClearAllViews(parent,"");
        parent.setPadding(0, 0, 0, 0);
        parent.setBackgroundColor(Color.BLUE);
        parse_body_intel(intel.bodies);
	    parse_script_intel(intel.scripts);
	    parse_product_intel(intel.products);

    	String drops = "drop1,drop2,drop3,drop4,drop5"; creation.hm_strings.put("drops",drops);
    	String catsanddogs = "cat1,cat2,cat3,dog1,dog2,dog3"; creation.hm_strings.put("catsanddogs",catsanddogs);
    	String meows = "meow1,meow2,meow3,bark1,bark2"; creation.hm_strings.put("meows",meows);
    	String clouds = "cloud1,cloud2,cloud3"; creation.hm_strings.put("clouds",clouds);
	    
    	// Equals the display height plus 80, so a 1920 height stores "2000".
    	creation.hm_strings.put("bucketTip", Integer.toString(display_height()-60-120+250+10));
    	creation.hm_strings.put("traverseDistance", "1051");
    	creation.hm_strings.put("bucketRadius", Integer.toString(42));
    	
    	// Reset on every render, so back presses are re-enabled after each focus gain.
    	creation.hm_ints.put("backdisabled", 0);
    	
    	if (io.openString("app_state", "created").equals("created")) {
    		creation.play_script("_grand_opening");
    	} else {
    		creation.play_script("_main_menu");
    	}
	    creation.scroll_hint_runnable.run();
    	
    }
	
}
