/*
 * Handles a tap on the balance text. It greys the text out and disables it, re-enables it three
 * seconds later, and posts what 0 so the dialog's handler starts a fresh balance query.
 */
package com.beldelin.platform.android.gamecenter.qq;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

final class BalanceClickListener implements View.OnClickListener {
	final YsdkPayDialog dialog;
	final TextView view;
	
	BalanceClickListener(YsdkPayDialog dialog, TextView view){
		this.dialog = dialog;
		this.view = view;
	}
	
	@Override
	public final void onClick(View v) {
		view.setClickable(false);
		view.setTextColor(Color.GRAY);
		dialog.handler.postDelayed(new BalanceEnableTask(this), 3000);
		dialog.handler.sendEmptyMessage(0);
	}
}
