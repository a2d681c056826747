/*
 * Completes a login that was held back for the real-name dialog. On code 0 it sends message 2 so
 * DialogHandler dismisses the dialog. It then reports success with the current user entity and
 * applies indulge time when the entity's indulge value is not "3". On failure, the type from
 * getTypeFromMark2 decides the result. Types "2", "6" and "7" still report success as code 0, with
 * the same indulge handling. Type "1" reports -102, and other types make no listener call.
 */
package com.beldelin.platform.android.gamecenter.nubia;

import android.os.Message;
import android.text.TextUtils;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinUtil;

final class LoginDialogListener
    implements Beldelin.DialogListener {
		LoginDialogListener(final BeldelinProxyStubImpl4nubia proxyStub){
			this.proxyStub = proxyStub;
		}

		final BeldelinProxyStubImpl4nubia proxyStub;
        public final void onComplete(int code, String msg)
        {
            if(code == 0)
            {
            	Message message = Message.obtain();
                message.what = 2;
                // DialogHandler treats any what other than 1 as dismiss, and it does so only when
                // the dialog is showing.
                proxyStub.handler.sendMessage(message);
                // The listener is called before the indulge check, so the game learns of the login
                // even if the check throws.
                proxyStub.loginListener.onComplete(code, msg, Beldelin.getUserEntity());
                BeldelinEntity entity = Beldelin.getUserEntity();
                try
                {
                    // An empty or null indulge skips the check. A null entity throws here, and the
                    // catch only logs.
                    if(!TextUtils.isEmpty(entity.getIndulge()))
                    {
                        String indulge = String.valueOf(entity.getIndulge());
                        // Only "3" counts as adult; any other non-empty value, for example "1",
                        // leads to setIndulgeTime.
                        if("3".equals(indulge))
                            BeldelinUtil.logd("KunlunProxyStubImpl4nubia", "实名认证成功，成年人");
                        else
                        {
                            BeldelinUtil.logd("KunlunProxyStubImpl4nubia", "实名认证失败，成年人");
                            proxyStub.proxy.setIndulgeTime(entity);
                        }
                    }
                }
               
                catch (Exception e) {
                	BeldelinUtil.logd("KunlunProxyStubImpl4nubia", e.getMessage());
                }
                
                if(proxyStub.loginAppDialog != null && proxyStub.loginAppDialog.isShowing())
                    proxyStub.loginAppDialog.dismiss();
            }
            else
            {
                String typeFromMark2 = BeldelinUtil.getTypeFromMark2(1000);
                // For these types a failed real-name step is overridden: the listener gets code 0
                // with a fixed message and the current entity.
                if("2".equals(typeFromMark2) || "7".equals(typeFromMark2) || "6".equals(typeFromMark2))
                {
                	proxyStub.loginListener
                    .onComplete(0, "login success", Beldelin.getUserEntity());
                    BeldelinEntity entity = Beldelin.getUserEntity();
                    try
                    {
                        if(!TextUtils.isEmpty(entity.getIndulge()))
                        {
                            String indulge = String.valueOf(entity.getIndulge());
                            if("3".equals(indulge))
                                BeldelinUtil.logd("KunlunProxyStubImpl4nubia", "实名认证成功，成年人");
                            else
                            {
                                BeldelinUtil.logd("KunlunProxyStubImpl4nubia", "实名认证失败，成年人");
                                proxyStub.proxy.setIndulgeTime(entity);
                            }
                        }
                    }
                    
                    catch (Exception e) { 
                    	BeldelinUtil.logd("KunlunProxyStubImpl4nubia", e.getMessage());
                    }
                    if(proxyStub.loginAppDialog != null && proxyStub.loginAppDialog.isShowing())
                        proxyStub.loginAppDialog.dismiss();
                }
                // Type "1" refuses the login with -102 and no entity. The type values tested are
                // disjoint, so at most one branch runs.
                if("1".equals(typeFromMark2))
                {
                	proxyStub.loginListener.onComplete(-102, "登录失败，需要实名认证", null);
                    if(proxyStub.loginAppDialog != null&& proxyStub.loginAppDialog.isShowing())
                        proxyStub.loginAppDialog.dismiss();
                }
            }
        }
}
