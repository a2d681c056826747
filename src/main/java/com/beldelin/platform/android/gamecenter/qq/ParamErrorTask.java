/*
 * Reports invalid parameters: it shows a toast, gives the purchase listener -1 with the same
 * message, then dismisses the dialog.
 */
package com.beldelin.platform.android.gamecenter.qq;

import com.beldelin.platform.android.BeldelinToastUtil;

final class ParamErrorTask implements Runnable {
	final YsdkPayDialog dialog;
	
	ParamErrorTask(YsdkPayDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public final void run() {
		 BeldelinToastUtil.showMessage(dialog.getContext(), "参数错误");
		 dialog.listener.onComplete(-1, "参数错误");
		 dialog.dismiss();
	}
}
