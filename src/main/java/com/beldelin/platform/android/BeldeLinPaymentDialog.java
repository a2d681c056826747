/*
 * Shows a web page in a dialog that is either full screen or a plain windowed dialog, depending on
 * the constructor flag. The page starts loading while the dialog is being built, before show is
 * called.
 */
package com.beldelin.platform.android;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows a payment page in a WebView.
 */
public class BeldeLinPaymentDialog extends Dialog {

	public BeldeLinPaymentDialog(Activity activity, String url, boolean fullScreen) {
		super(activity, fullScreen ? android.R.style.Theme_NoTitleBar_Fullscreen : android.R.style.Theme_Dialog);
		WebView webView = new WebView(activity);
		webView.getSettings().setJavaScriptEnabled(true);
		// Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
		// to another app.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(url);
		setContentView(webView);
	}
}
