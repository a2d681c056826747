/*
 * Defers the stub's doPay to the thread this runnable is posted on. Every argument except the
 * order id is read from the order listener when run executes, not when the runnable is built.
 */
package com.beldelin.platform.android.gamecenter.bbyx;

/**
 * Opens the SDK payment for the server order id with the values kept in BbyxOrderListener.
 */
final class PayRunnable implements Runnable {
    final BbyxOrderListener orderListener;
    final String orderId;

    PayRunnable(BbyxOrderListener orderListener, String orderId) {
        this.orderListener = orderListener;
        this.orderId = orderId;
    }

    @Override
    public final void run() {
        orderListener.impl.doPay(orderListener.activity, orderListener.productName, orderListener.price, orderId, orderListener.listener);
    }
}
