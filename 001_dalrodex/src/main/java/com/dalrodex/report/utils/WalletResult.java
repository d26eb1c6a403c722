package com.dalrodex.report.utils;

/**
 * A wallet operation's result; its ordinal is sent to the native report library.
 */
public enum WalletResult {
	Success
}
