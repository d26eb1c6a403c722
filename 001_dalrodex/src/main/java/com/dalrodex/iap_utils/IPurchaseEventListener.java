package com.dalrodex.iap_utils;

/**
 * Hears each change of the purchase's transaction.
 */
public interface IPurchaseEventListener {

	void onIAPEventHandle(Transaction transaction);
}
