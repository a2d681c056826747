/*
 * Reports an Archly SDK init failure to the stub's initCallback as -1. Success does nothing,
 * because init has already reported 0 to the same callback.
 */
package com.beldelin.platform.android.gamecenter.mohunhui;

import com.archly.asdk.framework.notifier.InitNotifier;

final class SdkInitNotifier implements InitNotifier {
        final BeldelinProxyStubImpl4mohunhui stub;

        SdkInitNotifier(BeldelinProxyStubImpl4mohunhui stub) {
            this.stub = stub;
        }

        @Override
        public final void onSuccess() {

        }

        @Override
        public final void onFailed(int errorCode, String errorMsg) {
            stub.initCallback.onComplete(-1, "init failed");
        }
    }
