/*
 * Runs the pay dialog's flow on the given looper, driven by message codes. 0 starts a fresh
 * balance query, 1 handles the pay button, and 2 applies a successful balance. 3 closes the dialog
 * after a purchase, and 4 to 7 poll the balance after a recharge.
 */
package com.beldelin.platform.android.gamecenter.qq;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

final class PayDialogHandler extends Handler{
	final YsdkPayDialog dialog;
	
	PayDialogHandler(YsdkPayDialog dialog,Looper looper){
		super(looper);
		this.dialog = dialog;
	}
	
	@Override
    public final void handleMessage(Message msg) {
    	BeldelinUtil.logd("beldelin.QQPayDialog","msg.what:"+msg.what);
    	if(msg.what==0){//查询余额首次
    		dialog.token = "";
        	BeldelinToastUtil.showProgressDialog(dialog.context,"","正在查询余额，请稍后...");
    		// Amounts sent to the server are scaled back by rate/100; for example, price 600 at
    		// rate 10 sends 60.
    		dialog.Task_GetBalance(dialog.price*dialog.rate/100,0);
    	}else if(msg.what==1){//充值按钮
    		if(TextUtils.isEmpty(dialog.token)){
    			BeldelinToastUtil.showMessage(dialog.context, "获取余额失败，请刷新余额");
    		}else{
        		// When the balance is short, only the difference is recharged; otherwise the order
        		// is paid from the balance.
        		if(dialog.balance < dialog.price){
        			dialog.Task_PayRecharge((dialog.price-dialog.balance)*dialog.rate/100);
    			}else{
    				dialog.Task_PurchaseFinishOrder(dialog.price*dialog.rate/100);
    			}
    		}
    	}else if(msg.what==2){//余额查询成功
    		for(int i=4;i<8;i++){
    			removeMessages(i);
    		}
    		// Cancels any pending polls and schedules an automatic re-query five minutes later.
    		sendEmptyMessageDelayed(0, 300000);
			dialog.balanceText.setText((dialog.balance/(float)100)+" 元");
			if(dialog.balance < dialog.price){
				dialog.payButton.setText("支付 "+((dialog.price-dialog.balance)/(float)100)+" 元购买");
			}else{
				dialog.payButton.setText("确认购买");
			}
    		BeldelinToastUtil.hideProgressDialog();
    	}else if(msg.what==3){//购买成功
    		dialog.dismiss();
    		dialog.listener.onComplete(0, "购买成功");
    	}else if(msg.what>3){//充值后轮询余额
        	BeldelinToastUtil.showProgressDialog(dialog.context,"","正在查询充值结果，请稍后...");
    		dialog.Task_GetBalance(dialog.price*dialog.rate/100,msg.what);
    		// Chains the polls 4, 5, 6 and 7 five seconds apart; poll 7 schedules no further poll.
    		if(msg.what<7)
    		sendEmptyMessageDelayed(msg.what+1, 5000);
    	}
	}
}
