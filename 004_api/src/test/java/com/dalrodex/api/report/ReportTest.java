/*
 * Checks the line each static Report call logs under the dalrodex_pubkit tag, with names and
 * values given as parallel arrays. It covers level reports, flow registration, flow starts and
 * steps, custom variables, wallet operations and events.
 */
package com.dalrodex.api.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {

	/**
	 * KEYS and VALUES are parallel: the key at index i is paired with the value at index i, which
	 * gives {score=12, time=30.5}.
	 */
	private static final String[] KEYS = { "score", "time" };
	private static final double[] VALUES = { 12, 30.5 };

	private static String lastReport() {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("dalrodex_pubkit");
		return logs.get(logs.size() - 1).msg;
	}

	@Test
	public void levelReportsPairKeysWithValues() {
		Report.reportLevelStarted("1", 3, KEYS, VALUES);
		// The second argument, 3, is logged as given and is not taken from the arrays' length of
		// 2.
		assertEquals("reportLevelStarted(1, 3, {score=12, time=30.5})", lastReport());
		Report.reportLevelCompleted("1", 3, KEYS, VALUES);
		assertEquals("reportLevelCompleted(1, 3, {score=12, time=30.5})", lastReport());
		Report.reportLevelFailed("2", 1, new String[0], new double[0]);
		assertEquals("reportLevelFailed(2, 1, {})", lastReport());
	}

	@Test
	public void eachStartedFlowGetsItsOwnIdAndStepsAreReported() {
		Report.registerFlow("onboarding", 1, new String[] { "intro", "shop" }, new int[] { 1, 2 });
		assertEquals("registerFlow(onboarding, 1, {intro=1, shop=2})", lastReport());
		Report.startNewFlow("onboarding");
		// A flow id is the flow name, a dash and the number of starts so far, so the first start
		// gives onboarding-1 and the second onboarding-2.
		assertEquals("startNewFlow(onboarding, onboarding-1)", lastReport());
		Report.startNewFlow("onboarding");
		assertEquals("startNewFlow(onboarding, onboarding-2)", lastReport());
		Report.reportFlowStep("onboarding-2", "s2", "shop", 2, KEYS, VALUES);
		assertEquals("reportFlowStep(onboarding-2, s2, shop, 2, {score=12, time=30.5})", lastReport());
	}

	@Test
	public void customVariableIsReadBack() {
		Report.setCustomVariable("mode", "hard");
		assertEquals("hard", Report.getCustomVariable("mode"));
		assertNull(Report.getCustomVariable("unset"));
	}

	@Test
	public void walletOperationAndEventAreReported() {
		Report.reportWalletOperation(0, "main", "USD", 1.99, "Gold", "gold", "shop", "t1", "", 2, "first");
		assertEquals("reportWalletOperation(0, main, USD, 1.99, Gold, gold, shop, t1, , 2, first)", lastReport());
		Report.reportEvent("tutorial");
		assertEquals("reportEvent(tutorial)", lastReport());
	}
}
