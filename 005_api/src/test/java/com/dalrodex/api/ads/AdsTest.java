/*
 * Records each interstitial and video callback as a line of text and checks the order they arrive
 * in, and checks that the banner shows and then hides. Alignment and ad kinds are passed as enum
 * values, and DalrodexStartup.init runs before each test.
 */
package com.dalrodex.api.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalrodex.ads.InterstitialAdEventListener;
import com.dalrodex.ads.VideoAdEventListener;
import com.dalrodex.playscapeapp.DalrodexStartup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest implements InterstitialAdEventListener, VideoAdEventListener {

	/**
	 * JUnit makes a new instance for each test method, so this list starts empty in every test.
	 */
	private final List<String> events = new ArrayList<>();

	@Override
	public void onShown(IntersititialAdKind kind) {
		events.add("shown " + kind);
	}

	@Override
	public void onEnded(InterstitialAdEventListener.State state, IntersititialAdKind kind) {
		events.add("ended " + state + " " + kind);
	}

	@Override
	public void onEnded(VideoAdEventListener.State state, VideoKind kind) {
		events.add("ended " + state + " " + kind);
	}

	@Before
	public void startSdk() {
		DalrodexStartup.getInstance().init(RuntimeEnvironment.getApplication());
	}

	@Test
	public void bannerShowsAndHides() {
		BannerAd.getInstnace().displayBannerAd(BannerAlignment.Bottom, "menu");
		assertTrue(BannerAd.getInstnace().isBannerShown());
		BannerAd.getInstnace().hideBannerAd();
		assertFalse(BannerAd.getInstnace().isBannerShown());
	}

	@Test
	public void interstitialListenerHearsShownAndEnded() {
		IntersitialAd.getInstnace().setAdListener(this);
		IntersitialAd.getInstnace().displayInterstitialAd(IntersititialAdKind.Both, "level end");
		// Both callbacks reach the listener before displayInterstitialAd returns, so the list can
		// be checked straight after the call.
		assertEquals(Arrays.asList("shown Both", "ended Completed Both"), events);
	}

	@Test
	public void videoListenerHearsEnded() {
		VideoAd.getInstnace().setAdListener(this);
		VideoAd.displayVideoAd(VideoKind.Rewarded, "shop");
		// A video reports only its end and has no shown line, so exactly one entry is expected.
		assertEquals(Collections.singletonList("ended Completed Rewarded"), events);
	}
}
