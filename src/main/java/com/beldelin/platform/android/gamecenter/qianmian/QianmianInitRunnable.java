/*
 * Defers the RocketCn SDK initialisation to run(). It keeps the activity and init callback so that
 * QianmianInitCallback can later report the result to that same callback.
 */
package com.beldelin.platform.android.gamecenter.qianmian;

import android.app.Activity;

import com.bytedance.ugame.rocketapi.RocketCn;
import com.beldelin.platform.android.Beldelin;

final class QianmianInitRunnable implements Runnable {
    final Activity activity;

    final Beldelin.initCallback callback;
    final BeldelinProxyStubImpl4qianmian proxy;

    QianmianInitRunnable(BeldelinProxyStubImpl4qianmian proxy, Activity activity, Beldelin.initCallback callback) {
        this.proxy = proxy;
        this.activity = activity;
        this.callback = callback;
    }

    public void run() {
        RocketCn.getInstance().init(activity, new QianmianInitCallback(this));
    }
}
