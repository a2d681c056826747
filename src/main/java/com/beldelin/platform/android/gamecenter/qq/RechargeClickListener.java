/*
 * Handles a pay-button tap. It disables and greys the button, re-enables it three seconds later,
 * and posts what 1 so the handler either recharges or finishes the order.
 */
package com.beldelin.platform.android.gamecenter.qq;

import android.graphics.Color;
import android.view.View;

final class RechargeClickListener implements View.OnClickListener {
	final YsdkPayDialog dialog;
	
	RechargeClickListener(YsdkPayDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		dialog.payButton.setClickable(false);
		dialog.payButton.setTextColor(Color.parseColor("#D9D9D9"));
		dialog.handler.postDelayed(new RechargeEnableTask(this), 3000);
		dialog.handler.sendEmptyMessage(1);
	}
}
