/*
 * Logs the platform's code and message, then hands the code, message and user on unchanged. The
 * listener is read from the owner when the answer arrives, so whichever login listener the stub
 * holds at that moment receives it.
 */
package com.beldelin.platform.android.gamecenter.maowan;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinUtil;

/**
 * Hands the Beldelin result of a U8 login or account switch to the owner's login listener.
 */
final class ThirdPartyLoginListener implements Beldelin.RegistListener {
  final BeldelinProxyStubImpl4maowan owner;
  ThirdPartyLoginListener(BeldelinProxyStubImpl4maowan owner) {
    this.owner = owner;
  }
  @Override
  public final void onComplete(int code, String msg, BeldelinEntity user) {
    BeldelinUtil.logd("KunlunProxyStubImpl4maowan", "第三方登录结果：code：" + code + ";msg:" + msg);
    owner.loginListener.onComplete(code, msg, user);
  }
}
