/*
 * Handles the first payment option of the purchase dialog: it asks the dialog for the URL of
 * option "1", opens it in a payment dialog and then closes the chooser.
 */
package com.beldelin.platform.android.gamecenter.xianlai;

import android.view.View;

import com.beldelin.platform.android.BeldeLinPaymentDialog;
import com.beldelin.platform.android.BeldelinUtil;

final class PaymentUrl1ClickListener implements View.OnClickListener {
    final BeldelinProxyStubImpl4xianlai.PurchaseDialog dialog;

    PaymentUrl1ClickListener(BeldelinProxyStubImpl4xianlai.PurchaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        String purUrl = dialog.paymentUrl("1");

        // The new dialog is built on dialog.activity before the chooser is dismissed.
        BeldeLinPaymentDialog paymentDialog = new BeldeLinPaymentDialog(dialog.activity, purUrl, false);
        paymentDialog.show();
        BeldelinUtil.logd("KunlunProxyStubImpl4xianlai", "purchase url:" + purUrl);
        dialog.dismiss();
    }
}
