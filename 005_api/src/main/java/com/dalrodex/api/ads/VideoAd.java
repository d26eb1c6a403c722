/*
 * Singleton facade for video ads. The static displayVideoAd sends the kind's ordinal and the zone
 * name to ExternalAdsMethods. The instance relays onEnded callbacks to the listener last given to
 * setAdListener.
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
		
		private VideoAd(){
			
		}
		
		public void setAdListener(VideoAdEventListener eventListener){
			mListener = eventListener;
		}
		
		public void onEnded(State state, VideoKind kind) {
			// Events that arrive before any listener is set are dropped.
			if(mListener != null) {
				mListener.onEnded(state, kind);
			}
		}
		
		public static void displayVideoAd(VideoKind kind, String zoneName)
		{
			ExternalAdsMethods.displayVideoAd(kind.ordinal(),zoneName);
		}
}
