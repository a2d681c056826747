/*
 * Adapts the Beldelin channel calls to the U8 platform singleton. init reads the app id from
 * manifest metadata and registers one U8ResultListener, which later handles login, logout and
 * payment results. Each login token goes through loginThirdParty, which sends appId, userId and
 * token as JSON to Beldelin's third-party login. A purchase first asks Beldelin for an order;
 * GetOrderCallback and PayRunnable then build the U8 payment from that order id and the role data
 * last stored by submitRoleInfo. init must run first, because proxy and appId are set only there.
 * The lifecycle methods forward to U8SDK.
 */
package com.beldelin.platform.android.gamecenter.maowan;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.kaopu.supersdk.api.KPSuperSDK;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.u8.sdk.U8SDK;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.platform.U8Platform;
import com.u8.sdk.verify.UToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter from the Beldelin proxy interface to the U8 platform. U8ResultListener, GetOrderCallback
 * and PayRunnable read this instance's fields directly, so those fields carry state between calls.
 */
public class BeldelinProxyStubImpl4maowan
  implements BeldelinProxyStub
{
  /**
   * Set in init. PayRunnable reads its metadata and U8ResultListener reads its logout and purchase
   * listeners, so any of these used before init finds null.
   */
  BeldelinProxy proxy;
  Activity activity;
  /**
   * Listener from the latest doLogin. U8ResultListener reports login failures to it, and onLogout
   * passes it into the next doLogin.
   */
  Beldelin.LoginListener loginListener;
  /**
   * Overwritten by every purchase, so the U8 pay result always goes to the listener of the most
   * recent purchase.
   */
  Beldelin.PurchaseDialogListener purchaseDialogListener;
  /**
   * Starts empty so PayRunnable falls back to its defaults before any submitRoleInfo. After that
   * it is the caller's own Bundle, held by reference.
   */
  Bundle roleInfo = new Bundle();
  /**
   * Stays null until submitRoleInfo runs; PayRunnable passes it as the payment's server name.
   */
  String serverName;
  /**
   * Goes into the login JSON and into the pay extension string.
   */
  int appId;
  private UserExtraData extraData;

  /**
   * 初始化
   * activity
   */
  @Override
  public void init(Activity activity, Beldelin.initCallback callback) {
    proxy = BeldelinProxy.getInstance();
    BeldelinUtil.logd("KunlunProxyStubImpl4maowan","init");
    this.activity=activity;
    // Bundle.getInt gives 0 when the key is missing.
    this.appId=proxy.getMetaData().getInt("Beldelin.maowan.appId");

    // The init result goes to callback. Later U8 login, switch, logout and pay events all arrive
    // at this same listener object.
    U8Platform.getInstance().init(activity,new U8ResultListener(this, callback, activity));
  }
  /**
   * 登录接口
   * activity,loginListener
   */
  @Override
  public void doLogin(Activity activity, Beldelin.LoginListener listener) {
    BeldelinUtil.logd("KunlunProxyStubImpl4maowan", "login");
    this.loginListener = listener;
    // Returns at once; the outcome arrives later in U8ResultListener.onLoginResult.
    U8Platform.getInstance().login(activity);
  }
  /**
   * 切换账号
   * activity,loginListener
   */
  @Override
  public void reLogin(Activity activity, Beldelin.LoginListener listener) {
    BeldelinUtil.logd("KunlunProxyStubImpl4maowan", "relogin");
    // Only logs out. listener is not stored; the new login starts from U8ResultListener.onLogout and
    // reuses the listener given to doLogin.
    U8Platform.getInstance().logout();
  }
  /**
   * 购买接口
   * activity,productName,price,count,extendsInfo,dialogListener
   */
  @Override
  public void purchase(Activity activity, String productDesc, int priceCents, int buyNum,
                       String gameExtra, Beldelin.PurchaseDialogListener dialogListener) {
    BeldelinUtil.logd("KunlunProxyStubImpl4maowan", "purchase:" + productDesc + "," + priceCents + "," + buyNum + "," + gameExtra);
    this.purchaseDialogListener = dialogListener;
    // Order matters: the purchase is prepared and the progress dialog shown before the order
    // request; GetOrderCallback hides the dialog on every outcome.
    Beldelin.prepareSingleChannelPurchase(activity,gameExtra, dialogListener);
    BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
    Beldelin.getOrder("maowan", new GetOrderCallback(this, activity, priceCents, productDesc, buyNum, dialogListener));
  }
  @Override
  public void purchase(Activity activity, String productId, String productDesc,
                       int priceCents, int buyNum, String gameExtra, Beldelin.PurchaseDialogListener dialogListener) {
    // productId is dropped here. PayRunnable takes the product name from the manifest metadata
    // instead.
    purchase(activity,productDesc,priceCents,buyNum,gameExtra, dialogListener);
  }
  /**
   * 提交角色信息
   * activity,roleInfo
   */
  public void submitRoleInfo(Activity activity, Bundle roleInfo) {
    final int SUBMIT_TYPE_CREATE_ROLE = 2;
    final int SUBMIT_TYPE_ENTER_GAME = 3;
    final int SUBMIT_TYPE_ROLE_UPGRADE = 4;

    BeldelinUtil.logd("KunlunProxyStubImpl4maowan", "submitRoleInfo" + roleInfo.toString());
    // Mapping: "createRole" gives 2, "upgrade" gives 4, and any other value, including a missing
    // key, gives 3.
    int submitType = SUBMIT_TYPE_ENTER_GAME;
    if (!roleInfo.containsKey("submitType")) {
      BeldelinUtil.logd("KunlunProxyStubImpl4maowan", "gamehub err：please set SUBMIT_TYPE");
      submitType = SUBMIT_TYPE_ENTER_GAME;
    } else if ("createRole".equals(roleInfo.getString("submitType"))) {
      submitType = SUBMIT_TYPE_CREATE_ROLE;
    } else if ("upgrade".equals(roleInfo.getString("submitType"))) {
      submitType = SUBMIT_TYPE_ROLE_UPGRADE;
    } else {
      submitType = SUBMIT_TYPE_ENTER_GAME;
    }

    extraData =new UserExtraData();
    int balance = 0;
    if (roleInfo.containsKey("roleBalance")) {
      // The raw Bundle value goes through BeldelinUtil.parseInt, so roleBalance need not be stored
      // as an int.
      balance = BeldelinUtil.parseInt(roleInfo.get("roleBalance"));
    }
    // When a key is absent the defaults are creation time 1, role id "1", level "1", vip "0" and
    // an empty name. PayRunnable uses the same fallbacks.
    long createTime = 1L;
    if (roleInfo.containsKey("roleCTime")) {
      createTime = roleInfo.getLong("roleCTime");
    }
    String roleID = "1";
    if (roleInfo.containsKey("roleId")) {
      roleID = roleInfo.getString("roleId");
    }
    String roleName = "";
    if (roleInfo.containsKey("roleName")) {
      roleName = roleInfo.getString("roleName");
    }
    String roleLevel = "1";
    if (roleInfo.containsKey("roleLevel")) {
      roleLevel = roleInfo.getString("roleLevel");
    }
    String vip = "0";
    if (roleInfo.containsKey("vipLevel")) {
      vip = roleInfo.getString("vipLevel");
    }

    // The default name is "s" followed by the server id, so id "12" gives "s12". A zoneName entry
    // replaces it.
    serverName= "s"+Beldelin.getServerId();
    if( roleInfo.containsKey("zoneName")) {
      serverName=roleInfo.getString("zoneName");
    }

    extraData.setDataType(submitType);// 2 创建角色；3 进入游戏；4 升级
    extraData.setMoneyNum(balance);// 用户拥有的货币数量
    extraData.setRoleCreateTime(createTime);// 用户创建时间戳
    extraData.setRoleID(roleID);// 用户游戏角色ID
    extraData.setRoleName(roleName);// 用户游戏角色名
    extraData.setRoleLevel(roleLevel);// 用户游戏角色等级
    // Seconds, not milliseconds, because of the division by 1000.
    extraData.setRoleLevelUpTime(System.currentTimeMillis()/1000); // 用户游戏角色等级变化时间戳
    // Integer.parseInt throws NumberFormatException when the server id is not a decimal integer,
    // and then nothing is submitted.
    extraData.setServerID(Integer.parseInt(Beldelin.getServerId()));// 用户服务器ID
    extraData.setServerName(serverName);// 用户服务器名称
    extraData.setVip(vip); // 用户vip等级

    // Stored only after all values are read, so PayRunnable sees the same Bundle that was last
    // submitted.
    this.roleInfo = roleInfo;
    U8Platform.getInstance().submitExtraData(extraData);
  }
  /**
   * 游戏退出
   * activity,exitDialogListener
   */
  @Override
  public void exit(Activity activity,Beldelin.ExitCallback callback)
  {
    BeldelinUtil.logd("KunlunProxyStubImpl4maowan", "exit");
    U8Platform.getInstance().exitSDK(new ExitResultListener(this, callback));
  }
  /**
   * onCreate
   * application
   */
  @Override
  public void onCreate(Application application){
    BeldelinUtil.logd("KunlunProxyStubImpl4maowan", "onCreate");
    //  无实现
  }
  /**
   * onStart
   *
   */
  protected void onStart(){
    BeldelinUtil.logd("KunlunProxyStubImpl4maowan", "onStart");
    U8SDK.getInstance().onStart();
  }
  /**
   * onStop
   * activity
   */
  @Override
  public void onStop(Activity activity)
  {
    BeldelinUtil.logd("KunlunProxyStubImpl4maowan", "onStop");
    U8SDK.getInstance().onStop();
  }
  /**
   * onResum
   *
   */
  @Override
  public void onResume(Activity activity) {
    BeldelinUtil.logd("KunlunProxyStubImpl4maowan", "onResume");
    U8SDK.getInstance().onResume();
  }
  /**
   * onPause
   * activity
   */
  @Override
  public void onPause(Activity activity){
    BeldelinUtil.logd("KunlunProxyStubImpl4maowan", "onPause");
    U8SDK.getInstance().onPause();
  }
  /**
   * onRestart
   * activity
   */
  @Override
  public void onRestart(Activity activity){
    BeldelinUtil.logd("KunlunProxyStubImpl4maowan", "onRestart");
    U8SDK.getInstance().onRestart();
  }
  /**
   * onDestroy
   *
   * activity
   */
  @Override
  public void onDestroy(Activity activity){
    U8SDK.getInstance().onDestroy();
  }
  /**
   * onActivityResult
   * activity
   */
  @Override
  public void onActivityResult(Activity activity, int requestCode, int resultCode,
                               Intent data) {
    // U8SDK receives only the codes and the intent, not the activity.
    U8SDK.getInstance().onActivityResult(requestCode, resultCode, data);
  }
  /**
   * onNewIntent
   *
   */
  public void onNewIntent(Activity activity,Intent intent){
    U8SDK.getInstance().onNewIntent(intent);
    // The intent also goes to KPSuperSDK, after U8SDK.
    KPSuperSDK.onNewIntent(intent);
  }
  /**
   * 权限请求回调
   *
   */
  public void onRequestPermissionsResult(int requestCode,String[] permissions,int[] grantResults)
  {
    U8SDK.getInstance().onRequestPermissionResult(requestCode,permissions,grantResults);
  }

  /**
   * 使用U8登录凭证进行第三方登录
   */
  static void loginThirdParty(BeldelinProxyStubImpl4maowan owner, Activity activity, UToken token) {
    // String concatenation turns the user id into text, whatever its type.
    String userId = "" + token.getUserID();
    String tokenValue = token.getToken();
    // 每项为 key":"value 形式，由 listToJson 拼成 JSON
    List<String> list = new ArrayList<>();
    // For example, appId 1001 gives the entry appId":"1001.
    list.add("appId\":\"" + owner.appId);
    list.add("userId\":\"" + userId);
    list.add("token\":\"" + tokenValue);
    // ThirdPartyLoginListener receives the Beldelin login result for this owner.
    Beldelin.thirdPartyLogin(activity, BeldelinUtil.listToJson(list), "maowan", Beldelin.isDebug(), new ThirdPartyLoginListener(owner));
  }

}
