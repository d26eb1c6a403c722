/*
 * Static pass-through that switches ad display on or off by forwarding each call to
 * ExternalAdsMethods.
 */
package com.dalrodex.api.ads;

import com.dalrodex.ads.ExternalAdsMethods;

public class AdsDisplayingManager {

	private static final String TAG = AdsDisplayingManager.class
			.getSimpleName();
	
	public static void enableAds() {
		ExternalAdsMethods.enableAds();		
	}
	
	public static void disableAds() {
		ExternalAdsMethods.disableAds();		
	}

}
