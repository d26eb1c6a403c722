package com.dalrodex.api.report;

/**
 * One run of a registered flow, known to the report library by its id.
 */
public class FlowInstance {

	private final String mId;

	private final String mType;

	public FlowInstance(String id, String type) {
		mId = id;
		mType = type;
	}

	public String getId() {
		return mId;
	}
}
