package com.beldelin.platform.android.gamecenter.maowan;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinUtil;

/**
 * Hands the Beldelin result of a U8 login or account switch to the owner's login listener.
 */
final class ThirdPartyLoginListener implements Beldelin.RegistListener {
  final BeldelinProxyStubImpl4maowan owner;
  ThirdPartyLoginListener(BeldelinProxyStubImpl4maowan paramOwner) {
    owner = paramOwner;
  }
  @Override
  public final void onComplete(int paramInt, String paramString, BeldelinEntity paramBeldelinEntity) {
    BeldelinUtil.logd("KunlunProxyStubImpl4maowan", "第三方登录结果：code：" + paramInt + ";msg:" + paramString);
    owner.loginListener.onComplete(paramInt, paramString, paramBeldelinEntity);
  }
}
