/*
 * Gives the Tencent SDK a share image by asking the Beldelin capturer for image bytes on each call
 * and decoding them into a Bitmap; with no capturer it returns null.
 */
package com.beldelin.platform.android.gamecenter.qq;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinUtil;
import com.tencent.ysdk.module.share.impl.IScreenImageCapturer;

final class TencentImageCapturer implements IScreenImageCapturer {
	final Beldelin.TencentCapturer capturer;

	TencentImageCapturer(Beldelin.TencentCapturer capturer){
		this.capturer = capturer;
	}
	
	@Override
	public Bitmap caputureImage() {
		Bitmap bitmap = null;
		if (capturer != null) {
			byte[] bytes = capturer.onCapturer();
			BeldelinUtil.logd("BeldelinQQYsdk", "bytes的值为：：：：：" + new String(bytes));
			// decodeByteArray returns null for bytes that are not a decodable image.
			bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		} else {
			BeldelinUtil.logd("BeldelinQQYsdk", "bytes的值为：：：：：空");
		}
		return bitmap;
	}
}
