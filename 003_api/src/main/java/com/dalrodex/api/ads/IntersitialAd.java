package com.dalrodex.api.ads;

import com.dalrodex.ads.ExternalAdsMethods;
import com.dalrodex.ads.InterstitialAdEventListener;

/**
 * This class can be used to pop up Dalrodex's Interstitial ads.
 */
public class IntersitialAd implements InterstitialAdEventListener {

    private static final String TAG = IntersitialAd.class.getSimpleName();

    /**
     * Created eagerly as the single instance; it receives interstitial events and relays them to
     * mListener.
     */
    private static IntersitialAd sInstance = new IntersitialAd();
    /**
     * Static, so one listener is shared by all callers and the last one set wins.
     */
    private static InterstitialAdEventListener mListener;

    public static IntersitialAd getInstance()
    {
        return sInstance;
    }
    private IntersitialAd() {
    }

    public void setAdListener(InterstitialAdEventListener eventListener)
    {
        // Passing null stops forwarding, and events are then dropped.
        mListener  = eventListener;
    }

    /**
     * Indicates the Interstitial ad was shown
     * @param kind The kind of interstitial ad that was displayed.
     */
    @Override
    public void onShown(IntersititialAdKind kind) {
        if(mListener != null)
        {
            mListener.onShown(kind);
        }
    }

    /**
     * Indicates the Interstitial ad was closed
     * @param status The final status of the ad.
     * @param kind The kind of interstitial ad that was displayed.
     */
    @Override
    public void onEnded(State status, IntersititialAdKind kind) {
        if(mListener != null)
        {
            mListener.onEnded(status, kind);
        }
    }

    /**
     * Shows an Interstitial on the screen.
     *
     * @param kind  The kind of the ad that needs to be displayed.
     * @param placement Label for the phase in the game where the ad is displayed.
     */
    public void displayInterstitialAd(IntersititialAdKind kind,String placement)
    {

        // Only the position of kind is sent, so the order of IntersititialAdKind constants
        // matters. A null kind throws NullPointerException.
        ExternalAdsMethods.displayInterstitialAd(kind.ordinal(),placement);
    }


}
