/*
 * Stand-in for YSDK (Tencent's game SDK for Android), not the real one: what takes the screen image a share sends.
 */
package com.tencent.ysdk.module.share.impl;

import android.graphics.Bitmap;

public interface IScreenImageCapturer {
	Bitmap caputureImage();
}
