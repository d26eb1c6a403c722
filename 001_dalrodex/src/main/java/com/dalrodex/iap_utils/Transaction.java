/*
 * Holds the data and lifecycle state of one in-app purchase, and compares by product id. A
 * transaction is created either already FAILED with a reason, or INIT with price data from the
 * product details. start, and then success, cancel or fail, move it forward, and updateInfo adds
 * order details from the purchase receipt.
 */
package com.dalrodex.iap_utils;

import android.text.TextUtils;

public class Transaction {

	public enum State {
		INIT,
		STARTED,
		SUCCESS,
		CANCELLED,
		FAILED
	}
	
	private String mTransactionId;
	
	private String mProductId;
	
	private String mOrderId;
	
	private String mPriceAmount;
	
	private String mPrice;
	
	private String mCurrency;
	
	private State mState;
	
	private String mLogInfo;

	/**
	 * Set from the receipt's purchaseTime by updateInfo, and stays 0 until then.
	 */
	private long mCurrencyTimestamp;	
	
	private boolean mFreedomUsed;
	
	public Transaction(String productId, String failInfo) {
		mProductId = productId;
		mState = State.FAILED;
		
		mLogInfo = failInfo;
	}
	
	public Transaction(String productId, String title, String description, String price, String priceAmount, String currencyCode, boolean freedomUsed) {
		mProductId = productId;
		mPrice = price;
		mPriceAmount = priceAmount;
		mCurrency = currencyCode;
		mFreedomUsed = freedomUsed;
		mState = State.INIT;
	}
	
	/**
	 * Each transition applies only from its expected prior state and is ignored otherwise. So a
	 * failed or finished transaction cannot be restarted, and a second fail call keeps the first
	 * reason.
	 */
	public final void start() {
		if (mState == State.INIT) {
			mState = State.STARTED;
		}
	}
	
	public final void success() {
		if (mState == State.STARTED) {
			mState = State.SUCCESS;
		}
	}

	public final void cancel(String cancelInfo) {
		if (mState == State.STARTED) {
			mState = State.CANCELLED;
			
			mLogInfo = cancelInfo;
		}
	}
	
	public final void fail(String failInfo) {
		if (mState == State.STARTED) {
			mState = State.FAILED;
			
			mLogInfo = failInfo;
		}
	}
	
	public final boolean isStarted() {
		return mState == State.STARTED;
	}

	public final boolean isFail() {
		return mState == State.FAILED;
	}
	
	public final void updateInfo(String productId, String orderId, long purchaseTime, int purchaseState) {
		// Receipt data for another product is dropped, which leaves the order id and timestamp
		// unchanged.
		if (TextUtils.equals(mProductId, productId)) {
			
			mOrderId = orderId;
			
			mCurrencyTimestamp = purchaseTime;
		}
	}
	
	public final State getStatus() {
		return mState;
	}
	
	public final String getLogInfo() {
		return mLogInfo;
	}
	
	public final String getTransactionId() {
		return mTransactionId;
	}
	
	public final String getProductId() {
		return mProductId;
	}
	
	public final String getOrderId() {
		return mOrderId;
	}
	
	public final String getPrice() {
		return mPrice;
	}
	
	public final String getPriceAmount() {
		return mPriceAmount;
	}
	
	public final String getCurrency() {
		return mCurrency;
	}
	
	public final boolean getFreedomUsed() {
		return mFreedomUsed;
	}
	
	public final long getCurrencyTimestamp() {
		return mCurrencyTimestamp;
	}
	
	/**
	 * Equality and hash use only the product id, so two transactions for the same product are
	 * equal whatever their state or order id.
	 */
	@Override
	public final int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((mProductId == null) ? 0 : mProductId.hashCode());
		return result;
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null) return false;
		if (!(obj instanceof Transaction)) return false;
		Transaction other = (Transaction) obj;
		if (mProductId == null) {
			if (other.mProductId != null) return false;
		} else if (!mProductId.equals(other.mProductId)) return false;
		return true;
	}
}
