/*
 * Robolectric tests for the xiao7 channel against the fake SMPlatformManager: a four-second splash
 * from init, login with indulge timing and failures, a real-name dialog that ignores back, relogin
 * with or without a logout listener, purchases that need role info, and exit. Static knobs
 * nextLogin and nextPay pick the SDK's next outcome, and lastPay keeps the last PayInfo for
 * inspection. Most tests wait on the size of game.calls, because results arrive off the main
 * thread.
 */
package com.beldelin.platform.android.gamecenter.xiao7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.Game;
import com.smwl.smsdk.app.SMPlatformManager;
import com.smwl.smsdk.bean.PayInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class Xiao7Test {
	private static final String INDULGE_LOGOUT = "logout 防沉迷时间已到，请下线休息";

	/**
	 * Waits for init before clearing, so its late result cannot land among the test's calls.
	 */
	private static Game started() {
		Game game = new Game("xiao7");
		game.proxy.init(game.activity, game.init());
		game.awaitCall("init");
		game.calls.clear();
		return game;
	}

	/**
	 * calls is the total list size expected after this login.
	 */
	private static void login(Game game, int calls) {
		game.proxy.doLogin(game.activity, game.login());
		Game.await(() -> game.calls.size() == calls);
	}

	@Test
	public void initShowsTheSplashForFourSecondsAndTellsTheResult() {
		Game game = new Game("xiao7");
		game.proxy.init(game.activity, game.init());
		Dialog splash = ShadowDialog.getLatestDialog();
		assertEquals("init 0", game.awaitCall("init"));
		// At 3.9 s the splash is still shown; the last 100 ms close it, so it lasts exactly four
		// seconds.
		ShadowLooper.idleMainLooper(3900, TimeUnit.MILLISECONDS);
		assertTrue(splash.isShowing());
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertFalse(splash.isShowing());

		// An empty app key makes init report -1.
		game.metaData.putString("Beldelin.Xiao7.appKey", "");
		game.proxy.init(game.activity, game.init());
		Game.await(() -> game.calls.size() == 2);
		assertEquals("init -1", game.calls.get(1));
	}

	@Test
	public void loginReportsTheUserWithIndulgeOrTheFailureOrCancelOrAFailedPlatformLogin() {
		Game game = started();
		Game.server.indulge = "1";
		login(game, 1);
		assertTrue(game.calls.get(0).matches("login 0 \\d+@xiao7"));
		// An hour of looper time adds the indulge logout at index 1.
		ShadowLooper.idleMainLooper(3600, TimeUnit.SECONDS);
		// nextLogin 1 gives -1 and 2 gives -2.
		SMPlatformManager.nextLogin = 1;
		login(game, 3);
		SMPlatformManager.nextLogin = 2;
		login(game, 4);
		assertEquals(Arrays.asList(INDULGE_LOGOUT, "login -1", "login -2"), game.calls.subList(1, 4));
		// Names under .invalid never resolve, so the server step fails with -1.
		game.metaData.putString("Beldelin.domain", "down.invalid");
		login(game, 5);
		assertEquals("login -1", game.calls.get(4));
	}

	@Test
	public void realNameDialogBlocksBackAndReportsByResultOrMarkType() {
		Game game = started();
		Game.server.needRealName = true;
		Dialog dialog = game.realNameForm();
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// Back down and up both reach the dialog, and it stays open.
		assertTrue(dialog.isShowing());
		Game.fill("submit", "name", "李四", "idcard", "110101201501011234");
		assertTrue(game.awaitCall("login").startsWith("login 0 "));
		// This login is also followed by the indulge logout after an hour.
		ShadowLooper.idleMainLooper(3600, TimeUnit.SECONDS);
		assertFalse(dialog.isShowing());
		assertEquals(INDULGE_LOGOUT, game.calls.get(1));

		Game.server.markType = "1";
		dialog = game.realNameForm();
		Game.view("close").performClick();
		// Closing with mark type "1" gives -102, while with "7" the login goes through.
		Game.server.markType = "7";
		dialog = game.realNameForm();
		Game.view("close").performClick();
		Game.await(() -> game.calls.size() == 4);
		assertEquals("login -102", game.calls.get(2));
		assertTrue(game.calls.get(3).startsWith("login 0 "));
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void reLoginLogsOutThenLogsInAgainWithOrWithoutALogoutListener() {
		Game game = started();
		login(game, 1);
		game.proxy.reLogin(game.activity, game.login());
		Game.await(() -> game.calls.size() == 3);
		assertEquals("logout success", game.calls.get(1));
		assertTrue(game.calls.get(2).startsWith("login 0 "));
		// With no logout listener, reLogin still logs in and adds only one entry.
		game.proxy.logoutListener = null;
		game.proxy.reLogin(game.activity, game.login());
		Game.await(() -> game.calls.size() == 4);
		assertTrue(game.calls.get(3).startsWith("login 0 "));
	}

	@Test
	public void purchaseNeedsRoleInfoAndPaysOnlyWhenThePlayerPays() throws Exception {
		Game game = started();
		login(game, 1);
		game.proxy.purchase(game.activity, "60元宝", 600, 1, "cp-0", game.pay());
		// Without role info the purchase fails at once with pay -1 and shows no dialog.
		assertEquals("pay -1", game.calls.get(1));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		Bundle role = new Bundle();
		role.putString("roleId", "r1");
		role.putString("roleName", "勇者");
		role.putString("roleLevel", "12");
		game.proxy.submitRoleInfo(game.activity, role);
		game.proxy.purchase(game.activity, "60元宝", 650, 1, "cp-1", game.pay());
		Game.await(() -> game.calls.size() == 3);
		PayInfo pay = SMPlatformManager.lastPay;
		// Price 650 becomes "6.50": divided by 100 with two decimals.
		assertEquals("6.50", pay.game_price);
		// game_guid is the uname with its "@xiao7" suffix removed.
		assertEquals(Beldelin.getUname().replace("@xiao7", ""), pay.game_guid);
		JSONObject ext = new JSONObject(pay.extends_info_data);
		assertEquals("1001", ext.getString("payId"));
		assertEquals(pay.game_guid, ext.getString("game_guid"));
		assertEquals("12", ext.getString("game_level"));
		assertEquals("6.50", ext.getString("game_price"));

		SMPlatformManager.nextPay = 0;
		// nextPay 0 pays, giving purchased with the order id and then pay 0; the earlier default
		// gave pay -2.
		game.proxy.purchase(game.activity, "p2", "300元宝", 30000, 1, "cp-2", game.pay());
		Game.await(() -> game.calls.size() == 5);
		String paid = SMPlatformManager.lastPay.game_orderid;
		SMPlatformManager.nextPay = 1;
		game.proxy.purchase(game.activity, "60元宝", 600, 1, "cp-3", game.pay());
		Game.await(() -> game.calls.size() == 6);
		assertTrue(paid.startsWith("xiao7"));
		// Index 2 is the default pay -2; nextPay 1 gives pay -1.
		assertEquals(Arrays.asList("pay -2", "purchased 0 " + paid, "pay 0", "pay -1"), game.calls.subList(2, 6));
	}

	@Test
	public void exitQuitsThroughTheSdk() {
		Game game = started();
		game.proxy.exit(game.activity, game.exit());
		// Exit reports through the SDK without a confirmation knob.
		assertEquals("exit", game.awaitCall("exit"));
	}
}
