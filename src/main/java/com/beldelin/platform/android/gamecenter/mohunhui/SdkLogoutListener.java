/*
 * Registered by init. A successful SDK logout, including one started by reLogin, sends
 * "onForceReLogin" to BeldelinProxy's logoutListener when one is set. Logout failure does nothing.
 */
package com.beldelin.platform.android.gamecenter.mohunhui;

import com.archly.asdk.framework.notifier.LogoutNotifier;

final class SdkLogoutListener implements LogoutNotifier {
        final BeldelinProxyStubImpl4mohunhui stub;

        SdkLogoutListener(BeldelinProxyStubImpl4mohunhui stub) {
            this.stub = stub;
        }

        @Override
        public final void onSuccess() {
            //此次为退出账户，游戏跳转至登录界面，重新登录
            if (stub.proxy.logoutListener != null) {
                stub.proxy.logoutListener.onLogout("onForceReLogin");
            }

        }

        @Override
        public final void onFailed(int errorCode, String errorMsg) {
            //登出失败

        }
    }
