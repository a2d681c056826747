/*
 * Closes the purchase dialog and reports the purchase as closed with code 2 and the message 取消充值
 * (recharge cancelled).
 */
package com.beldelin.platform.android.gamecenter.xianlai;

import android.view.View;

import com.beldelin.platform.android.Beldelin;

final class PurchaseCancelClickListener implements View.OnClickListener {
    final BeldelinProxyStubImpl4xianlai.PurchaseDialog dialog;

    PurchaseCancelClickListener(BeldelinProxyStubImpl4xianlai.PurchaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        Beldelin.purchaseClose(2, "取消充值");
    }
}
