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
    public final void onComplete(int code, String msg, BeldelinEntity kunlunentity) {
        BeldelinToastUtil.hideProgressDialog();
        // The caller's listener is notified before the open id is read.
        listener.onComplete(code, msg, kunlunentity);
        try {
            // handleBeldelinLogin runs when sdk_open_id is present, or when reading it throws,
            // because the catch falls through. It does not run when the key is simply absent.
            JSONObject jsonobject = new JSONObject(kunlunentity.getThirdPartyData());
            if (!jsonobject.has("sdk_open_id"))
                return;
            proxy.sdkOpenId = String.valueOf(jsonobject.get("sdk_open_id"));
        } catch (Exception exception) { }
        BeldelinProxyStubImpl4qianmian.handleBeldelinLogin(proxy, kunlunentity);
    }
    
    final BeldelinProxyStubImpl4qianmian proxy;
    final Beldelin.LoginListener listener;
    
    QianmianRegistListener(BeldelinProxyStubImpl4qianmian kunlunproxystubimpl4qianmian, Beldelin.LoginListener loginlistener) {
        proxy = kunlunproxystubimpl4qianmian;
        listener = loginlistener;
    }
}
