package com.adience.sdk;

/**
 * Stand-in for the Adience SDK, which no registry serves: it hands out the one event tracker.
 */
public class SdkAgent {

	private static final EventTracker sEventTracker = new EventTracker();

	public static EventTracker getEventTracker() {
		return sEventTracker;
	}
}
