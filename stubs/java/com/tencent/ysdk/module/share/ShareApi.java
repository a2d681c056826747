/*
 * Stand-in for YSDK (Tencent's game SDK for Android), not the real one: the share module. Its share panel is not
 * shown; share() is what the panel does when the player shares.
 */
package com.tencent.ysdk.module.share;

import android.graphics.Bitmap;

import com.tencent.ysdk.module.share.impl.IScreenImageCapturer;

public class ShareApi {
	private static final ShareApi instance = new ShareApi();
	private IScreenImageCapturer capturer;

	public static ShareApi getInstance() {
		return instance;
	}

	public void regScreenCapturer(IScreenImageCapturer capturer) {
		this.capturer = capturer;
	}

	/** The image the share sends: the registered capturer's, or none. */
	public Bitmap share() {
		return capturer == null ? null : capturer.caputureImage();
	}
}
