package com.adience.sdk;

import android.util.Log;

/**
 * Stand-in for the Adience SDK's event tracker, which no registry serves: it logs each event it is
 * given.
 */
public class EventTracker {

	public void sendRevenueEvent(String currency, float amount, String productId) {
		Log.i("EventTracker", "revenue " + amount + " " + currency + " for " + productId);
	}
}
