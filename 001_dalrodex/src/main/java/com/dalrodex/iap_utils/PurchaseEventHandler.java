/*
 * Drives one in-app purchase through its steps by turning billing callbacks into
 * TransactionManager calls, and pushes the current transaction to the listener after each change.
 * handleBuyIntent must come first, because it creates the transaction and stores the intent
 * sender. handleStartIntentSender then starts or fails the transaction only when the launched
 * sender matches the stored one. handleActivityResult applies the purchase result once, while the
 * transaction is still started.
 */
package com.dalrodex.iap_utils;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import com.dalrodex.utils.AndroidUtils;

public class PurchaseEventHandler implements IPurchaseEventHandler{

	private static final String TAG = PurchaseEventHandler.class.getSimpleName();
	
	private IPurchaseEventListener mListener;
	
	private TransactionManager mTransactionManager = new TransactionManager();

	@Override
	public final void setIAPEventListener(IPurchaseEventListener listener) {
		mListener = listener;
	}
	
	@Override
	public final void handleBuyIntent(Bundle buyIntentBundle, Bundle productDetails, String productId) {
		if ((buyIntentBundle != null) && (productDetails != null)) {
			int responseCode = Utils.getResponseCodeFromBundle(buyIntentBundle);
			// Only a zero response code reads the BUY_INTENT pending intent. Any other code, or -1
			// when either bundle is null, creates a transaction that is already failed.
			if (responseCode == 0) 
			{
				PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
				mTransactionManager.initTransaction(productId, productDetails, pendingIntent.getIntentSender());
			}
			else 
			{
				mTransactionManager.initTransaction(productId, responseCode);
			}
		}
		else {
			mTransactionManager.initTransaction(productId, -1);
		}
		
		notifyListener();
	}
	
	@Override
	public final void handleStartIntentSender(IntentSender intentSender, int requestCode) {
		String targetPackageStartSender = "";
		String targetPackageBuy = null;
		boolean creatorUidsAreEqual = false;
		// If either sender is null, the two package values keep their defaults of an empty string
		// and null, so the check below fails and nothing is changed or reported.
		if ((mTransactionManager.getIntentSender() != null) && (intentSender != null)){
			if (AndroidUtils.hasJELLY_BEAN_MR1()) {
				targetPackageBuy = intentSender.getCreatorPackage();
				targetPackageStartSender = mTransactionManager.getIntentSender().getCreatorPackage();
				creatorUidsAreEqual = mTransactionManager.getIntentSender().getCreatorUid() == intentSender.getCreatorUid();
			}
			else {
				targetPackageStartSender = mTransactionManager.getIntentSender().getTargetPackage();
				targetPackageBuy = intentSender.getTargetPackage();
				creatorUidsAreEqual = true;// we cannot check creator id(getCreatorUid) in this android version 
			}
		}
		
		if (targetPackageStartSender.equals(targetPackageBuy) && creatorUidsAreEqual) {
			if (requestCode >= 0)
			{
				mTransactionManager.startTransaction(requestCode);
			}
			else 
			{
				mTransactionManager.failTransaction(requestCode);
			}
			
			notifyListener();
		}
	}
	
	@Override
	public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the request code stored by startTransaction can match, since -999 is stored at
		// other times. The started check makes a second result for the same request be ignored.
		if ((mTransactionManager.getRequestCode() == requestCode) && !mTransactionManager.hasTransactionUpdated()) {
			
			mTransactionManager.updateActualTransaction(resultCode, data);
			
			notifyListener();
		}
	}
	
	private void notifyListener() {
		if (mListener != null) {
			mListener.onIAPEventHandle(mTransactionManager.getActualTransaction());
		}
	}
}
