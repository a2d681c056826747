package com.beldelin.platform.android.gamecenter.qianmian;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinToastUtil;

import org.json.JSONObject;

/**
 * Finishes a Beldelin login for qianmian and stores the SDK open id on the proxy.
 */
final class QianmianRegistListener implements Beldelin.RegistListener {
    @Override
    public final void onComplete(int code, String msg, BeldelinEntity user) {
        BeldelinToastUtil.hideProgressDialog();
        // The caller's listener is notified before the open id is read.
        listener.onComplete(code, msg, user);
        try {
            // handleBeldelinLogin runs when sdk_open_id is present, or when reading it throws,
            // because the catch falls through. It does not run when the key is simply absent.
            JSONObject json = new JSONObject(user.getThirdPartyData());
            if (!json.has("sdk_open_id"))
                return;
            proxy.sdkOpenId = String.valueOf(json.get("sdk_open_id"));
        } catch (Exception exception) { }
        BeldelinProxyStubImpl4qianmian.handleBeldelinLogin(proxy, user);
    }
    
    final BeldelinProxyStubImpl4qianmian proxy;
    final Beldelin.LoginListener listener;
    
    QianmianRegistListener(BeldelinProxyStubImpl4qianmian proxy, Beldelin.LoginListener listener) {
        this.proxy = proxy;
        this.listener = listener;
    }
}
