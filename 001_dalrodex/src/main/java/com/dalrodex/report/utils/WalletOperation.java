package com.dalrodex.report.utils;

/**
 * A wallet operation's type; its ordinal is sent to the native report library.
 */
public enum WalletOperation {
	Deposit
}
