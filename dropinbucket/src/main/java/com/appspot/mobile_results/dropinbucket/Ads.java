/*
 * Shows ads for an activity: a banner in the layout's adView and an interstitial started through a
 * Handler. The banner is requested once for each Ads instance and is then shown or hidden with
 * showBannerAd and hideBannerAd. do_ad_in posts AdRunnable, which calls loadDisplayInterstitialAd.
 * kill_handlers drops any pending post. The interstitial_ad_loaded flag is shared by the loader
 * and its listener, and it decides whether to build a new request or reuse the current ad.
 */
package com.appspot.mobile_results.dropinbucket;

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
	/**
	 * Gives the random delay used by do_ad_in.
	 */
	Data data = new Data();
	/**
	 * Reads stored settings; do_ad_in checks the "spartan" key.
	 */
	IO io;
	boolean banner_ad_loaded=false, interstitial_ad_loaded;
	private InterstitialAd interstitial;
	
	/**
	 * Created lazily by do_ad_in and set to null by kill_handlers, so the next do_ad_in makes a
	 * fresh Handler.
	 */
	public Handler AdHandler;
	
	public Runnable AdRunnable = new Runnable() 
	   {
		public void run() 
		{
			loadDisplayInterstitialAd();
	    }
	 };
	
	public Ads(Context context, Activity activity) {
		mContext = context;
		mActivity = activity;
		io = new IO(mContext);
	}
	
	public void showBannerAd() {
		AdView adView = (AdView)mActivity.findViewById(R.id.adView);
		adView.setVisibility(View.VISIBLE);		
	}
	public void hideBannerAd() {
		AdView adView = (AdView)mActivity.findViewById(R.id.adView);
		adView.setVisibility(View.GONE);
	}
	
	public void loadBannerAd() {
		
		if (!banner_ad_loaded) {
		// The flag is set before the request, so later calls do nothing even while the first load
		// is still running.
		banner_ad_loaded = true;
		
	    AdView mAdView = (AdView) mActivity.findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder()
        .addTestDevice("64731CD01A1D4705F882CF21C22D3B90")
        .addTestDevice("86022D5662EBC378CC9EC7F7AD5DD80A")
        .build();
	    mAdView.loadAd(adRequest);
	    mAdView.setAdListener(new AdListener() {
	        public void onAdOpened() {
	        }
	      });
    // The container is made visible at once, before the ad has finished loading.
    RelativeLayout layout = (RelativeLayout)mActivity.findViewById(R.id.ad_container);
    layout.setVisibility(RelativeLayout.VISIBLE);
        }
	}
	
	/**
	 * Schedules an interstitial after a delay taken from data.rint(min, max), and only when the
	 * stored "spartan" value is "t", which is also the default when unset. All calls post on the
	 * same AdHandler, so kill_handlers cancels every pending ad.
	 */
	public void do_ad_in(int min, int max){
		
		String spartan = io.openString("spartan", "t");
        if (spartan.equals("t")) {
    	if (AdHandler == null) AdHandler = new Handler();
        AdHandler.postDelayed(AdRunnable, data.rint(min, max));
        }
	}
	public void loadDisplayInterstitialAd() {
		
		 // A new ad is built on the first call or after the flag is cleared. It is shown from
		 // onAdLoaded because loadAd returns before loading finishes.
		 if (!interstitial_ad_loaded) {
		    interstitial = new InterstitialAd(mContext);
		    interstitial.setAdUnitId(mContext.getString(R.string.interstitial_ad_unit_id));
		    AdRequest adRequest = new AdRequest.Builder()
	        .addTestDevice("64731CD01A1D4705F882CF21C22D3B90")	          
	        .addTestDevice("86022D5662EBC378CC9EC7F7AD5DD80A")
	        .build();
		    interstitial.loadAd(adRequest);
		    interstitial.setAdListener(new AdListener() {
		        public void onAdClosed() {
		        	
		        }
		        public void onAdLoaded() {
		        	interstitial_ad_loaded = true;
		        	interstitial.show();
		        }
		        public void onAdLeftApplication() {
		        	// Clearing the flag makes the next call build a fresh ad instead of reshowing
		        	// this one.
		        	interstitial_ad_loaded = false;		        		        	
		        }
		      });
		  } else {
			  if (this.interstitial.isLoaded()) {
			  this.interstitial.show();
			    }
			    else {
			      // The flag is now false, so the recursive call takes the first branch and goes
			      // no deeper.
			      this.interstitial_ad_loaded = false;
			      loadDisplayInterstitialAd();
			    }
		  }
	}
	public void kill_handlers() {
		if (AdHandler != null) {
  		  AdHandler.removeCallbacks(AdRunnable);
  		  AdHandler = null;
	   }
	}
}
