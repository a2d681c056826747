package com.beldelin.platform.android.gamecenter.maowan;

import android.app.Activity;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import org.json.JSONException;

/**
 * Holds the purchase arguments from purchase() until the server order exists, then hands them to
 * PayRunnable.
 */
final class GetOrderCallback
  implements Beldelin.GetOrderListener
{
  final BeldelinProxyStubImpl4maowan owner;
  final Activity activity;
  final int priceCents;
  final String productDesc;
  final int buyNum;
  final Beldelin.PurchaseDialogListener dialogListener;
  GetOrderCallback(BeldelinProxyStubImpl4maowan paramBeldelinProxyStubImpl4maowan, Activity paramActivity, int paramInt1, String paramString, int paramInt2, Beldelin.PurchaseDialogListener paramPurchaseListener)
  {
    owner=paramBeldelinProxyStubImpl4maowan;
    activity=paramActivity;
    priceCents=paramInt1;
    productDesc=paramString;
    buyNum=paramInt2;
    dialogListener=paramPurchaseListener;
  }
  @Override
  public final void onComplete(int paramInt, String paramString, BeldelinDataEntity paramBeldelinDataEntity) {
    // Runs first on every path so the dialog opened in purchase never stays on screen.
    BeldelinToastUtil.hideProgressDialog();
    if (paramInt == 0) {
      String str = paramBeldelinDataEntity.getData();
      try {
        // The data must be JSON with an "order_id" key. If that key is missing, the catch below
        // reports -1.
        str = BeldelinUtil.parseJson(str).getString("order_id");
        // U8 pay is started on the UI thread of the purchasing activity.
        activity.runOnUiThread(new PayRunnable(this,str));
      } catch (JSONException e) {
        BeldelinUtil.logd("KunlunProxyStubImpl4maowan", e.getMessage());
        BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
        dialogListener.onComplete(-1, "生成订单失败，请稍后再试");
      }
    } else {
      BeldelinToastUtil.showMessage(activity, paramString);
      // A non-zero server code reaches the dialog listener unchanged.
      dialogListener.onComplete(paramInt, paramString);
    }
  }
}
