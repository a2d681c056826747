/*
 * Built per exit request with the stub and the game's callback. Each onGameExit report from U8 is
 * logged and then calls onComplete, with no check of the owner's state.
 */
package com.beldelin.platform.android.gamecenter.maowan;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinUtil;
import com.u8.sdk.platform.U8ExitListener;

/**
 * Tells the game's exit callback that the player left through the U8 exit.
 */
final class ExitResultListener implements U8ExitListener {
  final BeldelinProxyStubImpl4maowan owner;
  final Beldelin.ExitCallback callback;
  ExitResultListener(BeldelinProxyStubImpl4maowan owner, Beldelin.ExitCallback callback) {
    this.owner = owner;
    this.callback = callback;
  }
  @Override
  public final void onGameExit() {
    BeldelinUtil.logd("KunlunProxyStubImpl4maowan", "onGameExit");
    callback.onComplete();
  }
}
