/*
 * Handles the server reply to the nubia third-party login started by doBeldelinLogin. After a
 * success that needs real-name, the entity goes to the stub's handler as message 1, and
 * LoginDialogListener finishes the login later. Otherwise the result goes straight to the login
 * listener and an indulge value is checked. With certification on, that value comes from the
 * entity's getIndulge. Without it, the value comes from an "indulge" key in the entity's
 * third-party JSON. Any value but "3" triggers setIndulgeTime on the proxy.
 */
package com.beldelin.platform.android.gamecenter.nubia;

import android.os.Message;
import android.text.TextUtils;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import org.json.JSONObject;

/**
 * Result of the Beldelin server login. It either defers to the real-name dialog or reports login and
 * then applies the indulge time rule.
 */
final class LoginRegistListener
    implements Beldelin.RegistListener {
		LoginRegistListener(final BeldelinProxyStubImpl4nubia proxyStub, final Beldelin.LoginListener loginListener){
			this.proxyStub = proxyStub;
			this.loginListener = loginListener;
		}

	    final BeldelinProxyStubImpl4nubia proxyStub;
	    final Beldelin.LoginListener loginListener;
        
        public final void onComplete(int code, String msg, BeldelinEntity entity)
        {
            // Closes the progress dialog opened in doBeldelinLogin, on every path.
            BeldelinToastUtil.hideProgressDialog();
            // When a login succeeds and real-name is required, the login listener is not called
            // here. The entity goes to DialogHandler as message 1, and completion comes later
            // through LoginDialogListener.
            if(code == 0 && BeldelinUtil.isNeedRealName())
            {
                Message message = Message.obtain();
                message.obj = entity;
                message.what = 1;
                // Posted rather than called directly, so the dialog is built on the handler's
                // looper thread.
                proxyStub.handler.sendMessage(message);
            } else
            if(loginListener != null)
            {
                // Failure codes reach this call too, and the indulge check then runs on whatever
                // entity came back. A null entity makes the check throw into the catch, which only
                // logs. A null listener skips both the report and the check.
                loginListener.onComplete(code, msg, entity);
                if(BeldelinUtil.isCertification())
                { 
                    try
                    {
                        // An empty indulge means no check is done and no indulge time is set.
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
                } else
                {
                    try
                    {
                        if(!TextUtils.isEmpty(entity.getThirdPartyData()))
                        {
                        	// Malformed JSON throws JSONException, which the catch below logs.
                        	JSONObject json = new JSONObject(entity.getThirdPartyData());
                            if(json.has("indulge"))
                            {
                                // String.valueOf makes numeric and string values compare alike, so
                                // both 3 and "3" match.
                                String indulge = String.valueOf(json.get("indulge"));
                                if("3".equals(indulge))
                                    BeldelinUtil.logd("KunlunProxyStubImpl4nubia", "实名认证成功，成年人");
                                else
                                {
                                    BeldelinUtil.logd("KunlunProxyStubImpl4nubia", "实名认证失败，成年人");
                                    // The whole entity is passed, not the parsed indulge value.
                                    proxyStub.proxy.setIndulgeTime(entity);
                                }
                            }
                        }
                    }
                    
                    catch (Exception e) { 
                    	BeldelinUtil.logd("KunlunProxyStubImpl4nubia", e.getMessage());
                    }
                }
            }
        }
}
