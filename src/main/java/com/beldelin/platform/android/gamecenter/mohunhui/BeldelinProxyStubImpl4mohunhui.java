/*
 * Maps the Beldelin platform calls for the mohunhui channel onto the Archly SDK. init registers
 * six notifier objects that all hold this stub, and they read and write its package-private
 * fields: listeners, activity, roleInfo, eventParams and loginAppDialog. Login runs User.login,
 * then SdkLoginListener, then Beldelin.thirdPartyLogin, then RegistCompleteListener, and may pass
 * through RealNameHandler and the real-name dialog. Purchase stores a goods id, fetches an order
 * from Beldelin and pays through Payment, and SdkPayListener reports the result. roleInfo from
 * submitRoleInfo is passed to Payment.pay and to the pay_success event, so it reflects whichever
 * role was submitted last.
 */
package com.beldelin.platform.android.gamecenter.mohunhui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.archly.asdk.framework.ArchlySDK;
import com.archly.asdk.framework.Payment;
import com.archly.asdk.framework.Sdk;
import com.archly.asdk.framework.User;
import com.archly.asdk.framework.entity.OrderInfo;
import com.archly.asdk.trackersdk.framework.entity.EventData;
import com.archly.asdk.trackersdk.framework.entity.RoleInfo;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinLoginAppDialog;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.beldelin.platform.widget.BeldelinDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * BeldelinProxyStub for the mohunhui channel. It forwards Beldelin calls to the Archly SDK and holds
 * the listeners and role data that the notifier classes in this package read and call back into.
 */
public class BeldelinProxyStubImpl4mohunhui implements BeldelinProxyStub {

    /**
     * Replaced on every doLogin and reLogin. SdkLoginListener failure and cancel, and
     * RealNameDialogListener, report to whichever listener is current when the SDK answers.
     */
    Beldelin.LoginListener loginListener;
    /**
     * Set by startPay and read by SdkPayListener for every payment outcome.
     */
    Beldelin.PurchaseDialogListener purchaseDialogListener;
    /**
     * Read only by SdkInitNotifier on failure, because init reports success itself.
     */
    Beldelin.initCallback initCallback;

    /**
     * Set by init and overwritten on login or account-switch success; RealNameHandler uses it as
     * the host of the real-name dialog.
     */
    Activity activity;
    /**
     * Stored by exit and invoked by SdkExitListener.onSuccess when the SDK exit dialog is
     * confirmed.
     */
    Beldelin.ExitCallback exitCallback;
    /**
     * Null until submitRoleInfo first runs; each call replaces it with a new object.
     */
    RoleInfo roleInfo;
    /**
     * Assigned in init; the notifiers use its logoutListener, purchaseListener and setIndulgeTime,
     * so init must run before any SDK callback.
     */
    BeldelinProxy proxy;
    /**
     * Parameters of the most recent startPay. SdkPayListener attaches them to pay_success only
     * when they are non-null.
     */
    Map<String, Object> eventParams;


    @Override
    public void init(Activity activity, Beldelin.initCallback callback) {
        proxy = BeldelinProxy.getInstance();

        BeldelinUtil.logd("KunlunProxyStubImpl4mohunhui", "init");
        initCallback = callback;
        this.activity = activity;
        // Each notifier gets this stub, so later SDK callbacks can reach the listeners and state
        // stored here. They are all set before Sdk.onCreate.
        ArchlySDK.getInstance().setInitNotifier(new SdkInitNotifier(this));

        ArchlySDK.getInstance().setLoginNotifier(new SdkLoginListener(this,activity));

        ArchlySDK.getInstance().setLogoutNotifier(new SdkLogoutListener(this));

        ArchlySDK.getInstance().setSwitchAccountNotifier(new SdkSwitchAccountListener(this, activity));

        ArchlySDK.getInstance().setPayNotifier(new SdkPayListener(this));

        ArchlySDK.getInstance().setExitNotifier(new SdkExitListener(this));


        Sdk.getInstance().onCreate(activity);


        // Success is reported synchronously, without waiting for the SDK init notifier; a later
        // SDK init failure still reaches the same callback as -1 through SdkInitNotifier.
        callback.onComplete(0, "init success");
    }


    @Override
    public void doLogin(Activity activity, Beldelin.LoginListener listener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4mohunhui", "doLogin");
        // The result arrives later through SdkLoginListener, not from this call.
        loginListener = listener;
        User.getInstance().login(activity);

    }


    @Override
    public void reLogin(Activity activity, Beldelin.LoginListener listener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4mohunhui", "relogin");
        loginListener = listener;
        // Only logs out of the SDK; a successful logout makes SdkLogoutListener send
        // "onForceReLogin", and the stored listener receives the next login result.
        User.getInstance().logout(activity);
    }

    /**
     * Created with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that builds this stub. Message 1 opens the real-name dialog and any other message dismisses
     * it.
     */
    Handler handler = new RealNameHandler(this);
    /**
     * Created by RealNameHandler, and dismissed both by the handler and by RealNameDialogListener.
     */
    BeldelinLoginAppDialog loginAppDialog;
    /**
     * One instance is shared by every real-name dialog the handler opens.
     */
    Beldelin.DialogListener realNameListener = new RealNameDialogListener(this);

    /**
     * roleInfo is rebuilt before submitType is checked, so even a call without submitType replaces
     * the role used by later payments. A missing key becomes "" (rolePower becomes "0"). roleId
     * and roleName are copied into several party fields.
     */
    public void submitRoleInfo(Activity activity, Bundle data) {

        roleInfo = new RoleInfo();
        roleInfo.setServerId(Beldelin.getServerId());
        roleInfo.setUserId(Beldelin.getUserId());
        roleInfo.setUserName(Beldelin.getUname());
        roleInfo.setRoleId(data.containsKey("roleId") ? data.getString("roleId") : "");
        roleInfo.setBalance1(data.containsKey("roleBalance") ? data.getString("roleBalance") : "");
        roleInfo.setRoleLevel(data.containsKey("roleLevel") ? data.getString("roleLevel") : "");
        roleInfo.setRoleName(data.containsKey("roleName") ? data.getString("roleName") : "");
        // Default server name, used when data has no zoneName; for example server id 12 gives
        // "s12".
        String zoneName = "s" + Beldelin.getServerId();
        roleInfo.setServerName(data.containsKey("zoneName") ? data.getString("zoneName") : zoneName);
        roleInfo.setVipLevel(data.containsKey("vipLevel") ? data.getString("vipLevel") : "");
        roleInfo.setPartyName(data.containsKey("remark") ? data.getString("remark") : "");
        // Party id and level, profession, intimacy, nexus and gender are fixed values and do not
        // come from data.
        roleInfo.setPartyId("1");
        roleInfo.setPartyRoleId(data.containsKey("roleId") ? data.getString("roleId") : "");
        roleInfo.setPartyRoleName(data.containsKey("roleName") ? data.getString("roleName") : "");
        roleInfo.setPartyLevel("1");
        roleInfo.setPartyLeader(data.containsKey("roleName") ? data.getString("roleName") : "");
        roleInfo.setProfessionId("zy123");
        roleInfo.setProfession("战士");
        roleInfo.setFriendlist("");
        roleInfo.setIntimacy("2");
        roleInfo.setNexusId("2");
        roleInfo.setNexusName("夫妻");
        // Read with get and string concatenation, so a non-string value works; for example the int
        // 42 becomes "42", and a stored null becomes "null".
        roleInfo.setCreateTime(data.containsKey("roleCTime") ? "" + data.get("roleCTime") : "");
        roleInfo.setRoleGender("男");
        roleInfo.setRolePower(data.containsKey("rolePower") ? data.getString("rolePower") : "0");


        // Without submitType no event is fired, but roleInfo has already been replaced.
        if (!data.containsKey("submitType")) {
            BeldelinUtil.logd("KunlunProxyStubImpl4mohunhui", "beldelin err：" + "please set SUBMIT_TYPE");
            return;
        }

        // "createRole" fires game_register and "upgrade" fires role_level_up; any other value,
        // including a null string, fires enter_game.
        if ("createRole".equals(data.getString("submitType"))) {
            EventData eventData = new EventData("game_register", "game_register");
            eventData.setRoleInfo(roleInfo);
            User.getInstance().fireGameEvent(eventData);
        } else if ("upgrade".equals(data.getString("submitType"))) {
            EventData eventData = new EventData("role_level_up", "role_level_up");
            eventData.setRoleInfo(roleInfo);
            User.getInstance().fireGameEvent(eventData);
        } else {
            EventData eventData = new EventData("enter_game", "enter_game");
            eventData.setRoleInfo(roleInfo);
            User.getInstance().fireGameEvent(eventData);
        }

    }

    @Override
    public void purchase(Activity activity, String goodsName, int cent, int count, String orderId, Beldelin.PurchaseDialogListener listener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4mohunhui", "purchase:" + goodsName + "," + cent + "," + count + "," + orderId);
        // Hands orderId and the listener to Beldelin before the order is requested.
        Beldelin.prepareSingleChannelPurchase(activity, orderId, listener);
        // A progress dialog stays up while the order request runs asynchronously.
        BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
        // cent, goodsName, count and the listener go to OrderCallback together with this stub, and
        // the order request is keyed by the "mohunhui" channel.
        Beldelin.getOrder("mohunhui", new OrderCallback(this, activity, cent, goodsName, count, listener));
    }

    @Override
    public void purchase(Activity activity, String goodsID, String productName, int count, int rate, String curMoneyID, Beldelin.PurchaseDialogListener purchaseDialogListener) {
        // Static and shared with startPay, which refuses to pay when it is empty; SdkPayListener
        // clears it on every payment outcome.
        BeldelinProxy.goodsID = goodsID;
        BeldelinUtil.logd("dfp","goodsid:"+BeldelinProxy.goodsID);
        // Delegates to the other purchase overload once the goods id is stored.
        purchase(activity, productName, count, rate, curMoneyID, purchaseDialogListener);
    }

    //拉起SDK支付，并保存支付成功事件的参数
    void startPay(Activity activity, int price, String productName, String orderId, int rate, Beldelin.PurchaseDialogListener listener) {
        // Stored before the goods id check, so even a rejected call becomes the listener
        // SdkPayListener reports to.
        purchaseDialogListener = listener;
        OrderInfo orderInfo = new OrderInfo();
        // With no goods id nothing is paid, and the listener receives -4 at the end of the method.
        if (!TextUtils.isEmpty(BeldelinProxy.goodsID)) {
            orderInfo.setProductId(BeldelinProxy.goodsID);
            orderInfo.setProductName(productName);
            orderInfo.setProductDesc(productName);
            orderInfo.setCpOrderId(orderId);
            orderInfo.setProductPrice(price);
            // Product count is always 1 here and in eventParams; price and rate pass through
            // unchanged, and currency is always CNY.
            orderInfo.setProductCount(1);
            orderInfo.setExchangeRate(rate);
            orderInfo.setCurrency("CNY");
            orderInfo.setNotifyUrl("");
            orderInfo.setAttach(orderId);
            // roleInfo is null here if submitRoleInfo has not run yet.
            Payment.getInstance().pay(activity, orderInfo, roleInfo);
            // Built after pay is started and kept for the pay_success event. For example, price
            // 600 gives product_price 600 and currency_amount 600.
            eventParams = new HashMap<String, Object>();
            eventParams.put("product_id", BeldelinProxy.goodsID);
            eventParams.put("product_name", productName);
            eventParams.put("product_price", price);
            eventParams.put("product_num", 1);
            eventParams.put("currency_amount", price);
            eventParams.put("cp_order_id", orderId);
            eventParams.put("currency_type", "CNY");
            return;
        }
        listener.onComplete(-4, "请在充值接口中传入goods id");
    }


    @Override
    public void exit(Activity activity, Beldelin.ExitCallback callback) {
        BeldelinUtil.logd("KunlunProxyStubImpl4mohunhui", "exit");
        exitCallback = callback;

        // When this SDK flag is set, the SDK shows its own exit dialog and
        // SdkExitListener.onSuccess calls exitCallback. Otherwise a local confirm dialog is shown.
        if (ArchlySDK.getInstance().isShowExitDialog()) {
            //如果游戏没有自己的退出弹框，退出时调用sdk的退出方法，sdk会弹框
            Sdk.getInstance().exit(activity);
            return;
        }

        BeldelinDialog dialog = new BeldelinDialog(activity);
        dialog.setTitle("您确定要退出游戏吗？");
        // Cancel has no listener, so it only closes the dialog and exitCallback is not called.
        dialog.setNegativeButton("取消", null);
        dialog.setPositiveButton("确定", new ExitClickListener(this, activity));
        dialog.show();

    }


    @Override
    public void onCreate(Application application) {
        BeldelinUtil.logd("KunlunProxyStubImpl4mohunhui", "onCreate");

    }


    public void onNewIntent(Intent intent) {
        BeldelinUtil.logd("KunlunProxyStubImpl4mohunhui", "onNewIntent");
        Sdk.getInstance().onNewIntent(intent);
    }

    /**
     * Like the other lifecycle methods here, it logs and forwards the same activity to Sdk.
     */
    @Override
    public void onStop(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4mohunhui", "onStop");

        Sdk.getInstance().onStop(activity);
    }

    @Override
    public void onResume(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4mohunhui", "onResume");

        Sdk.getInstance().onResume(activity);

    }

    @Override
    public void onPause(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4mohunhui", "onPause");
        Sdk.getInstance().onPause(activity);

    }

    public void onStart(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4mohunhui", "onStart");
        Sdk.getInstance().onStart(activity);

    }

    @Override
    public void onRestart(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4mohunhui", "onRestart");
        Sdk.getInstance().onRestart(activity);

    }

    @Override
    public void onDestroy(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4mohunhui", "onDestroy");
        Sdk.getInstance().onDestroy(activity);

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        BeldelinUtil.logd("KunlunProxyStubImpl4mohunhui", "onActivityResult: " + "requestCode=" + requestCode + ",resultCode=" + resultCode + ",data=" + data);
        // Every request and result code is forwarded, with no filtering.
        Sdk.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

}
