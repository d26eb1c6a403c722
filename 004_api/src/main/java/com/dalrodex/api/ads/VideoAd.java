/*
 * Singleton VideoAdEventListener that relays ended events to the most recently set listener, while
 * a static method starts video ads through ExternalAdsMethods.
 */
package com.dalrodex.api.ads;

import com.dalrodex.ads.ExternalAdsMethods;
import com.dalrodex.ads.VideoAdEventListener;

public class VideoAd implements VideoAdEventListener {

	private static final String TAG = VideoAd.class.getSimpleName();
	private static VideoAd sInstance = new VideoAd();
	private static VideoAdEventListener mListener;

	public static VideoAd getInstnace() {
		return sInstance;
	}

	private VideoAd() {
	}

	public void setAdListener(VideoAdEventListener eventListener) {
		mListener = eventListener;
	}
	
	@Override
	public void onEnded(State state, VideoKind kind) {
		// The event is dropped when no listener is registered.
		if(mListener != null) {
			mListener.onEnded(state, kind);
		}		
	}

	/**
	 * Static, so it is called without getInstnace.
	 */
	public static void displayVideoAd(int kind, String placement) {
		ExternalAdsMethods.displayVideoAd(kind, placement);
	}
}
