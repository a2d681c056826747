/*
 * Lazily creates a single instance that holds the application Context, the cached meta-data and
 * the channel adapter. Each public call first attaches a Context. The adapter is created on first
 * use from the channel named in the meta-data and receives the required calls directly. Optional
 * calls go through invokeOptional, which uses reflection and does nothing when the adapter lacks
 * the method. The instance also keeps the listeners, the role data and the anti-addiction timer,
 * which it runs on the main looper.
 */
package com.beldelin.platform.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

/**
 * The one object a game talks to. It loads the adapter of the channel named by the meta-data
 * Beldelin.channel and hands every call to it.
 */
public class BeldelinProxy {
	private static final String TAG = "BeldelinProxy";
	/**
	 * Created on first getInstance; synchronized so two threads cannot each create one.
	 */
	private static BeldelinProxy instance;
	/** Product id of the running 7-argument purchase. */
	public static String goodsID = "";

	public interface LogoutListener {
		void onLogout(String msg);
	}

	public LogoutListener logoutListener;
	public Beldelin.PurchaseDialogListener purchaseListener;
	public Beldelin.LoginListener loginListener;
	/**
	 * Replaced whole by submitRoleInfo, even when the adapter has no submitRoleInfo method.
	 */
	public Bundle roleInfo = new Bundle();

	private Context context;
	private Bundle metaData;
	private BeldelinProxyStub stub;
	/**
	 * Posts to the main looper, so the logout listener always hears the timeout on the main
	 * thread.
	 */
	private final Handler indulgeHandler = new Handler(Looper.getMainLooper());
	private Runnable indulgeTimeout;

	public static synchronized BeldelinProxy getInstance() {
		if (instance == null) {
			instance = new BeldelinProxy();
		}
		return instance;
	}

	void attach(Context ctx) {
		// Only the first non-null Context is kept; later calls with other activities do not
		// replace it. The application context is preferred so that no activity is held; if it is
		// null, the given Context is used.
		if (context == null && ctx != null) {
			context = ctx.getApplicationContext() == null ? ctx : ctx.getApplicationContext();
		}
	}

	/**
	 * The application's meta-data, read once and kept: changes to it hold for the whole run.
	 * Empty until a call has given the proxy a Context.
	 */
	public Bundle getMetaData() {
		if (metaData == null) {
			if (context == null) {
				// The empty Bundle is not cached, so a call made after attach still reads the real
				// meta-data.
				return new Bundle();
			}
			try {
				metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
						PackageManager.GET_META_DATA).metaData;
			} catch (PackageManager.NameNotFoundException e) {
				BeldelinUtil.logd(TAG, e.getMessage());
			}
			if (metaData == null) {
				metaData = new Bundle();
			}
		}
		return metaData;
	}

	private BeldelinProxyStub stub() {
		if (stub == null) {
			String channel = getMetaData().getString("Beldelin.channel");
			// For example, channel "aligames" gives
			// com.beldelin.platform.android.gamecenter.aligames.BeldelinProxyStubImpl4aligames. A
			// missing channel puts the text "null" into the name.
			String name = "com.beldelin.platform.android.gamecenter." + channel + ".BeldelinProxyStubImpl4" + channel;
			try {
				// The adapter needs a no-argument constructor. Any failure to load or build it
				// throws on every call until one succeeds, since stub stays null.
				stub = (BeldelinProxyStub) Class.forName(name).getDeclaredConstructor().newInstance();
			} catch (Exception e) {
				throw new IllegalStateException("no adapter for channel " + channel, e);
			}
		}
		return stub;
	}

	/** Calls an optional adapter method, public or not; false when the adapter has none. */
	private boolean invokeOptional(String name, Class<?>[] types, Object... args) {
		// getDeclaredMethod only sees methods declared on one class, so the loop climbs the
		// superclasses until Object has been checked.
		for (Class<?> c = stub().getClass(); c != null; c = c.getSuperclass()) {
			try {
				Method method = c.getDeclaredMethod(name, types);
				// Needed so that private or package-private adapter methods can be called.
				method.setAccessible(true);
				method.invoke(stub, args);
				return true;
			} catch (NoSuchMethodException e) {
				// look in the superclass
			} catch (Exception e) {
				// For a method that threw, the adapter's own exception is the cause and is
				// rethrown wrapped; other reflection failures are wrapped as they are.
				throw new RuntimeException(e.getCause() == null ? e : e.getCause());
			}
		}
		return false;
	}

	public void onCreate(Application application) {
		attach(application);
		stub().onCreate(application);
	}

	public void init(Activity activity, Beldelin.initCallback callback) {
		attach(activity);
		stub().init(activity, callback);
	}

	public void doLogin(Activity activity, Beldelin.LoginListener listener) {
		attach(activity);
		loginListener = listener;
		stub().doLogin(activity, listener);
	}

	public void reLogin(Activity activity, Beldelin.LoginListener listener) {
		attach(activity);
		loginListener = listener;
		stub().reLogin(activity, listener);
	}

	public void purchase(Activity activity, String name, int price, int count, String gameExtra, Beldelin.PurchaseDialogListener listener) {
		attach(activity);
		stub().purchase(activity, name, price, count, gameExtra, listener);
	}

	public void purchase(Activity activity, String productId, String name, int price, int count, String gameExtra, Beldelin.PurchaseDialogListener listener) {
		attach(activity);
		// Stored before the adapter is called, so the adapter can read goodsID during the
		// purchase.
		goodsID = productId;
		stub().purchase(activity, productId, name, price, count, gameExtra, listener);
	}

	/** Keeps the role's data and hands it to the adapter where it takes it. */
	public void submitRoleInfo(Activity activity, Bundle bundle) {
		attach(activity);
		roleInfo = bundle;
		invokeOptional("submitRoleInfo", new Class<?>[] { Activity.class, Bundle.class }, activity, bundle);
	}

	/** The screen image a channel's share sends, where the adapter shares one: the game's capturer. */
	public void setShareCapturer(Beldelin.TencentCapturer capturer) {
		invokeOptional("setShareCapturer", new Class<?>[] { Beldelin.TencentCapturer.class }, capturer);
	}

	/** The screen image a channel's share sends, where the adapter shares one: given bytes. */
	public void setShareImage(byte[] image) {
		invokeOptional("setShareImage", new Class<?>[] { byte[].class }, image);
	}

	public void exit(Activity activity, Beldelin.ExitCallback callback) {
		stub().exit(activity, callback);
	}

	public void onStart(Activity activity) {
		// The form that takes the Activity is tried first; only when the adapter lacks it is the
		// no-argument onStart tried.
		if (!invokeOptional("onStart", new Class<?>[] { Activity.class }, activity)) {
			invokeOptional("onStart", new Class<?>[0]);
		}
	}

	public void onNewIntent(Activity activity, Intent intent) {
		// Same fallback as onStart: the (Activity, Intent) form first, then the form that takes
		// only the Intent.
		if (!invokeOptional("onNewIntent", new Class<?>[] { Activity.class, Intent.class }, activity, intent)) {
			invokeOptional("onNewIntent", new Class<?>[] { Intent.class }, intent);
		}
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		invokeOptional("onRequestPermissionsResult", new Class<?>[] { int.class, String[].class, int[].class },
				requestCode, permissions, grantResults);
	}

	public void onStop(Activity activity) {
		stub().onStop(activity);
	}

	public void onResume(Activity activity) {
		stub().onResume(activity);
	}

	public void onPause(Activity activity) {
		stub().onPause(activity);
	}

	public void onRestart(Activity activity) {
		stub().onRestart(activity);
	}

	public void onDestroy(Activity activity) {
		stub().onDestroy(activity);
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		stub().onActivityResult(activity, requestCode, resultCode, data);
	}

	/**
	 * Anti-addiction: the user may play for the time the server gave; then the game hears the
	 * logout. A new call replaces the running timer.
	 */
	public void setIndulgeTime(BeldelinEntity entity) {
		// Cancelling first means at most one timer is ever pending, and a call that returns early
		// still stops the old timer.
		if (indulgeTimeout != null) {
			indulgeHandler.removeCallbacks(indulgeTimeout);
		}
		// A null entity or indulge "3" only cancels; no new timer starts.
		if (entity == null || "3".equals(entity.getIndulge())) {
			return;
		}
		BeldelinUtil.logd(TAG, "indulge time " + entity.indulgeTime + "s");
		indulgeTimeout = new Runnable() {
			@Override
			public void run() {
				if (logoutListener != null) {
					logoutListener.onLogout("防沉迷时间已到，请下线休息");
				}
			}
		};
		// Seconds become milliseconds; for example, 3600 gives 3,600,000 ms. An indulgeTime of 0
		// fires at once.
		indulgeHandler.postDelayed(indulgeTimeout, entity.indulgeTime * 1000);
	}
}
