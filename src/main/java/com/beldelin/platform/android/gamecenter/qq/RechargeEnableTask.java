/*
 * Runs three seconds after a pay-button tap to make the button clickable again and restore its
 * white text.
 */
package com.beldelin.platform.android.gamecenter.qq;

import android.graphics.Color;

final class RechargeEnableTask implements Runnable {
	final RechargeClickListener listener;
	
	 RechargeEnableTask(RechargeClickListener listener){
		this.listener = listener;
	}
	
	@Override
	public final void run() {
		listener.dialog.payButton.setClickable(true);
		listener.dialog.payButton.setTextColor(Color.WHITE);
	}
}
