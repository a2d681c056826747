package com.beldelin.platform.android.gamecenter.mohunhui;

/**
 * Runs on the UI thread and carries the order id into startPay along with the purchase
 * details captured by the callback.
 */
final class PayRunnable implements Runnable {
    final String orderId;

    PayRunnable(final OrderCallback orderCallback, String orderId)
    {
    	this.orderCallback = orderCallback;
        this.orderId = orderId;
    }
    
    final OrderCallback orderCallback;
    
    public void run()
    {
    	orderCallback.proxyStub.startPay(orderCallback.activity, orderCallback.amount, orderCallback.productName, orderId, orderCallback.payFlag, orderCallback.purchaseListener);
    }
}
