/*
 * Connects the Beldelin proxy to the game center SDK for this channel. The SDK is initialised in
 * onCreate, while init only stores the proxy and reports success. A purchase flows from purchase
 * to Beldelin.getOrder, then OppoOrderListener, then OppoPurchaseRunnable on the UI thread, then
 * doPay and finally OppoPayCallback. Each step carries the activity, amount, product id and dialog
 * listener forward. Most lifecycle hooks only log, and onDestroy also calls
 * AppUtil.exitGameProcess.
 */
package com.beldelin.platform.android.gamecenter.oppoOversea;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.common.model.biz.PayInfo;
import com.nearme.game.sdk.common.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Channel stub for the oppoOversea build. Login uses the Beldelin account flow. A purchase first
 * fetches a Beldelin order and only then calls the game center SDK.
 */
public class BeldelinProxyStubImpl4oppoOversea implements BeldelinProxyStub {
    /**
     * Set only in init. reLogin, doPay and OppoPayCallback read listeners and metadata through it,
     * so they depend on init having run.
     */
    BeldelinProxy proxy;

    @Override
    public void init(Activity activity, Beldelin.initCallback callback) {
        proxy = BeldelinProxy.getInstance();
        BeldelinUtil.logd("KunlunProxyStubImpl4oppo", "init");
        // Succeeds at once with code 0, and no SDK call is made here.
        callback.onComplete(0, "finish");
    }

    @Override
    public void doLogin(Activity activity, Beldelin.LoginListener listener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4oppo", "login");
        Beldelin.appLogin(activity, listener);
    }

    @Override
    public void reLogin(Activity activity, Beldelin.LoginListener listener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4oppo", "logout");
        // The logout listener hears "onForceReLogin" before the new Beldelin login starts. With no
        // listener registered, the login still runs.
        if (proxy.logoutListener != null) {
            proxy.logoutListener.onLogout("onForceReLogin");
        }
        doLogin(activity, listener);
    }

    @Override
    public void purchase(Activity activity, String productId, int amount, int payType, String cpOrderId, Beldelin.PurchaseDialogListener listener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4oppo", "purchase:" + productId + "," + amount + "," + payType + "," + cpOrderId);
        // cpOrderId goes to Beldelin here and is not used again in this class. The game center
        // payment later uses the order id returned by getOrder.
        Beldelin.prepareSingleChannelPurchase(activity, cpOrderId, listener);
        BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
        List<String> payOrderExt = new ArrayList<String>();
        // Each entry holds a key and a value joined by a quote-colon-quote fragment, so amount 6
        // gives pay_amount":"6. The coin entry is fixed at 0.
        payOrderExt.add("pay_amount\":\"" + amount);
        payOrderExt.add("pay_coins\":\"0");
        Beldelin.setPayOrderExt(payOrderExt);
        Beldelin.getOrder("oppo", new OppoOrderListener(this, activity, amount, productId, payType, listener));
    }

    @Override
    public void purchase(Activity activity, String coin, String productId, int amount, int payType, String cpOrderId, Beldelin.PurchaseDialogListener listener) {
        // The coin argument is ignored, and the call goes to the six-argument purchase.
        purchase(activity, productId, amount, payType, cpOrderId, listener);
    }

    @Override
    public void exit(Activity activity, Beldelin.ExitCallback callback) {
        BeldelinUtil.logd("KunlunProxyStubImpl4oppo", "exit");
        GameCenterSDK.getInstance().onExit(activity, new OppoExitCallback(this, callback));
    }


    @Override
    public void onCreate(Application application) {
        BeldelinUtil.logd("KunlunProxyStubImpl4oppo", "onCreate");
        // The SDK is initialised at application creation with the secret from meta-data key
        // Beldelin.oppo.appSecret, before any activity call reaches it.
        String appSecret = BeldelinProxy.getInstance().getMetaData().getString("Beldelin.oppo.appSecret");
        GameCenterSDK.init(appSecret, application);
    }

    @Override
    public void onStop(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4oppo", "onStop");
    }

    @Override
    public void onResume(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4oppo", "onResume");
    }

    @Override
    public void onPause(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4oppo", "onPause");
    }

    @Override
    public void onRestart(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4oppo", "onRestart");
    }

    @Override
    public void onDestroy(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4oppo", "onDestroy");
        AppUtil.exitGameProcess(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        BeldelinUtil.logd("KunlunProxyStubImpl4oppo", "onActivityResult: requestCode=" + requestCode + ",resultCode=" + resultCode + ",data=" + data);
    }

    /**
     * Builds the PayInfo for an order id issued by the Beldelin server and opens the game center
     * payment.
     */
    static void doPay(BeldelinProxyStubImpl4oppoOversea oversea, Activity activity, int amount, String productId, String orderId, Beldelin.PurchaseDialogListener listener) {
        // For example, product id "gem_60" gives digits "60". With Beldelin.oppo.productName set
        // to "Gems", the name becomes "Gems" and the description "60Gems". parseInt drops leading
        // zeros, so "007" counts as 7. A digit run beyond the int range makes parseInt throw, and
        // this method does not catch it.
        String digits = productId.replaceAll("[^0-9]", "");
        String productDesc = productId;
        // With a configured product name, the digits of the product id become the count in the description
        if (oversea.proxy.getMetaData().containsKey("Beldelin.oppo.productName") && !digits.equals("")) {
            productId = oversea.proxy.getMetaData().getString("Beldelin.oppo.productName");
            productDesc = (new StringBuilder()).append(Integer.parseInt(digits)).append(productId).toString();
        }
        // The price is the amount times 100, so amount 6 becomes 600. The second field is the
        // order id with a "kebi_" prefix.
        PayInfo payinfo = new PayInfo(orderId, (new StringBuilder("kebi_")).append(orderId).toString(), amount * 100);
        payinfo.setProductName(productId);
        payinfo.setProductDesc(productDesc);
        payinfo.setCallbackUrl(Beldelin.getPayInterfaceUrl("oppo/payinterface.php"));
        payinfo.setType(1);
        // If the package com.nearme.atlas is not installed, the lookup throws, the dialog listener
        // gets -2 and no payment starts. The purchase listener is not told.
        try {
            activity.getPackageManager().getPackageInfo("com.nearme.atlas", 0);
        } catch (Exception e) {
            BeldelinUtil.logd("KunlunProxyStubImpl4oppo", "com.nearme.atlas not found");
            listener.onComplete(-2, "oppo onPaymentError");
            return;
        }
        // The purchase listener later receives the order id.
        GameCenterSDK.getInstance().doPay(activity, payinfo, new OppoPayCallback(oversea, orderId, activity, listener));
    }
}
