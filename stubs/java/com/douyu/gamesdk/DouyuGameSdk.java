// Stand-in for the Douyu game SDK (com.douyu.gamesdk): login, pay, splash and exit without UI;
// results arrive on the main looper as the real SDK's would.
package com.douyu.gamesdk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

public class DouyuGameSdk {
    private static final DouyuGameSdk instance = new DouyuGameSdk();
    private static boolean debug;
    /** Test setting: the error code the next login answers instead of a sign-in; null signs in. */
    public static String nextLoginError;
    /** Test setting: "0" pays the next payment; anything else is its error code. Unpaid by default. */
    public static String nextPayResult;
    /** The SDK-wide callback: the SDK reports session errors such as "-107" to it. */
    public DouyuCallback sdkCallback;
    private final Handler main = new Handler(Looper.getMainLooper());

    public static void debugMode(boolean on) {
        debug = on;
    }

    public static DouyuGameSdk getInstance() {
        return instance;
    }

    public static String getSDKVersion() {
        return debug ? "2.0-debug" : "2.0";
    }

    /** A plain placeholder splash shaped for the orientation. */
    public Bitmap getSplashBitmap(Activity activity, boolean portrait) {
        Bitmap bitmap = Bitmap.createBitmap(portrait ? 9 : 16, portrait ? 16 : 9, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.DKGRAY);
        return bitmap;
    }

    public void setSdkCallback(DouyuCallback callback) {
        sdkCallback = callback;
    }

    /** Signs the player in: the sid is the player's account on this device (the activity). */
    public void login(Activity activity, final DouyuCallback callback) {
        final String error = nextLoginError;
        nextLoginError = null;
        final String sid = "dy" + Integer.toHexString(System.identityHashCode(activity));
        main.post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    callback.onSuccess(new DouyuSdkParams().put("sid", sid));
                } else {
                    callback.onError(error, "-100".equals(error) ? "用户取消" : "登录失败");
                }
            }
        });
    }

    public void pay(final DouyuSdkParams params, final DouyuCallback callback) {
        final String result = nextPayResult == null ? "-100" : nextPayResult;
        nextPayResult = null;
        main.post(new Runnable() {
            @Override
            public void run() {
                if ("0".equals(result)) {
                    callback.onSuccess(new DouyuSdkParams().put("third_order_id", params.get("third_order_id", "")));
                } else {
                    callback.onError(result, "-100".equals(result) ? "用户取消支付" : "支付失败");
                }
            }
        });
    }

    /** The player confirms the exit dialog. */
    public void showExitDialog(Activity activity, final DouyuCallback callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(new DouyuSdkParams());
            }
        });
    }
}
