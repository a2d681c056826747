/*
 * Bridges the Beldelin platform's proxy calls to SuperSDK for the yunchang channel. init must run
 * first: it reads the app credentials from manifest metadata and registers UserActionListener and
 * PayActionListener with SuperSDK. Those listeners later report results through the Beldelin
 * callbacks that this object stores. A purchase first fetches a Beldelin order, and the order
 * callback then starts the SuperSDK payment, so orderId, payAmount, productName and roleData are
 * state shared by the three helper classes. Lifecycle calls go straight to SuperSDKWrapper, and
 * submitRoleInfo turns the game's role Bundle into a SuperSDK submitData record.
 */
package com.beldelin.platform.android.gamecenter.yunchang;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.hutong.libsupersdk.SuperSDK;
import com.hutong.libsupersdk.SuperSDKWrapper;
import com.hutong.libsupersdk.isdk.ISDKListener;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.beldelin.platform.widget.BeldelinDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Adapts the Beldelin proxy interface to SuperSDK. Login, account and exit events arrive in
 * UserActionListener, and payment results arrive in PayActionListener. Both listeners read and
 * write this object's package-private fields.
 */
public class BeldelinProxyStubImpl4yunchang implements BeldelinProxyStub  {
    static final String TAG = "KunlunProxyStubImpl4yunchang";

    /**
     * Set in init. The fallback branch of reLogin and the LOGOUT_SUCCESS event both read
     * proxy.logoutListener, so init must run before either of them.
     */
    BeldelinProxy proxy = null;

    public Activity mActivity;
    String appId ="";
    private String appSecret = "";
    private String privateKey = "";
    /**
     * init first copies this from the proxy, and doLogin and reLogin replace it.
     * UserActionListener reports login cancel, login failure and account-switch failure here.
     */
    Beldelin.LoginListener loginListener = null;

    /**
     * Replaced by each purchase call. PayActionListener sends every payment result to whichever
     * listener was stored last.
     */
    Beldelin.PurchaseDialogListener purchaseListener = null;

    /**
     * Stored by exit. The EXIT_PAGE event calls onComplete on it.
     */
    Beldelin.ExitCallback exitCallback = null;
    /**
     * These three identities start empty. UserActionListener fills them on login or account switch
     * and forwards them to Beldelin.thirdPartyLogin, and OrderCallback also puts superSdkUid into
     * the pay info.
     */
    String superSdkUid = "";

    String superSdkToken = "";

    String sdkUid = "";

    /**
     * Starts as an empty Bundle, so role lookups in OrderCallback and PayActionListener use their
     * defaults until submitRoleInfo replaces it.
     */
    Bundle roleData = new Bundle();

    Beldelin.initCallback initCallback = null;

    /**
     * Both listeners are built with the object and handed to SuperSDK.init. All later SuperSDK
     * events arrive through them.
     */
    ISDKListener sdkListener = new UserActionListener(this);

    ISDKListener payListener = new PayActionListener(this);

    /**
     * payAmount, productName and orderId are written during a purchase and read when the payment
     * result comes back. A second purchase started before then overwrites them.
     */
    int payAmount = 0;

    String productName = "";

    String orderId = "";
    
    @Override
    public void init(Activity activity, Beldelin.initCallback callback) {
        BeldelinUtil.logd(TAG, "init");
        proxy = BeldelinProxy.getInstance();
        this.mActivity = activity;
        // initCallback is stored before SuperSDK.init runs, so an INIT_SUCCESS or INIT_FAIL event
        // always finds a target.
        this.initCallback = callback;
        appId = BeldelinUtil.getMetadata(mActivity, "Beldelin.yunchang.appid");
        BeldelinUtil.logd(TAG, "appId:" + appId);
        appSecret = BeldelinUtil.getMetadata(mActivity,
                "Beldelin.yunchang.appSecret");
        BeldelinUtil.logd(TAG, "appSecret:" + (TextUtils.isEmpty(appSecret) ? "" : "***"));
        privateKey = BeldelinUtil.getMetadata(mActivity,
                "Beldelin.yunchang.privateKey");
        BeldelinUtil.logd(TAG, "privateKey:" + (TextUtils.isEmpty(privateKey) ? "" : "***"));


        // Registers both listeners. Init, login, logout, exit and payment outcomes arrive
        // asynchronously through them, not as return values.
        SuperSDK.init(appId, appSecret, privateKey, sdkListener, payListener);
        // Gives login events a listener to report to even when they come before doLogin is ever
        // called.
        this.loginListener = proxy.loginListener;

    }

    @Override
    public void doLogin(Activity activity, Beldelin.LoginListener listener) {

        BeldelinUtil.logd(TAG, "login");

        this.mActivity = activity;
        this.loginListener = listener;
        
        // The outcome arrives as a LOGIN_SUCCESS, LOGIN_CANCEL or LOGIN_FAIL event in
        // UserActionListener.
        SuperSDK.login("");
    }
    
    @Override
    public void purchase(Activity activity, String productName,
            int price, int count, String callbackInfo,
            Beldelin.PurchaseDialogListener listener) {

        BeldelinUtil.logd(TAG, "purchase");
        
        purchaseListener = listener;
        Beldelin.prepareSingleChannelPurchase(activity, callbackInfo, listener);
        // The progress dialog stays up until OrderCallback hides it when the order reply arrives.
        BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
        // Integer division: price 1999 gives 19, and the remainder is dropped.
        payAmount = price / 100;
        this.productName = productName;
        Beldelin.setPayOrderExt(new ArrayList<>());
        // Requests a Beldelin order for this channel. OrderCallback stores the returned order id
        // and starts the SuperSDK payment.
        Beldelin.getOrder("yunchang", new OrderCallback(this, productName, listener));
        
    }
    
    @Override
    public void purchase(Activity activity, String productId,
            String productName, int price, int count, String callbackInfo,
            Beldelin.PurchaseDialogListener listener) {
        // productId is not used. BeldelinProxy.goodsID is what is sent as the product id.
        purchase(activity,productName,price,count,callbackInfo,listener);
        
    }

    @Override
    public void reLogin(Activity activity, Beldelin.LoginListener listener) {
        BeldelinUtil.logd(TAG, "reLogin");
        this.loginListener = listener;
        // Prefers the SDK's logout, then its account switch; either result comes back as an event.
        // With neither available, the logout is reported locally, the same way the LOGOUT_SUCCESS
        // handler does it.
        if (SuperSDK.isSupported("logout")) {
            SuperSDK.call("logout");
        } else if (SuperSDK.isSupported("switchAccount")) {
            SuperSDK.call("switchAccount");
        } else {
            if (proxy.logoutListener != null) {
                proxy.logoutListener.onLogout("success");
            }
            // Marks the stored role data as a logout, so submitRoleInfo sends it with ext
            // "Logout".
            roleData.remove("submitType");
            roleData.putString("submitType", "logout");
            submitRoleInfo(mActivity, roleData);
        }
    }

    @Override
    public void exit(Activity context, Beldelin.ExitCallback exitCallback) {
        BeldelinUtil.logd(TAG, "exit");
        this.exitCallback = exitCallback;
        // If the SDK supports exit and shows its own dialog, SuperSDK shows it. If it supports
        // exit but has no dialog, a local confirm dialog is shown. If it has no exit support at
        // all, the game is told that no dialog was shown.
        if (SuperSDK.isSupported("exit")) {
           if(SuperSDK.hasExitDialog()){
              SuperSDK.call("exit");
            }else{
                BeldelinDialog alert = new BeldelinDialog(context);
                alert.setTitle("您确定要退出游戏吗？");
                alert.setNegativeButton("取消" , null);
                alert.setPositiveButton("确定" , new ExitConfirmListener(this));
                alert.show();
            }
        }else{
            exitCallback.onNodialog();
        }
    }

    @Override
    public void onCreate(Application application) {
        BeldelinUtil.logd(TAG, "onCreate");

    }

    @Override
    public void onStop(Activity mActivity) {
        BeldelinUtil.logd(TAG, "onStop");
        SuperSDKWrapper.onStop();
    }

    @Override
    public void onResume(Activity mActivity) {
        BeldelinUtil.logd(TAG, "onResume");
        SuperSDKWrapper.onResume();
    }

    @Override
    public void onPause(Activity mActivity) {
        BeldelinUtil.logd(TAG, "onPause");
        SuperSDKWrapper.onPause();
    }

    @Override
    public void onRestart(Activity mActivity) {
        BeldelinUtil.logd(TAG, "onRestart");
        SuperSDKWrapper.onRestart();
    }

    @Override
    public void onDestroy(Activity mActivity) {
        BeldelinUtil.logd(TAG, "onDestroy");
        SuperSDKWrapper.onDestroy();
    }

    @Override
    public void onActivityResult(Activity mActivity, int requestCode, int resultCode, Intent data) {
        BeldelinUtil.logd(TAG, "onActivityResult");
        SuperSDKWrapper.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Stores the Bundle as the current role data and sends it to SuperSDK as a submitData map.
     * Every key missing from the Bundle gets a fixed default.
     */
    public void submitRoleInfo(Activity context, Bundle data) {

        // Later order and payment records read their role fields from this Bundle.
        roleData = data;
        Map<String , Object> user_data = new HashMap<String, Object>();

        user_data.put("roleId", data.containsKey("roleId") ? data
                .getString("roleId") : ""); // 角色id
        user_data.put("roleName", data.containsKey("roleName") ? data
                .getString("roleName") : "无"); // 角色昵称
        // roleLevel "12" is parsed to 12 and sent back as the string "12". A missing or empty
        // value is sent as "0".
        int roleLevel = data.containsKey("roleLevel") && !TextUtils.isEmpty(data
                .getString("roleLevel")) ? BeldelinUtil.parseInt(data
                .getString("roleLevel")) : 0;

        user_data.put("roleLevel", String.valueOf(roleLevel)); // 角色等级
        user_data.put("roleBalance", data.containsKey("roleBalance") ? data
                .getString("roleBalance") : "0"); // 角色余额
        user_data.put("roleVip", data.containsKey("vipLevel") ? data
                .getString("vipLevel") : "0"); // vip
        user_data.put("zoneId", Beldelin.getServerId()); // 区服ID

        // Used only when the Bundle has no zoneName. The text "s" is joined to the server id, so
        // server 5 gives "s5".
        String defaultZoneName = "s"
                + Beldelin.getServerId();

        user_data.put("zoneName", data.containsKey("zoneName") ? data
                .getString("zoneName") : defaultZoneName); // 区服
        user_data.put("userGender", "2"); // 性别
        user_data.put("userAge", "-1"); // 年龄

        if (data.containsKey("roleCTime")) {

            String roleCTime = data.getString("roleCTime");

            user_data.put("role_create_time", roleCTime);

        }

        if (data.containsKey("roleUptime")) {

            String roleUptime = data.getString("roleUptime");
            user_data.put("role_level_up_time", roleUptime);

        }


        // Maps submitType to ext: createRole to CreateRole, upgrade to LevelUp, logout to Logout,
        // exit to Exit, and userCode to extend with a gift-code type and id. Any other value
        // becomes login, and a missing submitType leaves ext unset.
        if (!data.containsKey("submitType")) {
            // logged only; the data is still submitted
            BeldelinUtil.logd(TAG,"beldelin err："+"please set SUBMIT_TYPE");
        } else {
            if ("createRole".equals(data.getString("submitType"))) {
                user_data.put("ext", "CreateRole"); // 接口标记
            } else if ("upgrade".equals(data.getString("submitType"))) {
               user_data.put("ext", "LevelUp"); // 接口标记
            } else if ("logout".equals(data.getString("submitType"))) {
                user_data.put("ext", "Logout"); // 接口标记
            } else if ("exit".equals(data.getString("submitType"))) {
                user_data.put("ext", "Exit"); // 接口标记
            }else if ("userCode".equals(data.getString("submitType"))) {

                user_data.put("ext", "extend"); // 接口标记
                user_data.put("type","GIFT_CODE");
                user_data.put("giftId",data.getString("codeId"));

            }else {

                user_data.put("ext", "login"); // 接口标记
            }

        }

        SuperSDK.call("submitData", user_data);
    }
}
