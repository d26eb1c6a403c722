/*
 * Drives the static Report calls and checks the line each one writes under the dalrodex_pubkit log
 * tag. It covers level reports, flows, custom variables, wallet operations, plain events and the
 * rating dialog. Each check reads only the newest line, so every call must be checked before the
 * next one is made.
 */
package com.dalrodex.api.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.dalrodex.report.utils.WalletOperation;
import com.dalrodex.report.utils.WalletResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {

	/**
	 * Throws if nothing has been logged under the tag yet, since get(size - 1) is then get(-1).
	 */
	private static String lastReport() {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("dalrodex_pubkit");
		return logs.get(logs.size() - 1).msg;
	}

	/**
	 * A LinkedHashMap keeps insertion order, so the logged map reads score before time.
	 */
	private static Map<String, Double> params() {
		Map<String, Double> params = new LinkedHashMap<>();
		params.put("score", 12.0);
		params.put("time", 30.5);
		return params;
	}

	@Test
	public void levelReportsPairKeysWithValues() {
		Report.reportLevelStarted("1", params());
		// The second field is the map's size, 2 here, and 12.0 is printed as 12 while 30.5 keeps
		// its fraction.
		assertEquals("reportLevelStarted(1, 2, {score=12, time=30.5})", lastReport());
		Report.reportLevelCompleted("1", params());
		assertEquals("reportLevelCompleted(1, 2, {score=12, time=30.5})", lastReport());
		Report.reportLevelFailed("2", Collections.<String, Double>emptyMap());
		assertEquals("reportLevelFailed(2, 0, {})", lastReport());
	}

	@Test
	public void flowStepCarriesTheIdOfItsStart() {
		Map<String, Integer> steps = new LinkedHashMap<>();
		steps.put("intro", 1);
		steps.put("shop", 2);
		Report.registerFlow("onboarding", steps);
		assertEquals("registerFlow(onboarding, 2, {intro=1, shop=2})", lastReport());

		FlowInstance first = Report.startNewFlow("onboarding");
		FlowInstance second = Report.startNewFlow("onboarding");
		// Each startNewFlow call returns a new FlowInstance, so two starts of the same flow get
		// different ids.
		assertNotEquals(first.getId(), second.getId());
		Report.reportFlowStep(second, "shop", "done", params());
		assertEquals("reportFlowStep(" + second.getId() + ", shop, done, 2, {score=12, time=30.5})", lastReport());
	}

	@Test
	public void customVariableIsReadBack() {
		Report.setCustomVariable("mode", "easy");
		Report.setCustomVariable("mode", "hard");
		assertEquals("hard", Report.getCustomVariable("mode"));
		assertNull(Report.getCustomVariable("unset"));
	}

	@Test
	public void walletOperationCarriesOperationAndResult() {
		Report.reportWalletOperation(WalletOperation.Deposit, "iap", "t1", 1.99, "USD", "shop", "onboarding", "pay",
				"gold", WalletResult.Success, "");
		// Deposit and Success are both logged as 0, and the empty last argument leaves nothing
		// after the final comma.
		assertEquals("reportWalletOperation(0, iap, t1, 1.99, USD, shop, onboarding, pay, gold, 0, )", lastReport());
	}

	@Test
	public void eventsAndRatingDialogAreReported() {
		Report.reportEvent("tutorial");
		assertEquals("reportEvent(tutorial)", lastReport());
		Report.reportRatingDialogShow();
		assertEquals("reportRatingDialogShow()", lastReport());
		Report.reportRatingDialogYes();
		assertEquals("reportRatingDialogYes()", lastReport());
		Report.reportRatingDialogNo();
		assertEquals("reportRatingDialogNo()", lastReport());
	}
}
