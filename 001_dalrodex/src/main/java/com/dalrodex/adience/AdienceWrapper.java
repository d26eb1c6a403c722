/*
 * Reports a completed purchase to the Adience event tracker as a revenue event, turning the
 * transaction's micro-unit price amount into a float price first.
 */
package com.dalrodex.adience;

import com.adience.sdk.EventTracker;
import com.adience.sdk.SdkAgent;
import com.dalrodex.iap_utils.Transaction;
import com.dalrodex.utils.L;

public class AdienceWrapper {

	private final static String TAG = AdienceWrapper.class.getSimpleName();
	
	private static EventTracker eventTracker = SdkAgent.getEventTracker();

	public static boolean sendRevenueEvent(Transaction transaction) {
		float price = 0;

		try {
			// The amount is in micros, so "990000" becomes 0.99. A null or non-numeric amount
			// throws here, which leaves price at 0 for the warning log and makes the method return
			// false.
			price = Float.parseFloat(transaction.getPriceAmount()) / 1000000f;
			eventTracker.sendRevenueEvent(transaction.getCurrency(), price, transaction.getProductId());
			L.d("invoked eventTracker.sendRevenueEvent(%s, %f, %s)", transaction.getCurrency(), price, transaction.getProductId());
			return true;
		} catch (Exception e) {
			L.w("%s Got an exception for (transaction id: %s, price: %f, getProductId: %s)", TAG, transaction.getTransactionId(),
					price, transaction.getProductId());
		}
		
		return false;
	}
}
