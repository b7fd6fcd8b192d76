/*
 * Loads and toggles a banner ad in the activity's layout, and loads and shows interstitial ads,
 * either at once or after a delay posted to a Handler. banner_ad_loaded makes loadBannerAd send at
 * most one request per instance. interstitial_ad_loaded decides whether loadDisplayInterstitialAd
 * builds a new ad or reuses the one it holds. do_ad_in schedules AdRunnable, which calls
 * loadDisplayInterstitialAd, and kill_handlers cancels whatever is still pending.
 */
package com.appspot.mobile_results.popcorn;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Ads {
	
	Context mContext;
	Activity mActivity;
	IO io;
	Data data=new Data();
	/**
	 * Set before the request is sent, so a failed banner load is not retried by later calls on
	 * this instance.
	 */
	boolean banner_ad_loaded=false;
	/**
	 * True from onAdLoaded until the user leaves the app through the ad, or until the held ad is
	 * found not loaded.
	 */
	boolean interstitial_ad_loaded;
	private InterstitialAd interstitial;
	public Handler AdHandler;
	
	/**
	 * The same Runnable instance is posted each time, which lets removeCallbacks in kill_handlers
	 * match every pending post.
	 */
	public Runnable AdRunnable = new Runnable()
	{
	   public void run() 
	   { 
		   loadDisplayInterstitialAd();	
	   }
	};
	
	public Ads(Context context,Activity act){
		mContext = context;
		mActivity=act;
		io=new IO(mContext);
	}

	public void showBannerAd(){
		// findViewById returns null when the current layout has no R.id.adView, and setVisibility
		// then throws NullPointerException.
		AdView ad_view = (AdView) mActivity.findViewById(R.id.adView);
		ad_view.setVisibility(View.VISIBLE);
	}
	
	public void hideBannerAd(){
		AdView ad_view = (AdView) mActivity.findViewById(R.id.adView);
		ad_view.setVisibility(View.GONE);
	}
	
	public void loadBannerAd(){
		if(!banner_ad_loaded){
			banner_ad_loaded=true;
			// Look up the AdView as a resource and load a request.
			AdView mAdView = (AdView) mActivity.findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder()
			  		.addTestDevice("64731CD01A1D4705F882CF21C22D3B90").addTestDevice("86022D5662EBC378CC9EC7F7AD5DD80A")  // test devices
			  		.build();
			mAdView.loadAd(adRequest);
			
		    mAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
		            @Override
		            public void onAdOpened() {
		            }
		        });
			RelativeLayout ad_container = (RelativeLayout) mActivity.findViewById(R.id.ad_container);
			ad_container.setVisibility(View.VISIBLE);	
		}
	}
	
	/**
	 * Posts AdRunnable after data.rint(lower, upper) milliseconds, only when
	 * io.openString("spartan","t") returns "t". All calls post on the same AdHandler, so
	 * kill_handlers cancels every pending ad.
	 */
	public void do_ad_in(int lower,int upper){
		String spartan=io.openString("spartan","t");
		if(spartan.equals("t")){
			// new Handler() binds to the calling thread's Looper, so the first call must come from
			// a thread that has one, such as the main thread.
			if(AdHandler == null) AdHandler = new Handler();
			AdHandler.postDelayed(AdRunnable, data.rint(lower,upper).intValue());
		}
	}
	
	public void loadDisplayInterstitialAd() {
		if(!interstitial_ad_loaded){
						  interstitial = new InterstitialAd(mContext);
						  interstitial.setAdUnitId(mContext.getString(R.string.interstitial_ad_unit_id));
						  AdRequest adRequest = new AdRequest.Builder()
						  		.addTestDevice("64731CD01A1D4705F882CF21C22D3B90").addTestDevice("86022D5662EBC378CC9EC7F7AD5DD80A")  // test devices
						  		.build();
						  interstitial.loadAd(adRequest);
						  interstitial.setAdListener(new AdListener() {
						    @Override
						    public void onAdLoaded() {
						      // Shows the ad as soon as it finishes loading, so the first call
						      // both loads and displays it.
						      interstitial_ad_loaded = true;
						      interstitial.show();
						    }
						    @Override
						    public void onAdClosed() {
						    }
						    @Override
						    public void onAdLeftApplication() {
						      interstitial_ad_loaded = false;
						    }
						  });
		}else{
			if(interstitial.isLoaded()){
				interstitial.show();
			}else{
				// Clearing the flag first makes the recursive call take the loading branch, so the
				// recursion goes only one level deep.
				interstitial_ad_loaded=false;
				loadDisplayInterstitialAd();
			}
		}
	}	

	public void kill_handlers() { 
		if (AdHandler!=null){
			AdHandler.removeCallbacks(AdRunnable);
			AdHandler=null;
		}
	}
	
}
