/*
 * Receives the result of the RocketCn SDK initialisation and reports it to the init callback held
 * by QianmianInitRunnable.
 */
package com.beldelin.platform.android.gamecenter.qianmian;

import com.bytedance.applog.AppLog;
import com.bytedance.ugame.rocketapi.callback.InitCallback;
import com.bytedance.ugame.rocketapi.callback.InitResult;
import com.beldelin.platform.android.BeldelinUtil;

final class QianmianInitCallback implements InitCallback{
    final QianmianInitRunnable initRunnable;

    QianmianInitCallback(QianmianInitRunnable initRunnable) {
        this.initRunnable = initRunnable;
    }

    @Override
    public final void onSuccess(InitResult result) {
        // AppLog.manualActivate runs before the init callback hears of success.
        AppLog.manualActivate();
        initRunnable.callback.onComplete(0, "init success.");
    }

    @Override
    public final void onFailed(int code, String msg) {
        // The SDK code and message are only logged. The caller gets -1 and a fixed text.
        BeldelinUtil.logd("KunlunProxyStubImpl4qianmian", (new StringBuilder()).append(code).append("::").append(msg).toString());
        initRunnable.callback.onComplete(-1, "init failed.");
    }
}
