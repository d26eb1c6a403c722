/*
 * Exposes wallet, level, flow, custom-variable, event and rating-dialog reporting as static
 * methods. The public wrappers turn enums into ordinals and turn maps into parallel key and value
 * arrays plus a count, then pass them to private native methods.
 */
package com.dalrodex.api.report;

import com.dalrodex.report.utils.WalletOperation;
import com.dalrodex.report.utils.WalletResult;
import com.dalrodex.utils.PrimitiveCastUtils;

import java.util.Map;

/**
 * Static bridge to the dalrodex_pubkit native library. Map arguments are flattened into parallel
 * key and value arrays plus a count before each native call.
 */
public class Report {
	private static final String TAG = Report.class.getSimpleName();
	
	static {
		// The library loads when the class initializes. If loading fails, class initialization
		// fails and no method here can run.
		System.loadLibrary("dalrodex_pubkit");
	}
	
	public static void reportWalletOperation(WalletOperation operation, String dealType, String transactionId,
			double amount, String currency, String source, String flow, String step, String item, WalletResult result, String reason) {
		// The native side receives enum positions, so reordering WalletOperation or WalletResult
		// constants changes what is reported.
		reportWalletOperation(operation.ordinal(), dealType, transactionId, amount, currency, source, flow, step, item, result.ordinal(), reason);
	}
	private static native void reportWalletOperation(int operation, String dealType, String transactionId,
			double amount, String currency, String source, String flow, String step, String item, int result, String reason);
	
	public static void reportLevelStarted(String levelId, Map<String, Double> additionalParams) {
		// Keys and values are paired by index. This relies on keySet() and values() of the same
		// map iterating in matching order, as the standard Map implementations do. For example,
		// {"score"=12.0, "time"=30.5} becomes keys ["score","time"], values [12.0,30.5] and length
		// 2. An empty map sends empty arrays and 0, and a null map throws NullPointerException.
		String[] additionalParamsKeys = additionalParams.keySet().toArray(new String[additionalParams.size()]);
		double[] additionalParamsValues = PrimitiveCastUtils.getDoublePrimitiveArray(additionalParams.values());
		reportLevelStarted(levelId, additionalParams.size(), additionalParamsKeys, additionalParamsValues);
	}
	private static native void reportLevelStarted(String levelId, int additionalParamsLength, String[] additionalParamsKeys, double[] additionalParamsValues);
	
	public static void reportLevelCompleted(String levelId, Map<String, Double> additionalParams) {
		String[] additionalParamsKeys = additionalParams.keySet().toArray(new String[additionalParams.size()]);
		double[] additionalParamsValues = PrimitiveCastUtils.getDoublePrimitiveArray(additionalParams.values());
		reportLevelCompleted(levelId, additionalParams.size(), additionalParamsKeys, additionalParamsValues);
	}
	private static native void reportLevelCompleted(String levelId, int additionalParamsLength, String[] additionalParamsKeys, double[] additionalParamsValues);
	
	public static void reportLevelFailed(String levelId, Map<String, Double> additionalParams) {
		String[] additionalParamsKeys = additionalParams.keySet().toArray(new String[additionalParams.size()]);
		double[] additionalParamsValues = PrimitiveCastUtils.getDoublePrimitiveArray(additionalParams.values());
		reportLevelFailed(levelId, additionalParams.size(), additionalParamsKeys, additionalParamsValues);
	}
	private static native void reportLevelFailed(String levelId, int additionalParamsLength, String[] additionalParamsKeys, double[] additionalParamsValues);
	
	/**
	 * Each step name is sent with its integer id, using the same index pairing as the level
	 * reports.
	 */
	public static void registerFlow(String flow, Map<String, Integer> stepNameToId) {
		String[] stepNameToIdKeys = stepNameToId.keySet().toArray(new String[stepNameToId.size()]);
		int[] stepNameToIdValues = PrimitiveCastUtils.getIntPrimitiveArray(stepNameToId.values());
		registerFlow(flow, stepNameToId.size(), stepNameToIdKeys, stepNameToIdValues);
	}
	private static native void registerFlow(String flow, int stepNameToIdSize, String[] stepNameToIdKeys, int[] stepNameToIdValues);
	
	public static FlowInstance startNewFlow(String flow) {
		// The native call creates the instance id, and the returned FlowInstance keeps it with the
		// flow name for later reportFlowStep calls.
		String flowInstanceId = startNewFlowNative(flow);
		FlowInstance flowInstance = new FlowInstance(flowInstanceId, flow);
		return flowInstance;
	}
	private static native String startNewFlowNative(String flow);

	public static void reportFlowStep(FlowInstance flowInstance, String stepName, String status, Map<String, Double> details) {
		String[] detailsKeys = details.keySet().toArray(new String[details.size()]);
		double[] detailsValues = PrimitiveCastUtils.getDoublePrimitiveArray(details.values());
		// Only the instance id reaches the native side; the flow name stored in FlowInstance is
		// not sent.
		reportFlowStep(flowInstance.getId(), stepName, status, details.size(), detailsKeys, detailsValues);
	}
	private static native void reportFlowStep(String flowInstanceId, String stepName, String status, int detailsLength, String[] detailsKeys, double[] detailsValues);
	
	public static native void setCustomVariable(String varKey, String varValue);
	
	public static native String getCustomVariable(String varKey);
	
	public static native void reportEvent(String custom);
	
	public static void reportEvent(String eventName, Map<String,String> eventAttrs){
		String[] attrKeys = eventAttrs.keySet().toArray(new String[eventAttrs.size()]);
		// Attribute values are already Strings, so they are copied with toArray instead of being
		// converted to primitives.
		String[] attrValues = eventAttrs.values().toArray(new String[eventAttrs.size()]);
		reportAttrEvent(eventName, eventAttrs.size(), attrKeys, attrValues);
	}
	
	private static native void reportAttrEvent(String eventName,int eventAttrsLength, String[] eventAttrsKeys, String[] eventAttrsValues);
	
	/**
	 * These three calls carry no arguments and go straight to native code.
	 */
	public static native void reportRatingDialogShow();
	
	public static native void reportRatingDialogYes();
	
	public static native void reportRatingDialogNo();
	
}
