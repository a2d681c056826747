/*
 * Drives the aligames proxy under Robolectric through the Game harness, whose callbacks append
 * result strings such as "login 0 <uname>" to game.calls. Each test asserts on the order and codes
 * of those strings. Most tests init and log in first through loggedIn. They then change static
 * switches on the UC SDK double or the harness server (nextPayResult, needRealName, markType), or
 * change metadata such as the domain or game id, to reach the failure branches. Results arrive
 * asynchronously, so every step waits with awaitCall or Game.await before reading calls.
 */
package com.beldelin.platform.android.gamecenter.aligames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.beldelin.platform.android.Game;

import cn.uc.gamesdk.UCGameSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AligamesTest {

	/**
	 * Init and login are issued back to back and only the login result is awaited, so callers find
	 * "init 0" at index 0 and the login at index 1.
	 */
	private static Game loggedIn() {
		Game game = new Game("aligames");
		game.proxy.init(game.activity, game.init());
		game.proxy.doLogin(game.activity, game.login());
		game.awaitCall("login");
		return game;
	}

	@Test
	public void initAndLoginThroughTheUcEventsOrAFailedPlatformLogin() {
		Game game = loggedIn();
		assertEquals("init 0", game.calls.get(0));
		assertTrue(game.calls.get(1).matches("login 0 \\d+@aligames"));
		// An unresolvable domain makes the platform exchange after the UC login fail, and that
		// surfaces as login code -104 rather than as a thrown error.
		game.metaData.putString("Beldelin.domain", "down.invalid");
		game.proxy.doLogin(game.activity, game.login());
		Game.await(() -> game.calls.size() == 3);
		assertEquals("login -104", game.calls.get(2));
	}

	@Test
	public void reLoginLogsOutThenLogsInAgain() {
		Game game = loggedIn();
		// Clearing first puts the logout result at index 0 and the new login at index 1.
		game.calls.clear();
		game.proxy.reLogin(game.activity, game.login());
		game.awaitCall("login");
		assertEquals("logout success", game.calls.get(0));
		assertTrue(game.calls.get(1).startsWith("login 0 "));
	}

	@Test
	public void purchasePaysOnlyWhenTheUcPayGoesThrough() {
		Game game = loggedIn();
		// Before nextPayResult is set true the UC pay does not go through, so only "pay -1" is
		// recorded and no "purchased" line appears.
		game.proxy.purchase(game.activity, "元宝", 600, 1, "cp-1", game.pay());
		assertEquals("pay -1", game.awaitCall("pay"));
		game.calls.clear();
		UCGameSdk.nextPayResult = true;
		// This overload also takes a product id; a successful pay records the purchase with an
		// order id prefixed "aligames" ahead of "pay 0".
		game.proxy.purchase(game.activity, "p6", "元宝", 600, 1, "cp-2", game.pay());
		game.awaitCall("pay");
		assertTrue(game.calls.get(0).matches("purchased 0 aligames\\d+"));
		assertEquals("pay 0", game.calls.get(1));
	}

	@Test
	public void exitCallsBackThenEndsTheProcess() {
		Game game = new Game("aligames");
		game.proxy.init(game.activity, game.init());
		game.awaitCall("init");
		game.proxy.onResume(game.activity);
		game.proxy.onActivityResult(game.activity, 1, 0, null);
		game.proxy.exit(game.activity, game.exit());
		// exit ends the process through System.exit once the looper runs. This manager turns that
		// exit into a SecurityException carrying the status, and its empty checkPermission lets
		// the old manager be put back afterwards.
		SecurityManager old = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}

			@Override
			public void checkPermission(Permission perm) {
			}
		});
		try {
			ShadowLooper.idleMainLooper();
			fail("the process should end");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(old);
		}
		// Neither onResume nor onActivityResult adds a call, and the exit callback is recorded
		// before the process would end.
		assertEquals(Arrays.asList("init 0", "exit"), game.calls);
	}

	@Test
	public void failedInitLeavesLoginAndLogoutFailing() {
		Game game = new Game("aligames");
		// A game id of 0 makes UC init fail; after that login answers -104 and reLogin reports a
		// failed logout followed by another -104, four calls in all.
		game.metaData.putInt("Beldelin.uc.gameId", 0);
		game.proxy.init(game.activity, game.init());
		game.proxy.doLogin(game.activity, game.login());
		game.awaitCall("login");
		game.proxy.reLogin(game.activity, game.login());
		Game.await(() -> game.calls.size() == 4);
		assertEquals(Arrays.asList("init -1", "login -104", "logout fail", "login -104"), game.calls);
	}

	@Test
	public void realNameFormDecidesTheLogin() {
		Game game = new Game("aligames");
		Game.server.needRealName = true;
		game.proxy.init(game.activity, game.init());
		game.realNameForm();
		// An ID number of the wrong format is refused with a toast, and no login is recorded.
		Game.fill("submit", "name", "张三", "idcard", "12345");
		Game.await(() -> "身份证号码格式错误".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(Arrays.asList("init 0"), game.calls);
		// a minor: verified, logged in, and the anti-addiction timer runs
		Game.fill("submit", "name", "张三", "idcard", "110101201501011234");
		assertTrue(game.awaitCall("login").startsWith("login 0 "));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// One hour (3600 s) on the main looper is enough for the timer to log the player out with
		// the time-up message.
		ShadowLooper.idleMainLooper(3600, TimeUnit.SECONDS);
		assertTrue(game.calls.contains("logout 防沉迷时间已到，请下线休息"));

		game.calls.clear();
		game.realNameForm();
		Game.view("close").performClick();
		assertTrue(game.calls.get(0).startsWith("login 0 "));
		// Closing the form still logs in while markType is unset; with markType "1" closing
		// reports -102 and the form is dismissed.
		Game.server.markType = "1";
		game.realNameForm();
		Game.view("close").performClick();
		assertEquals("login -102", game.calls.get(1));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
