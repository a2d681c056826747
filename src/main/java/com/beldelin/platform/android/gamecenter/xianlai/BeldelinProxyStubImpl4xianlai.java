/*
 * Channel stub for xianlai: init succeeds at once, and login and relogin go to WeixinSdk4xianlai.
 * A purchase calls prepareSingleChannelPurchase and then shows PurchaseDialog. The dialog builds a
 * payment page address on the platform's pay host from the current user, server, product and
 * order, plus the option picked. Exit reports that there is no channel dialog, and the lifecycle
 * hooks only log.
 */
package com.beldelin.platform.android.gamecenter.xianlai;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinUtil;

/**
 * Bridges the Beldelin proxy to Weixin login (WeixinSdk4xianlai) and pays through the platform's
 * payment page, chosen in PurchaseDialog.
 */
public class BeldelinProxyStubImpl4xianlai implements BeldelinProxyStub {
    private static final String TAG = "KunlunProxyStubImpl4xianlai";

    @Override
    public void init(final Activity activity, final Beldelin.initCallback callback) {
        BeldelinUtil.logd(TAG, "init");
        // init answers 0 at once; Weixin is reached only on login.
        callback.onComplete(0, "success");
    }

    @Override
    public void doLogin(final Activity activity, final Beldelin.LoginListener listener) {
        BeldelinUtil.logd(TAG, "login");
        // WeixinSdk4xianlai is one shared instance, and the listener travels with each call
        // because the stub keeps no state.
        WeixinSdk4xianlai.instance().doLogin(activity, listener);
    }

    @Override
    public void reLogin(final Activity activity, final Beldelin.LoginListener listener) {
        BeldelinUtil.logd(TAG, "relogin");
        // Drops the kept token, so the login asks Weixin again.
        WeixinSdk4xianlai.instance().logout(activity);
        doLogin(activity, listener);
    }

    @Override
    public void purchase(final Activity activity, final String name, final int price, final int count, final String gameExtra, final Beldelin.PurchaseDialogListener listener) {
        BeldelinUtil.logd(TAG, "purchase:" + name + "," + price + "," + count + "," + gameExtra);
        // The game's listener is handed only to this call, not to PurchaseDialog.
        Beldelin.prepareSingleChannelPurchase(activity, gameExtra, listener);
        // name, price and count end up in the payment page address; gameExtra does not.
        new PurchaseDialog(activity, name, price, count).show();
    }

    @Override
    public void purchase(final Activity activity, final String productId, final String name, final int price, final int count, final String gameExtra, final Beldelin.PurchaseDialogListener listener) {
        // productId is not used; this delegates to the overload without it.
        purchase(activity, name, price, count, gameExtra, listener);
    }

    @Override
    public void exit(final Activity activity, final Beldelin.ExitCallback callback) {
        BeldelinUtil.logd(TAG, "exit");
        // No exit dialog of the channel.
        callback.onNodialog();
    }

    @Override
    public void onCreate(final Application application) {
        // The lifecycle hooks and onActivityResult only log, and onActivityResult leaves data out
        // of its log line.
        BeldelinUtil.logd(TAG, "onCreate");
    }

    @Override
    public void onStop(final Activity activity) {
        BeldelinUtil.logd(TAG, "onStop");
    }

    @Override
    public void onResume(final Activity activity) {
        BeldelinUtil.logd(TAG, "onResume");
    }

    @Override
    public void onPause(final Activity activity) {
        BeldelinUtil.logd(TAG, "onPause");
    }

    @Override
    public void onRestart(final Activity activity) {
        BeldelinUtil.logd(TAG, "onRestart");
    }

    @Override
    public void onDestroy(final Activity activity) {
        BeldelinUtil.logd(TAG, "onDestroy");
    }

    @Override
    public void onActivityResult(final Activity activity, final int requestCode, final int resultCode, final Intent data) {
        BeldelinUtil.logd(TAG, "onActivityResult: requestCode=" + requestCode + ",resultCode=" + resultCode);
    }

    /**
     * The choice of payment option for one purchase; each option opens the payment page.
     */
    static final class PurchaseDialog extends Dialog {
        /**
         * Package-private while the other fields are private, so the click listeners holding this
         * dialog can reach the activity.
         */
        final Activity activity;
        private final String name;
        /**
         * price and count go into the address as given, with no change of unit.
         */
        private final int price;
        private final int count;

        PurchaseDialog(Activity activity, String name, int price, int count) {
            super(activity);
            this.activity = activity;
            this.name = name;
            this.price = price;
            this.count = count;
            // The product name doubles as the dialog title.
            setTitle(name);
            // Only the cancel button closes it, so the purchase always hears a result.
            setCancelable(false);
            LinearLayout layout = new LinearLayout(activity);
            layout.setOrientation(LinearLayout.VERTICAL);
            // Each option gets its own listener holding this dialog; the tags pay.1, pay.2 and
            // pay.cancel mark the buttons.
            layout.addView(button("pay.1", "支付方式一", new PaymentUrl1ClickListener(this)));
            layout.addView(button("pay.2", "支付方式二", new PaymentUrl2ClickListener(this)));
            layout.addView(button("pay.cancel", "取消", new PurchaseCancelClickListener(this)));
            setContentView(layout);
        }

        /**
         * Builds each button on the activity from its tag, text and listener.
         */
        private Button button(String tag, String text, View.OnClickListener listener) {
            Button button = new Button(activity);
            button.setTag(tag);
            button.setText(text);
            button.setOnClickListener(listener);
            return button;
        }

        /**
         * The payment page of this purchase for the option ("1" or "2") on the platform's pay host.
         */
        String paymentUrl(String option) {
            // The Beldelin values are read each time this is called, not when the dialog is built,
            // and appendQueryParameter encodes each one. For example, price 600, count 1 and
            // option "1" give ...&price=600&count=1&...&pay_type=1.
            return Uri.parse(Beldelin.getPayInterfaceUrl("xianlai/pay.php")).buildUpon()
                    .appendQueryParameter("uid", Beldelin.getUserId())
                    .appendQueryParameter("server_id", Beldelin.getServerId())
                    .appendQueryParameter("product_id", Beldelin.getProductId())
                    .appendQueryParameter("product_name", name)
                    .appendQueryParameter("price", String.valueOf(price))
                    .appendQueryParameter("count", String.valueOf(count))
                    .appendQueryParameter("partners_order_id", Beldelin.getPartenersOrderId())
                    .appendQueryParameter("pay_type", option)
                    .toString();
        }
    }
}
