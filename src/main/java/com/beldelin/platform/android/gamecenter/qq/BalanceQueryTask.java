/*
 * Asks the pay server for the player's balance and stores the result on the shared dialog. Retcode
 * 0 saves the balance and token, then posts what 2 so the handler refreshes the labels. Retcode 10
 * during a poll (retryCount above 0) saves the same fields and goes straight to finishing the
 * order. A failure shows a toast only on the first query or the last poll.
 */
package com.beldelin.platform.android.gamecenter.qq;

import android.os.Bundle;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import org.json.JSONObject;

final class BalanceQueryTask implements Runnable {
	final YsdkPayDialog dialog;
	final int amount;
	final int retryCount;
	
	BalanceQueryTask(YsdkPayDialog dialog,int amount,int retryCount){
		this.dialog = dialog;
		this.amount = amount;
		this.retryCount = retryCount;
	}
	
	@Override
	public final void run() {
		//qq_getbalance
        Bundle param = dialog.getParam(amount);
        BeldelinUtil.logd("beldelin.QQPayDialog",":qqGetBalance:"+param);
		try {
    	    String urlString = Beldelin.getPayInterfaceUrl("myapp/getbalance.php");
    	    String resp = BeldelinUtil.openUrl(urlString, "POST", param,"");
			JSONObject json = BeldelinUtil.parseJson(resp);
            int ret = json.getInt("retcode");
            JSONObject data = json.getJSONObject("data");
            if (ret == 0) {
                // The server balance is scaled by 100/rate into the dialog's unit with integer
                // division; for example, a balance of 50 at rate 10 gives 500.
                dialog.balance = data.getInt("balance")*100/dialog.rate;
                dialog.token = data.getString("token"); //完成订单时使用
                dialog.handler.sendEmptyMessage(2);
            }else{
            	if(ret==10&&retryCount>0){
                    dialog.balance = data.getInt("balance")*100/dialog.rate;
                    dialog.token = data.getString("token"); //完成订单时使用
                	dialog.Task_PurchaseFinishOrder(dialog.price*dialog.rate/100);
            	}else{
                	// Polls pass retryCount 4 to 7. Only the first query (0) and the final poll
                	// (7) hide the spinner and report the error, so the polls in between fail
                	// silently.
                	if(retryCount==0||retryCount==7){
                		BeldelinToastUtil.hideProgressDialog();
                	    BeldelinToastUtil.showMessage(dialog.context, "查询失败，"+json.get("msg"));
                	}
            	}
            }
		} catch (Exception e) {
        	if(retryCount==0||retryCount==7){
        		BeldelinToastUtil.hideProgressDialog();
        	    BeldelinToastUtil.showMessage(dialog.context, "查询失败，请稍后再试");
        	}
		} 	
	}
}
