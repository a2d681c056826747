/*
 * Receives the Archly SDK exit result after Sdk.exit has shown the SDK's dialog. Success runs the
 * exitCallback stored by exit. Failure is only logged and the game keeps running.
 */
package com.beldelin.platform.android.gamecenter.mohunhui;

import com.archly.asdk.framework.notifier.ExitNotifier;
import com.beldelin.platform.android.BeldelinUtil;

final class SdkExitListener implements ExitNotifier {
        final BeldelinProxyStubImpl4mohunhui stub;

        SdkExitListener(BeldelinProxyStubImpl4mohunhui stub) {
            this.stub = stub;
        }

        @Override
        public final void onSuccess() {
            //onSuccess的时候实现退出游戏，退出游戏的方式游戏自己确定
            stub.exitCallback.onComplete();
        }

        @Override
        public final void onFailed(int errorCode, String errorMsg) {
            BeldelinUtil.logd("KunlunProxyStubImpl4mohunhui", "exit failed");
        }
    }
