/*
 * Checks whether a Weixin login is still pending (loginState 1) and, if so, sends what -1 to the
 * sdk's handler so the login ends without a reply.
 */
package com.beldelin.platform.android.gamecenter.xianlai;

import com.beldelin.platform.android.BeldelinUtil;

final class ResumeCheckRunnable implements Runnable {
    final LoginActivityControl control;

    ResumeCheckRunnable(LoginActivityControl control) {
        this.control = control;
    }

    @Override
    public final void run() {
        // Weixin's reply resets loginState; a login still pending came back without one.
        if (control.sdk.loginState == 1) {
            BeldelinUtil.logd("beldelin.xianlai", "no weixin reply");
            control.sdk.handler.sendEmptyMessage(-1);
        }
    }
}
