/*
 * Handles the result of the real-name form that RealNameHandler opens. On code 0 it queues handler
 * message 2, which the handler treats as a dismiss, and reports success to stub.loginListener with
 * the current user entity. It then calls setIndulgeTime when indulge is non-empty and not "3", and
 * dismisses the dialog. On any other code the result depends on
 * BeldelinUtil.getTypeFromMark2(1000). "2", "6" and "7" are handled the same way as a success, "1"
 * reports -102 with a null entity, and any other value reports nothing.
 */
package com.beldelin.platform.android.gamecenter.mohunhui;

import android.os.Message;
import android.text.TextUtils;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinUtil;

final class RealNameDialogListener implements Beldelin.DialogListener {
    final BeldelinProxyStubImpl4mohunhui stub;

    RealNameDialogListener(BeldelinProxyStubImpl4mohunhui stub) {
        this.stub = stub;
    }

    @Override
    public final void onComplete(int code, String msg) {
        if (code == 0) {
            Message message = Message.obtain();
            // RealNameHandler treats every value except 1 as a request to dismiss the dialog.
            message.what = 2;
            stub.handler.sendMessage(message);
            //成功后执行登录成功
            stub.loginListener.onComplete(code, msg, Beldelin.getUserEntity());
            // Read again after the listener call, so the indulge check uses the same entity the
            // listener received.
            BeldelinEntity entity = Beldelin.getUserEntity();

            // A null entity, or an exception from setIndulgeTime, is only logged, so the dismissal
            // below still runs.
            try {
                if (!TextUtils.isEmpty(entity.getIndulge())) {
                    if ("3".equals(String.valueOf(entity.getIndulge()))) {
                        BeldelinUtil.logd("KunlunProxyStubImpl4mohunhui", "实名认证成功，成年人");
                    } else {
                        BeldelinUtil.logd("KunlunProxyStubImpl4mohunhui", "实名认证失败，成年人");
                        stub.proxy.setIndulgeTime(entity);
                    }
                }
            } catch (Exception e) {
                BeldelinUtil.logd("KunlunProxyStubImpl4mohunhui", e.getMessage());
            }
            // The null and isShowing checks make this a no-op when no dialog was created or it is
            // already closed.
            if (stub.loginAppDialog != null && stub.loginAppDialog.isShowing()) {
                stub.loginAppDialog.dismiss();

            }
        } else {

            String accountType = BeldelinUtil.getTypeFromMark2(1000);
            if ("2".equals(accountType) ||
                    "7".equals(accountType) ||
                    "6".equals(accountType)
            ) {
                // The form failed, but for these account types the login is still reported as code
                // 0, "login success".
                stub.loginListener.onComplete(0, "login success", Beldelin.getUserEntity());
                BeldelinEntity entity = Beldelin.getUserEntity();

                try {
                    if (!TextUtils.isEmpty(entity.getIndulge())) {
                        if ("3".equals(String.valueOf(entity.getIndulge()))) {
                            BeldelinUtil.logd("KunlunProxyStubImpl4mohunhui", "实名认证成功，成年人");
                        } else {
                            BeldelinUtil.logd("KunlunProxyStubImpl4mohunhui", "实名认证失败，成年人");
                            stub.proxy.setIndulgeTime(entity);
                        }
                    }
                } catch (Exception e) {
                    BeldelinUtil.logd("KunlunProxyStubImpl4mohunhui", e.getMessage());
                }
                if (stub.loginAppDialog != null && stub.loginAppDialog.isShowing()) {
                    stub.loginAppDialog.dismiss();
                }
            }

            // For account types other than 1, 2, 6 and 7 the listener is never called and the
            // dialog stays open.
            if ("1".equals(accountType)) {
                stub.loginListener.onComplete(-102, "登录失败，需要实名认证", null);
                if (stub.loginAppDialog != null && stub.loginAppDialog.isShowing()) {
                    stub.loginAppDialog.dismiss();
                }
            }
        }


    }
}
