/*
 * Holds static helpers shared by the platform classes. openUrl is the only network path, used by
 * Beldelin.request and asyncRequest. The real-name readers look at the user stored by
 * Beldelin.keepUser, falling back to an empty user when there is none. Other helpers cover
 * meta-data, hashing, token decoding and an id kept per installation.
 */
package com.beldelin.platform.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.UUID;

/**
 * Logging, JSON, meta-data, network and the real-name flags of the last login.
 */
public class BeldelinUtil {

	public static void logd(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static JSONObject parseJson(String json) throws JSONException {
		return new JSONObject(json);
	}

	/** One key":"value fragment as a JSON member: "key":"value". */
	public static String objectToJson(Object o) {
		return "\"" + o + "\"";
	}

	/** Joins key":"value fragments into a JSON object. */
	public static String listToJson(List<?> list) {
		// For example, the fragments a":"b and c":"d give {"a":"b","c":"d"}; a null or empty list
		// gives "{}".
		StringBuilder json = new StringBuilder("{");
		if (list != null) {
			for (Object o : list) {
				// The length is above 1 only once something follows the opening brace, so no comma
				// goes before the first member.
				if (json.length() > 1) {
					json.append(',');
				}
				json.append(objectToJson(o));
			}
		}
		return json.append('}').toString();
	}

	private static BeldelinEntity user() {
		BeldelinEntity user = Beldelin.getUserEntity();
		// With no login, an entity built from empty JSON stands in, so the flags read false and
		// mark lookups give "".
		return user == null ? new BeldelinEntity(new JSONObject()) : user;
	}

	/** Whether the last login must pass the real-name form before it counts. */
	public static boolean isNeedRealName() {
		return user().needRealName;
	}

	/** Whether the last login's indulge comes from the platform's own certification. */
	public static boolean isCertification() {
		return user().certification;
	}

	/** The type the last login's reply gives for a mark ("1" fail, "2", "6", "7" play). */
	public static String getTypeFromMark2(int mark) {
		// For example, mark 2 looks up key "2" in the last login's mark2 object.
		return user().mark2.optString(String.valueOf(mark));
	}

	public static String getMetadata(Context context, String key) {
		BeldelinProxy.getInstance().attach(context);
		Object value = BeldelinProxy.getInstance().getMetaData().get(key);
		// An absent key gives ""; any other value becomes its text, so an integer 5 gives "5".
		return value == null ? "" : String.valueOf(value);
	}

	public static int parseInt(Object value) {
		try {
			// For example, " 42 " gives 42; null becomes the text "null" and, like any non-number,
			// gives 0.
			return Integer.parseInt(String.valueOf(value).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * A synchronous request; params go form-encoded in the body of a POST or the query of a GET.
	 * Returns the body of the reply.
	 */
	public static String openUrl(String url, String method, Bundle params, String x) throws IOException {
		StringBuilder query = new StringBuilder();
		if (params != null) {
			for (String key : params.keySet()) {
				if (query.length() > 0) {
					query.append('&');
				}
				// Keys and values are URL-encoded as UTF-8, and a value becomes its text through
				// String.valueOf. The keys come in the Bundle's keySet order.
				query.append(URLEncoder.encode(key, "UTF-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(params.get(key)), "UTF-8"));
			}
		}
		boolean post = "POST".equalsIgnoreCase(method);
		if (!post && query.length() > 0) {
			// For example, a url that already has ?act=x gets &k=v added, while a url without a
			// query gets ?k=v.
			url += (url.contains("?") ? "&" : "?") + query;
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// Both connecting and reading give up after 15 seconds with an IOException.
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(15000);
		conn.setRequestMethod(post ? "POST" : "GET");
		if (post) {
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = conn.getOutputStream()) {
				out.write(query.toString().getBytes(StandardCharsets.UTF_8));
			}
		}
		// For an error status, HttpURLConnection throws here, so only successful bodies are
		// returned.
		try (InputStream in = conn.getInputStream()) {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// The loop stops when read returns -1 at end of stream.
			for (int n; (n = in.read(buf)) > 0;) {
				body.write(buf, 0, n);
			}
			return body.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	public static String md5(String s) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
				// Masking with 0xff stops sign extension; byte -1 prints as "ff", not "ffffffff".
				// The result is always 32 lowercase hex digits.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Reverses the stored-token form: Base64 of the UTF-8 text XORed with the key's bytes. Null
	 * stays null; data that is not in that form gives null.
	 */
	public static String decrypt(String data, String key) {
		if (data == null) {
			return null;
		}
		try {
			byte[] bytes = Base64.decode(data, Base64.NO_WRAP);
			byte[] k = key.getBytes(StandardCharsets.UTF_8);
			for (int i = 0; i < bytes.length; i++) {
				// XOR undoes itself, and the key repeats over the data: with a 5-byte key, byte 7
				// uses key byte 2.
				bytes[i] ^= k[i % k.length];
			}
			return new String(bytes, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	/** A random id made once per installation. */
	public static String getDeviceUuid(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("beldelin", Context.MODE_PRIVATE);
		String uuid = prefs.getString("uuid", null);
		if (uuid == null) {
			uuid = UUID.randomUUID().toString();
			// apply writes in the background; the id is lost when the app's data is cleared, and a
			// new one is made on the next call.
			prefs.edit().putString("uuid", uuid).apply();
		}
		return uuid;
	}
}
