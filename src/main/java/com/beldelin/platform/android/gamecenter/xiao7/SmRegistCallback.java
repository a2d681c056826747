package com.beldelin.platform.android.gamecenter.xiao7;

import android.os.Message;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinUtil;

final class SmRegistCallback implements Beldelin.RegistListener {
    final SmLoginCallback loginCallback;

    SmRegistCallback(SmLoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public final void onComplete(int errcode, String errMsg,
                             BeldelinEntity beldelinEntity) {
        // Strips the channel suffix from the uname of a successful login: "12345@xiao7" gives
        // "12345", and in debug "12345_debug@xiao7" gives "12345". A failed login has no entity.
        if (errcode == 0) {
            loginCallback.impl.gameGuid = beldelinEntity.getUname();
            if (!Beldelin.isDebug())
                loginCallback.impl.gameGuid = loginCallback.impl.gameGuid
                        .replace("@xiao7", "");
            else
                loginCallback.impl.gameGuid = loginCallback.impl.gameGuid.replace("_debug@xiao7", "");
        }

    // When a login succeeds and real-name verification is needed, the entity goes to the
    // handler as what=1 and the listener is not called here.
    if (errcode == 0 && BeldelinUtil.isNeedRealName()) {
        Message msg = Message.obtain();
        msg.obj = beldelinEntity;
        msg.what = 1;
        loginCallback.impl.handler.sendMessage(msg);
    }
    else if (loginCallback.listener != null) {
        loginCallback.listener.onComplete(errcode, errMsg,
                beldelinEntity);
        // The indulge check runs only after the listener has been told of the login.
        if (BeldelinUtil.isCertification())
            BeldelinProxyStubImpl4xiao7.checkIndulge(loginCallback.impl, beldelinEntity);
    }
}
}
