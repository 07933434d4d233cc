/* Stand-in for the Facebook service, written for this project: the REST calls of Facebook Connect, for the users listed in the content file. */
package com.dalmera.cameleon.stub;

import com.google.code.facebookapi.FacebookApiUrls;
import com.google.code.facebookapi.FacebookWebappHelper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A small HTTP server on 127.0.0.1 that answers what facebook-java-api's FacebookJsonRestClient sends
 * (form-encoded POSTs to /restserver.php with method, api_key, v, format=json, call_id, session_key and
 * sig): users.getLoggedInUser (the user of the session key), users.getInfo (the requested fields of the
 * listed users) and batch.run (a JSON array holding each call's JSON answer as a string). The users are
 * the "facebookUsers" of the content file; a session key is valid when a user lists it as "sessionKey".
 * <p>
 * GET /login?uid=..&apiKey=..&secret=.. sets the cookies of {@link #loginCookies} for that user on the
 * host the browser asked for (cookies ignore the port), so that a person can sign in by hand.
 */
public class FacebookStubServer {

	private static final Logger LOGGER = LoggerFactory.getLogger(FacebookStubServer.class);

	private static final String REST_PATH = "/restserver.php";

	private static final String METHOD_PREFIX = "facebook.";

	private final ContentStore store;

	private final int port;

	private HttpServer server;

	private URL previousServerUrl;

	/**
	 * @param port
	 *            the port to listen on, 0 for any free port
	 */
	public FacebookStubServer(ContentStore store, int port) {
		this.store = store;
		this.port = port;
	}

	/**
	 * Starts the server and makes it facebook-java-api's default server, for the clients made from now on.
	 */
	public synchronized void start() throws IOException {
		if (server != null) {
			throw new IllegalStateException("The Facebook stand-in is already started");
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		server.createContext(REST_PATH, new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				handleRest(exchange);
			}
		});
		server.createContext("/login", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				handleLogin(exchange);
			}
		});
		server.start();
		previousServerUrl = FacebookApiUrls.getDefaultServerUrl();
		FacebookApiUrls.setDefaultServerUrl(getRestUrl());
		LOGGER.info("Facebook stand-in started on " + getRestUrl());
	}

	/**
	 * Stops the server and gives facebook-java-api back the default server it had before.
	 */
	public synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
			FacebookApiUrls.setDefaultServerUrl(previousServerUrl);
			LOGGER.info("Facebook stand-in stopped");
		}
	}

	/**
	 * @return the port listened on once started, else the port asked for
	 */
	public synchronized int getPort() {
		return server == null ? port : server.getAddress().getPort();
	}

	/**
	 * @return the URL of the REST server, as given to FacebookApiUrls.setDefaultServerUrl
	 */
	public URL getRestUrl() {
		try {
			return new URL("http://127.0.0.1:" + getPort() + REST_PATH);
		} catch (MalformedURLException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The cookies Facebook Connect leaves for a signed-in user, which FacebookWebappHelper.isLogin()
	 * accepts: apiKey_user, apiKey_session_key, apiKey_expires (0: no expiry) and apiKey, the signature
	 * of the three with the application's secret.
	 * 
	 * @return cookie names and values
	 */
	public static Map<String, String> loginCookies(String apiKey, String secret, long uid, String sessionKey) {
		Map<String, String> signed = new TreeMap<String, String>();
		signed.put("user", Long.toString(uid));
		signed.put("session_key", sessionKey);
		signed.put("expires", "0");
		Map<String, String> cookies = new LinkedHashMap<String, String>();
		for (Map.Entry<String, String> entry : signed.entrySet()) {
			cookies.put(apiKey + "_" + entry.getKey(), entry.getValue());
		}
		cookies.put(apiKey, FacebookWebappHelper.generateSig(signed, secret));
		return cookies;
	}

	private void handleRest(HttpExchange exchange) throws IOException {
		try {
			Map<String, String> params = decode(exchange.getRequestURI().getRawQuery());
			params.putAll(decode(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
			String answer = answer(params, true);
			if (LOGGER.isDebugEnabled()) {
				LOGGER.debug("Facebook stand-in: " + params.get("method") + " " + params + " -> " + answer);
			}
			send(exchange, 200, "application/json; charset=UTF-8", answer);
		} catch (RuntimeException e) {
			LOGGER.error("Facebook stand-in: unable to answer " + exchange.getRequestURI(), e);
			send(exchange, 500, "text/plain; charset=UTF-8", String.valueOf(e));
		}
	}

	private String answer(Map<String, String> params, boolean batchAllowed) {
		String method = params.get("method");
		if (method == null) {
			return error(100, "No method given", params);
		}
		String name = method.startsWith(METHOD_PREFIX) ? method.substring(METHOD_PREFIX.length()) : method;
		if ("batch.run".equals(name) && batchAllowed) {
			return batch(params);
		}
		if ("users.getLoggedInUser".equals(name)) {
			JSONObject user = sessionUser(params.get("session_key"));
			return user == null ? error(102, "Session key invalid or no longer valid", params) : Long.toString(uid(user));
		}
		if ("users.getInfo".equals(name)) {
			if (sessionUser(params.get("session_key")) == null) {
				return error(102, "Session key invalid or no longer valid", params);
			}
			return usersInfo(params.get("uids"), params.get("fields"));
		}
		return error(3, "Unknown method", params);
	}

	/**
	 * Each entry of method_feed is a call's form-encoded parameters, answered as a call of its own.
	 */
	private String batch(Map<String, String> params) {
		JSONArray answers = new JSONArray();
		try {
			JSONArray feed = new JSONArray(params.get("method_feed") == null ? "[]" : params.get("method_feed"));
			for (int i = 0; i < feed.length(); i++) {
				answers.put(answer(decode(feed.getString(i)), false));
			}
		} catch (JSONException e) {
			return error(100, "method_feed is not a JSON array of strings", params);
		}
		return answers.toString();
	}

	private String usersInfo(String uids, String fields) {
		JSONArray users = new JSONArray();
		if (uids == null) {
			return users.toString();
		}
		for (String uid : uids.split(",")) {
			for (JSONObject user : store.content().facebookUsers) {
				if (uid.trim().equals(Long.toString(uid(user)))) {
					JSONObject info = new JSONObject();
					put(info, "uid", Long.valueOf(uid(user)));
					if (fields != null) {
						for (String field : fields.split(",")) {
							Object value = user.opt(field.trim());
							if (value != null && !"sessionKey".equals(field.trim())) {
								put(info, field.trim(), value);
							}
						}
					}
					users.put(info);
				}
			}
		}
		return users.toString();
	}

	private JSONObject sessionUser(String sessionKey) {
		if (sessionKey == null) {
			return null;
		}
		for (JSONObject user : store.content().facebookUsers) {
			if (sessionKey.equals(Content.string(user, "sessionKey"))) {
				return user;
			}
		}
		return null;
	}

	private static long uid(JSONObject user) {
		Long uid = Content.longValue(user, "uid");
		if (uid == null) {
			throw new IllegalArgumentException("A Facebook user of the content file has no uid: " + user);
		}
		return uid.longValue();
	}

	private static String error(int code, String message, Map<String, String> params) {
		JSONObject error = new JSONObject();
		put(error, "error_code", Integer.valueOf(code));
		put(error, "error_msg", message);
		JSONArray args = new JSONArray();
		for (Map.Entry<String, String> param : params.entrySet()) {
			JSONObject arg = new JSONObject();
			put(arg, "key", param.getKey());
			put(arg, "value", param.getValue());
			args.put(arg);
		}
		put(error, "request_args", args);
		LOGGER.warn("Facebook stand-in: error " + code + " " + message + " for " + params.get("method"));
		return error.toString();
	}

	private void handleLogin(HttpExchange exchange) throws IOException {
		Map<String, String> params = decode(exchange.getRequestURI().getRawQuery());
		String apiKey = params.get("apiKey");
		String secret = params.get("secret");
		String uid = params.get("uid");
		if (apiKey == null || secret == null || uid == null) {
			send(exchange, 400, "text/plain; charset=UTF-8", "Give uid, apiKey and secret: /login?uid=..&apiKey=..&secret=..");
			return;
		}
		JSONObject user = null;
		for (JSONObject candidate : store.content().facebookUsers) {
			if (uid.equals(Long.toString(uid(candidate)))) {
				user = candidate;
				break;
			}
		}
		if (user == null || Content.string(user, "sessionKey") == null) {
			send(exchange, 404, "text/plain; charset=UTF-8", "No Facebook user " + uid + " with a sessionKey in the content file");
			return;
		}
		for (Map.Entry<String, String> cookie : loginCookies(apiKey, secret, uid(user), Content.string(user, "sessionKey")).entrySet()) {
			exchange.getResponseHeaders().add("Set-Cookie", cookie.getKey() + "=" + cookie.getValue() + "; Path=/");
		}
		String host = exchange.getRequestHeaders().getFirst("Host");
		host = host == null ? "127.0.0.1" : host.replaceFirst(":\\d+$", "");
		send(exchange, 200, "text/html; charset=UTF-8", "<html><body><p>Signed in to the Facebook stand-in as "
				+ escape(Content.string(user, "name")) + " (uid " + uid + "). The cookies hold for the host "
				+ escape(host) + " on any port: open the site with that host name.</p></body></html>");
	}

	private static Map<String, String> decode(String form) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		if (form == null || form.length() == 0) {
			return params;
		}
		try {
			for (String pair : form.split("&")) {
				int equals = pair.indexOf('=');
				String key = URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), "UTF-8");
				String value = equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), "UTF-8");
				if (key.length() > 0) {
					params.put(key, value);
				}
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return params;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int read = in.read(buffer); read >= 0; read = in.read(buffer)) {
			bytes.write(buffer, 0, read);
		}
		return bytes.toByteArray();
	}

	private static void send(HttpExchange exchange, int status, String contentType, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		try {
			out.write(bytes);
		} finally {
			out.close();
		}
	}

	private static void put(JSONObject object, String key, Object value) {
		try {
			object.put(key, value);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	private static String escape(String text) {
		return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
