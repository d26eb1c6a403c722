/*
 * Holds the tag API's JSON reply: Gson fills the success flag and message text from the "success"
 * and "message" keys, and the getters expose them read-only.
 */
package com.dalrodex.services.opt;

import com.google.gson.annotations.SerializedName;

/**
 * <p>
 * The data model for tag task response.
 * </p>
 * 
 */
public class TagResponse {

	public static final String KEY_SUCCESS = "success";
	public static final String KEY_ERROR = "message";

	@SerializedName(KEY_SUCCESS)
	private boolean mSuccess;

	@SerializedName(KEY_ERROR)
	private String mError = "";

	public boolean getStatus() {

		return mSuccess;
	}

	public String getErrorMessage() {
		return mError;
	}

	@Override
	public String toString() {
		return "TagResponse{" + "success=" + mSuccess + ", error='" + mError + '\'' + '}';
	}
}
