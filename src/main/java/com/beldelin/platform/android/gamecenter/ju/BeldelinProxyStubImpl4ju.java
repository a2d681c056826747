/*
 * Adapts Beldelin platform calls to JugameSDK. init reads orientation, cp id and game id from the
 * proxy metadata and starts the SDK. doLogin opens the SDK login. purchase first requests a
 * Beldelin order and then pays through the SDK. onResume and onPause are forwarded to the SDK.
 * State moves between calls through fields: gameId and activity feed the third-party login, roleId
 * feeds payment, and reLoginPending with loginListener let the logout → init chain started by
 * reLogin end in a fresh login.
 */
package com.beldelin.platform.android.gamecenter.ju;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import cn.jugame.sdk.JugameSDK;
import cn.jugame.sdk.SDKOrientation;
import cn.jugame.sdk.entity.GameParams;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

/**
 * Bridges the Beldelin proxy to JugameSDK. The callback classes in this package read and write these
 * package-private fields directly.
 */
public class BeldelinProxyStubImpl4ju implements BeldelinProxyStub {
    /**
     * Assigned only in init, so the callbacks that use its logoutListener and purchaseListener
     * rely on init having run first.
     */
    BeldelinProxy proxy;
    Beldelin.initCallback initCallback;
    /**
     * Stays null until submitRoleInfo runs; OpenPayRunnable sends it to the SDK as the role id of
     * each payment.
     */
    String roleId;
    private int cpId;
    /**
     * Read from metadata in init and used twice: in the SDK GameParams and in the login attributes
     * built by LoginSdkCallback.
     */
    int gameId;
    Activity activity;
    Beldelin.LoginListener loginListener;
    /**
     * Set to true by reLogin and cleared only by DestroyLogoutCallback after a successful logout;
     * while true, each successful init goes straight on to doLogin.
     */
    boolean reLoginPending = false;

    @Override
    public void init(final Activity activity, final Beldelin.initCallback callback) {
        BeldelinUtil.logd("KunlunProxyStubImpl4ju", "init");
        proxy = BeldelinProxy.getInstance();
        initCallback = callback;
        boolean isLandScape = proxy.getMetaData().getBoolean("Beldelin.ju.isLandScape");
        cpId = proxy.getMetaData().getInt("Beldelin.ju.cpid");
        gameId = proxy.getMetaData().getInt("Beldelin.ju.gameid");
        SDKOrientation orientation = SDKOrientation.PORTRAIT;
        if (isLandScape) {
            //横屏
            orientation = SDKOrientation.LANDSCAPE;
        }

        GameParams gameParams = new GameParams();
        gameParams.setCpId(cpId);
        gameParams.setGameId(gameId);

        // Only exceptions thrown synchronously by initSDK are reported here as -1; the
        // asynchronous outcome, including a pending relogin, arrives through InitSdkCallback.
        try {
            JugameSDK.getInstance().initSDK(activity, false, orientation, gameParams, new InitSdkCallback(this,callback,activity));
        } catch (final Exception e) {
            callback.onComplete(-1, "error");
            BeldelinUtil.logd("KunlunProxyStubImpl4ju", "error:" + e.getMessage());
        }
    }

    /**
     * 登陆
     */
    @Override
    public void doLogin(final Activity activity, final Beldelin.LoginListener listener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4ju", "login");
        // Stored because LoginSdkCallback passes proxy.activity, not an activity of its own, to
        // Beldelin.thirdPartyLogin.
        this.activity = activity;
        loginListener = listener;
        // LoginSdkCallback hides this dialog on cancel and on failure.
        BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
        JugameSDK.getInstance().login(activity,new LoginSdkCallback(this,listener));
    }

    public void submitRoleInfo(final Activity activity, final Bundle data) {
        // Only roleId is kept from the bundle; later payments use whatever value was submitted
        // last.
        roleId = data.getString("roleId");
    }

    @Override
    public void purchase(final Activity activity, final String skuId, final int amount, final int quantity, final String gameExtra, final Beldelin.PurchaseDialogListener listener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4ju", "purchase:" + skuId + "," + amount + "," + quantity + "," + gameExtra);

        Beldelin.prepareSingleChannelPurchase(activity, gameExtra, listener);

        BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
        // skuId becomes the order's payInfo, and amount is in hundredths, divided by 100 when the
        // payment is opened; the dialog shown above is hidden by OrderCallback whatever the order
        // result.
        Beldelin.getOrder("jugame", new OrderCallback(this,activity,skuId,amount,listener));

    }

    @Override
    public void purchase(final Activity activity, final String productId, final String skuId, final int amount, final int quantity, final String gameExtra, final Beldelin.PurchaseDialogListener listener) {
        // Delegates to the other purchase with the same skuId, amount and listener, so productId
        // does not reach the SDK.
        purchase(activity, skuId, amount, quantity, gameExtra, listener);
    }

    @Override
    public void reLogin(final Activity activity, final Beldelin.LoginListener listener) {
        // Set before logging out, so the init run by ReloginLogoutCallback logs in again and
        // reports to this listener.
        reLoginPending = true;
        loginListener = listener;
        BeldelinUtil.logd("KunlunProxyStubImpl4ju", "relogin");
        //SDK注销
        JugameSDK.getInstance().logout(activity,new ReloginLogoutCallback(this,activity));
    }

    @Override
    public void exit(final Activity activity, final Beldelin.ExitCallback callback) {
        // A null callback makes exit do nothing; otherwise onNodialog is reported at once and no
        // SDK exit flow runs.
        if (callback != null) {
            BeldelinUtil.logd("KunlunProxyStubImpl4ju", "exit");
            callback.onNodialog();
        }
    }

    @Override
    public void onCreate(final Application application) {
        BeldelinUtil.logd("KunlunProxyStubImpl4ju", "onCreate");
    }

    @Override
    public void onStop(final Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4ju", "onStop");
    }


    @Override
    public void onResume(final Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4ju", "onResume");
        JugameSDK.getInstance().onResume();
    }

    @Override
    public void onPause(final Activity activity) {
        JugameSDK.getInstance().onPause();
        BeldelinUtil.logd("KunlunProxyStubImpl4ju", "onPause");
    }

    @Override
    public void onRestart(final Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4ju", "onRestart");
    }

    @Override
    public void onDestroy(final Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4ju", "onDestroy");
        //SDK注销
        JugameSDK.getInstance().logout(activity,new DestroyLogoutCallback(this,activity));
    }

    @Override
    public void onActivityResult(final Activity activity, final int requestCode, final int resultCode, final Intent data) {
        BeldelinUtil.logd("KunlunProxyStubImpl4ju", "onActivityResult: requestCode=" + requestCode + ",resultCode=" + resultCode + ",data=" + data);

    }
}
