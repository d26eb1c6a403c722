package com.dalrodex.api.report;

/**
 * Static wrappers whose bodies live in the native dalrodex_pubkit library; callers never create
 * an instance.
 */
public class Report {
	
	private static final String TAG = Report.class.getSimpleName();

	static {
		// Runs once, on first use of the class. If the library cannot be loaded, class
		// initialisation fails, so none of the native methods below can be called.
		System.loadLibrary("dalrodex_pubkit");
	}
	
	/**
	 * Reports a wallet operation.
	 */
	public static native void reportWalletOperation(int operationType, String walletId, String currency, double amount, String itemName, String itemId, String source, String transactionId, String reason, int quantity, String note);
	
	/**
	 * Reports that the player started a specific level.
	 */
	public static native void reportLevelStarted(String level, int attempt, String[] keys, double[] values);
	
	/**
	 * Reports that the player finished the level successfully.
	 */
	public static native void reportLevelCompleted(String level, int attempt, String[] keys, double[] values);

	/**
	 * Reports that the player failed the level.
	 */
	public static native void reportLevelFailed(String level, int attempt, String[] keys, double[] values);

	/**
	 * Registers a flow, an abstraction of a multi-step feature such as "new user onboarding".
	 */
	public static native void registerFlow(String flowName, int version, String[] keys, int[] values);

	
	/**
	 * Starts a new flow, previously registered by the game.
	 */
	public static native void startNewFlow(String flowName);

	/**
	 * Used to report that the player has completed a flow step.
	 */
	public static native void reportFlowStep(String flowId, String stepId, String stepName, int stepIndex, String[] keys, double[] values);
	
	/**
	 * Store a custom game-related variable, for later reference from any place within the game.
	 */
	public static native void setCustomVariable(String key, String value);
	
	/**
	 * Return the value for a variable set using {@link #setCustomVariable(String, String)}
	 */
	public static native String getCustomVariable(String key);
	
	/**
	 * Reports an event by its identifier.
	 */
	public static native void reportEvent(String name);
	
}
