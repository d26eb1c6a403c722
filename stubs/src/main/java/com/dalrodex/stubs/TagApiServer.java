package com.dalrodex.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the game's tag API server, which can't be had: PUT &lt;tag_api_url&gt;/user/&lt;id&gt;/tag
 * with an X-API-Key header and a JSON body of type, name and value stores the user's tag and
 * answers {"success":true}; a missing key or a body without a name or value is refused with
 * {"success":false,"message":"..."}. It listens on this machine only, on the port of the tag API
 * URL. Start it by hand with that URL: java com.dalrodex.stubs.TagApiServer http://127.0.0.1:8765
 */
public class TagApiServer implements HttpHandler {

	private static final Pattern TAG_PATH = Pattern.compile(".*/user/([^/]*)/tag");

	private final Gson mGson = new Gson();

	private final HttpServer mServer;

	/** Each user's tags, by user id and tag name. */
	private final Map<String, Map<String, JsonObject>> mTags = new ConcurrentHashMap<>();

	public TagApiServer(String tagApiUrl) throws IOException {
		URI uri = URI.create(tagApiUrl);
		mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), uri.getPort()), 0);
		mServer.createContext(uri.getPath().isEmpty() ? "/" : uri.getPath(), this);
		mServer.start();
	}

	public void stop() {
		mServer.stop(0);
	}

	/**
	 * @return the tag stored under that user and name, or null
	 */
	public JsonObject getTag(String userId, String name) {
		Map<String, JsonObject> tags = mTags.get(userId);
		return tags == null ? null : tags.get(name);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		Matcher path = TAG_PATH.matcher(exchange.getRequestURI().getPath());
		JsonObject answer = new JsonObject();
		int status = 200;
		if (!path.matches() || !"PUT".equals(exchange.getRequestMethod())) {
			status = 404;
			answer.addProperty("message", "no such call: " + exchange.getRequestMethod() + " " + exchange.getRequestURI());
		} else if (exchange.getRequestHeaders().getFirst("X-API-Key") == null) {
			status = 401;
			answer.addProperty("message", "missing API key");
		} else {
			JsonObject tag = null;
			try {
				tag = mGson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
			} catch (JsonParseException e) {
				// answered below as a bad body
			}
			if (tag == null || !tag.has("name") || !tag.has("value")) {
				status = 400;
				answer.addProperty("message", "a tag needs a name and a value");
			} else {
				Map<String, JsonObject> tags = mTags.computeIfAbsent(path.group(1), k -> new ConcurrentHashMap<>());
				tags.put(tag.get("name").getAsString(), tag);
			}
		}
		answer.addProperty("success", status == 200);
		byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	public static void main(String[] args) throws IOException {
		new TagApiServer(args[0]);
		System.out.println("Tag API stand-in listening for " + args[0]);
	}
}
