/*
 * Receives the result of the real-name dialog that DialogHandler opens and turns it into the
 * pending login result. On code 0 it asks the shared handler to dismiss the dialog, reports
 * success with the current Beldelin user entity, applies indulge-time limits when the entity's
 * indulge value is set and is not "3", and then dismisses loginDialog directly. On any other code
 * it reads a type from BeldelinUtil.getTypeFromMark2(1000): types "2", "7" and "6" are still
 * reported as success with code 0, and type "1" reports -102 with a null entity.
 */
package com.beldelin.platform.android.gamecenter.douyu2;

import android.os.Message;
import android.text.TextUtils;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinUtil;

final class AuthDialogListener implements Beldelin.DialogListener {
    final BeldelinProxyStubImpl4douyu2 proxy;

    AuthDialogListener(BeldelinProxyStubImpl4douyu2 proxy) {
        super();
        this.proxy = proxy;
    }

    public void onComplete(int code, String message) {
        if (code == 0) {
            //认证成功
            Message dismissMessage = Message.obtain();
            // Any what other than 1 sends DialogHandler to its dismiss branch. The
            // isShowing-guarded dismiss below does the same work directly on this thread.
            dismissMessage.what = 2;
            proxy.handler.sendMessage(dismissMessage);
            // Reported as code 0 with the current Beldelin user entity.
            proxy.loginListener.onComplete(code, message, Beldelin.getUserEntity());
            BeldelinEntity beldelinEntity = Beldelin.getUserEntity();
            // An exception here, such as a NullPointerException from a null entity, is only
            // logged, so the dialog dismissal below still runs.
            try {
                if (!TextUtils.isEmpty(beldelinEntity.getIndulge())) {
                    // String.valueOf keeps the test textual, so any non-empty indulge value other
                    // than "3" starts setIndulgeTime.
                    if (!"3".equals(String.valueOf(beldelinEntity.getIndulge()))) {
                        BeldelinUtil.logd("KunlunProxyStubImpl4douyu", "实名认证失败，成年人");
                        proxy.beldelinProxy.setIndulgeTime(beldelinEntity);
                    } else {
                        BeldelinUtil.logd("KunlunProxyStubImpl4douyu", "实名认证成功，成年人");
                    }
                }
            } catch (Exception e) {
                BeldelinUtil.logd("KunlunProxyStubImpl4douyu", e.getMessage());
            }

            if (proxy.loginDialog != null) {
                if (this.proxy.loginDialog.isShowing()) {
                    proxy.loginDialog.dismiss();
                }
            }
        } else {
            // For a type other than "1", "2", "6" or "7", this branch neither reports to the login
            // listener nor dismisses the dialog.
            String type = BeldelinUtil.getTypeFromMark2(1000);
            if ("2".equals(type) || ("7".equals(type)) || ("6".equals(type))) {
                // Reported as code 0 with a fixed message, even though the dialog returned a
                // non-zero code.
                proxy.loginListener.onComplete(0, "login success", Beldelin.getUserEntity());
                BeldelinEntity beldelinEntity = Beldelin.getUserEntity();
                try {
                    if (!TextUtils.isEmpty(beldelinEntity.getIndulge())) {
                        if (!"3".equals(String.valueOf(beldelinEntity.getIndulge()))) {
                            BeldelinUtil.logd("KunlunProxyStubImpl4douyu", "实名认证失败，成年人");
                            proxy.beldelinProxy.setIndulgeTime(beldelinEntity);
                        } else {
                            BeldelinUtil.logd("KunlunProxyStubImpl4douyu", "实名认证成功，成年人");
                        }
                    }
                } catch (Exception e) {
                    BeldelinUtil.logd("KunlunProxyStubImpl4douyu", e.getMessage());
                }

                if (proxy.loginDialog != null) {
                    if (proxy.loginDialog.isShowing()) {
                        this.proxy.loginDialog.dismiss();
                    }
                }
            }
            if ("1".equals(type)) {
                proxy.loginListener.onComplete(-102, "登录失败，需要实名认证", null);
                if (proxy.loginDialog != null) {
                    if (this.proxy.loginDialog.isShowing()) {
                        proxy.loginDialog.dismiss();
                    }
                }
            }
        }
    }
}
