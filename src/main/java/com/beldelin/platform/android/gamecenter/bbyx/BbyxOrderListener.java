package com.beldelin.platform.android.gamecenter.bbyx;

import android.app.Activity;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles server order creation for a bbyx purchase. On success it passes the order id to
 * PayRunnable on the UI thread.
 */
final class BbyxOrderListener implements Beldelin.GetOrderListener{
    final  BeldelinProxyStubImpl4bbyx impl;
    final  Beldelin.PurchaseDialogListener paramPurchaseDialogListener;
    final  int paramInt1;
    final  Activity paramActivity;
    final  String paramString;
    final  int paramInt2;
    
    /**
     * The parameter order is price, productName, quantity. The fields hold them as paramInt1,
     * paramString and paramInt2.
     */
    BbyxOrderListener(BeldelinProxyStubImpl4bbyx paramBeldelinProxyStubImpl4bbyx, Activity activity, int price, String productName, int quantity, Beldelin.PurchaseDialogListener paramPurchaseDialogListener) {
        this.impl = paramBeldelinProxyStubImpl4bbyx;
        this.paramActivity=activity;
        this.paramInt1=price;
        this.paramString=productName;
        this.paramInt2=quantity;
        this.paramPurchaseDialogListener=paramPurchaseDialogListener;
    }
    
    public final void onComplete(int paramInt,
            String paramString,
            BeldelinDataEntity paramBeldelinDataEntity) {
        // The progress dialog from purchase is hidden for every outcome.
        BeldelinToastUtil.hideProgressDialog();
        if (paramInt == 0) {
            String json = paramBeldelinDataEntity.getData();
            try {
                JSONObject data = BeldelinUtil.parseJson(json);
             // A missing order_id throws, and the catch reports -1 to the purchase listener.
             String order_id = data.getString("order_id");
              this.paramActivity.runOnUiThread(new PayRunnable(this,
                       order_id));
            } catch (JSONException jsone) {
                System.out.println(jsone.getMessage());
                BeldelinToastUtil.showMessage(paramActivity, "生成订单失败，请稍后再试");
                this.paramPurchaseDialogListener.onComplete(-1, "生成订单失败，请稍后再试");
            }
            
        } else {
            // For a nonzero code, the server message is shown and passed through with its code
            // unchanged.
            BeldelinToastUtil.showMessage(paramActivity, paramString);
            paramPurchaseDialogListener.onComplete(paramInt, paramString);

        }
    }
}
