/*
 * Robolectric tests that drive the nubia channel through the shared proxy and check what reaches
 * the game's listeners, recorded as strings in game.calls, and the state the fake GameSdk keeps in
 * its static fields. Each test builds a fresh Game, inits it, and sets the fake SDK's next result
 * codes or the fake server's flags before the call they affect. Results that arrive later are
 * collected with awaitCall, and timers are advanced with ShadowLooper. The exit test swaps in a
 * SecurityManager so the process-ending call becomes a catchable exception.
 */
package com.beldelin.platform.android.gamecenter.nubia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.beldelin.platform.android.Game;

import cn.nubia.nbgame.sdk.GameSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.security.Permission;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NubiaTest {

	/**
	 * Starts init without waiting for its callback, so the "init 0" entry may still be pending
	 * when a test begins.
	 */
	private static Game start() {
		Game game = new Game("nubia");
		game.proxy.init(game.activity, game.init());
		return game;
	}

	/**
	 * Clears calls first so awaitCall returns this login's result and not an earlier one.
	 */
	private static String login(Game game) {
		game.calls.clear();
		game.proxy.doLogin(game.activity, game.login());
		return game.awaitCall("login");
	}

	@Test
	public void initGivesTheSdkTheAppInfo() {
		Game game = start();
		assertEquals("init 0", game.awaitCall("init"));
		// The getBoolean default is true, so this passes only if init explicitly stored false.
		assertFalse(game.metaData.getBoolean("Beldelin.canChangeAccount", true));
		assertEquals(0, GameSdk.appInfo.orientation);
		assertEquals(1001, GameSdk.appInfo.appId);
		// A portrait flag and a zero appId make the second init report -1, while
		// appInfo.orientation changes to 1 anyway.
		game.metaData.putBoolean("Beldelin.nubia.isLandScape", false);
		game.metaData.putInt("Beldelin.nubia.appId", 0);
		game.proxy.init(game.activity, game.init());
		assertEquals("init -1", game.awaitCall("init -1"));
		assertEquals(1, GameSdk.appInfo.orientation);
	}

	@Test
	public void loginReportsTheUserWithTheIndulgeCheckAndReLoginOnlyLogs() {
		Game game = start();
		// With certification off and indulge "1", the login starts an indulge timer.
		Game.server.certification = false;
		Game.server.indulge = "1";
		assertTrue(login(game).matches("login 0 \\d+@nubia"));
		// One hour of main-looper time fires the timer, which reports the logout message.
		ShadowLooper.idleMainLooper(3600, TimeUnit.SECONDS);
		assertTrue(game.calls.contains("logout 防沉迷时间已到，请下线休息"));
		game.calls.clear();
		// After a successful login, reLogin reports nothing to the game, so calls stays empty once
		// the looper has idled.
		game.proxy.reLogin(game.activity, game.login());
		ShadowLooper.idleMainLooper();
		assertTrue(game.calls.isEmpty());
	}

	@Test
	public void loginFailsOnSdkCodesAndKeepsTheSdkSession() {
		Game game = start();
		// SDK codes 22 and 5 are both reported as login -2, and the next login takes the default
		// success path.
		GameSdk.nextLoginCode = 22;
		assertEquals("login -2", login(game));
		GameSdk.nextLoginCode = 5;
		assertEquals("login -2", login(game));
		String first = login(game);
		assertTrue(first.startsWith("login 0 "));
		// A second login returns the same user string because the SDK session from the first one
		// is still held.
		assertEquals(first, login(game));
	}

	@Test
	public void realNameFormVerifiesOrTheMarkTypeDecides() {
		Game game = start();
		Game.server.needRealName = true;
		Dialog form = game.realNameForm();
		Game.fill("submit", "name", "张三", "idcard", "11010119900307123X");
		assertTrue(game.awaitCall("login").startsWith("login 0 "));
		ShadowLooper.idleMainLooper();
		assertFalse(form.isShowing());
		// closeRealName decides by mark type: "2" still logs in, and "1" fails with -102 and
		// closes the latest dialog.
		assertTrue(game.closeRealName("2").startsWith("login 0 "));
		assertEquals("login -102", game.closeRealName("1"));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void purchasePaysTheSignedOrderOnlyWhenPaid() {
		Game game = start();
		login(game);
		game.calls.clear();
		GameSdk.nextPayCode = 0;
		// Price 600 is passed as 600 and appears in the SDK order as amount "6.0", so the price is
		// divided by 100.
		game.proxy.purchase(game.activity, "g60", "元宝", 600, 1, "cp-1", game.pay());
		game.awaitCall("purchased");
		// The pay result arrives before purchased, which carries the cp_order_id of the order the
		// SDK received.
		assertEquals(List.of("pay 0", "purchased 0 " + GameSdk.payOrder.get("cp_order_id")), game.calls);
		assertEquals("6.0", GameSdk.payOrder.get("amount"));
		game.calls.clear();
		// The overload without the product id argument reports pay -1 here.
		game.proxy.purchase(game.activity, "元宝", 600, 1, "cp-2", game.pay());
		assertEquals("pay -1", game.awaitCall("pay"));
		game.calls.clear();
		// SDK pay code 3 is reported as pay -2.
		GameSdk.nextPayCode = 3;
		game.proxy.purchase(game.activity, "元宝", 600, 1, "cp-3", game.pay());
		assertEquals("pay -2", game.awaitCall("pay"));
	}

	@Test
	public void exitReportsThenEndsTheProcess() {
		Game game = start();
		SecurityManager old = System.getSecurityManager();
		// checkPermission does nothing so the rest of the test keeps running; only checkExit
		// throws, with a message that carries the exit status.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			game.proxy.exit(game.activity, game.exit());
			// The exit is posted to the main looper, so System.exit is reached only when the
			// looper idles, and it surfaces here as "exit 0".
			assertEquals("exit 0", assertThrows(SecurityException.class, ShadowLooper::idleMainLooper).getMessage());
		} finally {
			// The previous manager is restored in finally so a failed assertion cannot leave later
			// tests unable to exit.
			System.setSecurityManager(old);
		}
		// The exit callback was recorded before the process-ending call ran.
		assertEquals(List.of("init 0", "exit"), game.calls);
	}
}
