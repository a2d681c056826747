/*
 * Delivers a Weixin login result from the xianlai flow to the sdk's loginListener. When the code
 * is 0 it first stores the returned token, masked, in the "beldelin.xianlai" preferences, so
 * storing always comes before the listener call.
 */
package com.beldelin.platform.android.gamecenter.xianlai;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.util.Base64;

import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinUtil;

import java.nio.charset.StandardCharsets;

final class LoginResultRunnable implements Runnable {
    final LoginCallback callback;
    final int errcode;
    final String errMsg;
    final BeldelinEntity entity;

    LoginResultRunnable(LoginCallback callback, int errcode, String errMsg, BeldelinEntity entity) {
        this.callback = callback;
        this.errcode = errcode;
        this.errMsg = errMsg;
        this.entity = entity;
    }

    @Override
    public final void run() {
        WeixinSdk4xianlai sdk = callback.sdk;
        if (errcode == 0) {
            // Kept for the next login: the token XORed with the key loginWithCode derives, in Base64.
            long key = (System.currentTimeMillis() - SystemClock.uptimeMillis()) / (10 * 1000);
            byte[] xorKey = BeldelinUtil.md5(Build.BOARD + Build.PRODUCT + key).getBytes(StandardCharsets.UTF_8);
            byte[] token = entity.getToken().getBytes(StandardCharsets.UTF_8);
            for (int i = 0; i < token.length; i++) {
                // The key's bytes repeat every xorKey.length bytes, so a token longer than the key
                // reuses the key from its start.
                token[i] ^= xorKey[i % xorKey.length];
            }
            // commit writes synchronously, so the stored value is in place before the listener
            // below runs.
            sdk.context.getSharedPreferences("beldelin.xianlai", Context.MODE_PRIVATE).edit()
                    .putString("wxToken", Base64.encodeToString(token, Base64.NO_WRAP)).commit();
        }
        BeldelinUtil.logd("beldelin.xianlai", "login result:" + errcode + "," + errMsg);
        sdk.loginListener.onComplete(errcode, errMsg, entity);
    }
}
