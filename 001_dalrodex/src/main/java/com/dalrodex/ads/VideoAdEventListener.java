package com.dalrodex.ads;

/**
 * Hears a video ad ended.
 */
public interface VideoAdEventListener {

	/** How the video ended. */
	enum State {
		Completed, NotShown
	}

	/** The kind of video; its ordinal is sent to the ad network. */
	enum VideoKind {
		Rewarded
	}

	void onEnded(State state, VideoKind kind);
}
