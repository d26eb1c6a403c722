/*
 * Checks that an interstitial shown through IntersitialAd's call that takes only a placement
 * reaches the registered listener as shown and then ended Completed, both of kind Both.
 */
package com.dalrodex.api.ads;

import static org.junit.Assert.assertEquals;

import com.dalrodex.ads.InterstitialAdEventListener;
import com.dalrodex.playscapeapp.DalrodexStartup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IntersitialAdTest implements InterstitialAdEventListener {

	private final List<String> events = new ArrayList<>();

	@Override
	public void onShown(IntersititialAdKind kind) {
		events.add("shown " + kind);
	}

	@Override
	public void onEnded(State state, IntersititialAdKind kind) {
		events.add("ended " + state + " " + kind);
	}

	@Test
	public void listenerHearsShownAndEndedOfBoth() {
		DalrodexStartup.getInstance().init(RuntimeEnvironment.getApplication());
		IntersitialAd.getInstance().setAdListener(this);

		// This form gives no kind, so the kind Both is expected; ExternalAdsMethods reports shown
		// and then Completed because sAdsEnabled starts true.
		IntersitialAd.getInstance().displayInterstitialAd("level end");

		assertEquals(Arrays.asList("shown Both", "ended Completed Both"), events);
	}
}
