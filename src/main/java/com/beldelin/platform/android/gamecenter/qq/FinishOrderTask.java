/*
 * Completes a purchase by posting the pay parameters, plus the token from the last balance query,
 * to the pay interface. Retcode 0 shows a success toast and posts what 3, which closes the dialog
 * with code 0. Retcode 4 means the login has expired: it notifies any logout listener, dismisses
 * the dialog and reports code 2. Any other code or any exception shows a failure toast.
 */
package com.beldelin.platform.android.gamecenter.qq;

import android.os.Bundle;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import org.json.JSONObject;

final class FinishOrderTask implements Runnable {
	final YsdkPayDialog dialog;
	final int amount;
	
	FinishOrderTask(YsdkPayDialog dialog, int amount){
		this.dialog = dialog;
		this.amount = amount;
	}
	
	@Override
	public final void run() {
        Bundle param = dialog.getParam(amount);
        // The token is set by BalanceQueryTask; what 0 clears it to empty, so it stays empty until
        // a query succeeds.
        param.putString("token", dialog.token);

        BeldelinUtil.logd("beldelin.QQPayDialog",":finishOrder:"+param);
		try {
    	    String urlString = Beldelin.getPayInterfaceUrl("myapp/payinterface.php");
    	    String resp = BeldelinUtil.openUrl(urlString, "POST", param,"");
			JSONObject json = BeldelinUtil.parseJson(resp);
			int ret = json.getInt("retcode");
            if (ret == 0) {
            	BeldelinToastUtil.showMessage(dialog.context, "购买成功");
            	dialog.handler.sendEmptyMessage(3);
            } else if (ret == 4) {
            	//token过期
            	BeldelinToastUtil.showMessage(dialog.context, "登录信息失效，请重新登录");
            	if(BeldelinProxy.getInstance().logoutListener!=null){
            		BeldelinProxy.getInstance().logoutListener.onLogout("登录信息失效");
            	}
            	dialog.dismiss();
            	dialog.listener.onComplete(2, "登录信息失效");
            } else {
            	BeldelinToastUtil.showMessage(dialog.context, "购买失败，请稍后再试["+json.get("retmsg")+"]");
            }
		} catch (Exception e) {
			BeldelinUtil.logd("beldelin.QQPayDialog",":finishOrder error:"+e.getMessage());
			BeldelinToastUtil.showMessage(dialog.context,  "购买失败，请稍后再试");
		}
		// This runs after every branch, including a caught exception, so the progress dialog is
		// closed after each attempt.
		BeldelinToastUtil.hideProgressDialog();
	}
}
