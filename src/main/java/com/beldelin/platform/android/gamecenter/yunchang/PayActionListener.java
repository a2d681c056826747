/*
 * Receives SuperSDK payment results and turns them into calls on the stub's purchase listener. It
 * reads the order state that purchase and OrderCallback left in the stub. Success and wait-check
 * both count as success and also report a Pay record through submitData. Failure and cancel only
 * notify the listener.
 */
package com.beldelin.platform.android.gamecenter.yunchang;

import com.hutong.libsupersdk.SuperSDK;
import com.hutong.libsupersdk.constants.PayAction;
import com.hutong.libsupersdk.isdk.ISDKListener;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinProxy;

import java.util.HashMap;
import java.util.Map;

final class PayActionListener implements ISDKListener {

    final BeldelinProxyStubImpl4yunchang stub;
    
    PayActionListener(BeldelinProxyStubImpl4yunchang stub) {
        this.stub = stub;
    }

    /**
     * Result codes given to the listener: 0 for success or wait-check, -1 for failure, -2 for
     * cancel. Any other action produces no call.
     */
    public final void onCallback(int code, String data) {
        switch(PayAction.valueOf(code))
        {
        default:
            return;

        case PAY_SUCCESS:
            // The game is notified first, and the Pay record is submitted afterwards with the same
            // fields as the CreateOrder record.
            stub.purchaseListener.onComplete(0, "pay success");
            Map<Object, Object> map = new HashMap<Object, Object>();
            map.put("orderId", stub.orderId);
            map.put("orderAmount", String.valueOf(stub.payAmount));
            map.put("currency", "CNY");
            map.put("productName", stub.productName);
            map.put("productId", BeldelinProxy.goodsID);
            map.put("virtualProductCount", "1");
            // roleLevel falls back to "0" and roleId to the Beldelin user id.
            map.put("roleLevel", stub.roleData.containsKey("roleLevel") ? stub.roleData.getString("roleLevel") : "0");
            String defaultRoleId = (new StringBuilder()).append(Beldelin.getUserId()).toString();
            map.put("roleId", stub.roleData.containsKey("roleId") ? stub.roleData.getString("roleId") : defaultRoleId);
            map.put("zoneId", Beldelin.getServerId());
            map.put("virtualCurrencyAmount", String.valueOf(stub.payAmount));
            map.put("ext", "Pay");
            SuperSDK.call("submitData", map);
            break;

        case PAY_WAIT_CHECK:
            // A payment still waiting for confirmation is reported to the game exactly like a
            // finished one, with code 0 and an identical Pay record.
            stub.purchaseListener.onComplete(0, "pay success");
            Map<Object, Object> map1 = new HashMap<Object, Object>();
            map1.put("orderId", stub.orderId);
            map1.put("orderAmount", String.valueOf(stub.payAmount));
            map1.put("currency", "CNY");
            map1.put("productName", stub.productName);
            map1.put("productId", BeldelinProxy.goodsID);
            map1.put("virtualProductCount", "1");
            map1.put("roleLevel", stub.roleData.containsKey("roleLevel") ? stub.roleData.getString("roleLevel") : "0");
            String waitDefaultRoleId = (new StringBuilder()).append(Beldelin.getUserId()).toString();
            map1.put("roleId", stub.roleData.containsKey("roleId") ? stub.roleData.getString("roleId") : waitDefaultRoleId);
            map1.put("zoneId", Beldelin.getServerId());
            map1.put("virtualCurrencyAmount", String.valueOf(stub.payAmount));
            map1.put("ext", "Pay");
            SuperSDK.call("submitData", map1);
            break;

        case PAY_FAIL:
            stub.purchaseListener.onComplete(-1, "pay error");
            break;

        case PAY_CANCEL:
            stub.purchaseListener.onComplete(-2, "pay user cancel");
            break;
        }
    }
}
