/*
 * Gives the Tencent SDK a share image by decoding a fixed byte array into a Bitmap, and returns
 * null when the array is null.
 */
package com.beldelin.platform.android.gamecenter.qq;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.beldelin.platform.android.BeldelinUtil;
import com.tencent.ysdk.module.share.impl.IScreenImageCapturer;

final class ByteArrayImageCapturer implements IScreenImageCapturer {
	final byte[] imageBytes;
	
	ByteArrayImageCapturer(byte[] imageBytes){
		this.imageBytes = imageBytes;
	}
	
	@Override
	public Bitmap caputureImage() {
		Bitmap bitmap = null;
		if (null != imageBytes) {
			BeldelinUtil.logd("BeldelinQQYsdk", "bytes的值为：：：：：" + new String(imageBytes));
			// decodeByteArray returns null if the bytes are not a decodable image.
			bitmap = BitmapFactory.decodeByteArray(imageBytes, 0,
					imageBytes.length);
		} else {
			BeldelinUtil.logd("BeldelinQQYsdk", "bytes的值为：：：：：空");
		}
		return bitmap;
	}
}
