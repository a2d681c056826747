/*
 * Receives the Tencent SDK's payment result for the pay dialog. If the call succeeds with pay
 * state 0, it starts balance polling by posting what 4; the cancel and failure states only show
 * toasts. If the call itself fails, flag 3100 logs the user out of the SDK and notifies any logout
 * listener, and other flags show a cancel or failure toast.
 */
package com.beldelin.platform.android.gamecenter.qq;

import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;

final class PayResultListener implements PayListener {
	final YsdkPayDialog dialog;
	
	PayResultListener(YsdkPayDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
    public final void OnPayNotify(PayRet data) {
        // 支付结果通知
        if (data.ret == 0) {
            switch (data.payState) {
                case 0:
                	// A successful recharge does not finish the purchase here; the polls started
                	// by this message finish the order when a query returns retcode 10.
                	dialog.handler.sendEmptyMessage(4);
                    break;
                case 1:
                	BeldelinToastUtil.showMessage(dialog.context, "取消支付");
                    break;
                case 2:
                	BeldelinToastUtil.showMessage(dialog.context, "支付失败");
                    break;
            }
        } else {
            switch (data.flag) {
                // Flag 3100 is the case logged as needing a new login.
                case 3100:
                	BeldelinUtil.logd("beldelin.QQPayDialog","UnipayPlugAPI UnipayNeedLogin");
                    //登录过期
                    BeldelinToastUtil.hideProgressDialog();
                	BeldelinToastUtil.showMessage(dialog.context, "登录态失效，请重新登录");
                	YSDKApi.logout();
                	if(BeldelinProxy.getInstance().logoutListener!=null){
                		BeldelinProxy.getInstance().logoutListener.onLogout("登录态失效，请重新登录");
                	}
                    break;
                case 4001:
                	BeldelinToastUtil.showMessage(dialog.context, "取消支付");
                    break;
                case 4002:
                	BeldelinToastUtil.showMessage(dialog.context, "支付失败");
                    break;
                default:
                	BeldelinToastUtil.showMessage(dialog.context, "支付失败");
                    break;
            }
        }
    }
}
