package com.dalrodex.api.report;

import com.dalrodex.report.utils.WalletOperation;
import com.dalrodex.report.utils.WalletResult;
import com.dalrodex.utils.PrimitiveCastUtils;

import java.util.Map;

/**
 * Reporting API: wallet operations, level progress, flows, custom variables, events
 * and rating dialog actions. The reports are passed to the native Dalrodex library.
 */
public class Report {

    private static final String TAG = Report.class.getSimpleName();
    static {
        // Loaded when the class initializes, so the native methods below are bound before their
        // first use. If the library cannot be loaded, Report fails to initialize.
        System.loadLibrary("dalrodex_pubkit");
    }

    /**
     * Reports a wallet operation.
     *
     * @param operation     The operation type, according to wallet operation enum
     * @param dealType      The operation deal type
     * @param transactionId The id of the transaction
     * @param amount        The value of the deal in currency
     * @param currency      The currency of the deal
     * @param source        The source of the operation
     * @param flow          The flow the operation belongs to
     * @param step          The step of the flow
     * @param item          The item of the operation
     * @param result        The result of the operation
     * @param reason        The failure reason, in case the operation was not successful
     */
    public static void reportWalletOperation  (
            WalletOperation operation,
            String dealType,
            String transactionId,
            double amount,
            String currency,
            String source,
            String flow,
            String step,
            String item,
            WalletResult result,
            String reason){
        // Enum positions are sent instead of the enums, so reordering WalletOperation or
        // WalletResult constants changes what is reported. A null operation or result throws
        // NullPointerException.
        reportWalletOperation(operation.ordinal(), dealType, transactionId, amount, currency, source, flow, step, item, result.ordinal(), reason);
    }

    private static native void reportWalletOperation(
            int operation,
            String dealType,
            String transactionId,
            double amount,
            String currency,
            String source,
            String flow,
            String step,
            String item,
            int result,
            String reason);

    /**
     * Call this method when you wish to inform Dalrodex that the user has just started playing a level.
     *
     * @param level            The level that was started
     * @param additionalParams Additional named values to report
     */
    public static void reportLevelStarted(
            String level,
            Map<String, Double> additionalParams)
    {
        // Keys and values go to native code as two parallel arrays plus a count, so each value
        // must sit at its key's index. Both are read from the same map back to back, and the map
        // must not change in between. For example, {"score"=12.0, "time"=30.5} gives count 2, keys
        // [score, time] and values [12.0, 30.5] in the map's iteration order. A null map throws
        // NullPointerException. An empty map sends count 0 with empty arrays.
        String[] additionalParamsKeys = additionalParams.keySet().toArray(new String[additionalParams.size()]);
        double[] additionalParamsValues = PrimitiveCastUtils.getDoublePrimitiveArray(additionalParams.values());
        reportLevelStarted(level, additionalParams.size(), additionalParamsKeys, additionalParamsValues);
    }
    /**
     * Reports a level has started
     *
     * @param level                   The level that was started
     * @param additionalParamsCount   Number of additional params
     * @param additionalParamsKeys    Names of the additional params
     * @param additionalParamsValues  Values of the additional params
     */
    private static native void reportLevelStarted(
            String level,
            int additionalParamsCount,
            String[] additionalParamsKeys,
            double[] additionalParamsValues);

    /**
     * Call this method when you wish to inform Dalrodex that the user has just finished playing a level successfully.
     *
     * @param level            The level that was completed
     * @param additionalParams Additional named values to report
     */
    public static void reportLevelCompleted(
            String level,
            Map<String, Double> additionalParams)
    {
        // Uses the same parallel-array conversion as reportLevelStarted, with the same null and
        // empty-map behaviour.
        String[] additionalParamsKeys = additionalParams.keySet().toArray(new String[additionalParams.size()]);
        double[] additionalParamsValues = PrimitiveCastUtils.getDoublePrimitiveArray(additionalParams.values());
        reportLevelCompleted(level, additionalParams.size(), additionalParamsKeys, additionalParamsValues);
    }
    /**
     * Reports that a level has ended successfully
     *
     * @param level                   The level to report
     * @param additionalParamsCount   Number of additional params
     * @param additionalParamsKeys    Names of the additional params
     * @param additionalParamsValues  Values of the additional params
     */
    private static native void reportLevelCompleted(
            String level,
            int additionalParamsCount,
            String[] additionalParamsKeys,
            double[] additionalParamsValues);

    /**
     * Call this method when you wish to inform dalrodex that the user has failed to complete a level.
     *
     * @param level            The level that was failed
     * @param additionalParams Additional named values to report
     */
    public static void reportLevelFailed(
            String level,
            Map<String, Double> additionalParams)
    {
        // Uses the same parallel-array conversion as reportLevelStarted, with the same null and
        // empty-map behaviour.
        String[] additionalParamsKeys = additionalParams.keySet().toArray(new String[additionalParams.size()]);
        double[] additionalParamsValues = PrimitiveCastUtils.getDoublePrimitiveArray(additionalParams.values());
        reportLevelFailed(level, additionalParams.size(), additionalParamsKeys, additionalParamsValues);
    }
    /**
     * Reports that a level has failed
     *
     * @param level                   The level to report
     * @param additionalParamsCount   Number of additional params
     * @param additionalParamsKeys    Names of the additional params
     * @param additionalParamsValues  Values of the additional params
     */
    private static native void reportLevelFailed(
            String level,
            int additionalParamsCount,
            String[] additionalParamsKeys,
            double[] additionalParamsValues);

    /**
     * Registers a flow made of multiple steps, so its progression can be reported later on.
     *
     * @param type             The identifier of the flow being registered
     * @param additionalParams A map of steps, including the steps names and ids
     */
    public static void registerFlow(String type, Map<String, Integer> additionalParams){
        // Step names and ids are sent as parallel arrays. For example, {"intro"=1, "shop"=2} gives
        // count 2, names [intro, shop] and ids [1, 2] in the map's iteration order. A null map
        // throws NullPointerException.
        String[] stepNameToIdKeys = additionalParams.keySet().toArray(new String[additionalParams.size()]);
        int[] stepNameToIdValues = PrimitiveCastUtils.getIntPrimitiveArray(additionalParams.values());
        registerFlow(type, additionalParams.size(), stepNameToIdKeys, stepNameToIdValues);
    }
    /**
     * Registers a flow type with its steps.
     *
     * @param type               The identifier of the flow
     * @param stepCount          Number of steps
     * @param stepNameToIdKeys   Step names
     * @param stepNameToIdValues Step ids
     */
    private static native void registerFlow(String type, int stepCount, String[] stepNameToIdKeys,
                                            int[] stepNameToIdValues);

    /**
     * Starts a new instance of a registered flow.
     * The returned instance needs to be kept in order to report on the flow steps.
     *
     * @param type The flow type that was registered.
     * @return The flow instance
     */
    public static FlowInstance startNewFlow(String type){
        // The id comes from native code. Keep the returned instance, because reporting any step of
        // this flow needs it.
        String  id = startNewFlowNative(type);
        return new FlowInstance(id,type);
    }
    private static native String startNewFlowNative(String type);

    /**
     * Reports a step of a flow instance.
     *
     * @param flow             The flow instance as returned by the startNewFlow method.
     * @param stepName         The name of the step.
     * @param stepStatus       The status of the step.
     * @param additionalParams Additional named values to report
     */
    public static void reportFlowStep(FlowInstance flow, String stepName, String stepStatus, Map<String, Double> additionalParams) {
        String[] detailsKeys = additionalParams.keySet().toArray(new String[additionalParams.size()]);
        double[] detailsValues = PrimitiveCastUtils.getDoublePrimitiveArray(additionalParams.values());
        // Only the instance id is sent, not its type. Details use the same parallel-array layout
        // as the level reports. A null flow or map throws NullPointerException.
        reportFlowStep(flow.getId(), stepName, stepStatus, additionalParams.size(), detailsKeys, detailsValues);
    }
    /**
     * Report about a step taken as part of a flow
     *
     * @param flowInstanceId   ID of the flow instance returned by startNewFlow
     * @param stepName         The name of the step.
     * @param stepResultString The status of the step.
     * @param detailsCount     Number of details
     * @param detailsKeys      Names of the details
     * @param detailsValues    Values of the details
     */
    private static native void reportFlowStep(String flowInstanceId, String stepName,
                                              String stepResultString, int detailsCount, String[] detailsKeys,
                                              double[] detailsValues);


    /**
     * Used for setting custom variables
     *
     * @param key   The variable name
     * @param value The variable value
     */
    public static native void setCustomVariable(String key, String value);

    /**
     * @param variable The variable name
     * @return the value of the variable
     */
    public static native String getCustomVariable(String variable);

    /**
     * Reports an event
     *
     * @param event The event type of the event
     */
    public static native void reportEvent(String event);

    /** Reports that the rating dialog was shown. */
    public static native void reportRatingDialogShow();
    /** Reports that the user accepted the rating dialog. */
    public static native void reportRatingDialogYes();
    /** Reports that the user declined the rating dialog. */
    public static native void reportRatingDialogNo();

}
