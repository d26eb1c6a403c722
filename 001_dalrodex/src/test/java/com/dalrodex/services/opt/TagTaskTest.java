/*
 * Sends a tag through TagTask to a local TagApiServer at the configured tag API URL, with the test
 * as delegate. It checks that a tag with a value is stored with its value and type and reported on
 * the main thread, and that a tag with no value is refused with a message.
 */
package com.dalrodex.services.opt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalrodex.playscapeapp.DalrodexConfig;
import com.dalrodex.stubs.TagApiServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TagTaskTest implements TagTask.TagTaskDelegate {

	private TagApiServer server;
	private TagResponse response;
	private boolean onMainThread;

	@Before
	public void startServer() throws Exception {
		// The URL is read from dalrodex.properties on the test class path; getTagApiUrl returns
		// null when the key is missing.
		server = new TagApiServer(DalrodexConfig.getInstance().getTagApiUrl());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Override
	public void onSubscritionCompleted(TagTask task, TagResponse result) {
		response = result;
		onMainThread = Looper.myLooper() == Looper.getMainLooper();
	}

	/**
	 * Runs the task on its own thread and joins it, then idles the main looper so that the
	 * delegate call, which the first test expects on the main thread, runs before the assertions.
	 */
	private void send(TagTask.Builder builder) throws InterruptedException {
		final TagTask task = builder.setUserId("u1").setName("league").setType(TagTask.Type.STRING)
				.setTaskDelegate(this).build();
		Thread thread = new Thread(task);
		thread.start();
		thread.join();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void tagReachesServerAndDelegateOnMainThread() throws Exception {
		send(new TagTask.Builder(RuntimeEnvironment.getApplication()).setValue("gold"));

		assertTrue(response.getStatus());
		assertTrue(onMainThread);
		JsonObject stored = server.getTag("u1", "league");
		assertEquals("gold", stored.get("value").getAsString());
		// The STRING type is stored as the lower-case text string.
		assertEquals("string", stored.get("type").getAsString());
	}

	@Test
	public void refusedTagReachesDelegateWithMessage() throws Exception {
		// No value is set, so the tag is refused.
		send(new TagTask.Builder(RuntimeEnvironment.getApplication()));

		assertFalse(response.getStatus());
		assertEquals("a tag needs a name and a value", response.getErrorMessage());
	}
}
