package com.dalrodex.utils;

import android.util.Log;

/**
 * The SDK's logger: writes to android.util.Log under one tag. The message is formatted only when
 * arguments are given.
 */
public class L {

	private static final String TAG = "Dalrodex";

	public static void d(String format, Object... args) {
		Log.d(TAG, format(format, args));
	}

	public static void i(String format, Object... args) {
		Log.i(TAG, format(format, args));
	}

	public static void w(String format, Object... args) {
		Log.w(TAG, format(format, args));
	}

	public static void w(Throwable t, String format, Object... args) {
		Log.w(TAG, format(format, args), t);
	}

	public static void e(String format, Object... args) {
		Log.e(TAG, format(format, args));
	}

	public static void e(Throwable t, String format, Object... args) {
		Log.e(TAG, format(format, args), t);
	}

	private static String format(String format, Object... args) {
		return args.length == 0 ? format : String.format(format, args);
	}
}
