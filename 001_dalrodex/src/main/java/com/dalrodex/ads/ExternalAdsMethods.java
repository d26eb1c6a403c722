package com.dalrodex.ads;

import com.dalrodex.utils.L;

import java.lang.reflect.Field;

/**
 * The SDK's ads entry. It stands in for the ad network, which is outside this project: it keeps
 * whether ads are enabled and whether a banner is shown, and reports each interstitial and video
 * to the listener singleton of the API module on the class path (IntersitialAd, VideoAd), reached
 * by class name since core sits below the API modules. With ads enabled an ad is reported shown
 * and then ended; with ads disabled it ends as not shown.
 */
public class ExternalAdsMethods {

	private static final String INTERSTITIAL_AD_CLASS_NAME = "com.dalrodex.api.ads.IntersitialAd";
	private static final String VIDEO_AD_CLASS_NAME = "com.dalrodex.api.ads.VideoAd";

	private static volatile boolean sAdsEnabled = true;

	private static volatile boolean sBannerShown;

	public static void enableAds() {
		sAdsEnabled = true;
	}

	public static void disableAds() {
		sAdsEnabled = false;
		sBannerShown = false;
	}

	public static void displayBannerAd(int alignment, String placement) {
		sBannerShown = sAdsEnabled;
		L.d("banner at %d for %s shown: %b", alignment, placement, sBannerShown);
	}

	public static void hideBannerAd() {
		sBannerShown = false;
	}

	public static boolean isBannerShown() {
		return sBannerShown;
	}

	public static void displayInterstitialAd(int kind, String placement) {
		InterstitialAdEventListener listener = (InterstitialAdEventListener) getSingleton(INTERSTITIAL_AD_CLASS_NAME);
		InterstitialAdEventListener.IntersititialAdKind adKind = InterstitialAdEventListener.IntersititialAdKind.values()[kind];
		L.d("interstitial %s for %s, ads enabled: %b", adKind, placement, sAdsEnabled);
		if (sAdsEnabled) {
			listener.onShown(adKind);
			listener.onEnded(InterstitialAdEventListener.State.Completed, adKind);
		} else {
			listener.onEnded(InterstitialAdEventListener.State.NotShown, adKind);
		}
	}

	public static void displayVideoAd(int kind, String placement) {
		VideoAdEventListener listener = (VideoAdEventListener) getSingleton(VIDEO_AD_CLASS_NAME);
		VideoAdEventListener.VideoKind videoKind = VideoAdEventListener.VideoKind.values()[kind];
		L.d("video %s for %s, ads enabled: %b", videoKind, placement, sAdsEnabled);
		listener.onEnded(sAdsEnabled ? VideoAdEventListener.State.Completed : VideoAdEventListener.State.NotShown,
				videoKind);
	}

	/**
	 * @return the sInstance singleton of the API module's class
	 */
	private static Object getSingleton(String className) {
		try {
			Field instance = Class.forName(className).getDeclaredField("sInstance");
			instance.setAccessible(true);
			return instance.get(null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("No ads API module on the class path: " + className, e);
		}
	}
}
