/*
 * Decides what a real-name dialog result means for a pending xiao7 login. It uses the code and the
 * mark type read at that moment.
 */
package com.beldelin.platform.android.gamecenter.xiao7;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinUtil;

/**
 * 0 (verified) closes the dialog and reports the login. Otherwise the mark type decides: "2", "6"
 * and "7" report the login, "1" reports -102, any other leaves the listener without a result.
 */
final class RealNameDialogListener implements Beldelin.DialogListener {
    final BeldelinProxyStubImpl4xiao7 impl;

    RealNameDialogListener(BeldelinProxyStubImpl4xiao7 impl) {
        this.impl = impl;
    }

    @Override
    public final void onComplete(int code, String msg) {
        String type = BeldelinUtil.getTypeFromMark2(1000);
        if (code == 0 || "2".equals(type) || "6".equals(type) || "7".equals(type)) {
            // what 2 reaches RealNameHandler's dismiss branch. It is posted before the game's
            // listener is called.
            impl.handler.sendEmptyMessage(2);
            impl.loginListener.onComplete(0, code == 0 ? msg : "login success", Beldelin.getUserEntity());
            // checkIndulge runs after the game has the login, with the same user entity just
            // passed to it.
            BeldelinProxyStubImpl4xiao7.checkIndulge(impl, Beldelin.getUserEntity());
        } else if ("1".equals(type)) {
            // 需要实名认证
            impl.handler.sendEmptyMessage(2);
            impl.loginListener.onComplete(-102, "登录失败，需要实名认证", null);
        }
    }
}
