/*
 * Singleton that starts interstitial ads through ExternalAdsMethods and also acts as an
 * InterstitialAdEventListener, relaying shown and ended events to whichever listener was set last.
 */
package com.dalrodex.api.ads;

import com.dalrodex.ads.ExternalAdsMethods;
import com.dalrodex.ads.InterstitialAdEventListener;

public class IntersitialAd implements InterstitialAdEventListener {

	private static final String TAG = IntersitialAd.class.getSimpleName();
	private static IntersitialAd sInstance = new IntersitialAd();
	/**
	 * Static and single, so calling setAdListener again replaces the earlier listener rather than
	 * adding one.
	 */
	private static InterstitialAdEventListener mListener;

	public static IntersitialAd getInstnace() {
		return sInstance;
	}

	private IntersitialAd() {
	}

	public void setAdListener(InterstitialAdEventListener eventListener) {
		mListener = eventListener;
	}

	public void onShown(InterstitialAdEventListener.IntersititialAdKind kind) {
		// An event that arrives before any listener is set is dropped.
		if (mListener != null) {
			mListener.onShown(kind);
		}
		
	}

	public void onEnded(InterstitialAdEventListener.State state, InterstitialAdEventListener.IntersititialAdKind kind) {
		if (mListener != null) {
			mListener.onEnded(state, kind);
		}
	}

	public void displayInterstitialAd(int kind, String placement) {
		ExternalAdsMethods.displayInterstitialAd(kind, placement);
	}
}
