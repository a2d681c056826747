/*
 * Robolectric tests for the xianlai channel's Weixin login and web payment. start installs a fake
 * Weixin package carrying the signature the open SDK checks and a chosen API version. Login opens
 * a host activity, which sends an auth request to Weixin, and reply sends back a SendAuth response
 * that WXEntryActivity receives. The token from a login is kept in the "beldelin.xianlai"
 * preferences and reused by the next login. WeixinSdk4xianlai.instance is a static singleton that
 * must be cleared before a new setup takes effect.
 */
package com.beldelin.platform.android.gamecenter.xianlai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.beldelin.platform.android.BeldeLinPaymentDialog;
import com.beldelin.platform.android.Game;
import com.beldelin.platform.android.common.BeldelinActivityUtil;
import com.beldelin.smsy.kl.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class XianlaiTest {
	/**
	 * Replaced by each start call, so a test that calls start twice works on the second game.
	 */
	private Game game;
	/**
	 * The login host activity most recently opened by openLogin; reply checks that it finishes.
	 */
	private ActivityController<BeldelinActivityUtil.HostActivity> host;

	/** A fresh game with Weixin of that API version installed (0: not installed). */
	private void start(int weixinVersion) throws Exception {
		game = new Game("xianlai");
		// Cleared so the SDK wrapper is rebuilt for this game and package setup.
		WeixinSdk4xianlai.instance = null;
		if (weixinVersion > 0) {
			// The signature is read from the SDK by reflection so the fake package passes its
			// signature check.
			Field sign = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
			sign.setAccessible(true);
			PackageInfo info = new PackageInfo();
			info.packageName = "com.tencent.mm";
			info.signatures = new Signature[] { new Signature((String) sign.get(null)) };
			info.applicationInfo = new ApplicationInfo();
			info.applicationInfo.packageName = "com.tencent.mm";
			info.applicationInfo.metaData = new Bundle();
			info.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", weixinVersion);
			shadowOf(game.activity.getPackageManager()).installPackage(info);
		}
	}

	/** Waits for the next activity the app starts. */
	private Intent next() {
		Game.await(() -> shadowOf(game.activity).peekNextStartedActivity() != null);
		// peek waits without consuming, then get removes the intent so the next call sees the
		// following one.
		return shadowOf(game.activity).getNextStartedActivity();
	}

	/** Logs in: opens the login screen the SDK starts; returns the state of its request to Weixin. */
	private String login() {
		game.proxy.doLogin(game.activity, game.login());
		return openLogin();
	}

	private String openLogin() {
		// The first started intent opens the host, and the host's own start is the request to
		// Weixin.
		host = Robolectric.buildActivity(BeldelinActivityUtil.HostActivity.class, next()).setup();
		Intent req = next();
		assertEquals("com.tencent.mm", req.getComponent().getPackageName());
		return req.getStringExtra("_wxapi_sendauth_req_state");
	}

	/** Plays Weixin: its reply goes to the app's WXEntryActivity. */
	private void reply(int errCode, String state) {
		SendAuth.Resp resp = new SendAuth.Resp();
		resp.errCode = errCode;
		// nanoTime makes each code distinct.
		resp.code = "code" + System.nanoTime();
		resp.state = state;
		MMessageActV2.Args args = new MMessageActV2.Args();
		args.targetPkgName = game.activity.getPackageName();
		args.bundle = new Bundle();
		resp.toBundle(args.bundle);
		// This token key goes with the message so the SDK accepts it as sent by Weixin.
		args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
		MMessageActV2.send(game.activity, args);
		Robolectric.buildActivity(WXEntryActivity.class, next()).setup();
		ShadowLooper.idleMainLooper();
		assertTrue(host.get().isFinishing());
	}

	@Test
	public void loginAsksWeixinThenUsesTheKeptToken() throws Exception {
		start(Build.SDK_INT);
		reply(0, login());
		String first = game.awaitCall("login 0");
		assertTrue(first, first.endsWith("@xianlai"));

		game.calls.clear();
		game.proxy.doLogin(game.activity, game.login());
		// A kept token logs in again without starting any activity.
		assertEquals(first, game.awaitCall("login"));
		assertNull(shadowOf(game.activity).getNextStartedActivity());
		game.proxy.doLogin(game.activity, game.login());
		// A third login right after reports -1000 instead of reusing the token.
		assertEquals(Arrays.asList(first, "login -1000"), game.calls);

		// a kept token the server does not know: Weixin is asked instead
		WeixinSdk4xianlai.instance = null;
		// A token the server does not know makes login fall back to asking Weixin.
		game.activity.getSharedPreferences("beldelin.xianlai", 0).edit().putString("wxToken", "AAAA").commit();
		game.calls.clear();
		game.proxy.doLogin(game.activity, game.login());
		reply(0, openLogin());
		game.awaitCall("login 0");
	}

	@Test
	public void loginNeedsWeixinThatSupportsTheApi() throws Exception {
		start(0);
		game.proxy.doLogin(game.activity, game.login());
		// No Weixin installed gives -100, and an API version one below the SDK's gives -101.
		assertEquals("login -100", game.calls.get(0));
		start(Build.SDK_INT - 1);
		game.proxy.doLogin(game.activity, game.login());
		assertEquals("login -101", game.calls.get(0));
	}

	@Test
	public void weixinRefusalsAndBackEndTheLogin() throws Exception {
		start(Build.SDK_INT);
		reply(-2, login());
		reply(-4, login());
		// The "other" prefix makes the reply's state differ from the request's.
		reply(0, "other" + login());
		login();
		// The fourth login gets no reply; the host is only paused and resumed, then five seconds
		// of looper time pass. The four attempts give three reports.
		host.pause().resume();
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		assertEquals(Arrays.asList("login -2", "login -4", "login -2"), game.calls);
	}

	@Test
	public void reLoginDropsTheKeptToken() throws Exception {
		start(Build.SDK_INT);
		reply(0, login());
		game.awaitCall("login 0");
		SharedPreferences prefs = game.activity.getSharedPreferences("beldelin.xianlai", 0);
		assertTrue(prefs.contains("wxToken"));
		game.proxy.reLogin(game.activity, game.login());
		// reLogin removes the kept token before opening the Weixin login again.
		assertNull(prefs.getString("wxToken", null));
		openLogin();
	}

	@Test
	public void purchaseOpensThePaymentPageOfTheChosenOption() throws Exception {
		// No Weixin is needed, because payment goes through a web page.
		start(0);
		for (String option : new String[] { "1", "2" }) {
			game.proxy.purchase(game.activity, "gem", 600, 1, "ext" + option, game.pay());
			Game.view("pay." + option).performClick();
			BeldeLinPaymentDialog page = (BeldeLinPaymentDialog) ShadowDialog.getLatestDialog();
			// The page's WebView is the first child of its content view.
			WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
			String url = shadowOf(web).getLastLoadedUrl();
			assertTrue(url, url.startsWith("https://pay." + Game.server.domain() + "/proxy/xianlai/pay.php?"));
			// The URL carries the price unchanged, the order id, and last the chosen option as
			// pay_type.
			assertTrue(url, url.contains("price=600") && url.contains("partners_order_id=ext" + option)
					&& url.endsWith("pay_type=" + option));
		}
		game.proxy.purchase(game.activity, "gem", 600, 1, "ext", game.pay());
		Game.view("pay.cancel").performClick();
		// Only the cancel reports, with pay 2; choosing an option reports nothing.
		assertEquals(Arrays.asList("pay 2"), game.calls);
	}
}
