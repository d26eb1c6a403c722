/*
 * Runs one purchase through PurchaseEventHandler: a buy-intent bundle and product details for
 * gold, then the intent sender with request code 7, then an activity result, with the test as
 * listener. It checks a success that passes INIT, STARTED and SUCCESS and carries the order id and
 * gold's price amount, and failures whose log text is getResponseDesc's code:text for the response
 * code.
 */
package com.dalrodex.iap_utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PurchaseEventHandlerTest.ShadowIntentSender.class)
public class PurchaseEventHandlerTest implements IPurchaseEventListener {

	/** Robolectric's ActivityManager knows no IntentSender's creator: answer this app, as a device does. */
	@Implements(IntentSender.class)
	public static class ShadowIntentSender {
		@Implementation
		protected String getCreatorPackage() {
			return RuntimeEnvironment.getApplication().getPackageName();
		}

		@Implementation
		protected int getCreatorUid() {
			return android.os.Process.myUid();
		}
	}

	private final PurchaseEventHandler handler = new PurchaseEventHandler();
	private final List<Transaction.State> states = new ArrayList<>();
	private Transaction transaction;
	private IntentSender sender;

	/**
	 * Records each state as it arrives, since only the last transaction heard is kept.
	 */
	@Override
	public void onIAPEventHandle(Transaction transaction) {
		this.transaction = transaction;
		states.add(transaction.getStatus());
	}

	@Before
	public void startPurchase() {
		handler.setIAPEventListener(this);
		PendingIntent buyIntent = PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0, new Intent(),
				PendingIntent.FLAG_IMMUTABLE);
		sender = buyIntent.getIntentSender();
		Bundle buyIntentBundle = new Bundle();
		// The response code is a long here and an int in the product details; Utils reads either
		// type.
		buyIntentBundle.putLong("RESPONSE_CODE", 0L);
		buyIntentBundle.putParcelable("BUY_INTENT", buyIntent);
		Bundle productDetails = new Bundle();
		productDetails.putInt("RESPONSE_CODE", 0);
		// Two products are listed, so the handler must pick gold's entry by productId; the
		// expected amount 1990000 is gold's and not that of coins.
		productDetails.putStringArrayList("DETAILS_LIST", new ArrayList<>(Arrays.asList(
				"{\"productId\":\"coins\",\"price\":\"$0.99\",\"price_amount_micros\":\"990000\",\"price_currency_code\":\"USD\"}",
				"{\"productId\":\"gold\",\"price\":\"$1.99\",\"price_amount_micros\":\"1990000\",\"price_currency_code\":\"USD\"}")));

		handler.handleBuyIntent(buyIntentBundle, productDetails, "gold");
		// Each test answers with the same request code 7.
		handler.handleStartIntentSender(sender, 7);
	}

	@Test
	public void purchaseGoesFromInitToSuccessWithOrderId() {
		// A success carries response code 0, purchase JSON with its order id, and a signature.
		Intent data = new Intent().putExtra("RESPONSE_CODE", 0)
				.putExtra("INAPP_PURCHASE_DATA", "{\"orderId\":\"order-1\",\"productId\":\"gold\",\"purchaseTime\":5}")
				.putExtra("INAPP_DATA_SIGNATURE", "signature");
		handler.handleActivityResult(7, Activity.RESULT_OK, data);

		assertEquals(Arrays.asList(Transaction.State.INIT, Transaction.State.STARTED, Transaction.State.SUCCESS), states);
		assertEquals("order-1", transaction.getOrderId());
		assertEquals("1990000", transaction.getPriceAmount());
	}

	@Test
	public void cancelledPurchaseFailsWithResponseDescription() {
		// Response code 1 becomes 1:User canceled through getResponseDesc.
		handler.handleActivityResult(7, Activity.RESULT_CANCELED, new Intent().putExtra("RESPONSE_CODE", 1));

		assertEquals(Transaction.State.FAILED, transaction.getStatus());
		assertEquals("1:User canceled", transaction.getLogInfo());
	}

	@Test
	public void failuresCarryTheirResponseDescriptions() {
		// With no RESPONSE_CODE extra the intent's code reads as 0, so the failure, -1008, comes
		// from the missing signature.
		handler.handleActivityResult(7, Activity.RESULT_OK, new Intent().putExtra("INAPP_PURCHASE_DATA", "{}"));
		assertEquals(Transaction.State.FAILED, transaction.getStatus());
		assertEquals("-1008:Missing purchase data or signature", transaction.getLogInfo());

		// A buy-intent bundle with response code 7 fails the new purchase at its first step as
		// 7:Item already owned, with empty product details.
		Bundle refused = new Bundle();
		refused.putInt("RESPONSE_CODE", 7);
		handler.handleBuyIntent(refused, new Bundle(), "gold");
		assertEquals(Transaction.State.FAILED, transaction.getStatus());
		assertEquals("7:Item already owned", transaction.getLogInfo());
	}
}
