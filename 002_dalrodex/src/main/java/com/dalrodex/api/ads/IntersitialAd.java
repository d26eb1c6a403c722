/*
 * A process-wide singleton that forwards interstitial ad callbacks to one registered listener and
 * starts interstitial display through ExternalAdsMethods. Callers reach it through getInstance(),
 * register a listener, then call displayInterstitialAd with a placement.
 */
package com.dalrodex.api.ads;

import com.dalrodex.ads.ExternalAdsMethods;
import com.dalrodex.ads.InterstitialAdEventListener;

public class IntersitialAd implements InterstitialAdEventListener {
    private static final String TAG = IntersitialAd.class.getSimpleName();

    private static IntersitialAd	sInstance	= new IntersitialAd();
    /**
     * The field is static, so each setAdListener call replaces the previous listener. While it is
     * null, onShown and onEnded events are dropped.
     */
    private static InterstitialAdEventListener mListener;

    public static IntersitialAd getInstance() { return sInstance; }

    private IntersitialAd() {
    }

    public void setAdListener(final InterstitialAdEventListener eventListener) {
        mListener = eventListener;
    }

    @Override
    public void onShown(IntersititialAdKind kind) {
        if (mListener != null) {
            mListener.onShown(kind);
        }
    }

    @Override
    public void onEnded(final State state, IntersititialAdKind kind) {
        if (mListener != null) {
            mListener.onEnded(state, kind);
        }
    }

    public void displayInterstitialAd(IntersititialAdKind kind, String placement) {
        // The overload that takes a kind always throws and never shows an ad.
        throw new RuntimeException("You've called deprecated method: 'InterstitialAd.getInstance().displayInterstitialAd(IntersititialAdKind kind, String placement)'. Please, use this method: 'InterstitialAd.getInstance().displayInterstitialAd(String placement)'");
    }

    public void displayInterstitialAd(String placement) {
    	// The kind is passed as an enum position, so reordering IntersititialAdKind constants
    	// changes the value that is sent.
    	ExternalAdsMethods.displayInterstitialAd(IntersititialAdKind.Both.ordinal(), placement);
    }
}
