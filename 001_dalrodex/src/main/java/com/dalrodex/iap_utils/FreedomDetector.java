package com.dalrodex.iap_utils;

import java.io.File;

/**
 * Tells whether Freedom, an app that fakes in-app purchases, is installed. It only informs the
 * transaction; it blocks nothing.
 */
public class FreedomDetector {

	private static final String[] FREEDOM_PACKAGES = { "cc.madkite.freedom", "cc.cz.madkite.freedom" };

	public static boolean isFreedomUsed() {
		for (String packageName : FREEDOM_PACKAGES) {
			if (new File("/data/data/" + packageName).exists()) {
				return true;
			}
		}
		return false;
	}
}
