// Stand-in for the Bytedance RocketCn (ugame rocketapi) SDK's entry point. Written for this project
// from its callers. It shows no UI; answers are posted on the main looper as the SDK's would be.
package com.bytedance.ugame.rocketapi;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.ugame.rocketapi.account.IAccountCallback;
import com.bytedance.ugame.rocketapi.account.ISwitchCallback;
import com.bytedance.ugame.rocketapi.account.UserInfoResult;
import com.bytedance.ugame.rocketapi.callback.InitCallback;
import com.bytedance.ugame.rocketapi.callback.InitResult;
import com.bytedance.ugame.rocketapi.callback.LogoutCallback;
import com.bytedance.ugame.rocketapi.pay.IPayCallback;
import com.bytedance.ugame.rocketapi.pay.RocketPayResult;

public class RocketCn {
	private static final RocketCn INSTANCE = new RocketCn();
	/** Set by a test to let the next pay go through; otherwise the pay fails unpaid. */
	public static boolean nextPayResult;
	private boolean inited;
	private String openId;
	private int accounts;
	private LogoutCallback logoutCallback;

	public static RocketCn getInstance() {
		return INSTANCE;
	}

	private static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	/** Starts a fresh session; it cannot start on a finishing activity. */
	public void init(Activity activity, final InitCallback callback) {
		final boolean ok = !activity.isFinishing();
		inited = ok;
		openId = null;
		post(() -> {
			if (ok) {
				callback.onSuccess(new InitResult());
			} else {
				callback.onFailed(-1, "activity is finishing");
			}
		});
	}

	public void setLogoutCallback(LogoutCallback callback) {
		logoutCallback = callback;
	}

	/** The account of this session, or a new one. */
	private UserInfoResult account(boolean fresh) {
		UserInfoResult r = new UserInfoResult();
		if (!inited) {
			r.code = -1;
			r.message = "sdk not initialized";
			return r;
		}
		if (openId == null || fresh) {
			openId = "rk" + (++accounts) + "-" + System.nanoTime();
		}
		r.openId = openId;
		r.accessToken = Integer.toHexString(openId.hashCode());
		return r;
	}

	public void login(Activity activity, final IAccountCallback<UserInfoResult> callback) {
		final UserInfoResult r = account(false);
		post(() -> {
			if (r.code == 0) {
				callback.onSuccess(r);
			} else {
				callback.onFailed(r);
			}
		});
	}

	/** Logs the current account out (onLogout, code 0) and a new one in. */
	public void switchAccount(Activity activity, final ISwitchCallback<UserInfoResult> callback) {
		final UserInfoResult old = new UserInfoResult();
		if (openId == null) {
			old.code = -2;
			old.message = "not logged in";
			post(() -> callback.onFailed(old));
			return;
		}
		final UserInfoResult next = account(true);
		post(() -> {
			callback.onLogout(old);
			callback.onSuccess(next);
		});
	}

	/** The player logs out in the SDK's own account panel. */
	public void logout(Activity activity) {
		openId = null;
		final LogoutCallback callback = logoutCallback;
		post(() -> callback.onLogout());
	}

	public void pay(Activity activity, String productId, String orderId, int amount, final IPayCallback<RocketPayResult> callback) {
		final boolean paid = nextPayResult && openId != null && productId != null && orderId != null && amount > 0;
		nextPayResult = false;
		post(() -> {
			if (paid) {
				callback.onSuccess(new RocketPayResult());
			} else {
				callback.onFailed(new RocketPayResult());
			}
		});
	}
}
