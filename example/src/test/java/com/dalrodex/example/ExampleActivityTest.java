/*
 * Builds ExampleActivity while a TagApiServer listens at the configured tag API URL, then waits
 * for the catalog Intent and the activity's log lines. It then checks the logged result of the
 * banner, both ads, the custom variable, the revenue event and the tag request.
 */
package com.dalrodex.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dalrodex.playscapeapp.DalrodexConfig;
import com.dalrodex.stubs.TagApiServer;

import mominis.common.DalrodexSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the example under Robolectric, with the tag API stand-in, and prints what each call gave.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleActivityTest {

	private static List<String> lines() {
		List<String> lines = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(ExampleActivity.TAG)) {
			lines.add(item.msg);
		}
		return lines;
	}

	@Test
	public void exampleUsesEachJob() throws Exception {
		// Also echoes every log line to standard output.
		ShadowLog.stream = System.out;
		TagApiServer server = new TagApiServer(DalrodexConfig.getInstance().getTagApiUrl());
		try {
			Robolectric.buildActivity(ExampleActivity.class).setup();
			Intent catalog = null;
			// Polls at most 100 times, 50 ms apart (about 5 s), running the main looper each time,
			// until the catalog Intent has been seen and at least 8 lines are logged. The tag
			// request runs on the activity's executor thread, so its line can arrive only after a
			// wait.
			for (int i = 0; i < 100 && (catalog == null || lines().size() < 8); i++) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
				// getNextStartedActivity removes the Intent it returns, so it is read only until
				// it has been found once.
				if (catalog == null) {
					catalog = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
				}
			}
			System.out.println("catalog started: " + catalog);
			assertEquals(DalrodexSdk.ACTION_SHOW_CATALOG, catalog.getAction());
		} finally {
			// Stopping in finally frees the port even when the wait or the catalog check fails.
			server.stop();
		}
		List<String> lines = lines();
		assertTrue(lines.toString(), lines.contains("banner shown: true"));
		assertTrue(lines.toString(), lines.contains("interstitial ended: Completed Both"));
		assertTrue(lines.toString(), lines.contains("video ended: Completed Rewarded"));
		assertTrue(lines.toString(), lines.contains("custom variable difficulty: hard"));
		assertTrue(lines.toString(), lines.contains("revenue event sent: true"));
		assertTrue(lines.toString(), lines.contains("tag sent: TagResponse{success=true, error=''}"));
	}
}
