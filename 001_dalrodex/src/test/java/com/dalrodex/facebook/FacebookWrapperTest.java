/*
 * Drives FacebookWrapper with the SDK started and reads back, from the AppEventsLogger log tag,
 * what reaches the app events logger: a purchase with its price, product id, currency and item
 * count, prices parsed from several currency formats, and app activation and deactivation.
 */
package com.dalrodex.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dalrodex.iap_utils.Transaction;
import com.dalrodex.playscapeapp.DalrodexStartup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FacebookWrapperTest {

	/**
	 * DalrodexStartup.init calls FacebookWrapper.initAppEventsLogger, so each test starts the SDK
	 * before logging.
	 */
	@Before
	public void startSdk() {
		DalrodexStartup.getInstance().init(RuntimeEnvironment.getApplication());
	}

	/**
	 * Each logger call adds a line, so the last line belongs to the call just made.
	 */
	private static String lastLog() {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AppEventsLogger");
		return logs.get(logs.size() - 1).msg;
	}

	@Test
	public void purchaseReachesLoggerWithPriceAndBundle() {
		FacebookWrapper.logEvent(FacebookWrapper.EVENT_NAME_PURCHASED,
				new Transaction("gold", "Gold", "", "US$ 1.99", "1990000", "USD", false));

		String log = lastLog();
		assertTrue(log, log.startsWith("logEvent purchased 1.99 Bundle["));
		assertTrue(log, log.contains("content_id=gold"));
		assertTrue(log, log.contains("currency=USD"));
		assertTrue(log, log.contains("num_items=1"));
	}

	@Test
	public void purchasePriceIsReadInEachFormat() {
		// Each pair is a price text and the amount expected from it: a comma before two digits is
		// the decimal mark, as in 1,99 €, and a comma before three digits groups thousands, as in
		// ₩1,200 and $1,299.99.
		String[][] cases = { { "¥120", "120.0" }, { "1,99 €", "1.99" }, { "₩1,200", "1200.0" }, { "$1,299.99", "1299.99" } };
		for (String[] c : cases) {
			// The price amount is "0" here, so the expected numbers can only come from the price
			// text.
			FacebookWrapper.logEvent(FacebookWrapper.EVENT_NAME_PURCHASED,
					new Transaction("gold", "Gold", "", c[0], "0", "USD", false));
			assertTrue(c[0], lastLog().startsWith("logEvent purchased " + c[1] + " "));
		}
	}

	@Test
	public void activateAndDeactivateReachLogger() {
		Activity activity = Robolectric.buildActivity(Activity.class).get();

		FacebookWrapper.activateApp(activity);
		assertEquals("activateApp android.app.Activity", lastLog());
		FacebookWrapper.deactivateApp(activity);
		assertEquals("deactivateApp android.app.Activity", lastLog());
	}
}
