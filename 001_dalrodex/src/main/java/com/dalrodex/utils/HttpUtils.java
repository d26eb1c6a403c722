package com.dalrodex.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpUtils {

	public enum HttpRequestType {
		PUT
	}

	public static class HttpDownloadResult<T> {

		private final T mResult;

		HttpDownloadResult(T result) {
			mResult = result;
		}

		public T getResult() {
			return mResult;
		}
	}

	/**
	 * Sends a request and reads the response body, that of an error status included.
	 *
	 * @param urlParams added to the URL as its query, when given
	 * @param userAgent sent as the User-Agent header, when given
	 * @param charset of the body, UTF-8 when not given
	 * @return the response body, or null when the request fails
	 */
	public static HttpDownloadResult<String> downloadDataAsString(String url, Map<String, Object> urlParams,
			HttpRequestType requestType, String userAgent, Map<String, Object> headers, String charset,
			String postData, int timeout) {
		HttpURLConnection connection = null;
		try {
			if (charset == null) {
				charset = "UTF-8";
			}
			if (urlParams != null) {
				StringBuilder query = new StringBuilder();
				for (Map.Entry<String, Object> param : urlParams.entrySet()) {
					query.append(query.length() == 0 ? '?' : '&').append(URLEncoder.encode(param.getKey(), charset))
							.append('=').append(URLEncoder.encode(String.valueOf(param.getValue()), charset));
				}
				url = url + query;
			}
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod(requestType.name());
			connection.setConnectTimeout(timeout);
			connection.setReadTimeout(timeout);
			if (userAgent != null) {
				connection.setRequestProperty("User-Agent", userAgent);
			}
			if (headers != null) {
				for (Map.Entry<String, Object> header : headers.entrySet()) {
					connection.setRequestProperty(header.getKey(), String.valueOf(header.getValue()));
				}
			}
			if (postData != null) {
				connection.setDoOutput(true);
				OutputStream out = connection.getOutputStream();
				out.write(postData.getBytes(charset));
				out.close();
			}
			InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream()
					: connection.getErrorStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			if (in != null) {
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) != -1;) {
					body.write(buffer, 0, n);
				}
				in.close();
			}
			return new HttpDownloadResult<>(body.toString(charset));
		} catch (IOException e) {
			L.w(e, "%s %s failed", requestType, url);
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
