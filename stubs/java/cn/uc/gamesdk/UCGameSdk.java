// Stand-in for the UC (Aligames) game SDK's entry point. Written for this project from its callers.
// It shows no UI: each call answers with the SDK's bus events (1 init ok, 2 init failed, 4 login ok,
// 5 login failed, 7 order created, 8 pay closed, 13/14 logout ok/failed, 15 exit), posted on the
// main looper to the registered receiver's @Subscribe methods.
package cn.uc.gamesdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.uc.gamesdk.param.SDKParamKey;
import cn.uc.gamesdk.param.SDKParams;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class UCGameSdk {
	private static final UCGameSdk SDK = new UCGameSdk();
	/** Set by a test to let the next pay go through; otherwise the pay closes unpaid (event 8 with no order). */
	public static boolean nextPayResult;
	private SDKEventReceiver receiver;
	private int gameId;
	private String sid;
	private int accounts;

	public static UCGameSdk defaultSdk() {
		return SDK;
	}

	/** The receiver that hears the events; a new one replaces the old. */
	public void registerSDKEventReceiver(SDKEventReceiver receiver) {
		this.receiver = receiver;
	}

	/** Starts a fresh session; a game id that is not positive fails. */
	public void initSdk(Activity activity, SDKParams params) {
		Object id = params.get(SDKParamKey.GAME_ID);
		gameId = id instanceof Integer ? (Integer) id : 0;
		sid = null;
		if (gameId > 0) {
			post(1);
		} else {
			post(2, "invalid gameId " + id);
		}
	}

	/** The player's account of this session, a new one after a logout. */
	public void login(Activity activity, Object unused) {
		if (gameId <= 0) {
			post(5, "sdk not initialized");
			return;
		}
		if (sid == null) {
			sid = "uc" + gameId + "-" + (++accounts) + "-" + System.nanoTime();
		}
		post(4, sid);
	}

	public void logout(Activity activity, Object unused) {
		post(sid == null ? 14 : 13);
		sid = null;
	}

	public void pay(Activity activity, SDKParams params) {
		boolean paid = nextPayResult && sid != null && params.get(SDKParamKey.CP_ORDER_ID) != null
				&& params.get(SDKParamKey.SIGN) != null && params.get(SDKParamKey.AMOUNT) != null;
		nextPayResult = false;
		if (paid) {
			post(7, new OrderInfo());
			post(8, new OrderInfo());
		} else {
			post(8, (Object) null);
		}
	}

	/** The player confirms the exit at once (there is no dialog). */
	public void exit(Activity activity, Object unused) {
		post(15, "exit");
	}

	private void post(final int event, final Object... args) {
		final SDKEventReceiver target = receiver;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (Method m : target.getClass().getDeclaredMethods()) {
					Subscribe s = m.getAnnotation(Subscribe.class);
					if (s != null && s.event() == event) {
						try {
							m.setAccessible(true);
							m.invoke(target, args);
						} catch (InvocationTargetException e) {
							throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause()
									: new IllegalStateException(e.getCause());
						} catch (IllegalAccessException e) {
							throw new IllegalStateException(e);
						}
					}
				}
			}
		});
	}
}
