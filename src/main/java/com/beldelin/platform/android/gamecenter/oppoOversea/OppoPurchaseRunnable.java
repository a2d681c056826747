/*
 * Carries the order id from a successful order reply to the UI thread. There it calls doPay with
 * the other purchase fields kept by the order listener.
 */
package com.beldelin.platform.android.gamecenter.oppoOversea;

final class OppoPurchaseRunnable implements Runnable {
    final OppoOrderListener orderListener;
    final String orderId;

    OppoPurchaseRunnable(OppoOrderListener orderListener, String orderId) {
        this.orderListener = orderListener;
        this.orderId = orderId;
    }

    @Override
    public final void run() {
        BeldelinProxyStubImpl4oppoOversea.doPay(orderListener.proxy, orderListener.activity, orderListener.amount, orderListener.productId, orderId, orderListener.listener);
    }
}
