/*
 * Runs three seconds after a balance tap to make the balance text clickable again and turn it back
 * to blue.
 */
package com.beldelin.platform.android.gamecenter.qq;

import android.graphics.Color;

final class BalanceEnableTask implements Runnable {
	final BalanceClickListener listener;
	
	BalanceEnableTask(BalanceClickListener listener){
		this.listener = listener;
	}
	
	@Override
	public final void run() {
		listener.view.setClickable(true);
		listener.view.setTextColor(Color.parseColor("#0000FF"));
	}
}
