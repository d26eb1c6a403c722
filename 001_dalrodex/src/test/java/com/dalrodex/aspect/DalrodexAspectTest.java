/*
 * Checks that an ads call made before DalrodexStartup.init throws with a message about the
 * uninitialized SDK, and that the same call works after init; ExternalAdsMethods itself has no
 * such check.
 */
package com.dalrodex.aspect;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dalrodex.ads.ExternalAdsMethods;
import com.dalrodex.playscapeapp.DalrodexStartup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DalrodexAspectTest {

	@Test
	public void adsCallThrowsUntilSdkIsInitialized() {
		try {
			ExternalAdsMethods.displayBannerAd(0, "menu");
			fail("an ads call before DalrodexStartup.init must throw");
		} catch (RuntimeException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("Dalrodex SDK wasn't initialized"));
		}
		// Init sets the startup flag; after it, the banner is reported shown because sAdsEnabled
		// starts true.
		DalrodexStartup.getInstance().init(RuntimeEnvironment.getApplication());
		ExternalAdsMethods.displayBannerAd(0, "menu");
		assertTrue(ExternalAdsMethods.isBannerShown());
	}
}
