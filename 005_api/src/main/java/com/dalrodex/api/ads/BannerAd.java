/*
 * Singleton facade that forwards banner show, hide and visibility queries straight to
 * ExternalAdsMethods and keeps no state of its own.
 */
package com.dalrodex.api.ads;

import com.dalrodex.ads.ExternalAdsMethods;

public class BannerAd {

		private static final String TAG = BannerAd.class.getSimpleName();
		
		private static BannerAd sInstance = new BannerAd();
		
		public static BannerAd getInstnace(){
			return sInstance;
		}
		
		private BannerAd(){
			
		}

		public void displayBannerAd(BannerAlignment alignment, String zoneName)
		{
			// The enum ordinal is what gets sent, so reordering BannerAlignment constants changes
			// the value passed on.
			ExternalAdsMethods.displayBannerAd(alignment.ordinal(), zoneName);			
		}
		
		public void hideBannerAd()
		{
			ExternalAdsMethods.hideBannerAd();
		}
		
		public boolean isBannerShown()
		{
			return ExternalAdsMethods.isBannerShown();
		}
}
