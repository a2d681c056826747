/*
 * Adapts the xiao7 channel SDK (SMPlatformManager) to the BeldelinProxyStub interface. init shows
 * an optional splash and initializes the SDK. doLogin hands the SDK login to SmLoginCallback,
 * whose server login sets gameGuid. submitRoleInfo stores the role Bundle that purchase and
 * startPay read. purchase builds an order extension and requests an order, and startPay sends the
 * final PayInfo to the SDK. The real-name dialog is shared through loginDialog.
 */
package com.beldelin.platform.android.gamecenter.xiao7;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinLoginAppDialog;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.smwl.smsdk.app.SMPlatformManager;
import com.smwl.smsdk.bean.PayInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BeldelinProxyStubImpl4xiao7 implements BeldelinProxyStub {
    BeldelinProxy proxy;
    SMPlatformManager smPlatform;
    BeldelinLoginAppDialog loginDialog;
    Activity activity;
    Bundle roleInfo;
    Beldelin.LoginListener loginListener;
    /**
     * Holds the player id from a successful server login with the channel suffix removed; it is
     * null until then.
     */
    String gameGuid;
    /**
     * Holds the channel pay id from metadata, which is sent with both the login and the order.
     */
    int payId;

    /**
     * Receives the what=1 message that SmRegistCallback sends when a logged-in user still needs
     * real-name verification.
     */
    Handler handler = new RealNameHandler(this);
    Beldelin.DialogListener dialogListener = new RealNameDialogListener(this);

    @Override
    public void init(final Activity activity, final Beldelin.initCallback callback) {
        this.activity = activity;
        this.proxy = BeldelinProxy.getInstance();

        BeldelinUtil.logd("KunlunProxyStubImpl4xiao7", "init");

        //启动屏
        int idImg = activity.getResources().getIdentifier("x7_splash_bg",
                "drawable", activity.getPackageName());
        int idImgPortrait = activity.getResources().getIdentifier(
                "x7_splash_bg", "drawable",
                activity.getPackageName());
        // getIdentifier returns 0 when the drawable is missing, so no splash is shown then; both
        // lookups use the same name, so either orientation gets the same image.
        int currentidImg = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? idImg : idImgPortrait;
        if (currentidImg > 0) {
            Dialog splash = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
            splash.setOwnerActivity(activity);
            ImageView imageView = new ImageView(activity);
            imageView.setBackgroundResource(currentidImg);
            splash.setContentView(imageView);
            splash.show();
            // The handler dismisses the splash after 4000 ms, whatever the SDK init does.
            new DelayedDismissHandler(this, splash).sendEmptyMessageDelayed(0, 4000L);
        }
        String appKey = proxy.getMetaData().getString("Beldelin.Xiao7.appKey");

        // getInt yields 0 when the key is absent.
        payId = proxy.getMetaData().getInt("Beldelin.Xiao7.payId");
        smPlatform = SMPlatformManager.getInstance();
        // The caller's callback is wrapped in SmInitCallback and is not called here.
        smPlatform.init(activity, appKey, new SmInitCallback(this, callback));
    }

    @Override
    public void doLogin(final Activity activity, final Beldelin.LoginListener listener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4xiao7", "login");
        this.activity = activity;
        this.loginListener = listener;

        // SmLoginCallback reports failure and cancel itself and starts the server login on
        // success.
        smPlatform.Login(activity, new SmLoginCallback(this, activity, listener));
    }

    @Override
    public void reLogin(final Activity activity, final Beldelin.LoginListener listener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4xiao7", "logout");

        this.activity = activity;
        this.loginListener = listener;
        // No login starts here; SmLoginCallback.onLogoutSuccess notifies the logout listener and
        // calls doLogin again.
        smPlatform.loginOut();
    }

    @Override
    public void purchase(final Activity activity, final String productName, final int price, final int count, final String orderId, Beldelin.PurchaseDialogListener listener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4xiao7", "purchase:" + productName + "," + price + "," + count + "," + orderId);
        Beldelin.prepareSingleChannelPurchase(activity, orderId, listener);

        // In this method the progress dialog is hidden only when role info is missing.
        BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");

        // Keeps the cents: 1999 becomes 19.99, formatted below as "19.99".
        final double priceYuan = price / 100.0;
        // #.00 always prints two decimals but no leading zero, so 50 cents gives ".50"; it uses
        // the default locale's decimal separator.
        final DecimalFormat format = new DecimalFormat("#.00");

        // Without role info no order is requested, and the purchase fails.
        if (roleInfo == null) {
            BeldelinToastUtil.hideProgressDialog();
            listener.onComplete(-1, "请先提交角色信息");
            return;
        }
        List<Object> order = new ArrayList<Object>();
        // Each entry is a key and a value joined by ":" with no outer quotes, the same form the
        // login sign uses.
        order.add("payId\":\"" + payId);
        order.add("game_area\":\"" + Beldelin.getServerId());
        // Before a successful login gameGuid is null, and this entry reads "null".
        order.add("game_guid\":\"" + this.gameGuid);
        order.add("game_level\":\"" + roleInfo.getString("roleLevel"));
        order.add("game_price\":\"" + format.format(priceYuan));
        order.add("game_role_id\":\"" + roleInfo.getString("roleId"));
        order.add("game_role_name\":\"" + roleInfo.getString("roleName"));
        order.add("notify_id\":\"-1");
        order.add("subject\":\"" + productName);
        order.add("deviceType\":\"android");

        Beldelin.setPayOrderExt(order);

        Beldelin.getOrder("xiao7", new OrderCallback(this, activity, priceYuan, productName, listener));
    }

    @Override
    public void purchase(final Activity activity, String productId, String productName, int price, int count, String orderId, Beldelin.PurchaseDialogListener listener) {
        // productId is not used; the call goes to the overload without it.
        this.purchase(activity, productName, price, count, orderId, listener);
    }

    @Override
    public void exit(Activity activity, final Beldelin.ExitCallback callback) {
        BeldelinUtil.logd("KunlunProxyStubImpl4xiao7", "exit");
        smPlatform.exitApp(new SmExitCallback(this, callback));
    }

    /**
     * Replaces any earlier role info; purchase and startPay read roleLevel, roleId and roleName
     * from it.
     */
    public void submitRoleInfo(Activity activity, Bundle info) {
        BeldelinUtil.logd("KunlunProxyStubImpl4xiao7", info.toString());
        roleInfo = info;
    }


    /**
     * This and the following lifecycle hooks only write a log line.
     */
    @Override
    public void onCreate(Application app) {

        BeldelinUtil.logd("KunlunProxyStubImpl4xiao7", "onCreate");

    }


    @Override
    public void onStop(Activity activity) {

        BeldelinUtil.logd("KunlunProxyStubImpl4xiao7", "onStop");
    }

    @Override
    public void onResume(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4xiao7", "onResume");
    }

    @Override
    public void onPause(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4xiao7", "onPause");
    }

    @Override
    public void onRestart(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4xiao7", "onRestart");
    }

    @Override
    public void onDestroy(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4xiao7", "onDestroy");
    }

    protected void onStart() {
        BeldelinUtil.logd("KunlunProxyStubImpl4xiao7", "onStart");
    }

    protected void onNewIntent(Intent intent) {
        BeldelinUtil.logd("KunlunProxyStubImpl4xiao7", "onNewIntent");
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        BeldelinUtil.logd(
                "KunlunProxyStubImpl4xiao7",
                "onActivityResult: requestCode=" + requestCode
                        + ",resultCode=" + resultCode + ",data=" + data);

    }

    /**
     * An empty indulge value returns at once. "3" is only logged as an adult, and any other value,
     * for example "1", is passed to setIndulgeTime. Exceptions, such as one from a null entity,
     * are logged and swallowed.
     */
    static void checkIndulge(BeldelinProxyStubImpl4xiao7 impl, BeldelinEntity beldelinEntity) {
        try {
            if (TextUtils.isEmpty(beldelinEntity.getIndulge()))
                return;
            if ("3".equals(String.valueOf(beldelinEntity.getIndulge())))
                BeldelinUtil.logd("KunlunProxyStubImpl4xiao7", "实名认证成功，成年人");
            else {
                BeldelinUtil
                        .logd("KunlunProxyStubImpl4xiao7", "实名认证失败，成年人");
                impl.proxy
                        .setIndulgeTime(beldelinEntity);
            }
        } catch (Exception e) {
            BeldelinUtil.logd("KunlunProxyStubImpl4xiao7",
                    e.getMessage());
        }
    }

    /**
     * Requires roleInfo, which purchase checks before ordering. The price uses the same #.00
     * pattern as the order, for example 19.99, and PayCallback gets the game order id for the
     * result.
     */
    static void startPay(BeldelinProxyStubImpl4xiao7 impl, Activity activity, double priceYuan, String subject,
            String gameOrderId, String gameSign, String extendsInfoData, Beldelin.PurchaseDialogListener listener) {
        PayInfo info = new PayInfo();
        info.extends_info_data = extendsInfoData;
        info.game_area = Beldelin.getServerId();
        info.game_level = impl.roleInfo.getString("roleLevel");
        info.game_role_id = impl.roleInfo.getString("roleId");
        info.game_role_name = impl.roleInfo.getString("roleName");
        info.game_guid = impl.gameGuid;
        info.game_orderid = gameOrderId;
        info.game_price = new DecimalFormat("#.00").format(priceYuan);
        info.notify_id = "-1";
        info.subject = subject;
        info.game_sign = gameSign;
        impl.smPlatform.Pay(activity, info, new PayCallback(impl, listener, gameOrderId));
    }

    /**
     * Does nothing without an activity; the dialog is kept in loginDialog even when the activity
     * is finishing and the dialog is not shown.
     */
    static void showRealNameDialog(BeldelinProxyStubImpl4xiao7 impl) {
        if (impl.activity != null) {
            impl.loginDialog = new BeldelinLoginAppDialog(impl.activity, null);
            impl.loginDialog.isFromPurchase = true;
            impl.loginDialog.setOnKeyListener(new RealNameKeyListener(impl));
            if (!impl.activity.isFinishing()) {
                impl.loginDialog.show();
                // showRealName is called only after show, with the shared dialogListener.
                impl.loginDialog.showRealName(impl.dialogListener);
            }
        }
    }

    /**
     * Dismisses only a dialog that exists and is showing, so it can be called when none was ever
     * created.
     */
    static void dismissRealNameDialog(BeldelinProxyStubImpl4xiao7 impl) {
        BeldelinLoginAppDialog dialog = impl.loginDialog;
        if (dialog != null && dialog.isShowing()) {
            impl.loginDialog.dismiss();
        }
    }
}
