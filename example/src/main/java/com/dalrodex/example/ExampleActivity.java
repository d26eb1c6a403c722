/*
 * Starts the SDK in onCreate before any other call, then shows a banner, an interstitial and a
 * rewarded video. It sends level and flow reports and a custom variable, opens the catalog, sends
 * a user tag on the activity's own executor, and sends a revenue event. The activity itself
 * listens for both ad kinds and acts as the tag task's delegate, so their callbacks add further
 * log lines under TAG.
 */
package com.dalrodex.example;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.dalrodex.adience.AdienceWrapper;
import com.dalrodex.ads.InterstitialAdEventListener;
import com.dalrodex.ads.VideoAdEventListener;
import com.dalrodex.api.ads.BannerAd;
import com.dalrodex.api.ads.BannerAlignment;
import com.dalrodex.api.ads.IntersitialAd;
import com.dalrodex.api.ads.VideoAd;
import com.dalrodex.api.exchange.ExchangeManager;
import com.dalrodex.api.report.FlowInstance;
import com.dalrodex.api.report.Report;
import com.dalrodex.iap_utils.Transaction;
import com.dalrodex.playscapeapp.DalrodexStartup;
import com.dalrodex.services.opt.TagResponse;
import com.dalrodex.services.opt.TagTask;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A game's part: it starts the SDK, then uses each of its jobs once and logs what each gave.
 */
public class ExampleActivity extends Activity
		implements InterstitialAdEventListener, VideoAdEventListener, TagTask.TagTaskDelegate {

	/**
	 * ExampleActivityTest reads this activity's output by filtering log lines on this tag.
	 */
	public static final String TAG = "Example";

	/**
	 * Passed to ExchangeManager.init and also used to run the tag task; a single-thread executor
	 * runs the tasks it is given one at a time, in the order they were submitted.
	 */
	private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come first: showCatalog throws a RuntimeException saying the SDK wasn't initialized
		// when this has not run.
		DalrodexStartup.getInstance().init(this);

		BannerAd.getInstance().displayBannerAd(BannerAlignment.Bottom, "main menu");
		Log.i(TAG, "banner shown: " + BannerAd.getInstance().isBannerShown());
		IntersitialAd.getInstance().setAdListener(this);
		IntersitialAd.getInstance().displayInterstitialAd(IntersititialAdKind.Both, "level end");
		VideoAd.getInstance().setAdListener(this);
		VideoAd.displayVideoAd(VideoKind.Rewarded, "shop");

		Map<String, Double> score = new HashMap<>();
		score.put("score", 1200.0);
		Report.reportLevelCompleted("level 1", score);
		Map<String, Integer> steps = new HashMap<>();
		steps.put("tutorial", 1);
		Report.registerFlow("onboarding", steps);
		FlowInstance flow = Report.startNewFlow("onboarding");
		// The step is reported against the FlowInstance that startNewFlow returned, which carries
		// that start's own id.
		Report.reportFlowStep(flow, "tutorial", "done", score);
		Log.i(TAG, "flow started: " + flow.getId());
		Report.setCustomVariable("difficulty", "hard");
		Log.i(TAG, "custom variable difficulty: " + Report.getCustomVariable("difficulty"));

		ExchangeManager.getInstance().init(getApplication(), this, mExecutor);
		ExchangeManager.getInstance().showCatalog();

		mExecutor.execute(new TagTask.Builder(this).setUserId("player-1").setName("league")
				.setType(TagTask.Type.STRING).setValue("gold").setTaskDelegate(this).build());

		Transaction purchase = new Transaction("gold_pack", "Gold pack", "100 gold", "$1.99", "1990000", "USD", false);
		Log.i(TAG, "revenue event sent: " + AdienceWrapper.sendRevenueEvent(purchase));
	}

	@Override
	public void onShown(IntersititialAdKind kind) {
		Log.i(TAG, "interstitial shown: " + kind);
	}

	@Override
	public void onEnded(InterstitialAdEventListener.State state, IntersititialAdKind kind) {
		Log.i(TAG, "interstitial ended: " + state + " " + kind);
	}

	@Override
	public void onEnded(VideoAdEventListener.State state, VideoKind kind) {
		Log.i(TAG, "video ended: " + state + " " + kind);
	}

	/**
	 * Called when the tag request completes; the test expects the result to print as success=true
	 * with an empty error.
	 */
	@Override
	public void onSubscritionCompleted(TagTask task, TagResponse result) {
		Log.i(TAG, "tag sent: " + result);
	}
}
