package com.dalrodex.playscapeapp;

import android.content.Context;

import com.dalrodex.facebook.FacebookWrapper;

/**
 * The SDK's start: a game calls init once, before any other SDK call.
 */
public class DalrodexStartup {

	private static final DalrodexStartup sInstance = new DalrodexStartup();

	private volatile boolean mInitialized;

	public static DalrodexStartup getInstance() {
		return sInstance;
	}

	private DalrodexStartup() {
	}

	public void init(Context context) {
		FacebookWrapper.initAppEventsLogger(context);
		mInitialized = true;
	}

	public boolean isDalrodexInitialized() {
		return mInitialized;
	}
}
