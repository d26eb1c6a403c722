package com.dalrodex.ads;

/**
 * Hears an interstitial ad shown and ended.
 */
public interface InterstitialAdEventListener {

	/** How the ad ended. */
	enum State {
		Completed, NotShown
	}

	/** The kind of ad; its ordinal is sent to the ad network. */
	enum IntersititialAdKind {
		Both
	}

	void onShown(IntersititialAdKind kind);

	void onEnded(State state, IntersititialAdKind kind);
}
