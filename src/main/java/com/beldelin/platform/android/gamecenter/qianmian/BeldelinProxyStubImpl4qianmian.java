/*
 * Connects the Beldelin proxy to the RocketCn SDK. init registers a logout callback and runs the
 * initialisation task on the UI thread. Login and account switching each hand RocketCn a new
 * callback, and the static helpers let this package's callbacks trade an account or start a
 * payment without more state on the stub. A purchase shows a progress dialog and asks the platform
 * for an order through QianmianOrderListener. Exit has no dialog, and the lifecycle hooks only
 * log.
 */
package com.beldelin.platform.android.gamecenter.qianmian;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.bytedance.ugame.rocketapi.RocketCn;
import com.bytedance.ugame.rocketapi.account.UserInfoResult;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Qianmian channel adapter on the RocketCn SDK. The callbacks of this package reach the proxy and
 * the open id through these package-private fields.
 */
public class BeldelinProxyStubImpl4qianmian implements BeldelinProxyStub {
    private static final String TAG = "KunlunProxyStubImpl4qianmian";
    /**
     * Set in init to the shared BeldelinProxy instance.
     */
    BeldelinProxy proxy;
    /**
     * Read in this class only by the log line of handleBeldelinLogin.
     */
    String sdkOpenId;

    @Override
    public void init(Activity activity, Beldelin.initCallback callback) {
        BeldelinUtil.logd(TAG, "init");
        // Fetched before the logout callback is registered, so proxy is already set whenever that
        // callback can run.
        proxy = BeldelinProxy.getInstance();
        // A logout started in the SDK reaches the game as onForceLogout.
        RocketCn.getInstance().setLogoutCallback(new QianmianLogoutCallback(this));
        // runOnUiThread runs the task at once when init is already on the UI thread and queues it
        // otherwise, so callback may be answered after init returns.
        activity.runOnUiThread(new QianmianInitRunnable(this, activity, callback));
    }

    @Override
    public void doLogin(Activity activity, Beldelin.LoginListener listener) {
        BeldelinUtil.logd(TAG, "login");
        // Each login gets a new callback holding this activity and listener; nothing about the
        // login is stored on the stub.
        RocketCn.getInstance().login(activity, new QianmianLoginCallback(this, activity, listener));
    }

    @Override
    public void reLogin(Activity activity, Beldelin.LoginListener listener) {
        BeldelinUtil.logd(TAG, "relogin");
        // Account switching answers through its own QianmianSwitchCallback, built with the same
        // activity and listener.
        RocketCn.getInstance().switchAccount(activity, new QianmianSwitchCallback(this, activity, listener));
    }

    /**
     * Trades the RocketCn account for a Beldelin one. The progress dialog is hidden in
     * QianmianRegistListener.
     */
    static void handleLoginSuccess(BeldelinProxyStubImpl4qianmian impl, Activity activity, UserInfoResult result, Beldelin.LoginListener listener) {
        List<String> params = new ArrayList<String>();
        // Entries have the form open_id":"abc, a key and value without their outer quotes, and
        // listToJson receives them in that form.
        params.add("open_id\":\"" + result.openId);
        params.add("access_token\":\"" + result.accessToken);
        BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
        // The new QianmianRegistListener carries the game's listener, so the platform's answer
        // reaches the game through it.
        Beldelin.thirdPartyLogin(activity, BeldelinUtil.listToJson(params), "qianmian", Beldelin.isDebug(),
                new QianmianRegistListener(impl, listener));
    }

    static void handleBeldelinLogin(BeldelinProxyStubImpl4qianmian impl, BeldelinEntity entity) {
        // Only logs the Beldelin user id beside the SDK open id; entity is not read.
        BeldelinUtil.logd(TAG, "beldelin login:" + Beldelin.getUserId() + ", sdk_open_id:" + impl.sdkOpenId);
    }

    @Override
    public void purchase(Activity activity, String name, int price, int count, String gameExtra, Beldelin.PurchaseDialogListener listener) {
        // Without a product id the name stands for it.
        purchase(activity, name, name, price, count, gameExtra, listener);
    }

    @Override
    public void purchase(Activity activity, String productId, String name, int price, int count, String gameExtra, Beldelin.PurchaseDialogListener listener) {
        BeldelinUtil.logd(TAG, "purchase:" + productId + "," + name + "," + price + "," + count + "," + gameExtra);
        Beldelin.prepareSingleChannelPurchase(activity, gameExtra, listener);
        // QianmianOrderListener hides the progress dialog.
        BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
        // Only productId and price go to the order listener; name and count go no further than the
        // log line, and gameExtra no further than prepareSingleChannelPurchase.
        Beldelin.getOrder("qianmian", new QianmianOrderListener(this, activity, productId, price, listener));
    }

    /** Starts the RocketCn pay; amount is in cents. */
    static void doPay(BeldelinProxyStubImpl4qianmian impl, Activity activity, String productId, String orderId, int amount, Beldelin.PurchaseDialogListener listener) {
        // A new QianmianPayCallback per payment keeps the product id, activity and listener for
        // the result.
        RocketCn.getInstance().pay(activity, productId, orderId, amount, new QianmianPayCallback(impl, productId, activity, listener));
    }

    @Override
    public void exit(Activity activity, Beldelin.ExitCallback callback) {
        // RocketCn has no exit dialog.
        BeldelinUtil.logd(TAG, "exit");
        callback.onNodialog();
    }

    @Override
    public void onCreate(Application application) {
        // The lifecycle hooks and onActivityResult only log; RocketCn is not told of them.
        BeldelinUtil.logd(TAG, "onCreate");
    }

    @Override
    public void onStop(Activity activity) {
        BeldelinUtil.logd(TAG, "onStop");
    }

    @Override
    public void onResume(Activity activity) {
        BeldelinUtil.logd(TAG, "onResume");
    }

    @Override
    public void onPause(Activity activity) {
        BeldelinUtil.logd(TAG, "onPause");
    }

    @Override
    public void onRestart(Activity activity) {
        BeldelinUtil.logd(TAG, "onRestart");
    }

    @Override
    public void onDestroy(Activity activity) {
        BeldelinUtil.logd(TAG, "onDestroy");
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        BeldelinUtil.logd(TAG, "onActivityResult: requestCode=" + requestCode + ",resultCode=" + resultCode + ",data=" + data);
    }
}
