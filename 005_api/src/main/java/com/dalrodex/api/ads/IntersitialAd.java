/*
 * Singleton facade for interstitial ads. displayInterstitialAd sends the kind's ordinal and the
 * zone name to ExternalAdsMethods. The instance also acts as an InterstitialAdEventListener and
 * relays onShown and onEnded to whichever listener setAdListener last stored.
 */
package com.dalrodex.api.ads;

import com.dalrodex.ads.ExternalAdsMethods;
import com.dalrodex.ads.InterstitialAdEventListener;

public class IntersitialAd implements InterstitialAdEventListener  {
		
		private static final String TAG = IntersitialAd.class.getSimpleName();
		
		private static IntersitialAd sInstance = new IntersitialAd();
		/**
		 * Static and single, so a later setAdListener replaces the earlier listener.
		 */
		private static InterstitialAdEventListener mListener;
		
		public static IntersitialAd getInstnace(){
			return sInstance;
		}
		
		private IntersitialAd(){
			
		}

		public void setAdListener(InterstitialAdEventListener eventListener){
			mListener = eventListener;
		}

		public void onShown(IntersititialAdKind kind) {
			// Callbacks that arrive while no listener is set are dropped.
			if(mListener != null) {
				mListener.onShown(kind);
			}
		}

		public void onEnded(State state,IntersititialAdKind kind) {
			if(mListener != null) {
				mListener.onEnded(state,kind);
			}
		}
		
		public void displayInterstitialAd(IntersititialAdKind kind, String zoneName)
		{
			ExternalAdsMethods.displayInterstitialAd(kind.ordinal(), zoneName);	
		}
}
