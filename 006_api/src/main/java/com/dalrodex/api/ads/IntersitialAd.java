/*
 * Singleton bridge for interstitial ads: displayInterstitialAd forwards a placement to
 * ExternalAdsMethods, and the onShown and onEnded callbacks delivered to this instance are relayed
 * to the app's listener. The listener sits in a static field, so the last setAdListener call wins
 * and callbacks are dropped while none is set.
 */
package com.dalrodex.api.ads;

import com.dalrodex.ads.ExternalAdsMethods;
import com.dalrodex.ads.InterstitialAdEventListener;

public class IntersitialAd implements InterstitialAdEventListener {
    private static final String TAG = IntersitialAd.class.getSimpleName();
    private static InterstitialAdEventListener mListener;
    private static IntersitialAd sInstance = new IntersitialAd();

    public static IntersitialAd getInstance(){
        return sInstance;
    }

    private IntersitialAd(){}

    /**
     * Passing null stops forwarding, since both callbacks check for null first.
     */
    public void setAdListener(InterstitialAdEventListener listener){
        mListener = listener;
    }

    @Override
    public void onShown(IntersititialAdKind kind) {
        if(mListener!=null)
            mListener.onShown(kind);
    }

    @Override
    public void onEnded(State state, IntersititialAdKind kind) {
        if(mListener!=null)
            mListener.onEnded(state,kind);
    }

    public void displayInterstitialAd(IntersititialAdKind kind, String placement){
        // Always throws, so old callers fail at once and are pointed to the placement-only
        // overload.
        throw new RuntimeException("You've called deprecated method: 'InterstitialAd.getInstance().displayInterstitialAd(IntersititialAdKind kind, String placement)'. " +
                "Please, use this method: 'InterstitialAd.getInstance().displayInterstitialAd(String placement)'");
    }

    public void displayInterstitialAd(String placement){
        // The kind is fixed to Both and sent as its ordinal int, so reordering the
        // IntersititialAdKind constants changes the value passed.
        ExternalAdsMethods.displayInterstitialAd(IntersititialAdKind.Both.ordinal(),placement);
    }
}
