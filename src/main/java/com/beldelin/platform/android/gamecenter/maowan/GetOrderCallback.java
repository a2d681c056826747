/*
 * Receives the answer to Beldelin.getOrder for one purchase and keeps that purchase's price,
 * description, count and listener. On code 0 it reads order_id from the returned data and posts a
 * PayRunnable to the activity's UI thread. If order_id cannot be read, or the code is not 0, it
 * shows a message and reports failure to the purchase listener.
 */
package com.beldelin.platform.android.gamecenter.maowan;

import android.app.Activity;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import org.json.JSONException;

final class GetOrderCallback
  implements Beldelin.GetOrderListener
{
  final BeldelinProxyStubImpl4maowan owner;
  final Activity activity;
  final int priceCents;
  final String productDesc;
  final int buyNum;
  final Beldelin.PurchaseDialogListener dialogListener;
  GetOrderCallback(BeldelinProxyStubImpl4maowan owner, Activity activity, int priceCents, String productDesc, int buyNum, Beldelin.PurchaseDialogListener dialogListener)
  {
    this.owner=owner;
    this.activity=activity;
    this.priceCents=priceCents;
    this.productDesc=productDesc;
    this.buyNum=buyNum;
    this.dialogListener=dialogListener;
  }
  @Override
  public final void onComplete(int code, String msg, BeldelinDataEntity data) {
    // Closes the dialog opened by purchase before any branch runs.
    BeldelinToastUtil.hideProgressDialog();
    if (code == 0) {
      try {
        String orderId = BeldelinUtil.parseJson(data.getData()).getString("order_id");
        // PayRunnable reads price and description back from this callback.
        activity.runOnUiThread(new PayRunnable(this,orderId));
      } catch (JSONException e) {
        BeldelinUtil.logd("KunlunProxyStubImpl4maowan", e.getMessage());
        BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
        // A JSON failure is reported with the fixed code -1.
        dialogListener.onComplete(-1, "生成订单失败，请稍后再试");
      }
    } else {
      BeldelinToastUtil.showMessage(activity, msg);
      // A server failure passes its own code and message through unchanged.
      dialogListener.onComplete(code, msg);
    }
  }
}
