/*
 * Forwards a logout raised by the RocketCn SDK to the proxy's logout listener with the reason
 * "onForceLogout".
 */
package com.beldelin.platform.android.gamecenter.qianmian;

import com.bytedance.ugame.rocketapi.callback.LogoutCallback;

final class QianmianLogoutCallback implements LogoutCallback {
    final BeldelinProxyStubImpl4qianmian proxy;

    QianmianLogoutCallback(BeldelinProxyStubImpl4qianmian proxy) {
        this.proxy = proxy;
    }

    @Override
    public final void onLogout() {
        // Nothing happens when no logout listener is registered.
        if (proxy.proxy.logoutListener != null) {
            proxy.proxy.logoutListener.onLogout("onForceLogout");
        }
    }
}
