/*
 * Receives the Beldelin third-party login reply. After the progress dialog is hidden, a successful
 * login that needs a real-name check goes to DialogHandler, and AuthDialogListener reports it
 * later. Every other reply, including failures, goes straight to the login listener and then
 * through an indulge check. With certification on, the check reads the entity's indulge value.
 * Otherwise it reads "indulge" from the entity's third-party JSON. In both cases any value other
 * than "3" calls setIndulgeTime, and errors are only logged.
 */
package com.beldelin.platform.android.gamecenter.douyu2;

import android.os.Message;
import android.text.TextUtils;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import org.json.JSONObject;

final class RealNameCallback implements Beldelin.RegistListener {
    final LoginCallback loginCallback;

    RealNameCallback(LoginCallback loginCallback) {
        super();
        this.loginCallback = loginCallback;
    }

    @Override
    public void onComplete(int code, String msg, BeldelinEntity userEntity) {
        BeldelinToastUtil.hideProgressDialog();
        // When a login succeeds and real-name is required, the login listener is not called
        // here. The entity goes to DialogHandler as what 1, and AuthDialogListener reports the
        // result once the dialog finishes.
        if (code == 0 && BeldelinUtil.isNeedRealName()) {
            Message message = Message.obtain();
            message.obj = userEntity;
            message.what = 1;
            loginCallback.proxy.handler.sendMessage(message);
        } else {
            // When the listener is null, the reply is dropped and no indulge check runs.
            if (loginCallback.listener != null) {
                loginCallback.listener.onComplete(code, msg, userEntity);

                if (BeldelinUtil.isCertification()) {
                    try {
                        // A null userEntity causes an exception here that is caught and only
                        // logged.
                        if (!TextUtils.isEmpty(userEntity.getIndulge())) {
                            if (!"3".equals(String.valueOf(userEntity.getIndulge()))) {
                                BeldelinUtil.logd("KunlunProxyStubImpl4douyu", "实名认证失败，成年人");
                                loginCallback.proxy.beldelinProxy.setIndulgeTime(userEntity);
                            } else {
                                BeldelinUtil.logd("KunlunProxyStubImpl4douyu", "实名认证成功，成年人");
                            }
                        }
                    } catch (Exception e) {
                        BeldelinUtil.logd("KunlunProxyStubImpl4douyu", e.getMessage());
                    }
                } else {
                    try {
                        if (!TextUtils.isEmpty(userEntity.getThirdPartyData())) {
                            // Text that is not valid JSON throws here, and the catch below only
                            // logs it.
                            JSONObject jsonObject = new JSONObject(userEntity.getThirdPartyData());
                            // If the third-party data has no "indulge" key, no limit is set.
                            if (jsonObject.has("indulge")) {
                                if (!"3".equals(String.valueOf(jsonObject.get("indulge")))) {
                                    BeldelinUtil.logd("KunlunProxyStubImpl4douyu", "实名认证失败，启动防沉迷");
                                    //防沉迷启动
                                    loginCallback.proxy.beldelinProxy.setIndulgeTime(userEntity);
                                } else {
                                    BeldelinUtil.logd("KunlunProxyStubImpl4douyu", "实名认证成功，成年人");
                                }
                            }
                        }
                    } catch (Exception e) {
                        BeldelinUtil.logd("KunlunProxyStubImpl4douyu", e.getMessage());
                    }
                }
            }
        }
    }
}
