/*
 * Checks that showCatalog, called just after ExchangeManager.init hands its work to an executor,
 * starts the catalog activity only after that work ends and the main looper runs, logs that init
 * finished within 5000 ms, and that a later call starts the catalog at once.
 */
package com.dalrodex.api.exchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dalrodex.playscapeapp.DalrodexStartup;

import mominis.common.DalrodexSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ExchangeManagerTest {

	@Test
	public void catalogStartsFromMainThreadOnceInitIsDone() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		DalrodexStartup.getInstance().init(app);
		ExecutorService executor = Executors.newSingleThreadExecutor();
		ExchangeManager.getInstance().init(app, app, executor);

		ExchangeManager.getInstance().showCatalog();
		executor.shutdown();
		assertTrue(executor.awaitTermination(5, TimeUnit.SECONDS));
		// Even after the executor's work has ended, nothing starts until the main looper is idled,
		// so the start runs on the main thread.
		assertNull(shadowOf(app).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idle();
		Intent catalog = shadowOf(app).getNextStartedActivity();
		assertEquals(DalrodexSdk.ACTION_SHOW_CATALOG, catalog.getAction());
		// The activity starts from the application context, which needs FLAG_ACTIVITY_NEW_TASK;
		// the flags must be exactly that one.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, catalog.getFlags());
		assertTrue(ShadowLog.getLogsForTag("DalrodexSdk").get(0).msg.contains("within 5000 ms"));

		// Once init is done, a second call starts the catalog without the looper being idled.
		ExchangeManager.getInstance().showCatalog();
		assertEquals(DalrodexSdk.ACTION_SHOW_CATALOG, shadowOf(app).getNextStartedActivity().getAction());
	}
}
