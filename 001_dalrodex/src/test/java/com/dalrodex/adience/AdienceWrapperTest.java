/*
 * Checks that AdienceWrapper sends a purchase's revenue to the event tracker, read back from the
 * EventTracker log tag, and that a transaction with no price sends nothing and returns false.
 */
package com.dalrodex.adience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalrodex.iap_utils.Transaction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdienceWrapperTest {

	@Test
	public void revenueReachesTrackerInUnits() {
		Transaction transaction = new Transaction("gold", "Gold", "", "$1.99", "1990000", "USD", false);

		assertTrue(AdienceWrapper.sendRevenueEvent(transaction));
		// The logged amount 1.99 matches both the price text $1.99 and 1990000 divided by one
		// million, followed by the currency and the product id.
		assertEquals("revenue 1.99 USD for gold", ShadowLog.getLogsForTag("EventTracker").get(0).msg);
	}

	@Test
	public void transactionWithoutPriceSendsNothing() {
		// This transaction has only a product id and a log text in getResponseDesc's code:text
		// form, so it has no price to report.
		assertFalse(AdienceWrapper.sendRevenueEvent(new Transaction("gold", "0:OK")));
		assertTrue(ShadowLog.getLogsForTag("EventTracker").isEmpty());
	}
}
