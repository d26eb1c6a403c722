package com.dalrodex.iap_utils;

import android.content.Intent;
import android.os.Bundle;

import com.dalrodex.utils.L;

public class Utils {

	private static final String RESPONSE_CODE = "RESPONSE_CODE";

	/** Play billing's response codes, by code. */
	private static final String[] BILLING_RESPONSES = { "OK", "User canceled", "Service unavailable",
			"Billing unavailable", "Item unavailable", "Developer error", "Error", "Item already owned",
			"Item not owned" };

	/**
	 * @return the bundle's response code; 0, OK, when it has none
	 */
	public static int getResponseCodeFromBundle(Bundle bundle) {
		return toResponseCode(bundle.get(RESPONSE_CODE));
	}

	/**
	 * @return the intent's response code; 0, OK, when it has none
	 */
	public static int getResponseCodeFromIntent(Intent intent) {
		Bundle extras = intent.getExtras();
		return toResponseCode(extras == null ? null : extras.get(RESPONSE_CODE));
	}

	private static int toResponseCode(Object code) {
		if (code == null) {
			return 0;
		}
		if (code instanceof Integer) {
			return (Integer) code;
		}
		if (code instanceof Long) {
			return (int) ((Long) code).longValue();
		}
		L.e("Unexpected type for the response code: %s", code.getClass().getName());
		return -1002;
	}

	/**
	 * @return "code:text" for Play billing's response codes and this SDK's negative codes
	 */
	public static String getResponseDesc(int code) {
		String text;
		if (code >= 0 && code < BILLING_RESPONSES.length) {
			text = BILLING_RESPONSES[code];
		} else if (code == -1) {
			text = "No buy intent or product details";
		} else if (code == -1002) {
			text = "Bad response received";
		} else if (code == -1006) {
			text = "Unknown purchase response";
		} else if (code == -1008) {
			text = "Missing purchase data or signature";
		} else {
			text = "Unknown error";
		}
		return code + ":" + text;
	}
}
