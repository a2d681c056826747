/*
 * Stand-in for the Archly SDK (mohunhui channel), not the real SDK: keeps the game's notifiers;
 * Sdk, User and Payment answer through them on the main thread, as the SDK's screens would.
 */
package com.archly.asdk.framework;

import android.os.Handler;
import android.os.Looper;

import com.archly.asdk.framework.notifier.ExitNotifier;
import com.archly.asdk.framework.notifier.InitNotifier;
import com.archly.asdk.framework.notifier.LoginNotifier;
import com.archly.asdk.framework.notifier.LogoutNotifier;
import com.archly.asdk.framework.notifier.PayNotifier;
import com.archly.asdk.framework.notifier.SwitchAccountNotifier;

public class ArchlySDK {
	private static final ArchlySDK instance = new ArchlySDK();
	/** Whether this SDK build shows its own exit dialog. */
	public boolean showExitDialog = true;
	InitNotifier init;
	LoginNotifier login;
	LogoutNotifier logout;
	SwitchAccountNotifier switchAccount;
	PayNotifier pay;
	ExitNotifier exit;

	public static ArchlySDK getInstance() {
		return instance;
	}

	public void setInitNotifier(InitNotifier n) {
		init = n;
	}

	public void setLoginNotifier(LoginNotifier n) {
		login = n;
	}

	public void setLogoutNotifier(LogoutNotifier n) {
		logout = n;
	}

	public void setSwitchAccountNotifier(SwitchAccountNotifier n) {
		switchAccount = n;
	}

	public void setPayNotifier(PayNotifier n) {
		pay = n;
	}

	public void setExitNotifier(ExitNotifier n) {
		exit = n;
	}

	public boolean isShowExitDialog() {
		return showExitDialog;
	}

	static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}
