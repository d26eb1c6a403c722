/*
 * Eagerly created singleton whose methods forward banner display, hiding and visibility queries
 * unchanged to ExternalAdsMethods, keeping no state of its own.
 */
package com.dalrodex.api.ads;

import com.dalrodex.ads.ExternalAdsMethods;

public class BannerAd {

	private static final String TAG = BannerAd.class.getSimpleName();
	private static BannerAd sInstance = new BannerAd();

	public static BannerAd getInstnace() {
		return sInstance;
	}

	/**
	 * Private, so getInstnace is the only way to reach it.
	 */
	private BannerAd() {
	}

	public void displayBannerAd(int alignment, String placementId) {
		ExternalAdsMethods.displayBannerAd(alignment, placementId);
	}

	public void hideBannerAd() {
		ExternalAdsMethods.hideBannerAd();
	}

	public boolean isBannerShown() {
		return ExternalAdsMethods.isBannerShown();
	}
}
