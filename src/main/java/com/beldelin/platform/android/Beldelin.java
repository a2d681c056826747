/*
 * Holds the static state shared by a login and a purchase, and the calls that talk to the platform
 * server. A login goes through request, and keepUser stores the user that getOrder, getUserId and
 * the real-name form read later. A purchase must run in this order: prepareSingleChannelPurchase,
 * then an optional setPayOrderExt, then getOrder, then purchaseClose. Each call reads the statics
 * as they stand at that moment. All network work runs on executor, and every answer is posted back
 * through mainHandler, so listeners always run on the main thread.
 */
package com.beldelin.platform.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Static entry points of the platform: logins and orders against the platform server, and the
 * state of the current user and purchase. Requests run on a background thread; their listeners are
 * answered on the main thread.
 */
public class Beldelin {
	private static final String TAG = "Beldelin";
	/**
	 * A cached pool runs requests in parallel, so replies can arrive in a different order from the
	 * calls.
	 */
	static final ExecutorService executor = Executors.newCachedThreadPool();
	/**
	 * Other classes post to this handler (BeldelinToastUtil among them) to reach the main thread.
	 */
	static final Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * Null until a login reply succeeds; the getters return "" while it is null.
	 */
	private static BeldelinEntity userEntity;
	private static String serverId = "0";
	/**
	 * The game's order reference for the current purchase, sent as partners_order_id by getOrder.
	 */
	private static String partnersOrderId = "";
	/**
	 * Reset to an empty list by each prepareSingleChannelPurchase, so setPayOrderExt must be
	 * called after it.
	 */
	private static List<?> payOrderExt = new ArrayList<Object>();
	/**
	 * Cleared by purchaseClose, so each purchase is answered only once.
	 */
	private static PurchaseDialogListener purchaseDialogListener;

	public interface initCallback {
		void onComplete(int code, String msg);
	}

	public interface LoginListener {
		void onComplete(int code, String msg, BeldelinEntity user);
	}

	public interface PurchaseDialogListener {
		void onComplete(int code, String msg);
	}

	public interface GetOrderListener {
		void onComplete(int code, String msg, BeldelinDataEntity data);
	}

	public interface RegistListener {
		void onComplete(int code, String msg, BeldelinEntity user);
	}

	public interface DialogListener {
		void onComplete(int code, String msg);
	}

	public interface ExitCallback {
		void onComplete();

		void onNodialog();
	}

	public interface RequestListener {
		void onComplete(String response);

		void onIOException(IOException e);

		void onFileNotFoundException(FileNotFoundException e);

		void onMalformedURLException(MalformedURLException e);
	}

	public interface TencentCapturer {
		byte[] onCapturer();
	}

	/** Answers of the platform server: retcode 0 with retdata, or the server's code and message. */
	interface ReplyListener {
		void onReply(int code, String msg, JSONObject data);
	}

	public static String getDomain() {
		return BeldelinProxy.getInstance().getMetaData().getString("Beldelin.domain", "gamehub.example");
	}

	/**
	 * For example, act "order.create" is appended as the act query value to the sdk.api host of
	 * getDomain().
	 */
	static String getApiUrl(String act) {
		return "https://sdk.api." + getDomain() + "/?act=" + act;
	}

	public static String getPayInterfaceUrl(String path) {
		return "https://pay." + getDomain() + "/proxy/" + path;
	}

	public static boolean isDebug() {
		return BeldelinProxy.getInstance().getMetaData().getBoolean("Beldelin.debug");
	}

	/**
	 * Posts params to the platform server off the main thread; the listener hears the reply on the
	 * main thread. A network or format failure answers -1.
	 */
	static void request(final String act, final Bundle params, final ReplyListener listener) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				int code;
				String msg;
				JSONObject data = null;
				try {
					// Any failure lands in the catch below: an open or read error, text that is
					// not JSON, or a missing retcode (getInt throws). Each of these becomes code
					// -1.
					JSONObject reply = BeldelinUtil.parseJson(BeldelinUtil.openUrl(getApiUrl(act), "POST", params, ""));
					code = reply.getInt("retcode");
					msg = reply.optString("retmsg");
					// retdata can be absent even when retcode is 0; optJSONObject then leaves data
					// null.
					data = reply.optJSONObject("retdata");
				} catch (Exception e) {
					BeldelinUtil.logd(TAG, act + ": " + e);
					code = -1;
					msg = "网络错误，请稍后再试";
				}
				// These final copies exist because the code and msg variables are assigned more
				// than once and so cannot be captured by the posted Runnable.
				final int c = code;
				final String m = msg;
				final JSONObject d = data;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						listener.onReply(c, m, d);
					}
				});
			}
		});
	}

	/** Keeps the user of a successful login reply, with its real-name flags. */
	static BeldelinEntity keepUser(JSONObject data) {
		// Replaces the earlier user, so the uid, token and real-name flags always belong to the
		// last successful login.
		userEntity = new BeldelinEntity(data);
		return userEntity;
	}

	public static void thirdPartyLogin(Context context, String json, String channel, boolean debug, final RegistListener listener) {
		BeldelinProxy.getInstance().attach(context);
		Bundle params = new Bundle();
		params.putString("thirdPartyData", json);
		params.putString("suffix", channel);
		params.putString("isDebug", String.valueOf(debug));
		request("user.thirdpartylogin", params, new ReplyListener() {
			@Override
			public void onReply(int code, String msg, JSONObject data) {
				// The user is stored and passed on only for code 0; any other code gives the
				// listener null.
				listener.onComplete(code, msg, code == 0 ? keepUser(data) : null);
			}
		});
	}

	/** The platform's own account login: a user name and password form. */
	public static void appLogin(Activity activity, LoginListener listener) {
		BeldelinProxy.getInstance().attach(activity);
		new BeldelinLoginAppDialog(activity, listener).show();
	}

	public static BeldelinEntity getUserEntity() {
		return userEntity;
	}

	public static String getUserId() {
		return userEntity == null ? "" : userEntity.uid;
	}

	public static String getUname() {
		return userEntity == null ? "" : userEntity.uname;
	}

	/** The game's server (zone) id, a decimal string. */
	public static void setServerId(String id) {
		serverId = id;
	}

	public static String getServerId() {
		return serverId;
	}

	public static String getProductId() {
		// If the meta-data has no productId, String.valueOf gives the text "null".
		return String.valueOf(BeldelinProxy.getInstance().getMetaData().get("Beldelin.productId"));
	}

	public static String getPartenersOrderId() {
		return partnersOrderId;
	}

	/** Starts a purchase: the game's own order reference and the listener that closes it. */
	public static void prepareSingleChannelPurchase(Activity activity, String gameExtra, PurchaseDialogListener listener) {
		BeldelinProxy.getInstance().attach(activity);
		// A new purchase overwrites the reference and the listener of any earlier purchase that
		// was not closed.
		partnersOrderId = gameExtra;
		purchaseDialogListener = listener;
		payOrderExt = new ArrayList<Object>();
	}

	public static void setPayOrderExt(List<?> ext) {
		payOrderExt = ext;
	}

	/** Creates the server order; on 0 the data is the reply's JSON (order_id, sign, transid). */
	public static void getOrder(String channel, final GetOrderListener listener) {
		// Every value is read from the statics at call time, so the login and
		// prepareSingleChannelPurchase must come before this call.
		Bundle params = new Bundle();
		params.putString("uid", getUserId());
		params.putString("token", userEntity == null ? "" : userEntity.token);
		params.putString("channel", channel);
		params.putString("server_id", serverId);
		params.putString("product_id", getProductId());
		params.putString("partners_order_id", partnersOrderId);
		// With no setPayOrderExt call after prepareSingleChannelPurchase, this sends "{}".
		params.putString("ext", BeldelinUtil.listToJson(payOrderExt));
		request("order.create", params, new ReplyListener() {
			@Override
			public void onReply(int code, String msg, JSONObject data) {
				// A failure with no data still gives a non-null entity, whose text is "".
				listener.onComplete(code, msg, new BeldelinDataEntity(data == null ? "" : data.toString()));
			}
		});
	}

	/** Ends the current purchase with the given result. */
	public static void purchaseClose(int code, String msg) {
		// The progress dialog is hidden even when no purchase is open.
		BeldelinToastUtil.hideProgressDialog();
		if (purchaseDialogListener != null) {
			purchaseDialogListener.onComplete(code, msg);
			// Clearing the listener makes a second close a no-op; only the first result reaches
			// the game.
			purchaseDialogListener = null;
		}
	}

	/**
	 * Unlike request, the reply body is handed over raw, and failures are split by exception type.
	 */
	public static void asyncRequest(final String url, final Bundle params, final String method, final RequestListener listener) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					final String response = BeldelinUtil.openUrl(url, method, params, "");
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							listener.onComplete(response);
						}
					});
				} catch (final FileNotFoundException e) {
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							listener.onFileNotFoundException(e);
						}
					});
				} catch (final MalformedURLException e) {
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							listener.onMalformedURLException(e);
						}
					});
				} catch (final IOException e) {
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							listener.onIOException(e);
						}
					});
				}
			}
		});
	}
}
