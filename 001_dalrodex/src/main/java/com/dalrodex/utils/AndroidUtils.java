/*
 * Tells whether the device runs Android Jelly Bean MR1, API level 17, or later.
 */
package com.dalrodex.utils;

import android.os.Build;

public class AndroidUtils {

	public static boolean hasJELLY_BEAN_MR1() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
	}
}
