/*
 * Builds an Android screen out of comma-separated piece strings and drives it with timed text
 * scripts. Create and act take piece strings from hm_individuals. prepared_string fills in screen
 * size, random values and stored values, and embody turns the fields into image, text, seek bar or
 * layout views, recursing through hm_families for layouts. Touches run pre_act conditions whose
 * results choose a script. play_script splits the script on 'Ò' into steps and runs them in one of
 * sixteen slots on Handler delays, passing each step to act. Coin balances, purchase tiers and
 * stored values pass through io, encryption and the hm_ints and hm_strings maps, which all of
 * these methods share.
 */
package com.appspot.mobile_results.popcorn;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.os.Handler;
import android.support.v4.view.MotionEventCompat;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class Creation{
	

	Data data = new Data(); // String data processing
	protected HashMap<String, String> hm_strings = new HashMap<String, String>();
	/**
	 * Integer store holding seek bar positions keyed by tag, values set by 'hmi' steps and read by
	 * hmIntValue conditions, and the puzzleKey used by the purchase methods.
	 */
	protected HashMap<String, Integer> hm_ints = new HashMap<String, Integer>();
	protected HashMap<String, Bitmap> hm_bm;
	protected HashMap<String, Integer> hm_product_values = new HashMap<String, Integer>();
	/**
	 * Species name to piece string; Create and 'embody' steps look pieces up here, so it must be
	 * assigned before either runs.
	 */
	protected HashMap<String, String> hm_individuals;
	/**
	 * Layout tag to the list of child piece strings that embody places inside an 'll' or 'fl'
	 * view.
	 */
	protected HashMap<String, ArrayList<String>> hm_families;
	/**
	 * Named scripts keyed with a leading '_'; Create looks up '_' plus the species name, and
	 * play_script and prepare_script resolve any '_' name here.
	 */
	protected HashMap<String, String> hm_scripts;
	HashMap<String, Integer> hm_enumerated_species = new HashMap<String, Integer>();
	// allow multiple like species to be embodied together with enumerated suffixes

	int iType=0, iFamily=1, iTag=2, iImage=3, iContent=3, iPadding=4, iBackground=5, iForeground=6, iAnim=7, iX=8, iY=9,
			iSize=10, iHidden=11, iTouch=12, iTouchBlock=13, iClickThruAlpha=14, iPreActDown=15, iActTrueDown=16,
			iActFalseDown=17, iSetup1=18, iSetup2=19, iSetup3=20, iInitialEncrypt=21;

	String garbage1 = "15eito283jf29388asdfu f8as9asdf0asodsn3n2p1io2u38fna8snn udiajn387891 fklasd9193487asd dsf sad89";
	String garbage2 = "af8wq93p8safijasdf;q3pas;lasddfjw389ruai fasdjfjsadi28aj sdfjdkas;ls sjskeei as8erjafdj 839a0 vnan";

//	SCROLL:
	public OnTouchListener scroll_base_listener = new OnTouchListener(){
		private float curY;
		private float curX;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			
			int action = MotionEventCompat.getActionMasked(event);
		    int pointerIndex = MotionEventCompat.getActionIndex(event);
		    int pointerId = event.getPointerId(pointerIndex);
		    
		    // Positions are truncated to whole pixels. A down event resets both the down point and
		    // the move point, so each new gesture starts at zero distance; returning false leaves
		    // scrolling to the scroll view itself.
		    curX =  (int) (MotionEventCompat.getX(event, pointerIndex));
			curY =  (int) (MotionEventCompat.getY(event, pointerIndex));
		    
		    switch(action){
			
				case MotionEvent.ACTION_DOWN: {
					Xdown = (int) curX;
					Ydown = (int) curY;
					Xmove = (int) curX;
					Ymove = (int) curY;
					
					break;
				}
				case MotionEvent.ACTION_MOVE: {
					Xmove = (int) curX;
					Ymove = (int) curY;
					break;
				}
				case MotionEvent.ACTION_UP: {
					
					break;
				}
			}

			return false;
		}
	};
	/**
	 * Down point and latest move point of the current gesture on a scroll view, written by
	 * scroll_base_listener and compared by scroll_item_runnable; they stay null until the first
	 * such touch.
	 */
	Integer Xdown, Xmove, Ydown, Ymove;
	/**
	 * Largest distance in pixels, as measured by data.pointDistance, that still counts a delayed
	 * press as a tap.
	 */
	private int touch_check_threshold = 17;
	/**
	 * Milliseconds a 'delay' view waits after ACTION_DOWN before deciding whether the press was a
	 * tap or the start of a scroll.
	 */
	private int touch_check_delay = 220;
	/**
	 * View currently held down; piece_touch and 'delay' views set it, ACTION_UP clears it, and
	 * base_touch drags the bucket only while it is non-null.
	 */
	private View active_view = null;
	/**
	 * Unprepared piece string of the last 'delay' view pressed.
	 */
	private String active_piece;
	private Handler scroll_item_handler;
	private Runnable scroll_item_runnable = new Runnable(){
		
		@Override
		public void run() {
			// Runs touch_check_delay ms after a 'delay' press. The press counts as a tap only if
			// the finger has stayed within touch_check_threshold of where it went down, so
			// dragging a list does not fire the item under the finger. A tap then makes the same
			// pre_act check and true/false script choice as a 'now' view.
			if(data.pointDistance(Xdown, Xmove, Ydown, Ymove) < touch_check_threshold){
				
				// active_piece holds the piece before prepared_string, so its fields are split
				// again here instead of reusing the ones embody split.
				String[] piece_detail = active_piece.split(",");
				if(pre_act(piece_detail[iPreActDown])){
					prepare_script(piece_detail[iActTrueDown], piece_detail);
				}
				else{
					prepare_script(piece_detail[iActFalseDown], piece_detail);
				}
			}
		}
	};
	
//	SCRIPT:
	private Handler script1_handler, script2_handler, script3_handler, script4_handler, script5_handler, script6_handler,
			 		script7_handler, script8_handler, script9_handler, script10_handler, script11_handler, script12_handler, 
			 		script13_handler, script14_handler, script15_handler, script16_handler;
	/**
	 * Slot 0 is filled only by play_script0, and kill_handlers never cancels it or clears its
	 * list.
	 */
	private Handler script0_handler;


	/**
	 * Step lists for slots 1 to 16; a null list marks a slot as free for play_script, and each
	 * runnable removes its head step after running it.
	 */
	private ArrayList<String> script1_ar, script2_ar, script3_ar, script4_ar, script5_ar, script6_ar, script7_ar, 
									script8_ar, script9_ar, script10_ar, script11_ar, script12_ar, script13_ar, 
									script14_ar, script15_ar, script16_ar;
	private ArrayList<String> script0_ar;
	/**
	 * Each slot runs the head step, removes it, then schedules the next step using that step's
	 * leading delay, the text before the first 'Ü'. Delays are therefore relative to the previous
	 * step. For "0ÜsoundÜnÜdingÒ500ÜanimÜxÜ…", the sound plays at once and the animation 500 ms
	 * later. Setting the list to null at the end marks the slot free for play_script. Slots 1 to
	 * 16 stop when a killhandlers step has cleared their list.
	 */
	private Runnable script0_runnable = new Runnable(){@Override public void run() {act(script0_ar.get(0)); script0_ar.remove(0);	
		if(script0_ar.size() >= 1){Integer delay_before_next = Integer.parseInt((script0_ar.get(0)).split("Ü")[0]);
			script0_handler = new Handler(); script0_handler.postDelayed(script0_runnable, delay_before_next);
		} else script0_ar = null;}};
	private Runnable	script1_runnable = new Runnable(){	@Override public void run() {	act(script1_ar.get(0));	if(script1_ar == null) return;	script1_ar.remove(0);	
			if(script1_ar.size() >= 1){ Integer delay_before_next = Integer.parseInt((script1_ar.get(0)).split("Ü")[0]);
				script1_handler = new Handler();	script1_handler.postDelayed(script1_runnable, delay_before_next);
			} else script1_ar = null; }};
	private Runnable	script2_runnable = new Runnable(){	@Override public void run() {	act(script2_ar.get(0));	if(script2_ar == null) return;	script2_ar.remove(0);	
		if(script2_ar.size() >= 1){ Integer delay_before_next = Integer.parseInt((script2_ar.get(0)).split("Ü")[0]);
			script2_handler = new Handler();	script2_handler.postDelayed(script2_runnable, delay_before_next);
		} else script2_ar = null; }};
	private Runnable	script3_runnable = new Runnable(){	@Override public void run() {	act(script3_ar.get(0));	if(script3_ar == null) return;	script3_ar.remove(0);	
		if(script3_ar.size() >= 1){ Integer delay_before_next = Integer.parseInt((script3_ar.get(0)).split("Ü")[0]);
			script3_handler = new Handler();	script3_handler.postDelayed(script3_runnable, delay_before_next);
		} else script3_ar = null; }};
	private Runnable	script4_runnable = new Runnable(){	@Override public void run() {	act(script4_ar.get(0));	if(script4_ar == null) return;	script4_ar.remove(0);	
		if(script4_ar.size() >= 1){ Integer delay_before_next = Integer.parseInt((script4_ar.get(0)).split("Ü")[0]);
			script4_handler = new Handler();	script4_handler.postDelayed(script4_runnable, delay_before_next);
		} else script4_ar = null; }};
	private Runnable	script5_runnable = new Runnable(){	@Override public void run() {	act(script5_ar.get(0));	if(script5_ar == null) return;	script5_ar.remove(0);	
		if(script5_ar.size() >= 1){ Integer delay_before_next = Integer.parseInt((script5_ar.get(0)).split("Ü")[0]);
			script5_handler = new Handler();	script5_handler.postDelayed(script5_runnable, delay_before_next);
		} else script5_ar = null; }};
	private Runnable	script6_runnable = new Runnable(){ @Override public void run() { act(script6_ar.get(0));	if(script6_ar == null) return;	script6_ar.remove(0);	
		if(script6_ar.size() >= 1){ Integer delay_before_next = Integer.parseInt((script6_ar.get(0)).split("Ü")[0]);
			script6_handler = new Handler();	script6_handler.postDelayed(script6_runnable, delay_before_next);
		} else script6_ar = null; }};
	private Runnable	script7_runnable = new Runnable(){ @Override public void run() { act(script7_ar.get(0));	if(script7_ar == null) return;	script7_ar.remove(0);	
		if(script7_ar.size() >= 1){ Integer delay_before_next = Integer.parseInt((script7_ar.get(0)).split("Ü")[0]);
			script7_handler = new Handler();	script7_handler.postDelayed(script7_runnable, delay_before_next);
		} else script7_ar = null; }};
	private Runnable	script8_runnable = new Runnable(){ @Override public void run() { act(script8_ar.get(0));	if(script8_ar == null) return;	script8_ar.remove(0);	
		if(script8_ar.size() >= 1){ Integer delay_before_next = Integer.parseInt((script8_ar.get(0)).split("Ü")[0]);
			script8_handler = new Handler();	script8_handler.postDelayed(script8_runnable, delay_before_next);
		} else script8_ar = null; }};
	private Runnable	script9_runnable = new Runnable(){ @Override public void run() { act(script9_ar.get(0));	if(script9_ar == null) return;	script9_ar.remove(0);	
		if(script9_ar.size() >= 1){ Integer delay_before_next = Integer.parseInt((script9_ar.get(0)).split("Ü")[0]);
			script9_handler = new Handler();	script9_handler.postDelayed(script9_runnable, delay_before_next);
		} else script9_ar = null; }};
	private Runnable	script10_runnable = new Runnable(){ @Override public void run() { act(script10_ar.get(0));	if(script10_ar == null) return;	script10_ar.remove(0);	
		if(script10_ar.size() >= 1){ Integer delay_before_next = Integer.parseInt((script10_ar.get(0)).split("Ü")[0]);
			script10_handler = new Handler();	script10_handler.postDelayed(script10_runnable, delay_before_next);
		} else script10_ar = null; }};
	private Runnable	script11_runnable = new Runnable(){ @Override public void run() { act(script11_ar.get(0));	if(script11_ar == null) return;	script11_ar.remove(0);	
		if(script11_ar.size() >= 1){ Integer delay_before_next = Integer.parseInt((script11_ar.get(0)).split("Ü")[0]);
			script11_handler = new Handler();	script11_handler.postDelayed(script11_runnable, delay_before_next);
		} else script11_ar = null; }};
	private Runnable	script12_runnable = new Runnable(){ @Override public void run() { act(script12_ar.get(0));	if(script12_ar == null) return;	script12_ar.remove(0);	
		if(script12_ar.size() >= 1){ Integer delay_before_next = Integer.parseInt((script12_ar.get(0)).split("Ü")[0]);
			script12_handler = new Handler();	script12_handler.postDelayed(script12_runnable, delay_before_next);
		} else script12_ar = null; }};
	private Runnable	script13_runnable = new Runnable(){ @Override public void run() { act(script13_ar.get(0));	if(script13_ar == null) return;	script13_ar.remove(0);	
		if(script13_ar.size() >= 1){ Integer delay_before_next = Integer.parseInt((script13_ar.get(0)).split("Ü")[0]);
			script13_handler = new Handler();	script13_handler.postDelayed(script13_runnable, delay_before_next);
		} else script13_ar = null; }};
	private Runnable	script14_runnable = new Runnable(){ @Override public void run() { act(script14_ar.get(0));	if(script14_ar == null) return;	script14_ar.remove(0);	
		if(script14_ar.size() >= 1){ Integer delay_before_next = Integer.parseInt((script14_ar.get(0)).split("Ü")[0]);
			script14_handler = new Handler();	script14_handler.postDelayed(script14_runnable, delay_before_next);
		} else script14_ar = null; }};
	private Runnable	script15_runnable = new Runnable(){ @Override public void run() { act(script15_ar.get(0));	if(script15_ar == null) return;	script15_ar.remove(0);	
		if(script15_ar.size() >= 1){ Integer delay_before_next = Integer.parseInt((script15_ar.get(0)).split("Ü")[0]);
			script15_handler = new Handler();	script15_handler.postDelayed(script15_runnable, delay_before_next);
		} else script15_ar = null; }};
	private Runnable 	script16_runnable = new Runnable(){ @Override public void run() { act(script16_ar.get(0));	if(script16_ar == null) return;	script16_ar.remove(0);	
		if(script16_ar.size() >= 1){ Integer delay_before_next = Integer.parseInt((script16_ar.get(0)).split("Ü")[0]);
			script16_handler = new Handler();	script16_handler.postDelayed(script16_runnable, delay_before_next);
		} else script16_ar = null; }};
	/***********************************/
	
// 	UTIL:
	protected Handler scroll_hint_handler;
	/**
	 * Checks the first scroll view found under one of four fixed tags and plays a hint script for
	 * each direction that still has room to scroll; if no such view exists it only reschedules
	 * itself.
	 */
	protected Runnable scroll_hint_runnable = new Runnable(){
		
		@Override
		public void run() {
			ScrollView sv = (ScrollView) mParent.findViewWithTag("beaches");
			if(sv == null) sv = (ScrollView) mParent.findViewWithTag("mountains");
			if(sv == null) sv = (ScrollView) mParent.findViewWithTag("gardens");
			if(sv == null) sv = (ScrollView) mParent.findViewWithTag("waterfalls");
			if(sv != null){
				// Room below exists while scrollY is under the child height minus the display
				// height: with a child 3000 px tall, a 1920 px display and scrollY 500, 500 < 1080
				// plays the down hint, and 500 > 0 also plays the up hint.
				if(sv.getScrollY() < sv.getChildAt(0).getHeight() - display_height)
					play_script(hm_scripts.get("_scroll_down_hint"));
				if(sv.getScrollY() > 0)
					play_script(hm_scripts.get("_scroll_up_hint"));
			}
			
			// Reposts itself every 4000 ms on a fresh Handler, so once started it keeps running
			// until kill_handlers removes the callback.
			scroll_hint_handler = new Handler();
			scroll_hint_handler.postDelayed(scroll_hint_runnable, 4000);
		}
	};

//	INPUT/TOUCH:
	public OnTouchListener piece_touch = new OnTouchListener(){
		private float curY;
		private float curX;
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {

			int action = MotionEventCompat.getActionMasked(event);
		    int pointerIndex = MotionEventCompat.getActionIndex(event);
		    int pointerId = event.getPointerId(pointerIndex);

			// Uses the coordinates relative to the touched view, unlike base_touch, which measures
			// on the parent.
			curX = event.getX();
			curY = event.getY();

			switch(action){
			
				case MotionEvent.ACTION_DOWN: {
					// Only the first view pressed becomes active_view, so a second finger on
					// another piece does not take over the drag.
					if(active_view == null)
						active_view = v;
					break;
				}
				case MotionEvent.ACTION_UP: {
					active_view = null;
					break;
				}
			}
			// Returning false passes the gesture on to the parent, where base_touch moves the
			// bucket views.
			return false;
		}
	};
	
	/**
	 * Registered on mParent in the constructor; while a piece is held it moves the views tagged
	 * "bucketback" and "bucketfront" sideways by the finger's horizontal movement.
	 */
	public OnTouchListener base_touch = new OnTouchListener(){
		// The previous event's position; it persists across gestures, and diffX and diffY are
		// worked out against it on every event.
		private float preX = 0, curY, curX, preY = 0;

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			int action = MotionEventCompat.getActionMasked(event);
		    int pointerIndex = MotionEventCompat.getActionIndex(event);
		    int pointerId = event.getPointerId(pointerIndex);
		    
		    curX =  event.getX();
		    curY =  event.getY();
		    
		    // preX and preY are updated on every event, so each move shifts the bucket by the
		    // movement since the last event; a finger going from x 300 to 312 moves it 12 px
		    // right.
		    int diffX = (int) (curX - preX);
		    int diffY = (int) (curY - preY);
		    
		    preX = curX;
		    preY = curY;

			switch(action){
			
				case MotionEvent.ACTION_UP: {
					active_view = null;
					break;
				}
				
				case MotionEvent.ACTION_MOVE: {
					if(active_view != null){
						View v1 = mParent.findViewWithTag("bucketback");
						if(v1 != null){
							// The left margin is rebuilt from the view's current left edge on
							// every move, so the bucket travels by the sum of the deltas while its
							// top stays fixed.
							flp = new FrameLayout.LayoutParams(v1.getWidth(), v1.getHeight(), Gravity.TOP | Gravity.LEFT);
							flp.setMargins(v1.getLeft() + diffX, v1.getTop(), 0, 0);
							v1.setLayoutParams(flp);
						}
						// the front follows the back's horizontal position
						View v2 = mParent.findViewWithTag("bucketfront");
						if(v2 != null){
							flp = new FrameLayout.LayoutParams(v2.getWidth(), v2.getHeight(), Gravity.TOP | Gravity.LEFT);
							flp.setMargins(v1.getLeft() + diffX, v2.getTop(), 0, 0);
							v2.setLayoutParams(flp);
						}
					}
					break;

				}
			}

			// Always consumes the event, so the parent keeps receiving the whole gesture,
			// including the moves that drive the drag.
			return true;
		}
	};

	/**
	 * Scratch layout params shared by embody and base_touch; every use assigns a new instance
	 * before setting it on a view, so no two views share one.
	 */
	private FrameLayout.LayoutParams flp;
	private LinearLayout.LayoutParams llp;
	
	Context mContext;
	Activity mActivity;

	/**
	 * Helper objects built from the context in the constructor and used by embody, act and the
	 * purchase and coin methods.
	 */
	IO io;
	Audio audio;
	Bms bms;
	Web web;
	Encryption encryption;
	Vew vew;
	Ads ads;
	Anim anim;
	
	Integer display_width, display_height;

	FrameLayout mParent;

	private boolean launching;
	/**
	 * Creates the helpers and attaches base_touch to the parent, so the bucket drag works anywhere
	 * on the screen. hm_bm, hm_individuals, hm_families and hm_scripts are not created here.
	 */
	public Creation(Context context, Activity activity, Integer disp_width, Integer disp_height, FrameLayout parent){
		mContext = context;
		mActivity = activity;
		
		io = new IO(mContext);
		audio = new Audio(mContext);
		bms = new Bms(mContext);
		web = new Web(mContext);
		encryption = new Encryption(mContext);
		vew = new Vew(mContext);
		ads = new Ads(mContext, mActivity);
		anim = new Anim(mContext);

		display_width = disp_width;
		display_height = disp_height;

		mParent = parent;
		mParent.setOnTouchListener(base_touch);
		launching = false;
	}

	
	/**
	 * Adds one numbered copy of a species, building its views and then starting its script. The
	 * substitutions string is a comma-separated list whose first four values replace
	 * '*substitution1' to '*substitution4' in both the piece and the script.
	 */
	protected void Create(String species, String substitutions){

		// Copies are numbered 1, 2, 3… per species: the first Create of a species stores 1, and
		// the next one reads 1 and stores and uses 2.
		String this_enumeration = "1";
		if(hm_enumerated_species.containsKey(species)){
			this_enumeration = Integer.toString(hm_enumerated_species.get(species)+1);
			hm_enumerated_species.put(species, Integer.parseInt(this_enumeration));
		}
		else{
			hm_enumerated_species.put(species, 1);
		}

		String body = prepared_string(hm_individuals.get(species));
		// Every occurrence of the species name is suffixed, so a species "ball" created a second
		// time gets tags such as "ball2", and its script steps address this copy's views rather
		// than the first one's.
		body = body.replace(species, species+this_enumeration);

		// A species without a '_'-prefixed script in hm_scripts gets null here, so every species
		// used with Create needs one.
		String script = prepared_string(hm_scripts.get("_" + species));
		script = script.replace(species, species+this_enumeration);
		
		String substitution1 = "", substitution2 = "", substitution3 = "", substitution4 = "";
		
		// The values are used only when there are at least four; with fewer, all four stay empty
		// and the placeholders are simply erased. Trailing empty parts are dropped by split, so
		// the "6,7,9,12," produced by calculated_string_of_solutions counts as four.
		if(substitutions.split(",").length > 3){
			substitution1 = (substitutions.split(","))[0];
			substitution2 = (substitutions.split(","))[1];
			substitution3 = (substitutions.split(","))[2];
			substitution4 = (substitutions.split(","))[3];	
		}
		
		body = body.replace("*substitution1", substitution1);
		script = script.replace("*substitution1", substitution1);
		body = body.replace("*substitution2", substitution2);
		script = script.replace("*substitution2", substitution2);
		body = body.replace("*substitution3", substitution3);
		script = script.replace("*substitution3", substitution3);
		body = body.replace("*substitution4", substitution4);
		script = script.replace("*substitution4", substitution4);
		
		// The views are added before the script is queued, and the script's steps run later on
		// Handler posts, so they can find this copy's tags.
		embody(body, mParent);
		play_script(script);
	}
	
	/**
	 * Resolves placeholders in piece, script and step strings: screen size first, then paired
	 * markers in the order rstring, rint, rfloat, rfint, hms, hmi. Text between a pair of markers
	 * is replaced by the value it yields, then the markers are deleted.
	 */
	private String prepared_string(String s){
		
		String template = s;

		template = template.replace("@screenwidth", Integer.toString(display_width));
		template = template.replace("@screenheight", Integer.toString(display_height));

		if(template.contains("<rstring>")){
			String[] template_ar = template.split("<rstring>");
			// Splitting on the marker puts text between a pair at the odd indexes:
			// "a<rint>K<rint>b" splits into "a", "K", "b", so only "K" is replaced, here by the
			// result of data.rint("K").
			for(int i = 1; i < template_ar.length; i+=2){
				String replaceable = template_ar[i];
				String replacer = data.rstring(data.arraylistFromString(hm_strings.get(replaceable), ","));
				// String.replace swaps every occurrence of the marked text in the whole template,
				// including identical text outside the markers.
				template = template.replace(replaceable, replacer);
			}
			template = template.replace("<rstring>", "");
		}
		
		if(template.contains("<rint>")){
			String[] template_ar = template.split("<rint>");
			for(int i = 1; i < template_ar.length; i+=2){
				String replaceable = template_ar[i];
				String replacer = Integer.toString(data.rint(replaceable));
				template = template.replace(replaceable, replacer);
			}
			template = template.replace("<rint>", "");
		}
		
		if(template.contains("<rfloat>")){
			String[] template_ar = template.split("<rfloat>");
			for(int i = 1; i < template_ar.length; i+=2){
				String replaceable = template_ar[i];
				String replacer = Float.toString(data.rfloat(replaceable));
				template = template.replace(replaceable, replacer);
			}
			template = template.replace("<rfloat>", "");
		}
		
		if(template.contains("<rfint>")){
			String[] template_ar = template.split("<rfint>");
			for(int i = 1; i < template_ar.length; i+=2){
				String replaceable = template_ar[i];
				// The result goes through Float.toString, so it is written with a decimal point,
				// for example "3.0" instead of "3".
				String replacer = Float.toString(data.rfint(replaceable));
				template = template.replace(replaceable, replacer);
			}
			template = template.replace("<rfint>", "");
		}
		if(template.contains("<hms>")){
			String[] template_ar = template.split("<hms>");
			for(int i = 1; i < template_ar.length; i+=2){
				String replaceable = template_ar[i];
				// An unknown key is replaced with an empty string, so the template keeps no trace
				// of it.
				String replacer = "";
				if(hm_strings.containsKey(replaceable))
					replacer = hm_strings.get(replaceable);
				template = template.replace(replaceable, replacer);
			}
			template = template.replace("<hms>", "");
		}
		if(template.contains("<hmi>")){
			String[] template_ar = template.split("<hmi>");
			for(int i = 1; i < template_ar.length; i+=2){
				String replaceable = template_ar[i];
				String replacer = "";
				if(hm_ints.containsKey(replaceable))
					replacer = Integer.toString(hm_ints.get(replaceable));
				template = template.replace(replaceable, replacer);
			}
			template = template.replace("<hmi>", "");
		}

		return template;
	}
	
	/**
	 * Builds one view from a piece string, gives it layout params, size, visibility and a touch
	 * handler, and adds it to parent. Fields are comma-separated and read by the index constants.
	 * Field 3 is the image name for 'iv' pieces and the content for the other types.
	 */
	public void embody(String piece, ViewGroup parent){
		
		Log.d("embody", "piece: " + piece);
		String prepared_piece = prepared_string(piece);
		final String[] piece_detail = prepared_piece.split(",");

		View v = new View(mContext);
		// Both default to 1 so that the aspect-ratio sizing further down never divides by zero;
		// pieces that are not images therefore keep a 1:1 ratio.
		int content_height = 1, content_width = 1;

		if(piece_detail[iType].equals("iv")){
			ImageView iv = new ImageView(mContext);
			
			Bitmap bm;
			String image_name = piece_detail[iImage];
			// '@hm' names come from hm_bm, and a missing entry leaves no bitmap.
			if(image_name != null && image_name.contains("@hm")){
				image_name = image_name.replace("@hm", "");
				if(hm_bm.containsKey(image_name)){
					bm = hm_bm.get(image_name);
				}
				else{
					bm = null;
				}
			}
			else{
				// An '@saved' name is itself a stored value, so the image shown can be changed by
				// a 'saveString' step.
				if(image_name.contains("@saved")){
					image_name = io.openString(image_name.replace("@saved",""), "null");
				}
				// A "_thumb" version of the image is tried first, and the full name is used only
				// when no thumbnail opens.
				bm = io.openBitmap(image_name + "_thumb", "high");
				if(bm == null){
					bm = io.openBitmap(image_name, "low");
				}
			}
			if(bm == null){
				// An image that fails to load is hidden with GONE, so it takes no space in its
				// layout.
				iv.setVisibility(View.GONE);
			}

			Bitmap bm2 = null;
			
			if(!piece_detail[iForeground].equals("n")){
				bm2 = io.openBitmap(piece_detail[iForeground],"low");
			}

			// Overlays go onto the base in a fixed order: foreground, then setup 1, 2 and 3. Each
			// overlay is combined through io.comboBitmap and recycled right after.
			if(bm2 != null){
				bm = io.comboBitmap(bm, bm2);
				bm2.recycle();
				bm2 = null;
			}

			if(!piece_detail[iSetup1].equals("n")){
				bm2 = foreground_setup(piece_detail[iSetup1]);
			}

			if(bm2 != null){
				bm = io.comboBitmap(bm, bm2);
				bm2.recycle();
				bm2 = null;
			}
			
			if(!piece_detail[iSetup2].equals("n")){
				bm2 = foreground_setup(piece_detail[iSetup2]);
			}

			if(bm2 != null){
				bm = io.comboBitmap(bm, bm2);
				bm2.recycle();
				bm2 = null;
			}
			
			if(!piece_detail[iSetup3].equals("n")){
				bm2 = foreground_setup(piece_detail[iSetup3]);
			}

			if(bm2 != null){
				bm = io.comboBitmap(bm, bm2);
				bm2.recycle();
			}

			if(bm != null){
				// The size is taken after all overlays, so aspect-ratio sizing uses the combined
				// bitmap.
				content_width = bm.getWidth();
				content_height = bm.getHeight();
			}

			iv.setImageBitmap(bm);
			
			v = iv;
		}

		else if(piece_detail[iType].equals("tv")){
			TextView tv = new TextView(mContext);
			tv.setGravity(Gravity.CENTER);
			// Content is "text_size_color_font" split on '_', so the text itself cannot contain an
			// underscore; size is in sp and font is an asset path.
			String text = (piece_detail[iContent].split("_"))[0];

			// Prefixes pick the text source: hm_strings, hm_ints, a saved string, the coin
			// balance, or with a bare '@' the string resource of that name. Each branch except the
			// resource lookup adds a trailing space.
			if(text.contains("@hms") && hm_strings != null){
				text = text.replace("@hms", "");
				if(hm_strings.containsKey(text)){
					tv.setText(hm_strings.get(text) + " ");
				}
			}
			else if(text.contains("@hmi") && hm_ints != null){
				text = text.replace("@hmi", "");
				Log.d("looking for hmi", "" + text);
				if(hm_ints.containsKey(text)){
					tv.setText(Integer.toString(hm_ints.get(text)) + " ");
				}
			}
			else if(text.contains("@saved")){
				text = text.replace("@saved","");
				tv.setText(io.openString(text, "") + " ");
			}
			else if(text.contains("@coin")){
				text.replace("@coin","");
				tv.setText(Integer.toString(openCoin()) + " ");
			}
			else if(text.contains("@")){
				text = text.replace("@", "");
				try {
					// The resource id is found by reflection on the R.string field named by the
					// text; an unknown name leaves the view empty and only logs the exception.
					tv.setText(mContext.getString(R.string.class.getField(text).getInt(null)));
				}
				catch (IllegalAccessException e) {	e.printStackTrace();}
				catch (NoSuchFieldException e) {e.printStackTrace();}
			}
			else{
				tv.setText(text + " ");
			}
			
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, Integer.parseInt((piece_detail[iContent].split("_"))[1]));
			
			String color = (piece_detail[iContent].split("_"))[2];
			// Any color name not listed falls back to black.
			if(color.equals("black")) tv.setTextColor(Color.BLACK);
			else if(color.equals("white")) tv.setTextColor(Color.WHITE);
			else if(color.equals("red")) tv.setTextColor(Color.RED);
			else if(color.equals("yellow")) tv.setTextColor(Color.YELLOW);
			else if(color.equals("green")) tv.setTextColor(Color.GREEN);
			else if(color.equals("blue")) tv.setTextColor(Color.BLUE);
			else tv.setTextColor(Color.BLACK);
			
			String font = (piece_detail[iContent].split("_"))[3];
			tv.setTypeface(Typeface.createFromAsset(mContext.getAssets(),
	                font));
			
			v = tv;
		}

		else if (piece_detail[iType].equals("sb")){
			final SeekBar sb = new SeekBar(mContext);
			// The tag's entry in hm_ints starts at 0, so hmIntValue conditions can read it even
			// when the piece gives no default.
			hm_ints.put(piece_detail[iTag], 0);
			
			// Content is "max_step_default_progressDrawable_indeterminateDrawable"; each part is
			// optional, but the parts must come in this order.
			String[] content = piece_detail[iContent].split("_");
			
			if(content.length>0){
				sb.setMax(Integer.parseInt(content[0]));
			}
			
			if(content.length>1){
				sb.setKeyProgressIncrement(Integer.parseInt(content[1]));
			}
			
			if(content.length>2){
				// The saved value under the tag wins over the default in content[2], so a slider
				// reopens where it was left.
				Integer progress = Integer.parseInt(io.openString(piece_detail[iTag], content[2]));
				sb.setProgress(progress);
				hm_ints.put(piece_detail[iTag], progress);
			}
			
			if(content.length>3){
				sb.setProgressDrawable(mContext.getResources().getDrawable(mContext.getResources().getIdentifier(content[3], "drawable", mContext.getPackageName())));
			}
			if(content.length>4){
				sb.setIndeterminateDrawable(mContext.getResources().getDrawable(mContext.getResources().getIdentifier(content[4], "drawable", mContext.getPackageName())));
			}

			 sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					// Every change updates hm_ints and saves the value right away, so scripts and
					// later screens see the current position.
					hm_ints.put(piece_detail[iTag], progress);
					io.saveString(piece_detail[iTag], Integer.toString(progress));
				}

				public void onStartTrackingTouch(SeekBar seekBar) {}

				public void onStopTrackingTouch(SeekBar seekBar) {}
		    });
			 
			v = sb;
		}
		
		else if (piece_detail[iType].equals("ll")){
			LinearLayout ll = new LinearLayout(mContext);
			ll.setClipChildren(false);
			ll.setClipToPadding(false);
			
			// Children are built by recursive embody calls into the layout first, before it is
			// wrapped in a scroll container.
			ArrayList<String> source_pieces = hm_families.get(piece_detail[iTag]);

			for(int pc = 0; pc < source_pieces.size(); pc++){

				String child_piece = source_pieces.get(pc);
				embody(child_piece, ll);
			}
			
			
			// A first content part of "vertical" makes a vertical scroller; any other value makes
			// a horizontal one.
			if(((piece_detail[iContent].split("_"))[0]).equals("vertical")){
				ll.setOrientation(LinearLayout.VERTICAL);
				CustomScrollView sv = new CustomScrollView(mContext);
				sv.setTag(piece_detail[iTag]);
				sv.setClipChildren(false);
				sv.setClipToPadding(false);
				// The shared listener records touch positions on the scroll view for
				// scroll_item_runnable, which tells taps on 'delay' children apart from scrolls.
				sv.setOnTouchListener(scroll_base_listener);
				sv.addView(ll);
				v = sv;
			}
			else{
			    ll.setOrientation(LinearLayout.HORIZONTAL);
			    CustomHorizontalScrollView hsv = new CustomHorizontalScrollView(mContext);
			    hsv.setTag(piece_detail[iTag]);
			    hsv.setClipChildren(false);
			    hsv.setClipToPadding(false);
			    hsv.setOnTouchListener(scroll_base_listener);
			    hsv.addView(ll);
			    v = hsv;
			}
		}
		
		else if (piece_detail[iType].equals("fl")){
			FrameLayout fl = new FrameLayout(mContext);
			fl.setClipChildren(false);
			fl.setClipToPadding(false);
			
			// A frame layout with no family entry is built empty.
			ArrayList<String> source_pieces = hm_families.get(piece_detail[iTag]);
			if(source_pieces != null){
				for(int pc = 0; pc < source_pieces.size(); pc++){
					String child_piece = source_pieces.get(pc);
					embody(child_piece, (ViewGroup)fl);
				}
			}
			v = fl;
		}

		
		// For 'll' pieces the tag goes on the scroll container, which is what do_scroll_vertical
		// and the scroll hint look up.
		v.setTag(piece_detail[iTag]);
		
		if(!piece_detail[iPadding].equals("n")){
			int pad = Integer.parseInt(piece_detail[iPadding]);
			// One padding value is applied to all four sides.
			v.setPadding(pad,pad,pad,pad);
		}

		if(!piece_detail[iBackground].equals("n"))
			do_background(piece_detail[iBackground], v);
		
		if(!piece_detail[iAnim].equals("n"))
			anim.do_anim(piece_detail[iAnim], v);

		// Layout params are set only when the parent is a FrameLayout or LinearLayout. The size
		// step below writes into them, so a sized piece needs one of these parents.
		if(parent instanceof FrameLayout){
			// X or Y set to "fs" fills the parent in that direction; any other value wraps the
			// content.
			if (piece_detail[iX].equals("fs")){
				if (piece_detail[iY].equals("fs")){
					flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
				} 
				else{
					flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);	
				}
			} 
			else{
				if (piece_detail[iY].equals("fs")){
					flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
				} 
				else{
					flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				}
			};
	
			int gravity_x  = 0;
			// X "r" or "c" aligns right or centred and Y "b" or "c" aligns bottom or centred;
			// anything else, including "fs" or a plain number, falls back to left or top.
			if(piece_detail[iX].equals("r"))
				gravity_x = Gravity.RIGHT;
			else if(piece_detail[iX].equals("c"))
				gravity_x = Gravity.CENTER_HORIZONTAL;
			else {
				gravity_x = Gravity.LEFT;
			}
		
			int gravity_y  = 0;
			if(piece_detail[iY].equals("b"))
				gravity_y = Gravity.BOTTOM;
			else if(piece_detail[iY].equals("c"))
				gravity_y = Gravity.CENTER_VERTICAL;
			else {
				gravity_y = Gravity.TOP;
			}
			
			flp.gravity = gravity_x | gravity_y;
			v.setLayoutParams(flp);
		}
		else if(parent instanceof LinearLayout){
			if (piece_detail[iX].equals("fs")){
				if (piece_detail[iY].equals("fs")){
					llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				} 
				else{
					llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);	
				}
			} 
			else{
				if (piece_detail[iY].equals("fs")){
					llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
				} 
				else{
					llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				}
			};
	
			int gravity_x  = 0;
			if(piece_detail[iX].equals("r"))
				gravity_x = Gravity.RIGHT;
			else if(piece_detail[iX].equals("c"))
				gravity_x = Gravity.CENTER_HORIZONTAL;
			else {
				gravity_x = Gravity.LEFT;
			}
		
			int gravity_y  = 0;
			if(piece_detail[iY].equals("b"))
				gravity_y = Gravity.BOTTOM;
			else if(piece_detail[iY].equals("c"))
				gravity_y = Gravity.CENTER_VERTICAL;
			else {
				gravity_y = Gravity.TOP;
			}
			
			llp.gravity = gravity_x | gravity_y;
			v.setLayoutParams(llp);
		}
		
		if(!piece_detail[iSize].equals("n")){
		
			Integer desired_width, desired_height;
			
			if(data.isFloat(piece_detail[iSize])){ // a single number is a fraction of screen height, keeping the content's aspect ratio; -1 fills the screen

				float relative_height = Float.parseFloat(piece_detail[iSize]);

				if(relative_height == -1){
					desired_height = display_height;
					desired_width = display_width;

				}
				else{
					// The height is a fraction of the display height and the width follows the
					// content's ratio: a 200×100 bitmap with size "0.25" on a 1920 px tall display
					// gets 480 px height and 960 px width.
					Float width_to_height = content_width / (float) content_height;
					desired_height = (int) (relative_height * display_height);
					desired_width = (int) (desired_height * width_to_height);
				}
				
			}
			else{ 
				// e.g. 'x.7y.35' sets width and height (values above 1 are pixels), 'x.7' sets the width only
				String size = piece_detail[iSize].toLowerCase();
				// Measuring with 0 for both specs, which is UNSPECIFIED, gives the view's natural
				// size, used when only the width or neither dimension is given.
				v.measure(0, 0);
				// Values above 1 are pixels, and values up to 1 are fractions of the display. On a
				// 1080x1920 display, "x.7y.35" gives 756 by 672, and "x300y.5" gives 300 by 960.
				if(size.contains("x") && size.contains("y")){
					size = size.replace("x", "");
					String[] size_detail = size.split("y");
					if(Float.parseFloat(size_detail[0]) > 1)
						desired_width = (int) Float.parseFloat(size_detail[0]);
					else
						desired_width = (int) (display_width * Float.parseFloat(size_detail[0]));
					
					if(Float.parseFloat(size_detail[1]) > 1)
						desired_height = (int) Float.parseFloat(size_detail[1]);
					else
						desired_height = (int) (display_height * Float.parseFloat(size_detail[1]));
				}
				else{
					if(size.contains("x")){
						size = size.replace("x", "");
						// A width-only size has no pixel form and is always a fraction: "x.5" on a
						// 1080 px wide display gives 540 px with the natural height.
						desired_width = (int) (display_width * Float.parseFloat(size));
						desired_height = v.getMeasuredHeight();
					}
					else{
						desired_width = v.getMeasuredWidth();
						desired_height = v.getMeasuredHeight();
					} 
				}
			}

			// These values overwrite the params set above, so they also replace any "fs"
			// MATCH_PARENT choice.
			v.getLayoutParams().height = desired_height;
			v.getLayoutParams().width = desired_width;
		}

		if(!piece_detail[iHidden].equals("n")){
			// Any value other than "n" hides the view at creation; a 'show' step makes it visible
			// again.
			v.setVisibility(View.GONE);
		}

		// Touch modes are "now" for acting on press, "delay" for acting after the tap check, and
		// "piece" for joining the bucket drag; any other value adds no listener.
		if(piece_detail[iTouch].equals("now")){
			v.setOnTouchListener(new OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				int action = MotionEventCompat.getActionMasked(event);
			    int pointerIndex = MotionEventCompat.getActionIndex(event);
			    int pointerId = event.getPointerId(pointerIndex);
			    
			    switch(action){
				
					case MotionEvent.ACTION_DOWN: {
					    int touch_x = (int) event.getX();
						int touch_y = (int) event.getY();

						// With click-through set to "t", a press on a transparent pixel returns
						// false, so the touch goes on to the views beneath.
						if(piece_detail[iClickThruAlpha].equals("t") && vew.isTransparentPixel( v, touch_x, touch_y )){
							return false;
						}
					    if(pre_act(piece_detail[iPreActDown])){
							prepare_script(piece_detail[iActTrueDown], piece_detail);							
						}
						else{
							prepare_script(piece_detail[iActFalseDown], piece_detail);
						}
						break;
					}
			    }	
				
				// The touch-block field "f" makes the view not consume the event; any other value
				// consumes it.
				return (!piece_detail[iTouchBlock].equals("f"));
			}
			});
		}
		
		else if(piece_detail[iTouch].equals("delay")){
			v.setOnTouchListener(new OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				int action = MotionEventCompat.getActionMasked(event);
			    int pointerIndex = MotionEventCompat.getActionIndex(event);
			    int pointerId = event.getPointerId(pointerIndex);

			    switch(action){
				
					case MotionEvent.ACTION_DOWN: {
					    
					    int touch_x = (int) event.getX();
						int touch_y = (int) event.getY();

						if(piece_detail[iClickThruAlpha].equals("t") && vew.isTransparentPixel( v, touch_x, touch_y )){
							return false;
						}
						
					    // The press only arms the tap check, and the scripts run later in
					    // scroll_item_runnable.
					    active_view = v;
					    active_piece = piece;
					    
					    // Any pending check from an earlier press is cancelled, so only the latest
					    // press can fire.
					    if(scroll_item_handler != null){
							scroll_item_handler.removeCallbacks(scroll_item_runnable);
						}
					    
					    scroll_item_handler = new Handler();
					    scroll_item_handler.postDelayed(scroll_item_runnable, touch_check_delay);
					    
					    break;
					}
			    }	
				
				return (!piece_detail[iTouchBlock].equals("f"));
			}
			});
		}	

		else if(piece_detail[iTouch].equals("piece")){
			v.setOnTouchListener(piece_touch);
		}
		
		
		// The view is added only when it has no parent yet.
		if(v.getParent() == null){
			parent.addView(v);
		}
	}
	
	/**
	 * Setup is "index-key:file~key:file…": the index is passed to encryption.encryptedAlpha and
	 * interpretEncryptedAlpha, and the file whose key equals the result is opened. With
	 * "3-t:lockA~a:lockB", if index 3 gives "t", "lockA" is drawn; a value with no matching key
	 * gives null and no overlay.
	 */
	private Bitmap foreground_setup(String setup){
		Bitmap bitmap = null;
		
		if(!setup.equals("n")){
			int index = Integer.parseInt(setup.split("-")[0]);
			String value = encryption.interpretEncryptedAlpha(encryption.encryptedAlpha(index));
			
			HashMap<String, String> hm_value_foreground = new HashMap<String, String>();
			String[] value_foreground = setup.split("-")[1].split("~");
			if(value_foreground.length > 0){
				for(int i = 0; i < value_foreground.length; i++){
					String key = value_foreground[i].split(":")[0];
					String val = value_foreground[i].split(":")[1];
					hm_value_foreground.put(key, val);
				}
			}
			
			if(hm_value_foreground.containsKey(value)){
				bitmap = io.openBitmap(hm_value_foreground.get(value), "high");
			}
		}
		return bitmap;
	}
	
    /**
     * Stores the balance under the key "splunk", wrapped between garbage1 and garbage2.
     */
    private void saveCoin( int total_coin ){
		String obfuscated_coin = obfuscateString(Integer.toString(total_coin));
		io.saveString("splunk", obfuscated_coin);
	}

	/**
	 * Strips both padding strings and parses what is left; with nothing stored the default "0"
	 * gives a balance of 0.
	 */
	private int openCoin(){
		int total_coin = 
				Integer.parseInt(
						unobfuscateString(
								io.openString("splunk", "0")));
		return total_coin;
	}

	private String obfuscateString( String str_in ){
		String str_out = garbage1 + (str_in) + garbage2;
		return str_out;
	}

	private String unobfuscateString( String str_in){
		String str_out = str_in.replace(garbage1, "").replace(garbage2, "");
		return str_out;
	}
	
// 	ACT:
	private Boolean pre_act(String condition){
		// Evaluates a condition made of fields separated by 'ë': kind, subject, operator, value,
		// then optional success and failure scripts at positions 5 and 6. It returns true when the
		// condition holds, and also when it fails but a failure script is given. "n" always
		// passes, and an unknown kind fails.
		Boolean outcome = false, a_return = false;

		// '@coin' becomes the current balance before splitting, so a condition can compare a value
		// with it, as in "hmIntValueëpriceë<ë@coin".
		String s = condition.replace("@coin", Integer.toString(openCoin()));
		String[] condition_ar = s.split("ë");
		
		if(condition.equals("n")){
			a_return = true;
		}
		else{
			
			int len;

			if(condition_ar[0].equals("existence")){

				// Passes when a view with the tag exists anywhere under mParent.
				if((!condition_ar[1].equals("n")) && mParent.findViewWithTag(condition_ar[1]) != null){
					outcome = true;
				}
			}
			
			else if(condition_ar[0].equals("alpha")){
//				 alpha:    view tag; passes when the view's alpha is above 0.75

					if( !condition_ar[1].equals("n")){
						View test_view = mParent.findViewWithTag(condition_ar[1]);
						if(test_view != null){
							if(test_view.getAlpha() > .75){
								outcome = true;
							}
						}
					}
			}

			else if(condition_ar[0].equals("yValue")){
//				yValue:   view tag, <, = or >, value

				if( !condition_ar[1].equals("n")){
					View v1 = mParent.findViewWithTag(condition_ar[1]);
					// Compares the view's getY, its top plus translation within its parent, with
					// the value; a missing view fails.
					if(condition_ar[2].equals("<")){
						if(v1 != null){
							if(v1.getY() < Float.parseFloat(condition_ar[3]))
								outcome = true;
						}
					}
					else if(condition_ar[2].equals("=") || condition_ar[2].equals("==")){
						if(v1 != null){
							if(v1.getY() == Float.parseFloat(condition_ar[3]))
								outcome = true;
						}
					}
					else if(condition_ar[2].equals(">")){
						if(v1 != null){
							if(v1.getY() > Float.parseFloat(condition_ar[3])){
								outcome = true;
							}
								
						}
					}
				}
			}

	
			else if(condition_ar[0].equals("hmStringValue")){
//				(hmStringValue, key, operator "=" or "has", operand)
				if(hm_strings.containsKey(condition_ar[1])){
					
					String operand1 = hm_strings.get(condition_ar[1]);
					String operator = condition_ar[2];
					String operand2 = condition_ar[3];
						
					// "=" needs an exact match and "has" a substring; a missing key fails.
					if(operator.equals("=") && operand1.equals(operand2))
						outcome = true;
					if(operator.equals("has") && operand1.contains(operand2))
						outcome = true;
	
				}
			}
			else if(condition_ar[0].equals("hmIntValue")){
//				(hmIntValue, key, operator "=", "<", ">" or "exists", value)
						if(hm_ints.containsKey(condition_ar[1])){
							Integer operand1 = hm_ints.get(condition_ar[1]);
							String operator = condition_ar[2];
							Integer operand2 = Integer.parseInt(condition_ar[3]);

							// With score 12 in hm_ints, "hmIntValueëscoreë>ë10ë_winën" passes,
							// plays "_win" and returns true; with score 8 it fails, and because
							// field 6 is "n" it returns false.
							if(operator.equals("=")){
								if(operand1.intValue() == operand2.intValue())
									outcome = true;
							}
							else if(operator.equals("<")){
								if(operand1 < operand2)
									outcome = true;
							}
							else if(operator.equals(">")){
								if(operand1 > operand2)
									outcome = true;
							}
							else if(operator.equals("exists")){
									outcome = true;
								}
						}
						
			}
			else if(condition_ar[0].equals("proximity")){
//				(proximity,[tag A],[tag B],[sign], [pixels]); not evaluated, always passes
				String tA = condition_ar[1];
				String tB = condition_ar[2];
				String sign = condition_ar[3];
				Integer pixels = Integer.valueOf(Integer.parseInt(condition_ar[4]));
				return true;
			}
			else if(condition_ar[0].equals("proxX")){
//				(proxX, [tag v1], [tag v2], [<], [pixels] ): compares the horizontal centres
				len = condition_ar.length;
				// The defaults stand in for missing views, so two missing views are 1000 px apart
				// and pass only when the limit is above 1000.
				int v1X = -1000, v2X = -2000;
				View v1 = null, v2 = null;
				
				if(len > 1){
					v1 = mParent.findViewWithTag(condition_ar[1]);
					Log.d("v1=", "" + condition_ar[1]);
				}
				if(v1 != null){
					// The centre is left edge plus half the width: a view at x 100 that is 50 px
					// wide has its centre at 125, and one at x 140 that is 20 px wide has its
					// centre at 150, so a limit of 30 passes with a distance of 25.
					v1X = (int) v1.getX() + v1.getWidth()/2;
				}
				if(len > 2){
					v2 = mParent.findViewWithTag(condition_ar[2]);
					Log.d("v2=", "" + condition_ar[2]);
				}
				if(v2 != null){
					v2X = (int) v2.getX() + v2.getWidth()/2;
				}
				
				if(len > 4){
					String operator = condition_ar[3];
					if(operator.equals("<")){
						if(Math.abs(v2X - v1X) < Integer.parseInt(condition_ar[4])){
							outcome = true;
						}
					}
				}
			}

			// optional scripts: [5] plays on success, [6] on failure
			len = condition_ar.length;
			// On success, field 5 is played if present and not "n", and the result is true either
			// way.
			if(outcome == true){
				if(len > 5 && !condition_ar[5].equals("n")){
					play_script(condition_ar[5]);
				}
				a_return = true;
			}
			else{
				if(len > 6 && !condition_ar[6].equals("n")){
					play_script(condition_ar[6]);
					// A failing condition that still plays a failure script returns true, so
					// callers then run their "true" script as well.
					a_return = true;
				}
			}
		}		
		return a_return;
	}
	
	/**
	 * Resolves a touch script and fills in per-view placeholders before playing it. The script
	 * must not be empty, because its first character is read. A '_' name missing from hm_scripts
	 * becomes "", which play_script ignores.
	 */
	private void prepare_script(String script, String[] piece_detail) {
		String script_str = "";
		
		if(script.charAt(0) == '_'){
			if(hm_scripts != null && hm_scripts.containsKey(script)){
				script_str = hm_scripts.get(script);
			}
		}
		else{
			script_str = script;
		}
		
		String view_tag = piece_detail[iTag];
		
		// The indexed forms are replaced before plain '@tag', because '@tag' is a prefix of them.
		// For the tag "card_3_red", '@tag[1]' becomes "3", '@tag[2]' "red", and '@tag'
		// "card_3_red".
		if(script_str.contains("@tag[1]")){
			script_str = script_str.replace("@tag[1]", (view_tag.split("_"))[1]);
		}
		
		if(script_str.contains("@tag[2]")){
			script_str = script_str.replace("@tag[2]", (view_tag.split("_"))[2]);
		}
		if(script_str.contains("@tag")){
			script_str = script_str.replace("@tag", view_tag);
		}

		if(script_str.contains("@setup1")){
			// Only the index before the '-' of each setup field is filled in.
			script_str = script_str.replace("@setup1", (piece_detail[iSetup1].split("-"))[0]);
		}
		if(script_str.contains("@setup2")){
			script_str = script_str.replace("@setup2", (piece_detail[iSetup2].split("-"))[0]);
		}
		if(script_str.contains("@setup3")){
			script_str = script_str.replace("@setup3", (piece_detail[iSetup3].split("-"))[0]);
		}

		play_script(script_str);
	}
	
	/**
	 * Starts a script in the first free slot from 1 to 16. Steps are separated by 'Ò' and fields
	 * within a step by 'Ü': delay, type, actor, value. If all sixteen slots are busy, the script
	 * is dropped without notice.
	 */
	protected void play_script(String script){
		String script_str = "";

		Log.d("play_script", "script: " + script);
		if(script.startsWith("_")){
			if(hm_scripts != null && hm_scripts.containsKey(script)){
				script_str = hm_scripts.get(script);
			}
		}
		else{
			script_str = script;
		}
		if(script_str.equals("")) return;

		// Markers are resolved once for the whole script before it is queued, so a random value is
		// the same in every step that uses it.
		script_str = prepared_string(script_str);

		if(script1_ar == null){	
			script1_ar = data.arraylistFromString(script_str, "Ò");
			// Any callback still queued on the old handler is removed before the slot is
			// restarted, so two runs cannot share one list.
			if(script1_handler != null){
				script1_handler.removeCallbacks(script1_runnable);
				script1_handler = null;
			}
			script1_handler = new Handler();
			// The first step's own leading number is its delay from now; "0Üsound…" starts at
			// once.
			script1_handler.postDelayed(script1_runnable, Integer.parseInt((script1_ar.get(0)).split("Ü")[0]));
		}
		else if(script2_ar == null){
			script2_ar = data.arraylistFromString(script_str, "Ò");
			if(script2_handler != null){
				script2_handler.removeCallbacks(script2_runnable);
				script2_handler = null;
			}
			script2_handler = new Handler();
			script2_handler.postDelayed(script2_runnable, Integer.parseInt((script2_ar.get(0)).split("Ü")[0]));
		}
		else if(script3_ar == null){
			script3_ar = data.arraylistFromString(script_str, "Ò");
			
			if(script3_handler != null){
				script3_handler.removeCallbacks(script3_runnable);
				script3_handler = null;
			}
			script3_handler = new Handler();
			script3_handler.postDelayed(script3_runnable, Integer.parseInt((script3_ar.get(0)).split("Ü")[0]));
		}
		else if(script4_ar == null){
			script4_ar = data.arraylistFromString(script_str, "Ò");
			if(script4_handler != null){
				script4_handler.removeCallbacks(script4_runnable);
				script4_handler = null;
			}
			script4_handler = new Handler();
			script4_handler.postDelayed(script4_runnable, Integer.parseInt((script4_ar.get(0)).split("Ü")[0]));
		}
		else if(script5_ar == null){
			script5_ar = data.arraylistFromString(script_str, "Ò");
			if(script5_handler != null){
				script5_handler.removeCallbacks(script5_runnable);
				script5_handler = null;
			}
			script5_handler = new Handler();
			script5_handler.postDelayed(script5_runnable, Integer.parseInt((script5_ar.get(0)).split("Ü")[0]));
		}
		else if(script6_ar == null){
			script6_ar = data.arraylistFromString(script_str, "Ò");
			if(script6_handler != null){
				script6_handler.removeCallbacks(script6_runnable);
				script6_handler = null;
			}
			script6_handler = new Handler();
			script6_handler.postDelayed(script6_runnable, Integer.parseInt((script6_ar.get(0)).split("Ü")[0]));
		}
		else if(script7_ar == null){
			script7_ar = data.arraylistFromString(script_str, "Ò");
			if(script7_handler != null){
				script7_handler.removeCallbacks(script7_runnable);
				script7_handler = null;
			}
			script7_handler = new Handler();
			script7_handler.postDelayed(script7_runnable, Integer.parseInt((script7_ar.get(0)).split("Ü")[0]));
		}
		else if(script8_ar == null){
			script8_ar = data.arraylistFromString(script_str, "Ò");
			if(script8_handler != null){
				script8_handler.removeCallbacks(script8_runnable);
				script8_handler = null;
			}
			script8_handler = new Handler();
			script8_handler.postDelayed(script8_runnable, Integer.parseInt((script8_ar.get(0)).split("Ü")[0]));
		}
		else if(script9_ar == null){
			script9_ar = data.arraylistFromString(script_str, "Ò");
			if(script9_handler != null){
				script9_handler.removeCallbacks(script9_runnable);
				script9_handler = null;
			}
			script9_handler = new Handler();
			script9_handler.postDelayed(script9_runnable, Integer.parseInt((script9_ar.get(0)).split("Ü")[0]));
		}
		else if(script10_ar == null){
			script10_ar = data.arraylistFromString(script_str, "Ò");
			if(script10_handler != null){
				script10_handler.removeCallbacks(script10_runnable);
				script10_handler = null;
			}
			script10_handler = new Handler();
			script10_handler.postDelayed(script10_runnable, Integer.parseInt((script10_ar.get(0)).split("Ü")[0]));
		}
		else if(script11_ar == null){
			script11_ar = data.arraylistFromString(script_str, "Ò");
			if(script11_handler != null){
				script11_handler.removeCallbacks(script11_runnable);
				script11_handler = null;
			}
			script11_handler = new Handler();
			script11_handler.postDelayed(script11_runnable, Integer.parseInt((script11_ar.get(0)).split("Ü")[0]));
		}
		else if(script12_ar == null){
			script12_ar = data.arraylistFromString(script_str, "Ò");
			if(script12_handler != null){
				script12_handler.removeCallbacks(script12_runnable);
				script12_handler = null;
			}
			script12_handler = new Handler();
			script12_handler.postDelayed(script12_runnable, Integer.parseInt((script12_ar.get(0)).split("Ü")[0]));
		}
		else if(script13_ar == null){
			script13_ar = data.arraylistFromString(script_str, "Ò");
			if(script13_handler != null){
				script13_handler.removeCallbacks(script13_runnable);
				script13_handler = null;
			}
			script13_handler = new Handler();
			script13_handler.postDelayed(script13_runnable, Integer.parseInt((script13_ar.get(0)).split("Ü")[0]));
		}
		else if(script14_ar == null){
			script14_ar = data.arraylistFromString(script_str, "Ò");
			if(script14_handler != null){
				script14_handler.removeCallbacks(script14_runnable);
				script14_handler = null;
			}
			script14_handler = new Handler();
			script14_handler.postDelayed(script14_runnable, Integer.parseInt((script14_ar.get(0)).split("Ü")[0]));
		}
		else if(script15_ar == null){
			script15_ar = data.arraylistFromString(script_str, "Ò");
			if(script15_handler != null){
				script15_handler.removeCallbacks(script15_runnable);
				script15_handler = null;
			}
			script15_handler = new Handler();
			script15_handler.postDelayed(script15_runnable, Integer.parseInt((script15_ar.get(0)).split("Ü")[0]));
		}
		else if(script16_ar == null){
			script16_ar = data.arraylistFromString(script_str, "Ò");
			if(script16_handler != null){
				script16_handler.removeCallbacks(script16_runnable);
				script16_handler = null;
			}
			script16_handler = new Handler();
			script16_handler.postDelayed(script16_runnable, Integer.parseInt((script16_ar.get(0)).split("Ü")[0]));
		}
	}

	/**
	 * Runs a script in slot 0, which is separate from play_script's slots. It is not passed
	 * through prepared_string here; act prepares each step when it runs. If slot 0 is busy the
	 * call is ignored.
	 */
	protected void play_script0(String script){
		String script_str = "";
		if(script.charAt(0) == '_'){
			if(hm_scripts != null && hm_scripts.containsKey(script)){
				script_str = hm_scripts.get(script);
			}
		}
		else{
			script_str = script;
		}
		if(script0_ar == null){	
			script0_ar = data.arraylistFromString(script_str, "Ò");
			if(script0_handler != null){
				script0_handler.removeCallbacks(script0_runnable);
				script0_handler = null;
			}
			script0_handler = new Handler();
			script0_handler.postDelayed(script0_runnable, Integer.parseInt((script0_ar.get(0)).split("Ü")[0]));
		}
	}
	
	
 	/**
 	 * Runs one step. Fields 1 to 3 are type, actor and value, and field 0, the delay, is already
 	 * spent. The actor is a view tag or a name, depending on the type; findViewWithTag looks it up
 	 * anywhere under mParent, and an unknown type does nothing.
 	 */
 	private void act(String act){
		
		Log.d("act", act);
		String[] act_detail = (prepared_string(act)).split("Ü");
		String type = act_detail[1];
		String actor = act_detail[2];
		String act_value = act_detail[3];
		
		// Several actors joined by commas run as separate steps with the same type and value;
		// "0ÜshowÜa,bÜn" acts on "a" and then on "b" at once.
		if(actor.split(",").length > 1){
			Log.d("act", "actor: " + actor + " split length:" + actor.split(",").length);
			for(int i = 0; i < actor.split(",").length; i++){
				act("0Ü" + type + "Ü" + actor.split(",")[i] + "Ü" + act_value);
			}
		}
		else if(type.equals("anim")){
			anim.do_anim(act_value, mParent.findViewWithTag(actor));
		}
		else if(type.equals("background")){
			do_background(act_value, mParent.findViewWithTag(actor));
		}
		else if(type.equals("removeAll")){
			vew.ClearAllViews(mParent, "");
		}
		else if(type.equals("embody")){
			// The actor names a species in hm_individuals, but unlike Create no number is added to
			// it.
			embody(hm_individuals.get(actor), mParent);
		}
		else if(type.equals("show")){
			show(mParent.findViewWithTag(actor));
		}
		else if(type.equals("remove")){
			remove(mParent.findViewWithTag(actor));
		}
		else if(type.equals("front")){
			vew.toFront(mParent, mParent.findViewWithTag(actor));
		}
		else if(type.equals("scroll_vertical")){
			do_scroll_vertical(actor, act_value);
		}
		else if(type.equals("text")){
			do_text(act_value, mParent.findViewWithTag(actor));
		}
		else if(type.equals("sound")){
			audio.play_sound(act_value);
		}
		else if(type.equals("saveString")){
			io.saveString(actor, act_value);
		}
		else if(type.equals("hmi")){
			do_hmi(actor, act_value);
		}
		else if(type.equals("hms")){
			hm_strings.put(actor, act_value);
		}
		else if(type.equals("loadBannerAd")){
			ads.loadBannerAd();
		}
		else if(type.equals("play_purchase_buy")){
			play_purchase_buy(act_value);
		}
		else if(type.equals("launch")){
			do_launch();
		}
		else if(type.equals("purchase")){
			do_purchase();
		}
		else if(type.equals("killhandlers")){
			kill_handlers();
		}
		else if(type.equals("pre_act")){
			pre_act(act_value);
		}
		else if(type.equals("play_script")){
			// The script name or text is read from the actor field, not the value field.
			play_script(actor);
		}
		else if(type.equals("play_script0")){
			play_script0(actor);
		}
		else if(type.equals("create")){
			// The value is a comma list of expressions, turned into whole numbers before Create
			// uses them as its four substitutions.
			Create(actor, calculated_string_of_solutions(act_value));
		}
	}

	private String calculated_string_of_solutions(String string_of_separated_equations){
		String string_of_separated_solutions = "";
		ArrayList<String> equations = data.arraylistFromString(string_of_separated_equations, ",");
		ArrayList<Double> solutions = new ArrayList<Double>();

		for(int i = 0; i < equations.size(); i++){
			String equation = equations.get(i);
			double solution = 0;
			
			for(int j = 0; j < solutions.size(); j++){
				// The earlier result goes in as Double text: if the first expression gives 6.0,
				// "@solution0+1" becomes "6.0+1" before it is evaluated.
				equation = equation.replace("@solution" + j, solutions.get(j).toString() );
			}
			
			solution = Data.eval(equation);
			solutions.add(solution);	

			// The cast truncates toward zero, so 7.9 is written as "7" and -2.5 as "-2".
			string_of_separated_solutions += 
					Integer.toString((int) solution) + ",";
		}
		return string_of_separated_solutions;
	}
	
	protected void show(View v){
		if(v != null){
			// Sets both visibility and full alpha, so it undoes hiding by GONE and a fade to 0
			// alike.
			v.setVisibility(View.VISIBLE);
			v.setAlpha(1);
		}
	}

	protected void remove(View v){
		// Detaches the view from whatever ViewGroup holds it; a null view is ignored.
		if(v != null) ((ViewGroup) v.getParent()).removeView(v);
	}
	
	/**
	 * A name matching a drawable resource is used directly. Otherwise any value other than "n" is
	 * split on '_', and a second part "gd" gives a gradient from red to green with a 10 px blue
	 * stroke.
	 */
	public void do_background(String bg, View view_to_set){
		
		int id = 
				mContext.getResources().getIdentifier(bg, "drawable", mContext.getPackageName());
		
		if(id != 0 && view_to_set != null){
			view_to_set.setBackgroundResource(id);
		}
		else if(!bg.equals("n")){
				String[] bg_detail = bg.split("_");
				Drawable d = null;
				if(bg_detail[1].equals("gd")){
					GradientDrawable gd = new GradientDrawable(
				Orientation.BOTTOM_TOP, new int[] { Color.RED, Color.GREEN });
					gd.setStroke(10, Color.BLUE);
					d = gd;
				}
				if(d != null && view_to_set != null){
					view_to_set.setBackgroundDrawable(d);
				}
		}
	}

	/**
	 * Scrolls a ScrollView by a fraction of the display height. The actor may list several tags
	 * separated by '/', and the first tag that is found is used.
	 */
	protected void do_scroll_vertical(String actor, String percent_of_height) {
		ScrollView sv = null;

		if(actor.contains("/")){
			String[] actors = actor.split("/");
			for( String single_actor: actors){
				mParent.findViewWithTag(single_actor);
				sv = (ScrollView) mParent.findViewWithTag(single_actor);
				if(sv != null){
					break;
				}
			}
		}
		else{
			sv = (ScrollView) mParent.findViewWithTag(actor);
		}
		// A value of "0.5" on a 1920 px tall display scrolls 960 px down, and a negative value
		// scrolls up.
		Integer scroll_value = (int) (Float.parseFloat(percent_of_height) * display_height);

		if(sv != null)
			sv.setScrollY(sv.getScrollY() + scroll_value);
	}

	protected void do_text(String text, View tv){
		
		String str = text;
		
		if(tv instanceof TextView){
			if(str.contains("@hmi")){
				str = str.replace("@hmi", "");
				if(hm_ints.containsKey(str)){
					str = Integer.toString(hm_ints.get(str));
				}
				else{
					str = "";
				}
			}
			else if(str.contains("@hms")){
				str = str.replace("@hms", "");
				if(hm_strings.containsKey(str)){
					str = hm_strings.get(str);
				}
			}

			TextView t = (TextView) tv;
			t.setText(str);
		}
	}
	
	/**
	 * "+=N" adds N to the stored value, with a missing key counting as 0, so "+=5" on 3 stores 8.
	 * A non-integer after "+=" still stores the current value, creating the key at 0. A plain
	 * integer replaces the value, and any other text is ignored.
	 */
	protected void do_hmi(String hmi_tag, String value_parsable){
		Integer val = 0;
		if(value_parsable.contains("+=")){
			if(hm_ints.containsKey(hmi_tag))
				val = hm_ints.get(hmi_tag);
			String val_str = value_parsable.replace("+=", "");
			
			if(data.isInt(val_str)){
				val += Integer.parseInt(val_str);
			}
			hm_ints.put(hmi_tag, val);
		}
		else{
			if(data.isInt(value_parsable)){
				hm_ints.put(hmi_tag, Integer.parseInt(value_parsable));
			}
		}
	}

	/**
	 * Stores the code as puzzleKey and turns it into a letter through encryption. "t" and any
	 * letter not listed open "difficulty". "a" to "e" are price tiers of 30, 50, 100, 500 and 1000
	 * coins. A null result does nothing.
	 */
	protected void play_purchase_buy(String enc_code){
		hm_ints.put("puzzleKey", Integer.parseInt(enc_code));
		String padlock = encryption.interpretEncryptedAlpha(encryption.encryptedAlpha(hm_ints.get("puzzleKey")));
		if(padlock != null){
			if(padlock.equals("t")){
				act("1ÜembodyÜdifficultyÜn");
			}
			else if(padlock.equals("a")){
				// With enough coins, the tier's price is saved as costPuzzle for do_purchase, and
				// the buyPuzzle piece is shown.
				if(openCoin() >= 30){
					io.saveString("costPuzzle", "30");
					act("1Üembody" + "Ü" + "buyPuzzleÜn");
				}
				else{
						// Without enough coins, buyCoin is shown, then promo1 2500 ms later, which
						// fades in over 500 ms; a sound plays, and 4500 ms after that promo1 fades
						// out. Each delay counts from the step before.
						play_script(
								"1Üembody"+"Ü"+"buyCoinÜn"+"Ò2500"+"Ü"+
						"embody"+"Ü"+"promo1"+"Ü"+"n" + "Ò"+
									"1"+"Ü"+"anim"+"Ü"+"promo1"+"Ü"+"Alpha_linear_500_0_1_0.0_1.0" + "Ò"+
													"1"+"Ü"+"sound"+"Ü"+"nÜ"+"ding" + "Ò"+
													"4500"+"Ü"+"anim"+"Ü"+"promo1"+"Ü"+"Alpha_linear_500_0_1_1.0_0.0");
				}
			}
			else if(padlock.equals("b")){
				if(openCoin() >= 50){
					io.saveString("costPuzzle", "50");
					act("1Üembody"+"Ü"+"buyPuzzleÜn");
				}
				else{
					play_script(
							"1Üembody"+"Ü"+"buyCoinÜn"+"Ò2500"+"Ü"+
					"embody"+"Ü"+"promo1"+"Ü"+"n" + "Ò"+
								"1"+"Ü"+"anim"+"Ü"+"promo1"+"Ü"+"Alpha_linear_500_0_1_0.0_1.0" + "Ò"+
												"1"+"Ü"+"sound"+"Ü"+"nÜ"+"ding" + "Ò"+
												"4500"+"Ü"+"anim"+"Ü"+"promo1"+"Ü"+"Alpha_linear_500_0_1_1.0_0.0");
					
				}
			}
			else if(padlock.equals("c")){
				if(openCoin() >= 100){
					io.saveString("costPuzzle", "100");
					act("1Üembody" + "Ü" + "buyPuzzleÜn");
				}
				else{
					play_script(
							"1Üembody"+"Ü"+"buyCoinÜn"+"Ò2500"+"Ü"+
					"embody"+"Ü"+"promo1"+"Ü"+"n" + "Ò"+
								"1"+"Ü"+"anim"+"Ü"+"promo1"+"Ü"+"Alpha_linear_500_0_1_0.0_1.0" + "Ò"+
												"1"+"Ü"+"sound"+"Ü"+"nÜ"+"ding" + "Ò"+
												"4500"+"Ü"+"anim"+"Ü"+"promo1"+"Ü"+"Alpha_linear_500_0_1_1.0_0.0");
					
				}
			}
			else if(padlock.equals("d")){
				if(openCoin() >= 500){
					io.saveString("costPuzzle", "500");
					act("1Üembody" + "Ü" + "buyPuzzleÜn");
				}
				else{
					play_script(
							"1Üembody"+"Ü"+"buyCoinÜn"+"Ò2500"+"Ü"+
					"embody"+"Ü"+"promo1"+"Ü"+"n" + "Ò"+
								"1"+"Ü"+"anim"+"Ü"+"promo1"+"Ü"+"Alpha_linear_500_0_1_0.0_1.0" + "Ò"+
												"1"+"Ü"+"sound"+"Ü"+"nÜ"+"ding" + "Ò"+
												"4500"+"Ü"+"anim"+"Ü"+"promo1"+"Ü"+"Alpha_linear_500_0_1_1.0_0.0");
					
				}
			}
			else if(padlock.equals("e")){
				if(openCoin() >= 1000){
					io.saveString("costPuzzle", "1000");
					act("1Üembody" + "Ü" + "buyPuzzleÜn");
				}
				else{
					play_script(
							"1Üembody"+"Ü"+"buyCoinÜn"+"Ò2500"+"Ü"+
					"embody"+"Ü"+"promo1"+"Ü"+"n" + "Ò"+
								"1"+"Ü"+"anim"+"Ü"+"promo1"+"Ü"+"Alpha_linear_500_0_1_0.0_1.0" + "Ò"+
												"1"+"Ü"+"sound"+"Ü"+"nÜ"+"ding" + "Ò"+
												"4500"+"Ü"+"anim"+"Ü"+"promo1"+"Ü"+"Alpha_linear_500_0_1_1.0_0.0");
					
				}
			}
			else{
				act("1Üembody"+"Ü"+"difficultyÜn");
			}
		}
	}
	
	/**
	 * Takes the saved costPuzzle from the balance and marks puzzleKey through
	 * encryption.enc_saveTrue. It depends on play_purchase_buy having stored both values first;
	 * with no saved cost, 0 is taken off.
	 */
	protected void do_purchase() {
		saveCoin(openCoin() - Integer.parseInt(io.openString("costPuzzle", "0")));
		
			encryption.enc_saveTrue(hm_ints.get("puzzleKey"));
		
	}

	protected void do_launch(){
		
		if(!launching){
			launching = true;
			launching = false;
		}
		else{
			vew.Notify( "already launching");
		}
	
	}
	
	
	protected void kill_globals(){
		hm_bm.clear();
		hm_bm = null;
	}

	/**
	 * Cancels pending steps and frees slots 1 to 16 and stops the scroll hint loop. A slot whose
	 * handler is null is left alone, and slot 0 is not touched.
	 */
	protected void kill_handlers() {
		if(script1_handler != null){
			script1_handler.removeCallbacks(script1_runnable);
			script1_handler = null;
			script1_ar = null;
		}

		if(script2_handler != null){
			script2_handler.removeCallbacks(script2_runnable);
			script2_handler = null;
			script2_ar = null;
		}

		if(script3_handler != null){
			script3_handler.removeCallbacks(script3_runnable);
			script3_handler = null;
			script3_ar = null;
		}

		if(script4_handler != null){
			script4_handler.removeCallbacks(script4_runnable);
			script4_handler = null;
			script4_ar = null;
		}

		if(script5_handler != null){
			script5_handler.removeCallbacks(script5_runnable);
			script5_handler = null;
			script5_ar = null;
		}

		if(script6_handler != null){
			script6_handler.removeCallbacks(script6_runnable);
			script6_handler = null;
			script6_ar = null;
		}

		if(script7_handler != null){
			script7_handler.removeCallbacks(script7_runnable);
			script7_handler = null;
			script7_ar = null;
		}

		if(script8_handler != null){
			script8_handler.removeCallbacks(script8_runnable);
			script8_handler = null;
			script8_ar = null;
		}

		if(script9_handler != null){
			script9_handler.removeCallbacks(script9_runnable);
			script9_handler = null;
			script9_ar = null;
		}

		if(script10_handler != null){
			script10_handler.removeCallbacks(script10_runnable);
			script10_handler = null;
			script10_ar = null;
		}

		if(script11_handler != null){
			script11_handler.removeCallbacks(script11_runnable);
			script11_handler = null;
			script11_ar = null;
		}

		if(script12_handler != null){
			script12_handler.removeCallbacks(script12_runnable);
			script12_handler = null;
			script12_ar = null;
		}

		if(script13_handler != null){
			script13_handler.removeCallbacks(script13_runnable);
			script13_handler = null;
			script13_ar = null;
		}

		if(script14_handler != null){
			script14_handler.removeCallbacks(script14_runnable);
			script14_handler = null;
			script14_ar = null;
		}

		if(script15_handler != null){
			script15_handler.removeCallbacks(script15_runnable);
			script15_handler = null;
			script15_ar = null;
		}

		if(script16_handler != null){
			script16_handler.removeCallbacks(script16_runnable);
			script16_handler = null;
			script16_ar = null;
		}
		
		if(scroll_hint_handler != null){
			scroll_hint_handler.removeCallbacks(scroll_hint_runnable);
			scroll_hint_handler = null;
		}
	}
}
