/*
 * Adapts Beldelin platform calls to the nubia GameSdk. init reads app id, key and flags from proxy
 * metadata and starts the SDK. doLogin chains the nubia login with a Beldelin third-party login.
 * purchase requests an order from the server and hands the reply to SignedOrderListener. exit
 * opens the SDK exit screen, whose result arrives in QuitCallback. The helper callback classes
 * hold a reference to this object and read or write its package-private fields, so init must run
 * before login or purchase.
 */
package com.beldelin.platform.android.gamecenter.nubia;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;

import cn.nubia.nbgame.sdk.GameSdk;
import cn.nubia.nbgame.sdk.entities.AppInfo;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinLoginAppDialog;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Bridges Beldelin login, purchase and exit onto the nubia GameSdk. Fields are set by one call and
 * read later by callbacks, so their order matters. dataTimestamp is written in purchase and read
 * in SignedPayRunnable. exitCallback is written in exit and read in QuitCallback.
 */
public class BeldelinProxyStubImpl4nubia implements BeldelinProxyStub {
    /**
     * Created by DialogHandler on message 1, and dismissed by DialogHandler or by
     * LoginDialogListener.
     */
    BeldelinLoginAppDialog loginAppDialog;
    /**
     * Last activity passed to init or doLogin. DialogHandler builds the dialog on it and skips the
     * work when it is null.
     */
    Activity activity;
    /**
     * Set in init from metadata. appId goes into the login and order arguments, and both appId and
     * appKey go into the pay map, so purchase before init sends default values.
     */
    int appId;
    String appKey;
    String dataTimestamp;
    Beldelin.ExitCallback exitCallback;
    /**
     * Set in init. The login listeners call setIndulgeTime on it.
     */
    BeldelinProxy proxy;
    /**
     * Stored by doLogin so LoginDialogListener can complete a login after the real-name dialog.
     */
    Beldelin.LoginListener loginListener;
	/**
	 * Created as a field, so it is bound to the looper of the thread that constructs this object.
	 * Message 1 shows the real-name dialog and any other value dismisses it.
	 */
	Handler handler = new DialogHandler(this);
    /**
     * Handed to showRealName by DialogHandler. It receives the real-name result.
     */
    Beldelin.DialogListener dialogListener = new LoginDialogListener(this);

    @Override
    public void init(Activity activity, Beldelin.initCallback initCallback) {
        this.activity = activity;
        proxy = BeldelinProxy.getInstance();
        BeldelinUtil.logd("KunlunProxyStubImpl4nubia", "init");
        // Account switching is turned off for this channel by writing false into the shared
        // metadata.
        proxy.getMetaData().putBoolean("Beldelin.canChangeAccount", false);
        AppInfo appInfo = new AppInfo();
        // A true isLandScape flag maps to orientation 0, and false maps to 1.
        int orientation = proxy.getMetaData().getBoolean("Beldelin.nubia.isLandScape") ? 0 : 1;
        boolean canUseAdjunct = proxy.getMetaData().getBoolean("Beldelin.nubia.canUseAdjunct");
        appId = proxy.getMetaData().getInt("Beldelin.nubia.appId");
        appKey = proxy.getMetaData().getString("Beldelin.nubia.appKey");

        appInfo.setOrientation(orientation);
        appInfo.setCanUseAdjunct(canUseAdjunct);
        appInfo.setAppId(appId);
        appInfo.setAppKey(appKey);
        //初始化游戏SDk
        GameSdk.initSdk(activity, appInfo, new SdkInitCallback(this, initCallback));
        //设置退出回调
        GameSdk.setQuitListener(new QuitCallback(this));
    }
    /**
     * 登录操作
     */
    @Override
    public void doLogin(Activity activity, Beldelin.LoginListener loginListener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4nubia", "login");
        // Both are stored before either branch runs, because LoginDialogListener later reads
        // loginListener from this object.
        this.activity = activity;
        this.loginListener = loginListener;
        // An existing SDK session skips the nubia login screen and goes straight to the Beldelin
        // server login.
        if (GameSdk.isLogined()) {
            doBeldelinLogin(activity, loginListener);
        } else {
            // 启动努比亚SDK登录界面
            GameSdk.openLoginActivity(activity, new LoginCallback(this, activity, loginListener));
        }
    }
    
    /**
     * Sends the SDK session to the Beldelin server as a "nubia" third-party login. The progress
     * dialog shown here is hidden in LoginRegistListener.
     */
    public void doBeldelinLogin(final Activity activity, final Beldelin.LoginListener loginListener) {
        // These values come from the SDK's current session, so a nubia login must already have
        // succeeded, either an earlier session or the one reported by LoginCallback.
        String uid = GameSdk.getLoginUid();
        String gameId = GameSdk.getLoginGameId();
        String token = GameSdk.getSessionId();

        List<String> arguments = new ArrayList<String>();

        // Each entry embeds the inner quote-colon-quote separator and has no leading or trailing
        // quote; for example, appId 123 yields appid":"123.
        arguments.add("appid\":\"" + appId);
        arguments.add("uid\":\"" + uid);
        arguments.add("game_id\":\"" + gameId);
        arguments.add("session_id\":\"" + token);

        BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");

        Beldelin.thirdPartyLogin(activity, BeldelinUtil.listToJson(arguments), "nubia", Beldelin.isDebug(),
                new LoginRegistListener(this, loginListener));
    }

    @Override
    public void reLogin(Activity activity, Beldelin.LoginListener loginListener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4nubia", "relogin");
    }
    /**
     * 支付操作
     */
    @Override
    public void purchase(Activity activity, String productName, int amount, int mark, String remark, Beldelin.PurchaseDialogListener purchaseListener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4nubia", "purchase:" + productName + "," + amount + "," + mark + "," + remark);

        // Called before the progress dialog and order request, with the remark and listener of
        // this purchase.
        Beldelin.prepareSingleChannelPurchase(activity, remark, purchaseListener);

        BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
        //除以100后传使用
        String amountString = String.valueOf(amount / 100.0);
        // amount arrives in hundredths and is divided by 100.0, so 600 becomes "6.0" and 99
        // becomes "0.99". This decimal string is what the order and pay map carry.
        BeldelinUtil.logd("KunlunProxyStubImpl4nubia", "amount:" + amountString);
        List<String> arguments = new ArrayList<String>();
        // Kept on the object so SignedPayRunnable sends the same timestamp that went into the
        // order arguments. A later purchase call replaces it.
        dataTimestamp = String.valueOf(System.currentTimeMillis());
        arguments.add("app_id\":\"" + appId);
        arguments.add("uid\":\"" + GameSdk.getLoginUid());
        arguments.add("amount\":\"" + amountString);
        arguments.add("product_name\":\"" + productName);
        arguments.add("product_des\":\"" + productName);
        arguments.add("number\":\"" + 1);
        arguments.add("data_timestamp\":\"" + dataTimestamp);

        // getOrder takes only the channel name and a listener, so these fields are handed over
        // beforehand through setPayOrderExt.
        Beldelin.setPayOrderExt(arguments);
        BeldelinUtil.logd("KunlunProxyStubImpl4nubia", "argument:" + arguments.toString());

        // The decimal amountString travels on rather than the cents value, and mark becomes the
        // listener's payFlag.
        Beldelin.getOrder("nubia", new SignedOrderListener(this, activity, productName, amountString, mark, purchaseListener));
    }


    @Override
    public void purchase(Activity activity, String ignored, String productName, int amount, int mark, String remark, Beldelin.PurchaseDialogListener purchaseListener) {
        // The extra string argument is dropped and the call delegates to the six-argument
        // purchase.
        purchase(activity, productName, amount, mark, remark, purchaseListener);
    }

    @Override
    public void exit(final Activity activity, Beldelin.ExitCallback callback) {
        // Stored before the exit screen opens so QuitCallback can call it when the SDK reports the
        // quit.
        exitCallback = callback;
        BeldelinUtil.logd("KunlunProxyStubImpl4nubia", "exit");
        GameSdk.openExitActivity(activity);
    }

    @Override
    public void onActivityResult(Activity activity,
                                 final int requestCode, final int resultCode, final Intent data) {
        BeldelinUtil.logd("KunlunProxyStubImpl4nubia", "onActivityResult: requestCode=" + requestCode + ",resultCode=" + resultCode + ",data=" + data);

    }

    @Override
    public void onCreate(Application application) {
        BeldelinUtil.logd("KunlunProxyStubImpl4nubia", "onCreate");
    }

    @Override
    public void onStop(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4nubia", "onStop");
    }

    @Override
    public void onResume(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4nubia", "onResume");
    }

    @Override
    public void onPause(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4nubia", "onPause");
    }

    @Override
    public void onRestart(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4nubia", "onRestart");
    }

    @Override
    public void onDestroy(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4nubia", "onDestroy");
    }
}
