/*
 * Builds an Android screen from comma-separated piece strings and drives it with timed scripts.
 * Create numbers a species, fills its templates through prepared_string, adds its views with
 * embody and then starts its script with play_script. embody turns each piece into a view, sets
 * its padding, background, animation, layout, size, visibility and touch behaviour, and recurses
 * into families for container pieces. Scripts are lists of delayed steps that play_script spreads
 * over sixteen handler slots, and act runs each step, which may embody, remove, animate, change
 * named values or start further scripts. Touches on pieces go through pre_act to choose between
 * two scripts, while hm_strings and hm_ints hold the named values that templates, conditions and
 * texts read and write.
 */
package com.appspot.mobile_results.dropinbucket;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds all state for one screen. Every Handler here is built with the no-argument constructor, so
 * it posts to the looper of the thread that creates it, and all scripts, touches and view changes
 * run on that same thread.
 */
public class Creation {

	Context mContext;
	Activity mActivity; 
	Data data = new Data();
	Anim anim = new Anim();
	/**
	 * These helpers need the context, so they are built in the constructor; mContext is still null
	 * while field initializers run.
	 */
	IO io; 
	Audio audio; 
	Bms bms;
	Web web; 
	Encryption encryption; 
	Vew vew; 
	Ads ads;
	
	/**
	 * Display size in pixels, used to turn fractional sizes, scroll amounts and the scroll-hint
	 * bounds into pixels.
	 */
	Integer display_width, display_height;
	FrameLayout mParent;
	/**
	 * Scratch layout params; each use assigns a new object, so a view keeps the params it was
	 * given even after later embody or drag calls.
	 */
	private FrameLayout.LayoutParams flp;
	private LinearLayout.LayoutParams llp;
	protected HashMap<String, String> 		hm_strings 		= new HashMap<String, String>(); 
	protected HashMap<String, Integer> 		hm_ints 		= new HashMap<String, Integer>(); 
	/**
	 * These four maps are left null by the constructor and must be assigned before Create, embody
	 * or act read them; hm_scripts is the only one checked for null before use.
	 */
	protected HashMap<String, Bitmap> 		hm_bm; 
	protected HashMap<String, String> 		hm_individuals; 
	protected HashMap<String, ArrayList<String> > hm_families;
	protected HashMap<String, String> 		hm_scripts; 
	/**
	 * Per-species count of how many times Create has built that species, used to give each copy
	 * distinct tags.
	 */
	HashMap<String, Integer> 		hm_enumerated_species = new HashMap<String, Integer>(); 
	protected HashMap<String, Integer> 		hm_product_values = new HashMap<String, Integer>();
	private boolean launching; 
	
	/**
	 * Stores the context, activity, display size and root layout, builds the helpers, and makes
	 * mParent report its touches to base_touch for bucket dragging.
	 */
	public Creation(Context assigned_context, Activity assigned_activity, Integer disp_width, Integer disp_height, FrameLayout parent) {
		
		mContext = assigned_context; 
		mActivity = assigned_activity; 
		io = new IO(mContext); 
		audio = new Audio(mContext); 
		bms = new Bms(mContext); 
		web = new Web(mContext); 
		encryption = new Encryption(mContext); 
		vew = new Vew (mContext); 
		ads = new Ads (mContext, mActivity); 
		
		display_width = disp_width; 
		display_height = disp_height; 
			
		mParent = parent; 
		// base_touch is a field with an initializer, and field initializers run before the
		// constructor body, so it is already non-null here.
		mParent.setOnTouchListener(base_touch); 
		launching = false;
		
	}  

	//---------------------------- GLOBALS ---------------------------
	
		int iType 		= 0; 
		/**
		 * Positions of the fields inside a comma-separated piece string, starting with the type at
		 * position 0. iImage and iContent share position 3: an "iv" piece reads it as an image
		 * name, other types as underscore-separated content.
		 */
		int iFamily 	= 1; 
		int iTag 		= 2;
		int iImage 		= 3; 
		int iContent	= 3;
		int iPadding 	= 4; 
		int iBackground	= 5;
		int iForeground	= 6;
		int iAnim 		= 7;
		int iX 			= 8;
		int iY 			= 9;
		int iSize 		= 10;
		int iHidden 	= 11;
		/**
		 * iTouch selects the touch mode: "now" acts on touch down, "delay" acts after a short wait
		 * if the finger hasn't moved, "piece" enables bucket dragging, and any other value adds no
		 * listener.
		 */
		int iTouch		= 12;
		/**
		 * iTouchBlock "f" lets a touch pass through the view; any other value consumes it.
		 * iClickThruAlpha "t" lets touches on transparent pixels pass through.
		 */
		int iTouchBlock	= 13;
		int iClickThruAlpha	= 14;
		/**
		 * iPreActDown holds a pre_act condition; its outcome picks the script in iActTrueDown or
		 * the one in iActFalseDown.
		 */
		int iPreActDown	= 15;
		int iActTrueDown= 16;
		int iActFalseDown=17;
		/**
		 * Setup fields hold "index-key:file~key:file" strings read by foreground_setup, or "n" for
		 * none.
		 */
		int iSetup1		= 18;
		int iSetup2		= 19;
		int iSetup3		= 20;
		int iInitialEncrypt = 21;

		/**
		 * saveCoin stores the coin count between these two strings and openCoin strips them again;
		 * changing either makes openCoin unable to parse values saved before the change.
		 */
		String garbage1 = "15eito283jf29388asdfu f8as9asdf0asodsn3n2p1io2u38fna8snn udiajn387891 fklasd9193487asd dsf sad89"; 
		String garbage2 = "af8wq93p8safijasdf;q3pas;lasddfjw389ruai fasdjfjsadi28aj sdfjdkas;ls sjskeei as8erjafdj 839a0 vnan"; 
		
		//---------------------------- SWIPER ------------------------------
		Integer Xdown, Ydown, Xmove, Ymove; 
		/**
		 * Records where a touch on a scroll container went down and where it last moved, so
		 * scroll_item_runnable can tell a tap from a scroll. It returns false so the scroll view
		 * still handles the gesture itself.
		 */
		public View.OnTouchListener scroll_base_listener = new View.OnTouchListener() { 
			private float curX; 
			private float curY; 
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action 		= MotionEventCompat.getActionMasked(event);
				int pointerIndex= MotionEventCompat.getActionIndex(event);
				event.getPointerId(pointerIndex);
				
				// Coordinates are relative to the scroll view and truncated to whole pixels.
				curX 			= (int) MotionEventCompat.getX(event, pointerIndex);
				curY 			= (int) MotionEventCompat.getY(event, pointerIndex);
				
		        switch (action) {
		        
			        case MotionEvent.ACTION_DOWN: { 
			        	// The move point is reset to the down point, so a tap with no movement
			        	// gives a distance of 0.
			        	Xdown = (int) curX; 
			        	Ydown = (int) curY; 			        	
						Xmove = (int) curX; 
						Ymove = (int) curY; 
						break;
			        }
					
			        case MotionEvent.ACTION_MOVE: {
			        	
			        	Xmove 		= (int) curX; 
						Ymove 		= (int) curY; 
	
						break;
					}
					
					default:
						break;					
	       }
	        
		        return false; // false lets the event reach other handlers
		}
	};
	
	/**
	 * A "delay" piece acts only if, 220 ms after touch down, the finger has moved less than 17
	 * pixels from where it went down; a touch that turns into a scroll is ignored.
	 */
	private int touch_check_threshold = 17; 
	private int touch_check_delay = 220; 

	/**
	 * Full piece string of the last "delay" piece touched, read when scroll_item_runnable fires.
	 */
	private String active_piece; 

	
		//---------------------------- DELAY FOR ACTION AFTER TOUCH ------------------------------
		private View active_view = null; 
		/**
		 * Runs touch_check_delay ms after a "delay" piece's touch down. It compares the down point
		 * with the latest move point recorded by scroll_base_listener and, if they are close, runs
		 * the same pre_act choice as a "now" touch using the stored piece string.
		 */
		private Runnable scroll_item_runnable = new Runnable() {
			public void run() {
					
					// The distance comes from data.pointDistance over the coordinates recorded by
					// scroll_base_listener, so this relies on that listener having seen the
					// gesture.
					if (data.pointDistance(Xdown, Xmove, Ydown, Ymove) < touch_check_threshold) {
						String[] piece_detail = active_piece.split(","); 
												
						if (pre_act(piece_detail[iPreActDown])) {
							prepare_script(piece_detail[iActTrueDown], piece_detail); 
							}
						else 	{
							prepare_script(piece_detail[iActFalseDown], piece_detail); 
						}
					}
					
			}
		};
		/**
		 * Replaced on each "delay" touch down after its pending callback is removed, so only the
		 * latest touch is checked.
		 */
		private Handler scroll_item_handler; 	
	
	
	//---------------------------- SCRIPTS ------------------------------
		
		private ArrayList<String> script0_ar; 
		/**
		 * Slot 0 is filled only by play_script0, and kill_handlers doesn't clear it, so a script
		 * here keeps running through a killhandlers step.
		 */
		private Handler script0_handler; 
		/**
		 * Runs the first pending step, drops it, and schedules the next one after the delay in
		 * that step's field 0, so each delay counts from the previous step. For
		 * "1ÜsoundÜnÜdingÒ2500ÜembodyÜpromo1Ün" the sound plays after 1 ms and promo1 appears
		 * about 2500 ms later.
		 */
		private Runnable script0_runnable= new Runnable() {
			public void run() {
				act(script0_ar.get(0)); 
				
				script0_ar.remove(0); 

				if (script0_ar.size() >= 1) {
					Integer delay_before_next = Integer.parseInt(
							script0_ar.get(0).split("Ü")[0]); 
					// A fresh Handler is made per step, so kill_handlers only has to cancel the
					// one held in the field.
					script0_handler = new Handler(); 
					script0_handler.postDelayed(script0_runnable, delay_before_next); 
				}
				else {
					// A null list marks the slot as free for the next script.
					script0_ar = null; 
				}
			} 
		}; 
		/**
		 * Same runner as slot 0, except that it stops when a killhandlers step has cleared its own
		 * list. All seventeen copies must stay in step with each other, with
		 * play_script and with kill_handlers, which pick and clear slots by these field names.
		 */
		private ArrayList<String> script1_ar; 
		private Handler script1_handler; 
		private Runnable script1_runnable= new Runnable() {
			public void run() {
				act(script1_ar.get(0)); 
				// A killhandlers step has also nulled this slot's handler and removed its
				// callbacks, so returning here ends the chain.
				if (script1_ar == null) return; 
				script1_ar.remove(0); 

				if (script1_ar.size() >= 1) {
					Integer delay_before_next = Integer.parseInt(
							script1_ar.get(0).split("Ü")[0]); 
					script1_handler = new Handler(); 
					script1_handler.postDelayed(script1_runnable, delay_before_next); 
				}
				else {
					script1_ar = null; 
				}
			} 
		}; 
		private ArrayList<String> script2_ar; 
		private Handler script2_handler; 
		private Runnable script2_runnable= new Runnable() {
			public void run() {
				act(script2_ar.get(0)); 
				if (script2_ar == null) return; 
				script2_ar.remove(0); 

				if (script2_ar.size() >= 1) {
					Integer delay_before_next = Integer.parseInt(
							script2_ar.get(0).split("Ü")[0]); 
					script2_handler = new Handler(); 
					script2_handler.postDelayed(script2_runnable, delay_before_next); 
				}
				else {
					script2_ar = null; 
				}
			} 
		}; 
		private ArrayList<String> script3_ar; 
		private Handler script3_handler; 
		private Runnable script3_runnable= new Runnable() {
			public void run() {
				act(script3_ar.get(0)); 
				if (script3_ar == null) return; 
				script3_ar.remove(0); 

				if (script3_ar.size() >= 1) {
					Integer delay_before_next = Integer.parseInt(
							script3_ar.get(0).split("Ü")[0]); 
					script3_handler = new Handler(); 
					script3_handler.postDelayed(script3_runnable, delay_before_next); 
				}
				else {
					script3_ar = null; 
				}
			} 
		};
		private ArrayList<String> script4_ar; 
		private Handler script4_handler; 
		private Runnable script4_runnable= new Runnable() {
			public void run() {
				act(script4_ar.get(0)); 
				if (script4_ar == null) return; 
				script4_ar.remove(0); 

				if (script4_ar.size() >= 1) {
					Integer delay_before_next = Integer.parseInt(
							script4_ar.get(0).split("Ü")[0]); 
					script4_handler = new Handler(); 
					script4_handler.postDelayed(script4_runnable, delay_before_next); 
				}
				else {
					script4_ar = null; 
				}
			} 
		}; 
		
		private ArrayList<String> script5_ar; 
		private Handler script5_handler; 
		private Runnable script5_runnable= new Runnable() {
			public void run() {
				act(script5_ar.get(0)); 
				if (script5_ar == null) return; 
				script5_ar.remove(0); 

				if (script5_ar.size() >= 1) {
					Integer delay_before_next = Integer.parseInt(
							script5_ar.get(0).split("Ü")[0]); 
					script5_handler = new Handler(); 
					script5_handler.postDelayed(script5_runnable, delay_before_next); 
				}
				else {
					script5_ar = null; 
				}
			} 
		};  

		private ArrayList<String> script6_ar; 
		private Handler script6_handler; 
		private Runnable script6_runnable= new Runnable() {
			public void run() {
				act(script6_ar.get(0)); 
				if (script6_ar == null) return; 
				script6_ar.remove(0); 

				if (script6_ar.size() >= 1) {
					Integer delay_before_next = Integer.parseInt(
							script6_ar.get(0).split("Ü")[0]); 
					script6_handler = new Handler(); 
					script6_handler.postDelayed(script6_runnable, delay_before_next); 
				}
				else {
					script6_ar = null; 
				}
			} 
		};

		private ArrayList<String> script7_ar; 
		private Handler script7_handler; 
		private Runnable script7_runnable= new Runnable() {
			public void run() {
				act(script7_ar.get(0)); 
				if (script7_ar == null) return; 
				script7_ar.remove(0); 

				if (script7_ar.size() >= 1) {
					Integer delay_before_next = Integer.parseInt(
							script7_ar.get(0).split("Ü")[0]); 
					script7_handler = new Handler(); 
					script7_handler.postDelayed(script7_runnable, delay_before_next); 
				}
				else {
					script7_ar = null; 
				}
			} 
		};
		private ArrayList<String> script8_ar; 
		private Handler script8_handler; 
		private Runnable script8_runnable= new Runnable() {
			public void run() {
				act(script8_ar.get(0)); 
				if (script8_ar == null) return; 
				script8_ar.remove(0); 

				if (script8_ar.size() >= 1) {
					Integer delay_before_next = Integer.parseInt(
							script8_ar.get(0).split("Ü")[0]); 
					script8_handler = new Handler(); 
					script8_handler.postDelayed(script8_runnable, delay_before_next); 
				}
				else {
					script8_ar = null; 
				}
			} 
		};
		private ArrayList<String> script9_ar; 
		private Handler script9_handler; 
		private Runnable script9_runnable= new Runnable() {
			public void run() {
				act(script9_ar.get(0)); 
				if (script9_ar == null) return; 
				script9_ar.remove(0); 

				if (script9_ar.size() >= 1) {
					Integer delay_before_next = Integer.parseInt(
							script9_ar.get(0).split("Ü")[0]); 
					script9_handler = new Handler(); 
					script9_handler.postDelayed(script9_runnable, delay_before_next); 
				}
				else {
					script9_ar = null; 
				}
			} 
		};
		private ArrayList<String> script10_ar; 
		private Handler script10_handler; 
		private Runnable script10_runnable= new Runnable() {
			public void run() {
				act(script10_ar.get(0)); 
				if (script10_ar == null) return; 
				script10_ar.remove(0); 

				if (script10_ar.size() >= 1) {
					Integer delay_before_next = Integer.parseInt(
							script10_ar.get(0).split("Ü")[0]); 
					script10_handler = new Handler(); 
					script10_handler.postDelayed(script10_runnable, delay_before_next); 
				}
				else {
					script10_ar = null; 
				}
			} 
		};
		private ArrayList<String> script11_ar; 
		private Handler script11_handler; 
		private Runnable script11_runnable= new Runnable() {
			public void run() {
				act(script11_ar.get(0)); 
				if (script11_ar == null) return; 
				script11_ar.remove(0); 

				if (script11_ar.size() >= 1) {
					Integer delay_before_next = Integer.parseInt(
							script11_ar.get(0).split("Ü")[0]); 
					script11_handler = new Handler(); 
					script11_handler.postDelayed(script11_runnable, delay_before_next); 
				}
				else {
					script11_ar = null; 
				}
			} 
		};
		private ArrayList<String> script12_ar; 
		private Handler script12_handler; 
		private Runnable script12_runnable= new Runnable() {
			public void run() {
				act(script12_ar.get(0)); 
				if (script12_ar == null) return; 
				script12_ar.remove(0); 

				if (script12_ar.size() >= 1) {
					Integer delay_before_next = Integer.parseInt(
							script12_ar.get(0).split("Ü")[0]); 
					script12_handler = new Handler(); 
					script12_handler.postDelayed(script12_runnable, delay_before_next); 
				}
				else {
					script12_ar = null; 
				}
			} 
		};
		private ArrayList<String> script13_ar; 
		private Handler script13_handler; 
		private Runnable script13_runnable= new Runnable() {
			public void run() {
				act(script13_ar.get(0)); 
				if (script13_ar == null) return; 
				script13_ar.remove(0); 

				if (script13_ar.size() >= 1) {
					Integer delay_before_next = Integer.parseInt(
							script13_ar.get(0).split("Ü")[0]); 
					script13_handler = new Handler(); 
					script13_handler.postDelayed(script13_runnable, delay_before_next); 
				}
				else {
					script13_ar = null; 
				}
			} 
		}; 
		private ArrayList<String> script14_ar; 
		private Handler script14_handler; 
		private Runnable script14_runnable= new Runnable() {
			public void run() {
				act(script14_ar.get(0)); 
				if (script14_ar == null) return; 
				script14_ar.remove(0); 

				if (script14_ar.size() >= 1) {
					Integer delay_before_next = Integer.parseInt(
							script14_ar.get(0).split("Ü")[0]); 
					script14_handler = new Handler(); 
					script14_handler.postDelayed(script14_runnable, delay_before_next); 
				}
				else {
					script14_ar = null; 
				}
			} 
		};
		private ArrayList<String> script15_ar; 
		private Handler script15_handler; 
		private Runnable script15_runnable= new Runnable() {
			public void run() {
				act(script15_ar.get(0)); 
				if (script15_ar == null) return; 
				script15_ar.remove(0); 

				if (script15_ar.size() >= 1) {
					Integer delay_before_next = Integer.parseInt(
							script15_ar.get(0).split("Ü")[0]); 
					script15_handler = new Handler(); 
					script15_handler.postDelayed(script15_runnable, delay_before_next); 
				}
				else {
					script15_ar = null; 
				}
			} 
		};
		private ArrayList<String> script16_ar; 
		private Handler script16_handler; 
		private Runnable script16_runnable= new Runnable() {
			public void run() {
				act(script16_ar.get(0)); 
				if (script16_ar == null) return; 
				script16_ar.remove(0); 

				if (script16_ar.size() >= 1) {
					Integer delay_before_next = Integer.parseInt(
							script16_ar.get(0).split("Ü")[0]); 
					script16_handler = new Handler(); 
					script16_handler.postDelayed(script16_runnable, delay_before_next); 
				}
				else {
					script16_ar = null; 
				}
			} 
		};

		protected Handler scroll_hint_handler; 	
		/**
		 * Every 4000 ms looks for the first scroll view tagged "beaches", "mountains", "gardens"
		 * or "waterfalls" and plays the down hint while more content lies below, and the up hint
		 * while it isn't at the top. It keeps rescheduling itself until kill_handlers cancels it.
		 */
		protected Runnable scroll_hint_runnable = new Runnable() {
			public void run() {
				
				ScrollView sv; 
				// findViewWithTag searches mParent and all its descendants; the tags are tried in
				// this order and the first one found wins.
				sv = (ScrollView) mParent.findViewWithTag("beaches");
				if (sv == null) sv = (ScrollView) mParent.findViewWithTag("mountains");
				if (sv == null) sv = (ScrollView) mParent.findViewWithTag("gardens");
				if (sv == null) sv = (ScrollView) mParent.findViewWithTag("waterfalls");
				if (sv != null) {
					// For example, a child 3000 px tall on a 1920 px display at scrollY 500 gives
					// 500 < 1080 and 500 > 0, so both hints play.
					if (sv.getScrollY() < sv.getChildAt(0).getHeight() - display_height) {
						play_script(hm_scripts.get("_scroll_down_hint")); 
					}
					if (sv.getScrollY() > 0) {
						play_script(hm_scripts.get("_scroll_up_hint")); 
					}
				}
				
				// Reposts unconditionally, even when no tagged scroll view exists.
				scroll_hint_handler = new Handler(); 
				scroll_hint_handler.postDelayed(scroll_hint_runnable, 4000); 
				
			}
		};

		
		
		
		
	//---------------------------- PIECE BASE TOUCH ------------------------------

		public View.OnTouchListener piece_touch = new View.OnTouchListener() { 
		// Marks a "piece" view as the active view on touch down and clears it on touch up; while
		// it is set, base_touch drags the bucket. It returns false so the touch also reaches the
		// other handlers.
		private float curX; 
		private float curY; 
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			
			int action 		= MotionEventCompat.getActionMasked(event);
			int pointerIndex= MotionEventCompat.getActionIndex(event);
			event.getPointerId(pointerIndex);
			
			curX = event.getX();
			curY = event.getY();
			
	        switch (action) {
		        
		        case MotionEvent.ACTION_DOWN: { 
		        	// Only the first pressed view is kept while another touch is still active.
		        	if (active_view == null) active_view = v; 
					break;
		        }
				
		        case MotionEvent.ACTION_MOVE: {
		        	
		        	break;
				}
								
		        case MotionEvent.ACTION_UP: {
		        	active_view = null; 
		        	break;
		        }

		        case MotionEvent.ACTION_CANCEL: {
		        	
		        	break;
		        	
		        }
		        
				default:
					break;					
       }
		        
       return false; // false lets the event reach other handlers
	
		}
	}; 
		
		
		
	//---------------------------- BASE TOUCH ------------------------------

		public View.OnTouchListener base_touch = new View.OnTouchListener() { 
		// Last touch position seen by mParent, used to turn each event into a relative movement.
		private float curX; 
		private float curY; 
		private float preX; 
		private float preY; 
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			
			int action 		= MotionEventCompat.getActionMasked(event);
			int pointerIndex= MotionEventCompat.getActionIndex(event);
			event.getPointerId(pointerIndex);
			
			curX = event.getX();
			curY = event.getY();
			// Horizontal and vertical movement since the previous event; only dx is used for
			// dragging.
			int dx = (int) (curX - preX);
			int dy = (int) (curY - preY);
			
			// Updated on every event, touch down included, so the first move of a gesture is
			// measured from the down point: down at x 100 and a move to x 112 gives dx 12, and the
			// bucket shifts 12 px right.
			preX = curX; 
			preY = curY; 
			
	        switch (action) {
		        
		        case MotionEvent.ACTION_DOWN: { 
					break;
		        }
				
		        case MotionEvent.ACTION_MOVE: {
		        	// Drags only while a "piece" view is held, and only moves the bucket
		        	// horizontally.
		        	if (active_view != null	) {
		        		
						View bucketback =  mParent.findViewWithTag("bucketback");
						if (bucketback != null) {
							// New params keep the current size; with TOP|LEFT gravity the margins
							// act as an absolute position, so the left margin is the current left
							// plus dx and the top stays as it is.
							flp = new FrameLayout.LayoutParams(bucketback.getWidth(), bucketback.getHeight(), Gravity.TOP | Gravity.LEFT);
							flp.setMargins(bucketback.getLeft() + dx, bucketback.getTop(), 0, 0);
							bucketback.setLayoutParams(flp);
						}
						View bucketfront = mParent.findViewWithTag("bucketfront");
						if (bucketfront != null) {
							flp = new FrameLayout.LayoutParams(bucketfront.getWidth(), bucketfront.getHeight(), Gravity.TOP | Gravity.LEFT);
							flp.setMargins(bucketback.getLeft() + dx, bucketfront.getTop(), 0, 0);
							bucketfront.setLayoutParams(flp);
						}
		        		
		        	}
					
		        	break;
				}
								
		        case MotionEvent.ACTION_UP: {
		        	// Releasing any touch on mParent ends the drag.
		        	active_view = null; 
		        	break;
		        }

		        case MotionEvent.ACTION_CANCEL: {
		        	
		        	break;
		        	
		        }
		        
				default:
					break;					
       }
		        
       // Returning true keeps mParent receiving the rest of the gesture; a touch listener that
       // returns false on touch down gets no further events for that gesture.
       return true;
	
		}
	}; 
	
	//---------------------------- PIECE CREATOR --------------------------
	
	protected void Create (String species, String substitutions) {
	// Builds one copy of a species: it numbers the copy, fills the template from hm_individuals
	// and the script stored under "_" plus the species name, replaces the four substitution
	// placeholders, then embodies the piece in mParent and plays its script.
	String this_enumeration = "1"; 
	
	if (hm_enumerated_species.containsKey(species)) {
		// The first Create of "shell" uses 1, the second reads 1 and stores and uses 2.
		this_enumeration = Integer.toString(hm_enumerated_species.get(species) + 1); 
		hm_enumerated_species.put(species, Integer.parseInt(this_enumeration)); 
	}
	else {
		hm_enumerated_species.put(species, 1);
	}

	// hm_individuals must hold the species; prepared_string resolves its markers once, so every
	// view of this copy shares the same values.
	String body = prepared_string(hm_individuals.get(species)); 
	// Every occurrence of the species name becomes the numbered name, so tags and script
	// references inside the template are renamed together ("shell" becomes "shell2"), including
	// any longer word that contains it.
	body = body.replace(species, species + this_enumeration);
	
	String script =  prepared_string(hm_scripts.get("_" + species));
	script = script.replace(species, species + this_enumeration); 
	
	String substitution1 = ""; 
	String substitution2 = "";
	String substitution3 = "";
	String substitution4 = "";
	// Substitutions are used only when at least four comma fields exist, such as "3,4,5,6," from
	// calculated_string_of_solutions; otherwise all four placeholders are replaced by empty
	// strings.
	if (substitutions.split(",").length > 3) {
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
	
	
	// The views are added before the script starts, so its steps can find them by tag.
	embody(body, mParent); 	
	play_script(script); 
	
	} 
	
	//---------------------------- SCRIPT PARSER --------------------
	
	private String prepared_string (String template)  {
		// Resolves the markers in a template string. Each marker type is handled in a fixed order:
		// rstring, rint, rfloat, rfint, hms, hmi. The text between a pair of markers is replaced
		// by a computed value and the markers are then removed. For "a<hms>score<hms>b" with score
		// set to "7", the result is "a7b".
		String str = template; 
		
		if (str.contains("<rstring>")) {
			String[] template_ar = str.split("<rstring>"); 
			// Splitting on the marker puts the enclosed texts at the odd indices, so
			// "x<rint>A<rint>y<rint>B<rint>" yields A at 1 and B at 3.
			for (int i = 1; i < template_ar.length; i = i + 2) {
				String replaceable = template_ar[i]; 
				// The hm_strings entry for the enclosed name is split on commas and handed to
				// data.rstring.
				String replacer = data.rstring (data.arraylistFromString(hm_strings.get(replaceable), "," )); 
				// String.replace changes every occurrence of the enclosed text, including copies
				// outside the markers.
				str = str.replace(replaceable, replacer);  
			}
			// Markers are stripped only after all of their spans have been replaced, since the
			// split relies on them.
			str = str.replace("<rstring>", ""); 
		}

		if (str.contains("<rint>")) {
			String[] template_ar = str.split("<rint>"); 
			for (int i = 1; i < template_ar.length; i = i + 2) {
				String replaceable = template_ar[i]; 
				String replacer = Integer.toString(data.rint (replaceable));  
				str = str.replace(replaceable, replacer);  
			}
			str = str.replace("<rint>", ""); 
		}
		
		if (str.contains("<rfloat>")) {
			String[] template_ar = str.split("<rfloat>"); 
			for (int i = 1; i < template_ar.length; i = i + 2) {
				String replaceable = template_ar[i]; 
				String replacer = Float.toString(data.rfloat (replaceable));  
				str = str.replace(replaceable, replacer);  
			}
			str = str.replace("<rfloat>", ""); 
		}
		
		if (str.contains("<rfint>")) {
			String[] template_ar = str.split("<rfint>"); 
			for (int i = 1; i < template_ar.length; i = i + 2) {
				String replaceable = template_ar[i]; 
				String replacer = Float.toString(data.rfint (replaceable));  
				str = str.replace(replaceable, replacer);  
			}
			str = str.replace("<rfint>", ""); 
		}

		if (str.contains("<hms>")) {
			
			String[] template_ar = str.split("<hms>"); 
			for (int i = 1; i < template_ar.length; i = i + 2) {
				String replaceable = template_ar[i]; 
				
				
				// A missing key resolves to an empty string.
				String replacer = ""; 
					if (hm_strings.containsKey(replaceable)) {
					replacer = hm_strings.get(replaceable); 
				}
				
				str = str.replace(replaceable, replacer);  
			}
			str = str.replace("<hms>", ""); 
		}
		
		if (str.contains("<hmi>")) {
			
			String[] template_ar = str.split("<hmi>"); 
			for (int i = 1; i < template_ar.length; i = i + 2) {
				String replaceable = template_ar[i]; 
				// A missing key resolves to an empty string.
				String replacer = "";
				if (hm_ints.containsKey(replaceable)) replacer = Integer.toString(hm_ints.get(replaceable));
				
				str = str.replace(replaceable, replacer);  
				
			}
			str = str.replace("<hmi>", ""); 
		}
		// Because hms and hmi run last, markers inside values they insert aren't resolved here;
		// act calls this again for each step, which resolves them then.
		return str; 
	}
	
	//---------------------------- BLESS ---------------------------------
	
		
		public void embody(final String piece, ViewGroup parent) {
			// Turns one piece string into a view added to parent: it builds the view for the type
			// ("iv", "tv", "sb", "ll" or "fl"), then applies tag, padding, background, animation,
			// layout params, size, visibility and touch mode in that order. Fields holding "n" are
			// skipped, and all fields up to iSetup3 must be present because they are indexed
			// without checks.
			final String[] piece_detail = piece.split(",");
			View v = new View(mContext);
			// The content size stays 1 by 1 unless a bitmap is loaded, so the aspect ratio used in
			// sizing is then 1.
			int content_height = 1;
			int content_width = 1;

			//____________________ VIEW CONSTRUCTION
			if (piece_detail[iType].equals("iv")) {
				ImageView iv = new ImageView(mContext);
				
				Bitmap bm = null; 
					
				String image_name = piece_detail[iImage];
				
				// "@hm" names come from hm_bm; "@saved" names are looked up in stored strings
				// first; plain names are opened from storage.
				if (image_name != null && image_name.contains("@hm")) {
					
					image_name = image_name.replace("@hm", ""); 
					if (hm_bm.containsKey(image_name))  {
						bm = hm_bm.get(image_name);
					}
					else {
						bm = null; 
					}
				}
				
				else {
					
					if (image_name.contains("@saved")) {
						image_name = image_name.replace("@saved", ""); 
						// The stored value under this key becomes the image name; the fallback is
						// the string "null".
						image_name = io.openString(image_name, "null"); 
					}
					
					// Tries the name with "_thumb" at "high" first and falls back to the plain
					// name at "low".
					bm = io.openBitmap(image_name + "_thumb", "high");
					if (bm == null) { 
						bm = io.openBitmap(image_name, "low"); 
					}
				}
				// Without a bitmap the image view is added hidden; a later show step can still
				// make it visible.
				if (bm == null)  {
					iv.setVisibility(View.GONE); 
				}

				Bitmap bm2  = null; 
				
				// Layers are stacked in a fixed order: foreground image, then setup 1, 2 and 3.
				// Each is combined onto the running bitmap with io.comboBitmap and then recycled,
				// so a layer bitmap must not be used after combining.
				if (piece_detail[iForeground].equals("n") == false)  {
					
					bm2 = io.openBitmap(piece_detail[iForeground], "low");
					
				}
					
				if (bm2 != null) {
				
					bm = io.comboBitmap(bm, bm2); 
					bm2.recycle();
					bm2 = null; 
				}

				if (piece_detail[iSetup1].equals("n") == false)  {
					bm2 = foreground_setup(piece_detail[iSetup1]); 
				}
					
				if (bm2 != null) {
					bm = io.comboBitmap(bm, bm2); 
					bm2.recycle();
					bm2 = null; 
				}
				
				if (piece_detail[iSetup2].equals("n") == false)  {
					bm2 = foreground_setup(piece_detail[iSetup2]); 
				}
					
				if (bm2 != null) {
					bm = io.comboBitmap(bm, bm2); 
					bm2.recycle();
					bm2 = null; 
				}

				if (piece_detail[iSetup3].equals("n") == false)  {
					bm2 = foreground_setup(piece_detail[iSetup3]); 
				}
					
				if (bm2 != null) {
					bm = io.comboBitmap(bm, bm2); 
					bm2.recycle();
				}

											
				// The final combined bitmap decides the content size used by float sizing.
				if (bm != null) {
					content_width = bm.getWidth();
					content_height = bm.getHeight();
				}
				
				iv.setImageBitmap(bm);
				v = iv;
			}
			else if (piece_detail[iType].equals("tv")){
				
				TextView tv = new TextView(mContext);
				
				tv.setGravity(Gravity.CENTER);
				 
				// Content for text views is "text_size_color_font", for example
				// "@hmsscore_24_white_myfont.ttf": text key score, 24 sp, white, asset font
				// myfont.ttf. The text itself therefore can't contain "_" or ",".
				String text = piece_detail[iContent]. split("_")[0]; 
				
				// Text prefixes pick the source: @hms a named string, @hmi a named int, @saved a
				// stored string, @coin the coin count, and a bare @ a string resource name. A
				// missing @hms or @hmi key leaves the view empty.
				if (text.contains("@hms") && hm_strings != null) {
					text = text.replace("@hms", ""); 
					if (hm_strings.containsKey(text)) {
						tv.setText(hm_strings.get(text) + " "); 
					}
				}
				else if (text.contains("@hmi") && hm_ints != null) {
					text = text.replace("@hmi", ""); 
					Log.d("looking for hmi", text + ""); 
					if (hm_ints.containsKey(text)) {
						tv.setText(Integer.toString(hm_ints.get(text)) + " "); 
					}
				}
				else if (text.contains("@saved")) {
					text = text.replace("@saved", ""); 
					tv.setText(io.openString(text, "") + " "); 
				}
				else if (text.contains("@coin")) {
					text = text.replace("@coin", ""); 
					tv.setText(Integer.toString(openCoin()) + " "); 
				}

				else if (text.contains("@")) {
					text =  text.replace("@", "");
					try {
						// The resource is found by reflecting on a field of R.string; an unknown
						// name prints the stack trace and leaves the text empty.
						tv.setText(mContext.getString(R.string.class.getField(text).getInt(null)));
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					} catch (NoSuchFieldException e) {
						e.printStackTrace();
					}
					

				}
				
				else tv.setText(text + " "); 
				
				// Field 1 must be an integer size in scaled pixels.
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, Integer.parseInt(piece_detail[iContent].split("_")[1]));
				
				String color = piece_detail[iContent].split("_")[2]; 
				
				// Only these six color names are recognized; anything else is black.
				if (color.equals("black")) {
					tv.setTextColor(Color.BLACK); 
				}
				else if (color.equals("white")) {
					tv.setTextColor(Color.WHITE); 
				}
				else if (color.equals("red")) {
					tv.setTextColor(Color.RED); 
				}
				else if (color.equals("yellow")) {
					tv.setTextColor(Color.YELLOW); 
				}
				else if (color.equals("green")) {
					tv.setTextColor(Color.GREEN); 
				}
				else if (color.equals("blue")) {
					tv.setTextColor(Color.BLUE); 
				}
				else tv.setTextColor(Color.BLACK); 
				
				String font = piece_detail[iContent].split("_")[3]; 
				
				// Field 3 is an asset path, and the font must exist in the app's assets.
				Typeface custom_font =  Typeface.createFromAsset(mContext.getAssets(), font); 
				tv.setTypeface(custom_font);
				
				v = tv;
				
			}
			
			else if (piece_detail[iType].equals("sb")) {
				// Seek bar content is "max_step_default_progressDrawable_indeterminateDrawable",
				// each part optional from the right: "100_5_50" gives max 100, key step 5, and
				// starting progress from the value saved under the tag, or 50 when none is saved.
				SeekBar sb = new SeekBar(mContext); 				
				// The named int starts at 0, so conditions read 0 when no default part is given.
				hm_ints.put(piece_detail[iTag], 0);  
				String[] content = piece_detail[iContent].split("_"); 
				
				if (content.length > 0) sb.setMax(Integer.parseInt(content[0]));
				if (content.length > 1) sb.setKeyProgressIncrement(Integer.parseInt(content[1]));
				if (content.length > 2) {
					// The saved or default progress must parse as an integer.
					Integer progress = Integer.parseInt(io.openString(piece_detail[iTag], content[2]));
					sb.setProgress(progress);
					hm_ints.put(piece_detail[iTag], progress);
				}
				if (content.length > 3) sb.setProgressDrawable(mContext.getResources().getDrawable(
						mContext.getResources().getIdentifier(content[3], "drawable", mContext.getPackageName())));
				if (content.length > 4) sb.setIndeterminateDrawable(mContext.getResources().getDrawable(
						mContext.getResources().getIdentifier(content[4], "drawable", mContext.getPackageName())));
				
				sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() { 
	
					@Override 
					public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) { 
						// Every change is written both to hm_ints and to storage, so the value is
						// still there when the piece is next embodied.
						hm_ints.put(piece_detail[iTag], progress); 
						io.saveString(piece_detail[iTag], Integer.toString((progress))); 
	 
					} 
	 
					@Override 
					public void onStartTrackingTouch(SeekBar seekBar) { 
	 
					} 
	 
					@Override 
					public void onStopTrackingTouch(SeekBar seekBar) { 
 
					} 
				}); 				
				v = sb;
			}
			
			
			else if (piece_detail[iType].equals("ll")) {
				// A container whose children are the pieces listed under its tag in hm_families,
				// embodied in list order; an "ll" piece needs that entry, while an "fl" piece may
				// have none.
				LinearLayout ll = new LinearLayout(mContext);
				ll.setClipChildren(false);
				ll.setClipToPadding(false);

				ArrayList<String> source_pieces = hm_families.get(piece_detail[iTag]);
				for (int pc = 0; pc < source_pieces.size(); pc++) {
					String child_piece = source_pieces.get(pc);
					embody(child_piece, ll);
				}

				// Content "vertical" wraps the layout in a vertical scroll view; any other value
				// makes it horizontal.
				if (piece_detail[iContent].split("_")[0].equals("vertical")) {
					ll.setOrientation(LinearLayout.VERTICAL);
					CustomScrollView sv = new CustomScrollView(mContext);
					sv.setTag(piece_detail[iTag]); 
					sv.setClipChildren(false);
					sv.setClipToPadding(false);
					// The scroll container records touch positions for "delay" pieces inside it.
					sv.setOnTouchListener(scroll_base_listener);
					sv.addView(ll);
					v = sv;
				}

				else {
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
			else if (piece_detail[iType].equals("fl")) {
				FrameLayout fl = new FrameLayout(mContext);
				fl.setClipChildren(false);
				fl.setClipToPadding(false);

				ArrayList<String> source_pieces = hm_families.get(piece_detail[iTag]);
				if (source_pieces != null) {
					for (int pc = 0; pc < source_pieces.size(); pc++) {
						String child_piece = source_pieces.get(pc);
						embody(child_piece, fl);
					}
				}
				v = fl;
			} 

				// The outermost view gets the tag; for "ll" pieces that is the scroll wrapper, and
				// the inner layout stays untagged.
				v.setTag(piece_detail[iTag]);
			
			//____________________ PADDING application

			if (piece_detail[iPadding].equals("n") == false) {
				// One integer is applied as padding on all four sides.
				int pad = Integer.parseInt(piece_detail[iPadding]);
				v.setPadding(pad, pad, pad, pad);
			}

			//____________________ BACKGROUND SETUP TASKS

			if (piece_detail[iBackground].equals("n") == false) {
				do_background(piece_detail[iBackground], v);
			}

			//____________________ ANIMATION setup
			if (piece_detail[iAnim].equals("n") == false) {
				anim.do_anim(piece_detail[iAnim], v);
			}

			//____________________ POSITION TASKS
			
			int gravity_x, gravity_y;

			// Layout params are built only for FrameLayout and LinearLayout parents (scroll views
			// are FrameLayouts); the sizing step below needs them to exist.
			if (parent instanceof FrameLayout) {

				// "fs" on an axis fills the parent; any other value wraps the content.
				if (piece_detail[iX].equals("fs")) {
					if (piece_detail[iY].equals("fs")) {
						flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
								FrameLayout.LayoutParams.MATCH_PARENT);
					} else {
						flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
								FrameLayout.LayoutParams.WRAP_CONTENT);
					}
				} else {
					if (piece_detail[iY].equals("fs")) {
						flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
								FrameLayout.LayoutParams.MATCH_PARENT);
					} else {
						flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
								FrameLayout.LayoutParams.WRAP_CONTENT);
					}
				}

				// X "r" or "c" aligns right or centred, anything else left; Y "b" or "c" aligns
				// bottom or centred, anything else top.
				if (piece_detail[iX].equals("r")) {
					gravity_x = Gravity.RIGHT;
				} else if (piece_detail[iX].equals("c")) {
					gravity_x = Gravity.CENTER_HORIZONTAL;
				} else {
					gravity_x = Gravity.LEFT;
				}

				if (piece_detail[iY].equals("b")) {
					gravity_y = Gravity.BOTTOM;
				} else if (piece_detail[iY].equals("c")) {
					gravity_y = Gravity.CENTER_VERTICAL;
				} else {
					gravity_y = Gravity.TOP;
				}
				
				flp.gravity = gravity_x | gravity_y; 
				v.setLayoutParams(flp); 
			}
			
			else if (parent instanceof LinearLayout) {

				if (piece_detail[iX].equals("fs")) {
					if (piece_detail[iY].equals("fs")) {
						llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.MATCH_PARENT);
					} else {
						llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
					}
				} else {
					if (piece_detail[iY].equals("fs")) {
						llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.MATCH_PARENT);
					} else {
						llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
					}
				}

				if (piece_detail[iX].equals("r")) {
					gravity_x = Gravity.RIGHT;
				} else if (piece_detail[iX].equals("c")) {
					gravity_x = Gravity.CENTER_HORIZONTAL;
				} else {
					gravity_x = Gravity.LEFT;
				}

				if (piece_detail[iY].equals("b")) {
					gravity_y = Gravity.BOTTOM;
				} else if (piece_detail[iY].equals("c")) {
					gravity_y = Gravity.CENTER_VERTICAL;
				} else {
					gravity_y = Gravity.TOP;
				}

				llp.gravity = gravity_x | gravity_y; 
				v.setLayoutParams(llp); 
			}


			//____________________ SIZING PATTERN assignment
			Integer desired_height, desired_width; 

			// Sizing overrides the layout width and height in pixels. A float value is a share of
			// the display height with the content's aspect ratio kept; other values use the x/y
			// form or the measured size.
			if (piece_detail[iSize].equals("n") == false) {
				if (data.isFloat(piece_detail[iSize])) {
					float relative_height = Float.parseFloat(piece_detail[iSize]);
					
					// The value -1 fills the whole display.
					if (relative_height == -1) {
						desired_height = display_height; 
						desired_width = display_width; 
					}
					else {
						// With a 1920 px tall display, size 0.25 and a 200 by 100 bitmap: height
						// 480, ratio 2, width 960.
						Float width_to_height = (float) (content_width) / (float) (content_height); 
						desired_height = (int) (display_height * relative_height); 
						desired_width = (int) (desired_height * width_to_height); 
					}
					
					
				} else {
					String size = piece_detail[iSize].toLowerCase();
					// Measures with unspecified width and height, so the measured size is the
					// view's natural size.
					v.measure(0, 0); 
					
					// values above 1 are absolute pixels, others a fraction of the display
					
					if (size.contains("x") && size.contains("y")) {
						// "x0.5y200" becomes "0.5y200" and splits on y: width is half the display
						// width and height is 200 px, since values above 1 are taken as pixels.
						size = size.replace("x",""); 
						String[] size_detail = size.split("y"); 
						if (Float.parseFloat(size_detail[0]) > 1) {
							desired_width = (int) (Float.parseFloat(size_detail[0]));
							
						}
						else {
							desired_width = (int) (display_width * Float.parseFloat(size_detail[0]));
						}
						if (Float.parseFloat(size_detail[1]) > 1) {
							desired_height = (int) (Float.parseFloat(size_detail[1]));
						}
						else {
							desired_height = (int) (display_height * Float.parseFloat(size_detail[1]));
						}
					}
					else 	if (size.contains("x")) {
						// An x-only size is always a share of the display width, and the height is
						// the measured height.
						size = size.replace("x","");
						desired_width = (int) (display_width * Float.parseFloat(size));
						desired_height = v.getMeasuredHeight();
					}
					else {
						desired_width = v.getMeasuredWidth();
						desired_height = v.getMeasuredHeight();
					}
				}
				v.getLayoutParams().height = desired_height;
				v.getLayoutParams().width = desired_width;
			}
			
			//____________________ VISIBILITY assignment

			if (piece_detail[iHidden].equals("n")== false) {
				// Any value other than "n" hides the view; a show step makes it visible again.
				v.setVisibility(View.GONE);
			}

			//____________________ TOUCH assignment

			if (piece_detail[iTouch].equals("now")) {
				// Acts on touch down: pre_act runs the condition in iPreActDown, and its outcome
				// picks the true or the false script for prepare_script.
				v.setOnTouchListener(new View.OnTouchListener() {
					public boolean onTouch(View v, MotionEvent event) {
						int action = MotionEventCompat.getActionMasked(event);
						int pointerIndex = MotionEventCompat.getActionIndex(event);
						event.getPointerId(pointerIndex);

						switch (action) {

						case MotionEvent.ACTION_DOWN: {

							int touch_x = (int) event.getX();
							int touch_y = (int) event.getY();

							// Touches on transparent pixels return false on touch down, so the
							// view beneath receives them and this view gets no more events from
							// that gesture.
							if (piece_detail[iClickThruAlpha].equals("t")) {
								if (vew.isTransparentPixel(v, touch_x, touch_y)) {
									return false;
								}
							}
							
							if (pre_act(piece_detail[iPreActDown])) {
								prepare_script(piece_detail[iActTrueDown], piece_detail); 
								
							}
							else {
								prepare_script(piece_detail[iActFalseDown], piece_detail); 
							}
							break;
						}
						}

						// The iTouchBlock rule applies to every event, touch down included.
						if (piece_detail[iTouchBlock].equals("f")) {
							return false; 
						} else {
							return true; 
						}
					}
				});
			}

			//____________________ TOUCH assignment DELAYED
			else if (piece_detail[iTouch].equals("delay")) {
				// Delays the action: on touch down it stores the view and its piece string and
				// restarts the 220 ms check in scroll_item_runnable, so only the latest touch is
				// tested.
				v.setOnTouchListener(new View.OnTouchListener() {
					public boolean onTouch(View v, MotionEvent event) {
						int action = MotionEventCompat.getActionMasked(event);
						int pointerIndex = MotionEventCompat.getActionIndex(event);
						event.getPointerId(pointerIndex);

						switch (action) {

						case MotionEvent.ACTION_DOWN: {

							int touch_x = (int) event.getX();
							int touch_y = (int) event.getY();

							if (piece_detail[iClickThruAlpha].equals("t")) {
								if (vew.isTransparentPixel(v, touch_x, touch_y)) {
									return false;
								}
							}

							active_view = v;

							active_piece = piece; 
							if (scroll_item_handler != null) {
								scroll_item_handler.removeCallbacks(scroll_item_runnable);
							}
							scroll_item_handler = new Handler();
							scroll_item_handler.postDelayed(scroll_item_runnable, touch_check_delay);
						}
						// Touch down falls through into the default case, which only breaks.
						default:
							break;
						}
						if (piece_detail[iTouchBlock].equals("f")) {
							return false; 
						} else {
							return true; 
						}						
						
						
					}
				});
			}

			//____________________ TOUCH assignment PIECE DRAG FEATURE
			else if (piece_detail[iTouch].equals("piece")) {
				// The shared piece_touch listener marks this view as held while the bucket is
				// dragged.
				v.setOnTouchListener(piece_touch);
			}

			//____________________ PARENTAL ASSOCIATION

			if (v.getParent() == null ) {
				// A freshly built view normally has no parent yet, so it is attached here.
				parent.addView(v);
			}
		}




		/**
		 * Turns a setup field like "4-k1:imgA~k2:imgB" into an overlay bitmap. The index before
		 * "-" is passed through encryption.encryptedAlpha and encryption.interpretEncryptedAlpha,
		 * and the resulting value picks the file name from the key:file list. If the value matches
		 * no key, it returns null and the layer is skipped.
		 */
		private Bitmap foreground_setup(String setup) {
			Bitmap bitmap = null; 
			if (setup.equals("n") == false) {
				// The index must be an integer, and the part after "-" must exist.
				int index =  Integer.parseInt(setup.split("-")[0]); 
				
				String value = encryption.interpretEncryptedAlpha(
						encryption.encryptedAlpha(index));
				HashMap<String, String> hm_value_foreground = new HashMap<String, String> (); 
				String[] value_foreground = setup.split("-")[1].split("~"); 
				if (value_foreground.length > 0) {
					for (int i=0; i<value_foreground.length; i++) {
						// Each entry must contain ":"; a later duplicate key replaces an earlier
						// one.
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


		/**
		 * The count is written under the key "splunk" between garbage1 and garbage2.
		 */
		private void saveCoin(int total_coin) {
			String obfuscated_coin = obfuscateString(Integer.toString(total_coin)); 
			io.saveString("splunk", obfuscated_coin); 
		}
		
		/**
		 * Falls back to "0" when nothing is stored, giving 0 coins. Stored text that isn't the
		 * count between the two garbage strings makes Integer.parseInt throw.
		 */
		private int openCoin() { 
			String encodedValue = io.openString("splunk", "0"); 
			return Integer.parseInt(unobfuscateString(encodedValue)); 

		}
		
		private String obfuscateString(String str_in) {
			return garbage1 + str_in + garbage2; 
		}
		
		private String unobfuscateString(String str_in) {
			// Removes every occurrence of either string, not just the leading and trailing copies.
			String str_out = str_in.replace(garbage1,"").replace(garbage2, ""); 
			return str_out;
		}

		/**
		 * Evaluates a condition made of "ë"-separated fields: field 0 is the type, and the
		 * following fields depend on it. Fields 5 and 6, if present, are scripts played on success
		 * or failure. "n" is always true and runs no scripts. The returned value decides which
		 * touch script runs.
		 */
		private Boolean pre_act (String condition) {
			Boolean outcome = false; 
			
			
			String resolved_condition; 
			// @coin is replaced by the current count before splitting, so a value field can be
			// compared against it.
			resolved_condition = condition.replace("@coin", Integer.toString(openCoin())); 
	
			
			String[] condition_ar = resolved_condition.split("ë");
			
			if (resolved_condition.equals("n")) {
				outcome = true; 
			}

			else {
			int len;
			
			// "existence" is true when a view with the tag in field 1 is under mParent.
			if (condition_ar[0].equals("existence"))	 {
				if (condition_ar[1].equals("n") == false) {
					if (mParent.findViewWithTag(condition_ar[1]) != null) {
						outcome = true; 
					} 
				}
			}
			
			else if (condition_ar[0].equals("alpha")) {
				if (condition_ar[1].equals("n") == false) {
					View test_view = mParent.findViewWithTag(condition_ar[1]); 
					if (test_view != null) {
						// "alpha" is true when the tagged view is more than 75% opaque.
						if (test_view.getAlpha() > .75f) {
							outcome = true;								
						}
					}
				}
			}
			
			else if (condition_ar[0].equals("yValue")) {
				if (condition_ar[1].equals("n") == false) {
					View v1 = mParent.findViewWithTag(condition_ar[1]);
					
					if (condition_ar[2].equals("<")) {
						if (v1 != null) {
							// getY is the view's top edge in its parent, translation included,
							// compared with field 3 as a float; "=" needs an exact match.
							if (v1.getY() < Float.parseFloat(condition_ar[3])) {
								outcome = true;
							}
						}
					}
					else if (condition_ar[2].equals("=") || condition_ar[2].equals("==")) {
						if (v1 != null) {
							if (v1.getY() == Float.parseFloat(condition_ar[3])) {
								outcome = true;
							}
						}
					}
					else if (condition_ar[2].equals(">")) {
						if (v1 != null) {
							if (v1.getY() > Float.parseFloat(condition_ar[3])) {
								outcome = true;
							}
						}
					}
					
				}
			}
			
			else if (condition_ar[0].equals("hmStringValue")) {
				// "hmStringValue" is false for a missing key; "=" compares exactly and "has" tests
				// for a substring.
				if (hm_strings.containsKey(condition_ar[1])) {
					String operand1 = hm_strings.get(condition_ar[1]); 
					String operator = condition_ar[2]; 
					String operand2 = condition_ar[3]; 
					
					if (operator.equals("=")) {
						if (operand1.equals(operand2)) outcome = true; 
					}
					if (operator.equals("has")) {
						if (operand1.contains(operand2)) outcome = true; 
					}
				}
			}
			
			else if (condition_ar[0].equals("hmIntValue")) {
				if (hm_ints.containsKey(condition_ar[1])) {
					Integer operand1 = hm_ints.get(condition_ar[1]); 
					String operator = condition_ar[2]; 
					// Field 3 is parsed even for "exists", so it must be an integer there too.
					Integer operand2 = Integer.parseInt(condition_ar[3]); 
					
					if (operator.equals("=")) {
						if (operand2.equals(operand1)) outcome = true; 
					}
					else if (operator.equals("<")) {
						if (operand1 < operand2) outcome = true; 
					}
					else if (operator.equals(">")) {
						if (operand1 > operand2) outcome = true; 
					}
					else if (operator.equals("exists")) {
						outcome = true; 
					}
					
				}
			}
			
			else if (condition_ar[0].equals("proximity")) {
				String proximity_tag1 = condition_ar[1]; 
				String proximity_tag2 = condition_ar[2]; 
				String proximity_tag3 = condition_ar[3]; 
				Integer CRPradius = Integer.parseInt(condition_ar[4]);
				return true; 
			}
			
			else if (condition_ar[0].equals("proxX")) {
				// "proxX" compares the horizontal centres of the views tagged in fields 1 and 2 (a
				// view that isn't found keeps centre -1000 or -2000). For v1 at x 100, width 50
				// and v2 at x 300, width 100, the centres are 125 and 350; the distance 225 is
				// below a field 4 of 250, so it is true.
				len = condition_ar.length; 
				View v1 = null; 
				View v2 = null; 
				int v1X = -1000; 
				int v2X = -2000; 
				
				if (len > 1) {
					v1 = mParent.findViewWithTag(condition_ar[1]); 
					Log.d("v1=", "" + condition_ar[1]); 
				}
				if (v1 != null) 
						v1X = (int) v1.getX() + v1.getWidth()/2; 
				
				if (len > 2) {
					v2 = mParent.findViewWithTag(condition_ar[2]); 
					Log.d("v2=", "" + condition_ar[2]); 
				}
				if (v2 != null) 
					v2X = (int) v2.getX() + v2.getWidth()/2; 
			
			
				if (len > 4) {
					if (condition_ar[3].equals("<")) {
						if (Math.abs(v2X - v1X) < Integer.parseInt(condition_ar[4])) 
							outcome = true; 						
					}
				}
			}
			
			// Field positions are fixed for every type, so unused fields still need placeholders
			// to reach 5 and 6, as in "existenceëstarënënënë_found".
			len = condition_ar.length;
			
			// field 5 is played on success, field 6 on failure
			if (outcome) {
				if (len > 5 && (condition_ar[5].equals("n") == false)) {
					play_script(condition_ar[5]);	
				}
			}
			
			else {
				// Playing a failure script turns the outcome true, so a touch then follows its
				// true branch; without one the result is false.
				if (len > 6 && condition_ar[6].equals("n") == false) {
					play_script(condition_ar[6]); 
					outcome = true; 
				}
				else {
					outcome = false; 
				}
				
			}
						
		}	
		return outcome; 
	}	

		/**
		 * Resolves a touch script (a name starting with "_" is looked up in hm_scripts) and fills
		 * in tag and setup values from the piece before playing it. A missing name becomes an
		 * empty script, which play_script ignores. The script must be non-empty, since its first
		 * character is read.
		 */
		private void prepare_script (String script, String[] piece_detail) {
			String script_str = ""; 
			if (script.charAt(0) == '_') {
				if (hm_scripts != null) {
					if (hm_scripts.containsKey(script)) {
						script_str = hm_scripts.get(script); 
					}
				}
			}
			else {
				script_str = script; 
			}
			
			String view_tag = piece_detail[iTag]; 
			
			// The indexed forms must be replaced before the plain @tag, or @tag would turn
			// "@tag[1]" into the tag followed by "[1]". For tag "card_3_red", @tag[1] gives "3",
			// @tag[2] "red" and @tag "card_3_red".
			if (script_str.contains("@tag[1]")) {
				script_str = script_str.replace("@tag[1]", view_tag.split("_")[1]);
			}

			if (script_str.contains("@tag[2]")) {
				script_str = script_str.replace("@tag[2]", view_tag.split("_")[2]);
			}

			if (script_str.contains("@tag")) {
				script_str = script_str.replace("@tag", view_tag);
			}
			
			// Only the index part before "-" of each setup field is inserted.
			if (script_str.contains("@setup1")) {
				script_str = script_str.replace("@setup1", piece_detail[iSetup1].split("-")[0]); 
			}

			if (script_str.contains("@setup2")) {
				script_str = script_str.replace("@setup2",piece_detail[iSetup2].split("-")[0]);
			}
			
			if (script_str.contains("@setup3")) {
				script_str = script_str.replace("@setup3",piece_detail[iSetup3].split("-")[0]);
			}
	
			play_script(script_str);
			
		}	
		
	
		
		/**
		 * Starts a script in the first free slot from 1 to 16. The script is a literal
		 * "Ò"-separated step list or a "_" name looked up in hm_scripts. When all sixteen slots
		 * are busy, the script isn't played.
		 */
		protected void play_script (String script) {
			
			Log.d("play_script", "script: " + script); 
			
			String script_str = ""; 
			if (script.startsWith("_")) {
				if (hm_scripts != null) {
					if (hm_scripts.containsKey(script)) {
						script_str = hm_scripts.get(script); 
					}
				}
			}
			else {
				script_str = script; 
			}
			// Unknown names and empty scripts stop here.
			if (script_str.equals("")) return; 
			// Markers are resolved once for the whole script, so random values are shared by all
			// its steps.
			script_str = prepared_string(script_str); 
			
			if (script1_ar == null) {
				script1_ar = data.arraylistFromString(script_str, "Ò");  
				// A slot's leftover handler has its pending callbacks removed before the slot is
				// reused.
				if (script1_handler != null) {
					script1_handler.removeCallbacks(script1_runnable);
					script1_handler = null; 
				}
				script1_handler = new Handler(); 
				// The first step also waits for its own field 0 delay.
				script1_handler.postDelayed(script1_runnable, Integer.parseInt(script1_ar.get(0).split("Ü")[0]));
			} 
			else if (script2_ar == null) {
				script2_ar = data.arraylistFromString(script_str, "Ò");  
				if (script2_handler != null) {
					script2_handler.removeCallbacks(script2_runnable);
					script2_handler = null; 
				}
				script2_handler = new Handler(); 
				script2_handler.postDelayed(script2_runnable, Integer.parseInt(script2_ar.get(0).split("Ü")[0]));
			} 
			else if (script3_ar == null) {
				script3_ar = data.arraylistFromString(script_str, "Ò");  
				if (script3_handler != null) {
					script3_handler.removeCallbacks(script3_runnable);
					script3_handler = null; 
				}
				script3_handler = new Handler(); 
				script3_handler.postDelayed(script3_runnable, Integer.parseInt(script3_ar.get(0).split("Ü")[0]));
			} 
			else if (script4_ar == null) {
				script4_ar = data.arraylistFromString(script_str, "Ò");  
				if (script4_handler != null) {
					script4_handler.removeCallbacks(script4_runnable);
					script4_handler = null; 
				}
				script4_handler = new Handler(); 
				script4_handler.postDelayed(script4_runnable, Integer.parseInt(script4_ar.get(0).split("Ü")[0]));
			} 
			else if (script5_ar == null) {
				script5_ar = data.arraylistFromString(script_str, "Ò");  
				if (script5_handler != null) {
					script5_handler.removeCallbacks(script5_runnable);
					script5_handler = null; 
				}
				script5_handler = new Handler(); 
				script5_handler.postDelayed(script5_runnable, Integer.parseInt(script5_ar.get(0).split("Ü")[0]));
			}
			else if (script6_ar == null) {
				script6_ar = data.arraylistFromString(script_str, "Ò");  
				if (script6_handler != null) {
					script6_handler.removeCallbacks(script6_runnable);
					script6_handler = null; 
				}
				script6_handler = new Handler(); 
				script6_handler.postDelayed(script6_runnable, Integer.parseInt(script6_ar.get(0).split("Ü")[0]));
			}
			else if (script7_ar == null) {
				script7_ar = data.arraylistFromString(script_str, "Ò");  
				if (script7_handler != null) {
					script7_handler.removeCallbacks(script7_runnable);
					script7_handler = null; 
				}
				script7_handler = new Handler(); 
				script7_handler.postDelayed(script7_runnable, Integer.parseInt(script7_ar.get(0).split("Ü")[0]));
			}
			else if (script8_ar == null) {
				script8_ar = data.arraylistFromString(script_str, "Ò");  
				if (script8_handler != null) {
					script8_handler.removeCallbacks(script8_runnable);
					script8_handler = null; 
				}
				script8_handler = new Handler(); 
				script8_handler.postDelayed(script8_runnable, Integer.parseInt(script8_ar.get(0).split("Ü")[0]));
			}
			else if (script9_ar == null) {
				script9_ar = data.arraylistFromString(script_str, "Ò");  
				if (script9_handler != null) {
					script9_handler.removeCallbacks(script9_runnable);
					script9_handler = null; 
				}
				script9_handler = new Handler(); 
				script9_handler.postDelayed(script9_runnable, Integer.parseInt(script9_ar.get(0).split("Ü")[0]));
			}
			else if (script10_ar == null) {
				script10_ar = data.arraylistFromString(script_str, "Ò");  
				if (script10_handler != null) {
					script10_handler.removeCallbacks(script10_runnable);
					script10_handler = null; 
				}
				script10_handler = new Handler(); 
				script10_handler.postDelayed(script10_runnable, Integer.parseInt(script10_ar.get(0).split("Ü")[0]));
			}
			else if (script11_ar == null) {
				script11_ar = data.arraylistFromString(script_str, "Ò");  
				if (script11_handler != null) {
					script11_handler.removeCallbacks(script11_runnable);
					script11_handler = null; 
				}
				script11_handler = new Handler(); 
				script11_handler.postDelayed(script11_runnable, Integer.parseInt(script11_ar.get(0).split("Ü")[0]));
			}
			else if (script12_ar == null) {
				script12_ar = data.arraylistFromString(script_str, "Ò");  
				if (script12_handler != null) {
					script12_handler.removeCallbacks(script12_runnable);
					script12_handler = null; 
				}
				script12_handler = new Handler(); 
				script12_handler.postDelayed(script12_runnable, Integer.parseInt(script12_ar.get(0).split("Ü")[0]));
			}
			else if (script13_ar == null) {
				script13_ar = data.arraylistFromString(script_str, "Ò");  
				if (script13_handler != null) {
					script13_handler.removeCallbacks(script13_runnable);
					script13_handler = null; 
				}
				script13_handler = new Handler(); 
				script13_handler.postDelayed(script13_runnable, Integer.parseInt(script13_ar.get(0).split("Ü")[0]));
			}
			else if (script14_ar == null) {
				script14_ar = data.arraylistFromString(script_str, "Ò");  
				if (script14_handler != null) {
					script14_handler.removeCallbacks(script14_runnable);
					script14_handler = null; 
				}
				script14_handler = new Handler(); 
				script14_handler.postDelayed(script14_runnable, Integer.parseInt(script14_ar.get(0).split("Ü")[0]));
			}
			else if (script15_ar == null) {
				script15_ar = data.arraylistFromString(script_str, "Ò");  
				if (script15_handler != null) {
					script15_handler.removeCallbacks(script15_runnable);
					script15_handler = null; 
				}
				script15_handler = new Handler(); 
				script15_handler.postDelayed(script15_runnable, Integer.parseInt(script15_ar.get(0).split("Ü")[0]));
			}
			else if (script16_ar == null) {
				script16_ar = data.arraylistFromString(script_str, "Ò");  
				if (script16_handler != null) {
					script16_handler.removeCallbacks(script16_runnable);
					script16_handler = null; 
				}
				script16_handler = new Handler(); 
				script16_handler.postDelayed(script16_runnable, Integer.parseInt(script16_ar.get(0).split("Ü")[0]));
			}

		}		

		
		/**
		 * Plays a script in the single slot 0, and does nothing while that slot is busy. Unlike
		 * play_script it doesn't resolve markers for the whole script first or skip empty scripts;
		 * the name must be non-empty.
		 */
		protected void play_script0 (String script) {
			
			String script_str = ""; 
			if (script.charAt(0) == '_') {
				if (hm_scripts != null) {
					if (hm_scripts.containsKey(script)) {
						script_str = hm_scripts.get(script); 
					}
				}
			}
			else {
				script_str = script; 
			}
			
			if (script0_ar == null) {
				script0_ar = data.arraylistFromString(script_str, "Ò");  
				if (script0_handler != null) {
					script0_handler.removeCallbacks(script0_runnable);
					script0_handler = null; 
				}
				script0_handler = new Handler(); 
				script0_handler.postDelayed(script0_runnable, Integer.parseInt(script0_ar.get(0).split("Ü")[0]));
			} 

		}		

		
			/**
			 * Runs one script step "delayÜtypeÜactorÜvalue". Markers are resolved for this step
			 * alone. Every step needs all four fields even when unused, as in "1ÜremoveAllÜnÜn".
			 * An unknown type does nothing, and steps that name a tag act on the first match under
			 * mParent.
			 */
			private void act (String act) { 
			
				String[] act_detail 	= prepared_string(act).split("Ü"); 
				String type 			= act_detail[1]; 
				String actor 			= act_detail[2]; 
				String act_value 		= act_detail[3]; 
			
				if (type.equals("anim")) {
					// A comma-separated actor goes to the three-argument anim.do_anim together
					// with mParent instead of a single view.
					if (actor.split(",").length > 1)  {
						Log.d("act", "actor: " + actor + " split length:" + actor.split(",").length); 
						anim.do_anim(act_value, actor, mParent); 
					}
					else {
						anim.do_anim(act_value, mParent.findViewWithTag(actor));
					}
				}
				else if (type.equals("background")) {
					do_background (act_value, mParent.findViewWithTag(actor)); 
				}
				else if (type.equals("removeAll")) {
					vew.ClearAllViews(mParent, ""); 
				}
				else if (type.equals("embody")) {
					// Embodies the stored template as it is, without numbering, substitutions or
					// script, unlike Create.
					embody(hm_individuals.get(actor), mParent); 
				}
				else if (type.equals("show")) {
					show(mParent.findViewWithTag(actor)); 
				}
				else if (type.equals("remove")) {
					remove(mParent.findViewWithTag(actor)); 
				}
				else if (type.equals("front")) {
					vew.toFront(mParent.findViewWithTag(actor));				
				}
				else if (type.equals("scroll_vertical")) {
					do_scroll_vertical(actor, act_value); 
				}
				else if (type.equals("text")) {
					do_text(act_value, mParent.findViewWithTag(actor)); 
				}
				else if (type.equals("sound")) {
					audio.play_sound(act_value); 
				}
				else if (type.equals("saveString")) {
					io.saveString(actor, act_value); 
				}
				else if (type.equals("hmi")) {
					do_hmi(actor, act_value); 
				}
				else if (type.equals("hms")) {
					hm_strings.put(actor, act_value); 
				}
				else if (type.equals("loadBannerAd")) {
					ads.loadBannerAd();
				}
				else if (type.equals("play_purchase_buy")) {
					play_purchase_buy(act_value); 
				}
				else if (type.equals("launch")) {
					do_launch(); 
				}
				else if (type.equals("purchase")) {
					do_purchase(); 
				}
				else if (type.equals("killhandlers")) {
					// This also clears the slot running this step, which is why the slot runners
					// check their list after act.
					kill_handlers(); 
				}
				else if (type.equals("pre_act")) {
					// Run only for the scripts in its fields 5 and 6; the outcome is discarded.
					pre_act(act_value); 
				}
				else if (type.equals("play_script")) {
					play_script(actor); 
				}
				else if (type.equals("play_script0")) {
					play_script0(actor); 
				}
				else if (type.equals("create")) {
					// The value is a comma list of expressions whose integer results fill the
					// species' substitutions.
					Create(actor, calculated_string_of_solutions(act_value));
				}
		}
		
		
		private String calculated_string_of_solutions(
				String string_of_separated_equations) {

			String string_of_separated_solutions = ""; 
			ArrayList<String> equations = data.arraylistFromString(string_of_separated_equations, ","); 
			ArrayList<Double> solutions = new ArrayList<Double>(); 
			for (int i=0; i<equations.size(); i++ ) {
				String equation = equations.get(i);
				Double solution = 0.0; 
				for (int j=0; j<solutions.size(); j++) {
					// Earlier results are inserted as double text before Data.eval parses the
					// expression.
					equation = equation.replace("@solution" + j, solutions.get(j).toString());
				}
				solution = Data.eval(equation); 
				solutions.add(solution);
				// intValue truncates, so 7.9 is returned as 7.
				string_of_separated_solutions += Integer.toString(solution.intValue()) + ","; 
			}
			
			return string_of_separated_solutions;
		}

		protected void show (View v) {
			if (v != null) {
				v.setVisibility(View.VISIBLE);
				// Alpha is reset to 1 so a view that was faded out is fully visible again.
				v.setAlpha(1.0f);
			}
		}

		/**
		 * Removes v from its own parent, whether that is mParent or a view nested in it.
		 */
		protected void remove (View v) {
			if (v != null) ((ViewGroup) v.getParent()).removeView(v);
		}
		
		/**
		 * Sets a background from a drawable resource with the given name. If none exists, a value
		 * whose second "_" field is "gd" gets a fixed red-to-green gradient with a 10 px blue
		 * stroke. Other non-"n" values must still have a second field and otherwise change
		 * nothing.
		 */
		public void do_background (String bg, View view_to_set) {
			int id;
			// getIdentifier returns 0 when no drawable has that name.
			id = mContext.getResources().getIdentifier(bg, "drawable", mContext.getPackageName());
			if (id != 0 && view_to_set != null) {
				view_to_set.setBackgroundResource(id);
			}

			else {
				if (bg.equals("n") == false) {
					String[] bg_detail = bg.split("_");

					Drawable d = null;

					if (bg_detail[1].equals("gd")) {
						GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[] { Color.RED, Color.GREEN });
						gd.setStroke(10, Color.BLUE);
						d = gd;
					}

					if (d != null && view_to_set != null) {
						view_to_set.setBackgroundDrawable(d);
					}

				}

			}
		}

		
	//---------------------------- DO ------------------------------------

		protected void do_scroll_vertical (String actor, String percent_of_height) {
		// Scrolls the scroll view with the given tag by a share of the display height. "a/b" tries
		// each tag in turn and uses the first one found. A value of 0.5 on a 1920 px display
		// scrolls 960 px down; negative values scroll up. Nothing happens if no view is found.
		ScrollView sv = null; 
		
			if (actor.contains("/")) {
				String[] actors = actor.split("/"); 
				for (String name : actors) {
					sv = (ScrollView) mParent.findViewWithTag(name); 
					if (sv != null) break; 
				}				
			}
			else {
				sv = (ScrollView) mParent.findViewWithTag(actor); 
			}
			Integer scroll_value = (int) (Float.parseFloat(percent_of_height) * display_height); 
			if (sv != null) {
				sv.setScrollY(sv.getScrollY() + scroll_value); 
			}
		}
		
		protected void do_text (String text, View tv) {
			
			// Sets a text view's text: @hmi shows a named int or an empty string, @hms shows a
			// named string or, for a missing key, the key name itself, and other text is shown as
			// it is. Views that aren't text views are ignored.
			String str = text; 
			
			if (tv instanceof TextView) {				
				if (str.contains("@hmi")) {
					str = str.replace("@hmi", ""); 
					if (hm_ints.containsKey(str)) 
						str = Integer.toString(hm_ints.get(str)); 
					else str = ""; 
				}
				else if (str.contains("@hms")) {
					str = str.replace("@hms", ""); 
					if (hm_strings.containsKey(str)) 
						str = hm_strings.get(str); 
				}
				TextView t = (TextView) tv; 
				t.setText(str);
			}
		}
		
		protected void do_hmi (String hmi_tag, String value_parsable) {
			// Updates a named int: "+=2" adds 2 to the current value (0 if missing), so 3 becomes
			// 5, and a plain integer replaces it. With "+=" followed by a non-integer the current
			// value is stored unchanged; other non-integers do nothing.
			Integer val = 0; 
			
			if (value_parsable.contains("+=")) {
				if (hm_ints.containsKey(hmi_tag)) val = hm_ints.get(hmi_tag); 
				
				String val_str = value_parsable.replace("+=", ""); 
				if (data.isInt(val_str)) val += Integer.parseInt(val_str);
				
				hm_ints.put(hmi_tag, val);
			} 
			else if (data.isInt(value_parsable)) {
				hm_ints.put(hmi_tag, Integer.parseInt(value_parsable));
			}
		}	
		
		//---------------------------- PURCHASING ------------------------------------
		
		protected void play_purchase_buy(String enc_code) {
			
			// The code must be an integer; it is kept as puzzleKey, which do_purchase later needs.
			hm_ints.put("puzzleKey", Integer.parseInt(enc_code));
			// The letter from the two encryption calls sets the price: "t" embodies difficulty at
			// once; "a" to "e" need 30, 50, 100, 500 or 1000 coins; any other letter embodies
			// difficulty; null does nothing.
			String padlock = encryption.interpretEncryptedAlpha(encryption.encryptedAlpha(hm_ints.get("puzzleKey")));
			
			if (padlock != null) {
				
				if (padlock.equals("t")) {
					// Calling act directly runs the step at once; its delay field isn't used.
					act ("1ÜembodyÜdifficultyÜn");
				}
				else if (padlock.equals("a")) {
					// With enough coins the price is saved as costPuzzle and buyPuzzle is
					// embodied. Otherwise a script embodies buyCoin, embodies promo1 about 2500 ms
					// later, animates it and plays ding, then animates it again 4500 ms after
					// that.
					if (openCoin() >= 30) {
						io.saveString("costPuzzle", "30");
						act ("1ÜembodyÜbuyPuzzleÜn");
					}
					else play_script("1ÜembodyÜbuyCoinÜnÒ2500ÜembodyÜpromo1ÜnÒ1ÜanimÜpromo1ÜAlpha_linear_500_0_1_0.0_1.0Ò1ÜsoundÜnÜding"
							+ "Ò4500ÜanimÜpromo1ÜAlpha_linear_500_0_1_1.0_0.0");
				}
				
				else if (padlock.equals("b")) {
					if (openCoin() >= 50) {
						io.saveString("costPuzzle", "50");
						act ("1ÜembodyÜbuyPuzzleÜn");
					}
					else play_script("1ÜembodyÜbuyCoinÜnÒ2500ÜembodyÜpromo1ÜnÒ1ÜanimÜpromo1ÜAlpha_linear_500_0_1_0.0_1.0Ò1ÜsoundÜnÜding"
							+ "Ò4500ÜanimÜpromo1ÜAlpha_linear_500_0_1_1.0_0.0");
				}
				else if (padlock.equals("c")) {
					if (openCoin() >= 100) {
						io.saveString("costPuzzle", "100");
						act ("1ÜembodyÜbuyPuzzleÜn");
					}
					else play_script("1ÜembodyÜbuyCoinÜnÒ2500ÜembodyÜpromo1ÜnÒ1ÜanimÜpromo1ÜAlpha_linear_500_0_1_0.0_1.0Ò1ÜsoundÜnÜding"
							+ "Ò4500ÜanimÜpromo1ÜAlpha_linear_500_0_1_1.0_0.0");
				}
				else if (padlock.equals("d")) {
					if (openCoin() >= 500) {
						io.saveString("costPuzzle", "500");
						act ("1ÜembodyÜbuyPuzzleÜn");
					}
					else play_script("1ÜembodyÜbuyCoinÜnÒ2500ÜembodyÜpromo1ÜnÒ1ÜanimÜpromo1ÜAlpha_linear_500_0_1_0.0_1.0Ò1ÜsoundÜnÜding"
							+ "Ò4500ÜanimÜpromo1ÜAlpha_linear_500_0_1_1.0_0.0");
				}
				else if (padlock.equals("e")) {
					if (openCoin() >= 1000) {
						io.saveString("costPuzzle", "1000");
						act ("1ÜembodyÜbuyPuzzleÜn");
					}
					else play_script("1ÜembodyÜbuyCoinÜnÒ2500ÜembodyÜpromo1ÜnÒ1ÜanimÜpromo1ÜAlpha_linear_500_0_1_0.0_1.0Ò1ÜsoundÜnÜding"
							+ "Ò4500ÜanimÜpromo1ÜAlpha_linear_500_0_1_1.0_0.0");
				}

				
				else {
					act ("1ÜembodyÜdifficultyÜn");
				}
				
				
			}
		}
		
		/**
		 * Must follow play_purchase_buy, which sets puzzleKey and costPuzzle; it subtracts the
		 * saved price (0 if none is stored) from the coin count and passes the key to
		 * encryption.enc_saveTrue.
		 */
		protected void do_purchase () {
			saveCoin(openCoin() - Integer.parseInt(io.openString("costPuzzle", "0")));
			encryption.enc_saveTrue(hm_ints.get("puzzleKey")); 
		}
		
	
	
	//---------------------------- LOGIC / GAME ------------------------------------

	
		protected void do_launch () {
			if (launching == false) {
				launching = true;
				launching = false;
			}
			else vew.Notify("already launching"); 

		}
		
		//---------------------------- CLEAN ------------------------------------
		
		protected void kill_globals() {
			// After this hm_bm is null, so it must be assigned again before an "@hm" image is
			// embodied.
			hm_bm.clear(); 
			hm_bm = null; 
		} 

		/**
		 * Stops slots 1 to 16 and the repeating scroll hint. Removing callbacks drops only pending
		 * steps; nulling each list frees the slot for play_script and tells a runner that is
		 * already running to stop. Slot 0 is left running.
		 */
		protected void kill_handlers() {
			
			if (script1_handler != null) {
				script1_handler.removeCallbacks(script1_runnable);
				script1_handler = null; 
				script1_ar = null; 
			}
			if (script2_handler != null) {
				script2_handler.removeCallbacks(script2_runnable);
				script2_handler = null; 
				script2_ar = null; 
			}
			if (script3_handler != null) {
				script3_handler.removeCallbacks(script3_runnable);
				script3_handler = null; 
				script3_ar = null; 
			}
			if (script4_handler != null) {
				script4_handler.removeCallbacks(script4_runnable);
				script4_handler = null; 
				script4_ar = null; 
			}
			if (script5_handler != null) {
				script5_handler.removeCallbacks(script5_runnable);
				script5_handler = null; 
				script5_ar = null; 
			}
			if (script6_handler != null) {
				script6_handler.removeCallbacks(script6_runnable);
				script6_handler = null; 
				script6_ar = null; 
			}
			if (script7_handler != null) {
				script7_handler.removeCallbacks(script7_runnable);
				script7_handler = null; 
				script7_ar = null; 
			}
			if (script8_handler != null) {
				script8_handler.removeCallbacks(script8_runnable);
				script8_handler = null; 
				script8_ar = null; 
			}
			if (script9_handler != null) {
				script9_handler.removeCallbacks(script9_runnable);
				script9_handler = null; 
				script9_ar = null; 
			}
			if (script10_handler != null) {
				script10_handler.removeCallbacks(script10_runnable);
				script10_handler = null; 
				script10_ar = null; 
			}
			if (script11_handler != null) {
				script11_handler.removeCallbacks(script11_runnable);
				script11_handler = null; 
				script11_ar = null; 
			}
			if (script12_handler != null) {
				script12_handler.removeCallbacks(script12_runnable);
				script12_handler = null; 
				script12_ar = null; 
			}
			if (script13_handler != null) {
				script13_handler.removeCallbacks(script13_runnable);
				script13_handler = null; 
				script13_ar = null; 
			}
			if (script14_handler != null) {
				script14_handler.removeCallbacks(script14_runnable);
				script14_handler = null; 
				script14_ar = null; 
			}
			if (script15_handler != null) {
				script15_handler.removeCallbacks(script15_runnable);
				script15_handler = null; 
				script15_ar = null; 
			}
			if (script16_handler != null) {
				script16_handler.removeCallbacks(script16_runnable);
				script16_handler = null; 
				script16_ar = null; 
			}
			// The hint stops repeating until its handler is posted again.
			if (scroll_hint_handler != null) {
				scroll_hint_handler.removeCallbacks(scroll_hint_runnable);
				scroll_hint_handler = null; 
			}
			
		}
		
	
	
}
