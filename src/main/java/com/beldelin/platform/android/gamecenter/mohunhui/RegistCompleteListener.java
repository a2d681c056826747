/*
 * Receives the result of Beldelin.thirdPartyLogin started by the SDK login and switch-account
 * notifiers. It either passes the result to the listener captured when it was created, or hands a
 * successful login to the real-name flow on the stub's handler.
 */
package com.beldelin.platform.android.gamecenter.mohunhui;

import android.os.Message;
import android.text.TextUtils;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

/**
 * 注册完成后回调
 */
final class RegistCompleteListener implements Beldelin.RegistListener {
    final BeldelinProxyStubImpl4mohunhui stub;
    /**
     * Captured at construction, so a later doLogin does not redirect this result. The real-name
     * path instead reports to stub.loginListener as it is when the form finishes.
     */
    final Beldelin.LoginListener listener;

    RegistCompleteListener(BeldelinProxyStubImpl4mohunhui stub, Beldelin.LoginListener listener) {
        this.stub = stub;
        this.listener = listener;
    }

    /**
     * Hides the progress dialog in every case. When a login succeeds and real-name verification
     * is needed, the result is deferred: handler message 1 opens the form, and
     * RealNameDialogListener reports to the login listener.
     */
    @Override
    public final void onComplete(int code, String msg, BeldelinEntity beldelinEntity) {
        BeldelinToastUtil.hideProgressDialog();
        // Only a successful login that needs real-name verification is deferred; failures are
        // reported at once.
        if (code == 0 && BeldelinUtil.isNeedRealName()) {
            Message msgSend = Message.obtain();
            msgSend.obj = beldelinEntity;
            msgSend.what = 1;
            stub.handler.sendMessage(msgSend);
        } else if (listener != null) {
            listener.onComplete(code, msg, beldelinEntity);
            // Also runs for failed codes, where the entity may be null; the resulting exception is
            // only logged.
            try {
                if (!TextUtils.isEmpty(beldelinEntity.getIndulge())) {
                    if ("3".equals(String.valueOf(beldelinEntity.getIndulge()))) {
                        BeldelinUtil.logd("KunlunProxyStubImpl4mohunhui", "实名认证成功，成年人");
                    } else {
                        BeldelinUtil.logd("KunlunProxyStubImpl4mohunhui", "实名认证失败，成年人");
                        stub.proxy.setIndulgeTime(beldelinEntity);
                    }
                }
            } catch (Exception e) {
                BeldelinUtil.logd("KunlunProxyStubImpl4mohunhui", e.getMessage());
            }
        }
    }
}
