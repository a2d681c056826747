/*
 * Builds U8 PayParams from the order id, the purchase data held by GetOrderCallback and the role
 * data the owner last stored, then starts the U8 payment. The result comes back through
 * U8ResultListener.onPayResult, not here. Role values absent from the Bundle fall back to the same
 * defaults that submitRoleInfo uses.
 */
package com.beldelin.platform.android.gamecenter.maowan;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinUtil;
import com.u8.sdk.PayParams;
import com.u8.sdk.platform.U8Platform;

final class PayRunnable implements Runnable {
  final GetOrderCallback orderCallback;
  final String orderId;
  PayRunnable(GetOrderCallback orderCallback, String orderId){
    this.orderCallback=orderCallback;
    this.orderId=orderId;
  }
  @Override
  public final void run() {
    // Cents become whole units: 650 gives 6.5, which Math.round below turns into 7, and 649 gives
    // 6.49, which becomes 6.
    float price = (float) orderCallback.priceCents/100;

    int wholePrice= Math.round(price);
    BeldelinUtil.logd("KunlunProxyStubImpl4maowan", "doPay");
    // The product name is one fixed metadata value, the same for every purchase.
    String productName = orderCallback.owner.proxy.getMetaData().getString("Beldelin.maowan.currencyname");

    PayParams params = new  PayParams();
    params.setBuyNum(1);
    // Order id, three underscores, then app id: order "A1" with app id 1001 gives "A1___1001".
    params.setExtension(orderId + "___" + orderCallback.owner.appId);
    params.setOrderID(orderId);
    params.setPrice( wholePrice);
    // The product id is the rounded price as text, so 7 becomes "7".
    params.setProductId(String.valueOf(wholePrice));// 道具id
    params.setProductName(productName);// 商品名字
    params.setProductDesc(orderCallback.productDesc);// 描述
    // The coin count comes from roleBalance, or 0 when that key is absent.
    params.setCoinNum(orderCallback.owner.roleInfo.containsKey("roleBalance") ? BeldelinUtil.parseInt(orderCallback.owner.roleInfo.get("roleBalance")) : 0);
    BeldelinUtil.logd("KunlunProxyStubImpl4maowan", "setCoinNum");
    params.setRoleId(orderCallback.owner.roleInfo.containsKey("roleId") ? orderCallback.owner.roleInfo.getString("roleId") : "1");
    BeldelinUtil.logd("KunlunProxyStubImpl4maowan", "setRoleId");
    // Integer.parseInt throws NumberFormatException when roleLevel is not a decimal integer, and
    // run then ends before pay is called.
    params.setRoleLevel(Integer.parseInt(orderCallback.owner.roleInfo.containsKey("roleLevel") ? orderCallback.owner.roleInfo.getString("roleLevel") : "1"));
    BeldelinUtil.logd("KunlunProxyStubImpl4maowan", "setRoleLevel");
    params.setRoleName(orderCallback.owner.roleInfo.containsKey("roleName") ? orderCallback.owner.roleInfo.getString("roleName") : "");
    BeldelinUtil.logd("KunlunProxyStubImpl4maowan", "setRoleName");
    params.setServerId(Beldelin.getServerId());
    BeldelinUtil.logd("KunlunProxyStubImpl4maowan", "setServerId");
    // This is null if submitRoleInfo has never run.
    params.setServerName(orderCallback.owner.serverName);
    BeldelinUtil.logd("KunlunProxyStubImpl4maowan", "setServerName");
    String vip = "0";
    if (orderCallback.owner.roleInfo.containsKey("vipLevel")) {
      vip = orderCallback.owner.roleInfo.getString("vipLevel");
    }
    params.setVip(vip);
    BeldelinUtil.logd("KunlunProxyStubImpl4maowan", "setVip");
    params.setPayNotifyUrl("http://pay.gamehub.example/proxy/maowan/payinterface.php");

    // The payment UI opens on the activity captured by purchase.
    U8Platform.getInstance().pay(orderCallback.activity,params);
  }
}
