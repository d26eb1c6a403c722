package com.facebook.appevents;

/**
 * Stand-in for the Facebook SDK's event names and parameters, which no registry serves as a
 * class-path jar.
 */
public class AppEventsConstants {

	public static final String EVENT_NAME_INITIATED_CHECKOUT = "initiated_checkout";
	public static final String EVENT_NAME_PURCHASED = "purchased";
	public static final String EVENT_PARAM_NUM_ITEMS = "num_items";
	public static final String EVENT_PARAM_CONTENT_TYPE = "content_type";
	public static final String EVENT_PARAM_CONTENT_ID = "content_id";
	public static final String EVENT_PARAM_CURRENCY = "currency";
}
