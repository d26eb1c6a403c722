/*
 * Sends one user tag to the tag API and hands the parsed reply back on the main thread. The
 * Builder gathers the tag's type, name and value into a map, plus the user id, context and
 * delegate, and build turns the map into JSON once. When run is called, it PUTs that JSON with the
 * API key header and parses the body into a TagResponse. It then posts the result through a
 * main-looper Handler to the delegate.
 */
package com.dalrodex.services.opt;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalrodex.playscapeapp.DalrodexConfig;
import com.dalrodex.utils.HttpUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends a user tag to the tag API with a PUT request
 * 
 */
public class TagTask implements Runnable {

	public static final String KEY_TYPE = "type";
	public static final String KEY_ID = "id";
	public static final String KEY_VALUE = "value";
	public static final String KEY_NAME = "name";
	public static final String KEY_USER_ID = "user_id";
	public static final String HEADER_API_KEY = "X-API-Key";
	public static final String HEADER_CONTENT_TYPE_KEY = "Content-Type";

	private final String TAG = TagTask.class.getSimpleName();
	private final int TIME_OUT = 6000;

	/**
	 * Held weakly so a pending request does not keep the delegate alive; if it has been collected,
	 * the result is dropped.
	 */
	private WeakReference<TagTaskDelegate> mWeakReference;
	private Handler mHandler;

	private String mUserId;
	private String mPostData;
	private Map<String, Object> mPostMapData;

	public enum Type {
		STRING("string"), BOOL("bool"), NUMBER("number");

		private final String mValue;

		private Type(String s) {
			mValue = s;
		}

		@Override
		public String toString() {
			return mValue;
		}
	}

	private TagTask(Builder builder) {

		mPostMapData = builder.mPostData;
		// The JSON is fixed here, while mPostMapData still shares the builder's map, so later
		// builder changes affect getValue but not the request body.
		mPostData = new Gson().toJson(builder.mPostData);
		mUserId = builder.mUserId;
		// Binds delivery to the main thread whatever thread executes run.
		mHandler = new Handler(builder.mContext.getMainLooper());
		mWeakReference = new WeakReference<>(builder.mDelegate);
	}

	public Object getValue(String key) {

		return mPostMapData.get(key);
	}

	@Override
	public void run() {

		// Blocks the calling thread for the whole request.
		final TagResponse response = executeRequest();

		mHandler.post(new Runnable() {
			@Override
			public void run() {

				if (mWeakReference != null && mWeakReference.get() != null) {
					// The response may be null when nothing usable came back.
					mWeakReference.get().onSubscritionCompleted(TagTask.this, response);
				}
			}
		});
	}

	private TagResponse executeRequest() {

		String url = DalrodexConfig.getInstance().getTagApiUrl();
		// User id "42" gives base + "/user/42/tag"; the default empty id gives "/user//tag".
		url = url.concat("/user/").concat(mUserId).concat("/tag");

		Map<String, Object> additionalHeaders = new HashMap<>();
		additionalHeaders.put(HEADER_API_KEY, DalrodexConfig.getInstance().getGameApiKey());
		additionalHeaders.put(HEADER_CONTENT_TYPE_KEY, "application/json");

		HttpUtils.HttpDownloadResult<String> downloadResult = HttpUtils.downloadDataAsString(url, null, HttpUtils.HttpRequestType.PUT, null, additionalHeaders,
				null, getPostData(), TIME_OUT);

		// A missing or empty body yields null instead of a parse attempt.
		if (downloadResult == null || TextUtils.isEmpty(downloadResult.getResult()))
			return null;

		Gson gson = new Gson();
		return gson.fromJson(downloadResult.getResult(), TagResponse.class);
	}

	private String getPostData() {

		return mPostData;
	}

	public static class Builder {

		private TagTaskDelegate mDelegate;
		private String mUserId;
		private Context mContext;
		private Map<String, Object> mPostData;

		public Builder(Context context) {

			mContext = context;
			// Empty until setUserId is called.
			mUserId = "";
			mPostData = new HashMap<>();
		}

		public Builder setType(Type type) {

			return setKeyValue(KEY_TYPE, type.toString());
		}

		public Builder setValue(Object value) {

			return setKeyValue(KEY_VALUE, value);
		}

		public Builder setName(String name) {

			return setKeyValue(KEY_NAME, name);
		}

		public Builder setUserId(String userId) {

			mUserId = userId;
			return this;
		}

		private Builder setKeyValue(String key, Object value) {

			// Null values are skipped, leaving the key out of the JSON, and repeated calls
			// overwrite the earlier value.
			if (key != null && value != null)
				mPostData.put(key, value);

			return this;
		}

		public Builder setTaskDelegate(TagTaskDelegate delegate) {

			mDelegate = delegate;
			return this;
		}

		public TagTask build() {

			return new TagTask(this);
		}
	}

	/**
	 * A delegate that is called on the main thread once the tag request completes
	 */
	public interface TagTaskDelegate {

		public void onSubscritionCompleted(TagTask task, TagResponse result);
	}
}
