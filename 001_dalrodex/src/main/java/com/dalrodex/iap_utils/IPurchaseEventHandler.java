package com.dalrodex.iap_utils;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

/**
 * Follows one in-app purchase through its buy intent, its start and its activity result.
 */
public interface IPurchaseEventHandler {

	void setIAPEventListener(IPurchaseEventListener listener);

	void handleBuyIntent(Bundle buyIntentBundle, Bundle productDetails, String productId);

	void handleStartIntentSender(IntentSender intentSender, int requestCode);

	void handleActivityResult(int requestCode, int resultCode, Intent data);
}
