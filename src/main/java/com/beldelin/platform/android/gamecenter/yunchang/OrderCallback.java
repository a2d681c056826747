/*
 * Handles the Beldelin server's reply to the order request made by purchase. On retCode 0 it reads
 * order_id into the stub, reports a CreateOrder record through SuperSDK submitData and then starts
 * SuperSDK.pay; the payment result later arrives in PayActionListener. A nonzero retCode, or a
 * JSONException while reading the reply, is reported to the purchase listener, and no payment
 * starts.
 */
package com.beldelin.platform.android.gamecenter.yunchang;

import com.hutong.libsupersdk.SuperSDK;
import com.hutong.libsupersdk.model.SSDKPayInfo;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Handles the Beldelin order response. On success it reports a CreateOrder record and then starts
 * the SuperSDK payment.
 */
final class OrderCallback implements Beldelin.GetOrderListener {

    /**
     * All three are captured when purchase creates the callback. purchaseListener is the same
     * listener that purchase also stored in the stub.
     */
    final BeldelinProxyStubImpl4yunchang stub;
    final String productName;
    final Beldelin.PurchaseDialogListener purchaseListener;

    OrderCallback(BeldelinProxyStubImpl4yunchang stub, String productName, Beldelin.PurchaseDialogListener purchaseListener) {
        this.stub = stub;
        this.productName = productName;
        this.purchaseListener = purchaseListener;
    }

    @Override
    public final void onComplete(int retCode, String message, BeldelinDataEntity data) {
        BeldelinUtil.logd(BeldelinProxyStubImpl4yunchang.TAG, (new StringBuilder("getOrder:retCode:")).append(retCode).append(";retMsg:").append(message).toString());
        // Hides the dialog that purchase showed, before either outcome is handled.
        BeldelinToastUtil.hideProgressDialog();
        if(retCode == 0)
        {
            try
            {
                JSONObject json = BeldelinUtil.parseJson(data.getData());
                // Written to the stub so that PayActionListener can include the same order id in
                // its Pay record. If order_id is missing, getString throws and the catch path
                // runs.
                stub.orderId = json.getString("order_id");
                Map<Object, Object> map = new HashMap<Object, Object>();
                map.put("orderId", stub.orderId);
                map.put("orderAmount", String.valueOf(stub.payAmount));
                map.put("currency", "CNY");
                map.put("productName", productName);
                map.put("productId", BeldelinProxy.goodsID);
                map.put("virtualProductCount", "1");
                // roleLevel is passed on as the raw stored string. submitRoleInfo, by contrast,
                // parses it to a number first.
                map.put("roleLevel", stub.roleData.containsKey("roleLevel") ? stub.roleData.getString("roleLevel") : "0");
                String defaultRoleId = (new StringBuilder()).append(Beldelin.getUserId()).toString();
                map.put("roleId", stub.roleData.containsKey("roleId") ? stub.roleData.getString("roleId") : defaultRoleId);
                map.put("zoneId", Beldelin.getServerId());
                map.put("virtualCurrencyAmount", String.valueOf(stub.payAmount));
                map.put("ext", "CreateOrder");
                SuperSDK.call("submitData", map);
                SSDKPayInfo payInfo = new SSDKPayInfo();
                // The Beldelin order id is sent both as appData and as cpOrderId.
                payInfo.setAppData(stub.orderId);
                // Holds the uid from the most recent login or account-switch event, and stays
                // empty if none has arrived yet.
                payInfo.setUid(stub.superSdkUid);
                payInfo.setGameUid(Beldelin.getUserId());
                payInfo.setServerId(Beldelin.getServerId());
                // Role fields fall back to Beldelin account values: roleName to the user name,
                // roleId to the user id, and level and balance to "0".
                String roleName;
                if(stub.roleData.containsKey("roleName"))
                {
                    roleName = stub.roleData.getString("roleName");
                } else
                {
                    roleName = Beldelin.getUname();
                }
                payInfo.setRoleName(roleName);
                String roleId;
                if(stub.roleData.containsKey("roleId"))
                {
                    roleId = stub.roleData.getString("roleId");
                } else
                {
                    roleId = Beldelin.getUserId();
                }
                payInfo.setRoleId(roleId);
                String roleGrade;
                if(stub.roleData.containsKey("roleLevel"))
                {
                    roleGrade = stub.roleData.getString("roleLevel");
                } else
                {
                    roleGrade = "0";
                }
                payInfo.setRoleGrade(roleGrade);
                String roleBalance;
                if(stub.roleData.containsKey("roleBalance"))
                {
                    roleBalance = stub.roleData.getString("roleBalance");
                } else
                {
                    roleBalance = "0";
                }
                payInfo.setRoleBalance(roleBalance);
                payInfo.setCurrency("CNY");
                // The payment notice URL is built from Beldelin's pay interface path for this
                // channel.
                payInfo.setNoticeUrl(Beldelin.getPayInterfaceUrl("yunchang/payinterface.php"));
                payInfo.setCpOrderId(stub.orderId);
                payInfo.setProductName(productName);
                payInfo.setProductCount("1");
                // Uses the same whole-unit amount as the CreateOrder record, for example "19" for
                // a price of 1999.
                payInfo.setOrderAmount(String.valueOf(stub.payAmount));
                payInfo.setProductId(BeldelinProxy.goodsID);
                SuperSDK.pay(payInfo);
                // Returns before the catch block, so the listener hears nothing here. The payment
                // result comes later through PayActionListener.
                return;
            }
            catch(JSONException e)
            {
                BeldelinToastUtil.showMessage(stub.mActivity, "\u751F\u6210\u8BA2\u5355\u5931\u8D25\uFF0C\u8BF7\u7A0D\u540E\u518D\u8BD5");
                // The listener receives -1 together with the same text shown in the toast.
                purchaseListener.onComplete(-1, "\u751F\u6210\u8BA2\u5355\u5931\u8D25\uFF0C\u8BF7\u7A0D\u540E\u518D\u8BD5");
            }
            return;
        } else
        {
            BeldelinToastUtil.showMessage(stub.mActivity, message);
            // The server's retCode and message are passed to the listener unchanged.
            purchaseListener.onComplete(retCode, message);
            return;
        }
    }
}
