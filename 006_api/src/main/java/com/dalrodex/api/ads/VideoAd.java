/*
 * Singleton that relays video-ad onEnded callbacks to the app's registered listener and starts
 * video ads through ExternalAdsMethods.
 */
package com.dalrodex.api.ads;

import com.dalrodex.ads.ExternalAdsMethods;
import com.dalrodex.ads.VideoAdEventListener;

public class VideoAd implements VideoAdEventListener {
    private static final String TAG = VideoAd.class.getSimpleName();
    private static VideoAdEventListener mListener;
    private static VideoAd sInstance = new VideoAd();

    public static VideoAd getInstance(){
        return sInstance;
    }

    private VideoAd(){}

    public void setAdListener(VideoAdEventListener listener){
        mListener = listener;
    }

    @Override
    public void onEnded(State state, VideoKind kind) {
        // Callbacks are silently dropped until setAdListener supplies a listener.
        if(mListener!=null)
            mListener.onEnded(state,kind);
    }

    /**
     * Static, so no instance is needed; the kind travels as its enum ordinal, which ties the value
     * to declaration order.
     */
    public static void displayVideoAd(VideoKind kind, String placement ) {
        ExternalAdsMethods.displayVideoAd(kind.ordinal(), placement);
    }
}
