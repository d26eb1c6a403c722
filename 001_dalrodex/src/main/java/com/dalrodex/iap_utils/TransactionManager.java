/*
 * Keeps the one current purchase transaction, together with the intent sender that launches it and
 * the request code it was started with. Either initTransaction overload replaces the transaction
 * and resets the request code to -999, a value that no started request uses. startTransaction
 * records the real code, and updateActualTransaction turns the activity result and its receipt
 * into success or failure. failTransaction and successTransaction always clear the sender and the
 * request code, but the transaction's state changes only if it is still started.
 */
package com.dalrodex.iap_utils;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalrodex.utils.L;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TransactionManager {
 
	private static final String TAG = TransactionManager.class.getSimpleName();
	
	private IntentSender mIntentSender;

	private int mStartTransactionRequestCode;
	
	private Transaction mActualTransaction;
	
	private boolean mFreedomUsed;
	
	public final void initTransaction(String productId, int errorCode) {
		mStartTransactionRequestCode = -999;
		mIntentSender = null;
		mActualTransaction = new Transaction(productId, Utils.getResponseDesc(errorCode));
		mFreedomUsed = FreedomDetector.isFreedomUsed();
	}
	
	/**
	 * The freedom flag is read before the transaction is built because it is passed into it. The
	 * error overload's failed Transaction does not take the flag.
	 */
	public final void initTransaction(String productId, Bundle productDetails, IntentSender intentSender) {
		mStartTransactionRequestCode = -999;
		mIntentSender = intentSender;
		mFreedomUsed = FreedomDetector.isFreedomUsed();
		mActualTransaction = createTransaction(productId, productDetails, mFreedomUsed);
	}
	
	public final void startTransaction(int requestCode) {
		mStartTransactionRequestCode = requestCode;
		mActualTransaction.start();
	}
	
	public final void failTransaction(int requestCode) {
		mStartTransactionRequestCode = -999;
		mIntentSender = null;
		mActualTransaction.fail(Utils.getResponseDesc(requestCode));
	}
	
	public final void successTransaction() {
		mStartTransactionRequestCode = -999;
		mIntentSender = null;
		mActualTransaction.success();
	}
	
	public boolean hasTransactionUpdated() {
		return !mActualTransaction.isStarted();
	}
	
	/**
     * Update the actual transaction from the purchase result data
     * @param resultCode
     * @param data
     */
    public final void updateActualTransaction(int resultCode, Intent data) {
        // No data, or a receipt that cannot be parsed, fails with -1002. A missing receipt or
        // signature fails with -1008. An OK result with a non-zero response code, or any cancelled
        // result, fails with that response code, and any other result code fails with -1006. Only
        // RESULT_OK with response 0 and both extras present leads to success.
        if (data == null) {
        	failTransaction(-1002);
        }
        else {
    		int responseCode = Utils.getResponseCodeFromIntent(data);
    		String receipt = data.getStringExtra("INAPP_PURCHASE_DATA");
    		String signature = data.getStringExtra("INAPP_DATA_SIGNATURE");
    		
    		if ((resultCode == Activity.RESULT_OK) && (responseCode == 0)) 
	        {
    			if (receipt != null && signature != null) {
    				try {
        				updateActualTransaction(receipt);
        				// successTransaction runs even when the receipt named another product and
        				// updateInfo ignored it.
        				successTransaction();
        			} catch (JSONException e) {
    					failTransaction(-1002);
        			}
    			}
    			else {
    				failTransaction(-1008);
    			}
	        }
	        else if (resultCode == Activity.RESULT_OK) 
	        {
	        	failTransaction(responseCode);
	        }
	        else if (resultCode == Activity.RESULT_CANCELED) 
	        {
	        	failTransaction(responseCode);
	        }
	        else 
	        {
	        	failTransaction(-1006);
	        }
        }
    }
	
	public final int getRequestCode() {
		return mStartTransactionRequestCode;
	}

	public final IntentSender getIntentSender() {
		return mIntentSender;
	}
	
	public final Transaction getActualTransaction() {
		return mActualTransaction;
	}
 
	 /**
     * Create transaction object from "productDetails"
     * @param requiredProductId
     * @param productDetails
     * @param freedomUsed
     * @return object Transaction
     */
	private static Transaction createTransaction(String requiredProductId, Bundle productDetails, boolean freedomUsed) {
		// Only a zero RESPONSE_CODE searches DETAILS_LIST. The first JSON entry whose productId
		// equals the requested id supplies the price, the micro amount and the currency, and an
		// entry that fails to parse is logged and skipped. With no match, the result is a failed
		// transaction described by code -1.
		int skuDetailsResponse = productDetails.getInt("RESPONSE_CODE");
		if (skuDetailsResponse == 0)
        {
            final ArrayList<String> detailsList = productDetails.getStringArrayList("DETAILS_LIST");
            for (String responseItem : detailsList) 
            {
                try {
                    final JSONObject object = new JSONObject(responseItem);
                    // Get full product item from a JSON 
                    String productId = object.getString("productId");
                    // Check that item is matched by product id
                    if (TextUtils.equals(requiredProductId, productId)) 
                    {
                    	String priceString = object.optString("price");
                    	String priceAmountString = object.optString("price_amount_micros");
                    	String currencyCode = object.optString("price_currency_code");
                    	String title = object.optString("title");
                    	String description = object.optString("description");
                    	return new Transaction(productId, title, description, priceString, priceAmountString, currencyCode, freedomUsed);
                    }
                } catch (JSONException e) {
                	L.e(TAG + " Got JSONException: " + e.toString());
                }
            }
        }
		
		return new Transaction(requiredProductId, Utils.getResponseDesc(-1));
	}
	
	private void updateActualTransaction(String jsonPurchaseInfo) throws JSONException {
		JSONObject o = new JSONObject(jsonPurchaseInfo);
		// Missing keys fall back to empty strings or 0 through the opt getters. Only a malformed
		// JSON string throws, and the caller turns that into a failure.
		String orderId = o.optString("orderId");
		String productId = o.optString("productId");
		long purchaseTime = o.optLong("purchaseTime");
		int purchaseState   = o.optInt("purchaseState");
		
		mActualTransaction.updateInfo(productId, orderId, purchaseTime, purchaseState);
	}
}
