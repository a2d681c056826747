/*
 * Runs doPay on the UI thread with the order id from the reply and the rest of the purchase fields
 * from the order listener.
 */
package com.beldelin.platform.android.gamecenter.qianmian;

final class QianmianPurchaseRunnable implements Runnable {
    final QianmianOrderListener orderListener;
    final String orderId;

    QianmianPurchaseRunnable(QianmianOrderListener orderListener, String orderId) {
        this.orderListener = orderListener;
        this.orderId = orderId;
    }

    public final void run() {
        // doPay here takes the product id before the order id, with the amount after them.
        BeldelinProxyStubImpl4qianmian.doPay(orderListener.proxy, orderListener.activity, orderListener.productId, orderId, orderListener.amount, orderListener.listener);
    }
}
