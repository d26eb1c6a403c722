/*
 * Singleton that passes video ad requests on to ExternalAdsMethods and relays each onEnded
 * callback to the listener set through setAdListener. The listener lives in a static field, and
 * callbacks that arrive before any listener is set are dropped.
 */
package com.dalrodex.api.ads;

import com.dalrodex.ads.ExternalAdsMethods;
import com.dalrodex.ads.VideoAdEventListener;

/**
 * This class can be used to pop up Dalrodex's Videos.
 */
public class VideoAd implements VideoAdEventListener {

    private static final String TAG = VideoAd.class.getSimpleName();

    private static VideoAd sInstance = new VideoAd();
    private static VideoAdEventListener mListener;

    public static VideoAd getInstance()
    {
        return sInstance;
    }
    private VideoAd() {
    }

    public void setAdListener(VideoAdEventListener eventListener)
    {
        mListener  = eventListener;
    }

    @Override
    public void onEnded(State status, VideoKind videoKind) {
        if (mListener != null) {
            mListener.onEnded(status, videoKind);
        }
    }

    /**
     * Shows a Video ad on the screen.
     */
    public static void displayVideoAd( VideoKind kind,String placement)
    {
        // The kind goes across as its enum ordinal, so reordering VideoKind constants changes the
        // value sent.
        ExternalAdsMethods.displayVideoAd(kind.ordinal(), placement);
    }

}
