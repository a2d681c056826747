/*
 * Adapts the Beldelin proxy stub calls to the Douyu game SDK. beldelinProxy and appId are set only
 * in init, so init must run before login or purchase reads them. init also shows the SDK splash
 * image for three seconds and registers SdkErrorCallback. doLogin stores loginListener and
 * activity on this object, and RealNameCallback, DialogHandler, AuthDialogListener and
 * SdkErrorCallback later read them from here. A purchase first gets an order from Beldelin through
 * OrderCallback and then pays through PayStarter and PayCallback. The lifecycle hooks only log,
 * and reLogin does nothing beyond logging.
 */
package com.beldelin.platform.android.gamecenter.douyu2;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.douyu.gamesdk.DouyuGameSdk;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinLoginAppDialog;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Douyu channel adapter for the Beldelin proxy. loginListener and activity are kept here so that
 * SdkErrorCallback and DialogHandler can reach them after login has started.
 */
public class BeldelinProxyStubImpl4douyu2 implements BeldelinProxyStub {
    /**
     * Assigned only in init from BeldelinProxy.getInstance(). The callbacks reach its
     * logoutListener, purchaseListener and setIndulgeTime through this field.
     */
    BeldelinProxy beldelinProxy;
    /**
     * Replaced on every doLogin. AuthDialogListener reports the real-name result to it, and
     * SdkErrorCallback reuses it to restart login.
     */
    Beldelin.LoginListener loginListener;
    Activity activity;
    /**
     * Empty until init reads the "Beldelin.douyu.appid" metadata. It is sent as oauth2id at login,
     * as app_id in the order extension, and as part of the pay callback value.
     */
    String appId="";
    private String roleName = "";
    /**
     * Null until DialogHandler handles its first what 1 message, and replaced on each later one,
     * which is why the dismiss paths check it for null.
     */
    BeldelinLoginAppDialog loginDialog;
    /**
     * Built with Handler's no-argument constructor, so it binds to the Looper of the thread that
     * constructs this object. That thread must have a Looper.
     */
    Handler handler= new DialogHandler(this);
    Bitmap splashBitmap;
    Beldelin.DialogListener dialogListener= new AuthDialogListener(this);
    public void init(Activity activity, Beldelin.initCallback cb){
        beldelinProxy=BeldelinProxy.getInstance();
        BeldelinUtil.logd("KunlunProxyStubImpl4douyu","init");
        appId=BeldelinUtil.getMetadata(activity,"Beldelin.douyu.appid");
        DouyuGameSdk.debugMode(false);
        // An orientation that is neither landscape nor portrait leaves splashBitmap null, and then
        // no splash is shown.
        int orientation = activity.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            splashBitmap = DouyuGameSdk.getInstance().getSplashBitmap(activity, false);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            splashBitmap = DouyuGameSdk.getInstance().getSplashBitmap(activity, true);
        }

        // The splash is optional. When the SDK returns no bitmap, init goes straight to
        // registering the callback.
        if (splashBitmap != null) {
            Dialog splashDialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
            splashDialog.setOwnerActivity(activity);
            ImageView splashImageView = new ImageView(activity);
            splashImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            splashImageView.setImageBitmap(splashBitmap);
            splashDialog.setContentView(splashImageView);
            splashDialog.show();
            // After 3000 ms the handler receives message 0 and dismisses this dialog, whatever its
            // message is.
            new SplashDismissHandler(this,splashDialog).sendEmptyMessageDelayed(0, 3000);
        }

        DouyuGameSdk.getInstance().setSdkCallback(new SdkErrorCallback(this,activity));

        // Success is reported at once, without waiting for the splash to close or for any SDK
        // result.
        cb.onComplete(0, "init success.");

    }
    public void doLogin(Activity act, Beldelin.LoginListener loginCb) {
        BeldelinUtil.logd("KunlunProxyStubImpl4douyu", "login");
        loginListener=loginCb;
        this.activity=act;
        // The stored activity equals act here, because it was assigned on the previous line.
        DouyuGameSdk.getInstance().login(activity,new LoginCallback(this,act,loginCb));
    }
    @Override
    public void reLogin(Activity activity, Beldelin.LoginListener loginListener) {
        // Account switching is not offered on this channel. The listener is never called, so
        // callers get no result.
        BeldelinUtil.logd("KunlunProxyStubImpl4douyu", "斗鱼渠道不支持切换账号功能！");
    }
    @Override
    public void purchase(final Activity activity, String realProductName, int price, int realProductCount, String gameOrder, final Beldelin.PurchaseDialogListener purchaseCb) {
        BeldelinUtil.logd("KunlunProxyStubImpl4douyu", "purchase:"+realProductName+","+ price+","+ realProductCount+","+gameOrder);
        // The purchase is prepared before the progress dialog opens. OrderCallback hides that
        // dialog when the order reply arrives.
        Beldelin.prepareSingleChannelPurchase(activity, gameOrder, purchaseCb);
        BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
        List<String> payOrderExt = new ArrayList();
        // Each entry holds key":"value with only the inner quotes, the same form that
        // LoginCallback passes to BeldelinUtil.listToJson. For example, price 600 gives
        // amount":"600.
        payOrderExt.add("app_id\":\"" + appId);
        payOrderExt.add("area_id\":\"" + Beldelin.getServerId());
        payOrderExt.add("amount\":\"" + price);
        // role_name carries Beldelin.getUserId(), not the roleName field that submitRoleInfo sets.
        // PayStarter does the same.
        payOrderExt.add("role_name\":\"" + Beldelin.getUserId());
        payOrderExt.add("title\":\"" + realProductName);
        Beldelin.setPayOrderExt(payOrderExt);
        // The order is requested under channel "douyu2". The title and price travel in
        // OrderCallback so the pay step can reuse them.
        Beldelin.getOrder("douyu2", new OrderCallback(this,activity,realProductName,price,purchaseCb));
    }

    @Override
    public void purchase(Activity activity,String productId, String realProductName, int price, int realProductCount, String gameOrder,
                         Beldelin.PurchaseDialogListener purchaseCb) {
        // productId is ignored. This overload delegates everything else unchanged.
        purchase(activity, realProductName, price, realProductCount, gameOrder, purchaseCb);
    }

    public void submitRoleInfo(Activity activity, Bundle bundle){
        // Falls back to the Beldelin user name. A "roleName" key overrides it even when its value is
        // null. bundle must not be null.
        roleName = Beldelin.getUname();
        if(bundle.containsKey("roleName"))
            roleName = bundle.getString("roleName");
    }

    @Override
    public void exit(Activity activity, Beldelin.ExitCallback cb) {
        BeldelinUtil.logd("KunlunProxyStubImpl4douyu", "exit");
        // The exit confirmation is the SDK's own dialog. cb is handed over wrapped in
        // ExitCallbackAdapter.
        DouyuGameSdk.getInstance().showExitDialog(activity,new ExitCallbackAdapter(this,cb));
    }

    @Override
    public void onCreate(Application application) {
        BeldelinUtil.logd("KunlunProxyStubImpl4douyu", "onCreate");
    }

    @Override
    public void onStop(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4douyu", "onStop");
    }

    @Override
    public void onResume(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4douyu", "onResume");
    }

    @Override
    public void onPause(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4douyu", "onPause");
    }

    @Override
    public void onRestart(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4douyu", "onRestart");
    }

    @Override
    public void onDestroy(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4douyu", "onDestroy");
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode,
                                 int resultCode, Intent data) {
        BeldelinUtil.logd("KunlunProxyStubImpl4douyu", "onActivityResult: requestCode="+requestCode
                +",resultCode="+resultCode
                +",data="+data);
    }
}
