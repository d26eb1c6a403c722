package com.dalrodex.facebook;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalrodex.iap_utils.Transaction;
import com.dalrodex.utils.L;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FacebookWrapper {

	private final static String TAG = FacebookWrapper.class.getSimpleName();

	public static final String EVENT_NAME_INITIATED_CHECKOUT = "EVENT_NAME_INITIATED_CHECKOUT";
	public static final String EVENT_NAME_PURCHASED = "EVENT_NAME_PURCHASED";

	private static final String EVENT_PARAM_NUM_ITEMS = "EVENT_PARAM_NUM_ITEMS";
	private static final String EVENT_PARAM_CONTENT_TYPE = "EVENT_PARAM_CONTENT_TYPE";
	private static final String EVENT_PARAM_CONTENT_ID = "EVENT_PARAM_CONTENT_ID";
	private static final String EVENT_PARAM_CURRENCY = "EVENT_PARAM_CURRENCY";

	private static final String APP_EVENTS_CONSTANTS_CLASS_NAME_V2 = "com.facebook.appevents.AppEventsConstants";
	private static final String APP_EVENTS_CONSTANTS_CLASS_NAME = "com.facebook.AppEventsConstants";
	private static final String APP_EVENTS_LOGGER_CLASS_NAME_V2 = "com.facebook.appevents.AppEventsLogger";
	private static final String APP_EVENTS_LOGGER_CLASS_NAME = "com.facebook.AppEventsLogger";

	private static final String ACTIVATE_METHOD_NAME = "activateApp";

	private static final String DEACTIVATE_METHOD_NAME = "deactivateApp";

	private static final String LOG_EVENT_METHOD_NAME = "logEvent";

	private static boolean isRetryFindClass;

	public static void activateApp(Activity activity) {
		toogleAppState(activity, ACTIVATE_METHOD_NAME);
	}

	public static void deactivateApp(Activity activity) {
		toogleAppState(activity, DEACTIVATE_METHOD_NAME);
	}

	public static void toogleAppState(Activity activity, String methodName) {
		Class<?> clazz = getClassObject();
		if (clazz == null) {
			L.d("%s clazz == null.", TAG);
			return;
		}

		try {
			Method method = clazz.getMethod(methodName, Context.class);
			try {
				method.invoke(null, activity);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				logException(e);
			} catch (InvocationTargetException e) {
				e.printStackTrace();
				logException(e);
			}
		} catch (NoSuchMethodException e) {
			e.printStackTrace();

			logException(e);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			logException(e);
		}
	}

	private static Object appEventLogger;

	private static Object appEventsConstantsClass;

	/**
	 * Get the facebook logger object.
	 * 
	 * @param context
	 */
	public static void initAppEventsLogger(Context context) {

		if (appEventLogger == null) {
			initFacebookSdk(context);

			Class<?> clazz = getClassObject();
			if (clazz == null) {
				// The TAG msg format is set only for successful scenario
				L.d("%s clazz == null.", TAG);
				return;
			}

			try {
				Method method = clazz.getMethod("newLogger", Context.class);
				if (method == null) {
					// The TAG msg format is set only for successful scenario
					L.d("%s method == null.", TAG);
				}
				appEventLogger = method.invoke(null, context);
				if (appEventLogger == null) {
					// The TAG msg format is set only for successful scenario
					L.d("%s appEventLogger == null.", TAG);
				}
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
				logException(e);
			} catch (InvocationTargetException e) {
				e.printStackTrace();
				logException(e);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
				logException(e);
			}
		}
	}

	/**
	 * Initialize facebook SDK if pulled
	 * 
	 * @param context
	 */
	public static void initFacebookSdk(Context context) {
		try {
			String className = "com.facebook.FacebookSdk";
			Class<?> clazz = Class.forName(className);
			L.d("%s %s was found.", TAG, className);

			try {
				Method method = clazz.getMethod("sdkInitialize", Context.class);
				method.invoke(null, context);
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
				logException(e);
			} catch (InvocationTargetException e) {
				e.printStackTrace();
				logException(e);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
				logException(e);
			}
		} catch (ClassNotFoundException e) {
			L.d("%s %s was not found.", TAG, "FacebookSdk");
		}
	}

	/**
	 * Log Purchased tracking events.
	 * 
	 * @param customEventName
	 *            Event name received from the transaction object.
	 * @param transaction
	 */
	public static void logEvent(String customEventName, Transaction transaction) {
		if (appEventLogger == null) {
			// The TAG msg format is set only for successful scenario
			L.e("%s unable to log event %s", TAG, customEventName);
			return;
		}

		Class<?> clazz = getClassObject();
		try {
			Method method = clazz.getMethod(LOG_EVENT_METHOD_NAME, String.class, double.class,
					Bundle.class);

			try {
				String eventName = getEventName(customEventName);
				if (!TextUtils.isEmpty(eventName)) {
					// Extract the price amount from the transaction object
					Pattern p = Pattern.compile("(\\d(?:[\\d.,]*\\d)?)");
					Matcher m = p.matcher(transaction.getPrice());
					double price = -1;
					if (m.find()) {
						// A separator before three digits groups thousands; any other is the decimal point
						price = Double.parseDouble(m.group(1).replaceAll("[.,](?=\\d{3}(?:\\D|$))", "").replace(',', '.'));
					}

					Bundle b = getBundleForFBTracking(transaction);
					for (String key : b.keySet()) {
						L.i(key + " : " + b.get(key));
					}

					method.invoke(appEventLogger, eventName, price, b);

					// The TAG msg format is set only for successful scenario
					L.d("%s log Facebook event %s", TAG, eventName);
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				logException(e);
			} catch (InvocationTargetException e) {
				e.printStackTrace();
				logException(e);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
				logException(e);
			}
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			logException(e);
		}
	}

	/**
	 * Instantiate the facebook class object via reflection
	 * 
	 * @return The class object {@link #APP_EVENTS_LOGGER_CLASS_NAME}
	 */
	private static Class getClassObject() {

		try {
			String className = APP_EVENTS_LOGGER_CLASS_NAME;
			if (isRetryFindClass) {
				className = APP_EVENTS_LOGGER_CLASS_NAME_V2;
			}
			Class<?> clazz = Class.forName(className);
			// The TAG msg format is set only for successful scenario
			// In case of a success reset retry search of class
			L.d("%s instantiated.", TAG);
			isRetryFindClass = false;
			return clazz;
		} catch (ClassNotFoundException e) {
			if (!isRetryFindClass) {
				isRetryFindClass = true;
				return getClassObject();
			}
			logException(e);
		}
		return null;
	}

	/**
	 * Instantiate the facebook class object via reflection
	 *
	 * @return The class object {@link #APP_EVENTS_CONSTANTS_CLASS_NAME}
	 */
	private static Class getAppEventsConstantsClassObject() {

		if (appEventsConstantsClass == null) {
			try {
				String className = APP_EVENTS_CONSTANTS_CLASS_NAME;
				if (isRetryFindClass) {
					className = APP_EVENTS_CONSTANTS_CLASS_NAME_V2;
				}
				appEventsConstantsClass = Class.forName(className);
				// The TAG msg format is set only for successful scenario
				// In case of a success reset retry search of class
				L.d("%s instantiated.", APP_EVENTS_CONSTANTS_CLASS_NAME);
				isRetryFindClass = false;
				return (Class) appEventsConstantsClass;
			} catch (ClassNotFoundException e) {
				if (!isRetryFindClass) {
					isRetryFindClass = true;
					return getAppEventsConstantsClassObject();
				}
				logException(e);
			}
		}
		return (Class) appEventsConstantsClass;
	}

	/**
	 * Get the constant event name via reflection
	 * 
	 * @param customEventName
	 *            Custom event name for fetching the event name
	 * @return The actual event name
	 */
	private static String getEventName(String customEventName) {
		try {
			Class<?> clazz = getAppEventsConstantsClassObject();
			if (clazz == null) {
				// The TAG msg format is set only for successful scenario
				L.d("%s clazz == null.", APP_EVENTS_CONSTANTS_CLASS_NAME);
				return "";
			}

			Field field = clazz.getField(customEventName);

			return (String) field.get(null);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
			logException(e);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			logException(e);
		}
		return "";
	}

	/**
	 * Get the facebook event bundle item by reflection
	 * 
	 * @param transaction
	 *            Transaction has the product id and the currency
	 * @return The event bundle with specific transaction data.
	 */
	private static Bundle getBundleForFBTracking(Transaction transaction) {
		try {
			Class<?> clazz = getAppEventsConstantsClassObject();
			if (clazz == null) {
				// The TAG msg format is set only for successful scenario
				L.d("%s clazz == null.", APP_EVENTS_CONSTANTS_CLASS_NAME);
				return null;
			}

			Bundle parameters = new Bundle();

			parameters.putString((String) clazz.getField(EVENT_PARAM_NUM_ITEMS).get(null), "1");
			parameters.putString((String) clazz.getField(EVENT_PARAM_CONTENT_TYPE).get(null), "product");
			parameters.putString((String) clazz.getField(EVENT_PARAM_CONTENT_ID).get(null),
					transaction.getProductId());
			parameters.putString((String) clazz.getField(EVENT_PARAM_CURRENCY).get(null), transaction.getCurrency());

			return parameters;

		} catch (NoSuchFieldException e) {
			e.printStackTrace();
			logException(e);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			logException(e);
		}
		return null;
	}

	/**
	 * A generic exception logger for the reflection calls.
	 * 
	 * @param e
	 */
	private static void logException(Exception e) {
		// The format is set to be fixed no matter if the exception is for
		// {@value #APP_EVENTS_LOGGER_CLASS_NAME} or {@value
		// #APP_EVENTS_CONSTANTS_CLASS_NAME}
		L.d("%s Unable to instansiate %s. Cause: %s", e.getClass().getSimpleName(), APP_EVENTS_LOGGER_CLASS_NAME,
				e.getMessage());
	}
}
