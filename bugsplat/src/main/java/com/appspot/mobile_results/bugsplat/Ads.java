/*
 * Loads the banner ad at most once per Ads object: the first loadBannerAd call finds the
 * activity's ad view, requests an ad with two test devices registered, attaches a listener and
 * shows the ad container, while later calls return at once.
 */
package com.appspot.mobile_results.bugsplat;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Shows the banner ad in the given activity.
 */
public class Ads {
	
	Context mContext;
	Activity mActivity;
	boolean banner_ad_loaded=false;
	
	public Ads(Context context, Activity activity) {
		mContext = context;
		mActivity = activity;
	}
	
	public void loadBannerAd() {
		
		if (!banner_ad_loaded) {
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
    // The container is shown as soon as the request is sent, not when an ad arrives.
    RelativeLayout layout = (RelativeLayout)mActivity.findViewById(R.id.ad_container);
    layout.setVisibility(RelativeLayout.VISIBLE);
        }
	}
}
