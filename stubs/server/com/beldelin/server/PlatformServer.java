/*
 * Stand-in for the platform server (not the real one): HTTPS on 127.0.0.1 with the build's
 * self-signed keystore, started in-process by the tests and the example. It keeps users, tokens,
 * real-name data and orders in memory and answers the platform's requests from them.
 */
package com.beldelin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class PlatformServer {
	private static final String SECRET = "stand-in-secret";

	/** What a login reply says of real-name: settings a test can change. */
	public volatile boolean needRealName = false;
	public volatile boolean certification = true;
	public volatile String markType = "2";
	/** The indulge a login reports ("3" adult) and the play time it gives, in seconds. */
	public volatile String indulge = "3";
	public volatile long indulgeTime = 3600;

	private final HttpsServer http;
	private final Map<String, JSONObject> users = new HashMap<>();
	private final Map<String, String> passwords = new HashMap<>();
	private int sequence = 10000;
	/** Pay host, myapp: game coins per "uid|zoneId", and the token of each one's last balance query. */
	private final Map<String, Integer> balances = new HashMap<>();
	private final Map<String, String> balanceTokens = new HashMap<>();

	private PlatformServer() throws Exception {
		char[] pass = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
			keys.load(in, pass);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, pass);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		http = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.setHttpsConfigurator(new HttpsConfigurator(ssl));
		http.createContext("/", this::handle);
	}

	public static PlatformServer start() {
		try {
			PlatformServer server = new PlatformServer();
			server.http.start();
			return server;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** The value for Beldelin.domain: sdk.api.<domain> and pay.<domain> reach this server. */
	public String domain() {
		return "localhost:" + http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException {
		Map<String, String> p = new HashMap<>();
		parse(ex.getRequestURI().getRawQuery(), p);
		try (InputStream in = ex.getRequestBody()) {
			parse(new String(in.readAllBytes(), StandardCharsets.UTF_8), p);
		}
		JSONObject reply;
		try {
			synchronized (this) {
				reply = answer(ex.getRequestURI().getPath(), p);
			}
		} catch (Exception e) {
			reply = null;
		}
		byte[] body = reply == null ? new byte[0] : reply.toString().getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(reply == null ? 404 : 200, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private static void parse(String form, Map<String, String> into) {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
					eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
	}

	static JSONObject reply(int code, String msg, JSONObject data) throws Exception {
		return new JSONObject().put("retcode", code).put("retmsg", msg).put("retdata", data == null ? new JSONObject() : data);
	}

	static String md5(String s) throws Exception {
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}

	/** The reply for a path and its params; null gives a 404. */
	JSONObject answer(String path, Map<String, String> p) throws Exception {
		if ("/proxy/myapp/getbalance.php".equals(path)) {
			return getBalance(p);
		}
		if ("/proxy/myapp/payinterface.php".equals(path)) {
			return spendBalance(p);
		}
		if (!"/".equals(path)) {
			return null;
		}
		String act = String.valueOf(p.get("act"));
		switch (act) {
		case "user.thirdpartylogin":
			if (p.containsKey("checkSign")) {
				if (new JSONObject(p.get("checkSign")).optString("appid").isEmpty()) {
					return reply(1, "缺少appid", null);
				}
				return reply(0, "ok", new JSONObject().put("sign", md5(p.get("checkSign") + p.get("suffix") + SECRET)));
			}
			return thirdPartyLogin(p);
		case "user.register":
			return register(p.get("uname"), p.get("password"));
		case "user.login":
			String key = "@" + p.get("uname");
			if (!users.containsKey(key) || !passwords.get(key).equals(p.get("password"))) {
				return reply(1, "用户名或密码错误", null);
			}
			return reply(0, "登录成功", login(key));
		case "user.realname":
			return realName(p);
		case "order.create":
			return createOrder(p);
		default:
			return reply(404, "unknown act " + act, null);
		}
	}

	private JSONObject thirdPartyLogin(Map<String, String> p) throws Exception {
		String channel = p.get("suffix");
		JSONObject data;
		try {
			data = new JSONObject(p.get("thirdPartyData"));
		} catch (Exception e) {
			return reply(1, "参数错误", null);
		}
		// Weixin (xianlai): a login without a code brings the token of an earlier login instead.
		JSONObject wx = data.optJSONObject("wx");
		if (wx != null && wx.optString("code").isEmpty()) {
			for (Map.Entry<String, JSONObject> user : users.entrySet()) {
				if (user.getValue().optString("token").equals(wx.optString("token"))) {
					return reply(0, "登录成功", login(user.getKey()));
				}
			}
			return reply(1, "登录已失效，请重新授权", null);
		}
		// the store account: its id where the login data names one, else the whole data
		String account = data.toString();
		for (String id : new String[] { "uid", "userId", "openid", "open_id" }) {
			if (data.has(id)) {
				account = id + "=" + data.get(id);
				break;
			}
		}
		String key = channel + "|" + account;
		if (!users.containsKey(key)) {
			String uid = String.valueOf(++sequence);
			String uname = uid + ("true".equals(p.get("isDebug")) ? "_debug@" : "@") + channel;
			users.put(key, newUser(uid, uname, data.optString("sid", uid), md5(key).substring(0, 16)));
		}
		return reply(0, "登录成功", login(key));
	}

	private JSONObject newUser(String uid, String uname, String sid, String openId) throws Exception {
		return new JSONObject().put("uid", uid).put("uname", uname).put("sid", sid).put("sdk_open_id", openId);
	}

	/** A fresh token, and the indulge and real-name flags now in force. */
	private JSONObject login(String key) throws Exception {
		JSONObject user = users.get(key);
		JSONObject third = new JSONObject().put("sid", user.get("sid")).put("sdk_open_id", user.get("sdk_open_id"))
				.put("indulge", indulge);
		user.put("token", UUID.randomUUID().toString()).put("indulge", indulge).put("indulge_time", indulgeTime)
				.put("thirdPartyData", third.toString()).put("isNeedRealName", needRealName)
				.put("isCertification", certification).put("mark2", new JSONObject().put("1000", markType));
		return new JSONObject(user.toString());
	}

	private JSONObject register(String uname, String password) throws Exception {
		if (uname == null || uname.length() < 4 || password == null || password.length() < 6) {
			return reply(1, "用户名至少4位，密码至少6位", null);
		}
		String key = "@" + uname;
		if (users.containsKey(key)) {
			return reply(1, "用户名已存在", null);
		}
		users.put(key, newUser(String.valueOf(++sequence), uname, uname, md5(key).substring(0, 16)));
		passwords.put(key, password);
		return reply(0, "注册成功", login(key));
	}

	/** The user whose uid and token the params carry, or null. */
	JSONObject user(Map<String, String> p) {
		for (JSONObject user : users.values()) {
			if (user.optString("uid").equals(p.get("uid")) && user.optString("token").equals(p.get("token"))) {
				return user;
			}
		}
		return null;
	}

	private JSONObject realName(Map<String, String> p) throws Exception {
		JSONObject user = user(p);
		if (user == null) {
			return reply(2, "登录信息失效", null);
		}
		String id = String.valueOf(p.get("idcard"));
		if (String.valueOf(p.get("name")).trim().isEmpty() || !id.matches("\\d{17}[\\dXx]")) {
			return reply(1, "身份证号码格式错误", null);
		}
		Calendar adult = Calendar.getInstance();
		adult.add(Calendar.YEAR, -18);
		String born = id.substring(6, 14);
		String indulge = born.compareTo(String.format("%tY%<tm%<td", adult)) <= 0 ? "3" : "1";
		user.put("indulge", indulge).put("isNeedRealName", false);
		return reply(0, "认证成功", new JSONObject().put("indulge", indulge));
	}

	/** Credits game coins to a user in a zone, as the store does when a recharge is paid. */
	public synchronized void deposit(String uid, String zoneId, int coins) {
		balances.merge(uid + "|" + zoneId, coins, Integer::sum);
	}

	/** "uid|zoneId" of a known user from a pay-host request's customData and zoneId, or null. */
	private String balanceKey(Map<String, String> p) throws Exception {
		String uid = new JSONObject(p.get("customData")).optString("uid");
		for (JSONObject user : users.values()) {
			if (user.optString("uid").equals(uid)) {
				return uid + "|" + p.get("zoneId");
			}
		}
		return null;
	}

	/** The balance and a fresh token, which the next spend must carry. */
	private JSONObject getBalance(Map<String, String> p) throws Exception {
		String key = balanceKey(p);
		if (key == null) {
			return new JSONObject().put("retcode", 1).put("msg", "用户不存在");
		}
		String token = UUID.randomUUID().toString();
		balanceTokens.put(key, token);
		return new JSONObject().put("retcode", 0).put("msg", "ok")
				.put("data", new JSONObject().put("balance", balances.getOrDefault(key, 0)).put("token", token));
	}

	/** Spends saveValue coins: 4 when the token is not the last query's, 1 when the balance is short. */
	private JSONObject spendBalance(Map<String, String> p) throws Exception {
		String key = balanceKey(p);
		if (key == null || !String.valueOf(p.get("token")).equals(balanceTokens.get(key))) {
			return new JSONObject().put("retcode", 4).put("retmsg", "token过期");
		}
		int coins = Integer.parseInt(p.get("saveValue"));
		int balance = balances.getOrDefault(key, 0);
		if (coins > balance) {
			return new JSONObject().put("retcode", 1).put("retmsg", "余额不足");
		}
		balances.put(key, balance - coins);
		balanceTokens.remove(key);
		return new JSONObject().put("retcode", 0).put("retmsg", "ok");
	}

	private JSONObject createOrder(Map<String, String> p) throws Exception {
		JSONObject user = user(p);
		if (user == null) {
			return reply(2, "请先登录", null);
		}
		String ext = p.get("ext");
		try {
			new JSONObject(ext);
		} catch (Exception e) {
			return reply(1, "参数错误", null);
		}
		// the order id is made from the channel name: a request naming none gets no order id
		String orderId = p.get("channel") + (++sequence);
		return reply(0, "ok", new JSONObject().putOpt("order_id", "".equals(p.get("channel")) ? null : orderId)
				.put("sign", md5(orderId + user.optString("uid") + ext + SECRET)).put("transid", "T" + orderId)
				.put("ext", ext));
	}
}
