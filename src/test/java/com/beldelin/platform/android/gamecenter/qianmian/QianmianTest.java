/*
 * Robolectric tests for the qianmian channel built on the fake RocketCn SDK and AppLog. init
 * activates AppLog, login exchanges the SDK account for a numeric "@qianmian" user, and a logout
 * started from the SDK reaches the game as a forced logout. Purchases pay only when
 * RocketCn.nextPayResult is true. An activity that is already finishing makes init fail, and every
 * later login or switch then fails too.
 */
package com.beldelin.platform.android.gamecenter.qianmian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.beldelin.platform.android.Game;

import com.bytedance.applog.AppLog;
import com.bytedance.ugame.rocketapi.RocketCn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class QianmianTest {

	/**
	 * Waits only for the login result; init's "init 0" is already recorded as calls[0] by then.
	 */
	private static Game loggedIn() {
		Game game = new Game("qianmian");
		game.proxy.init(game.activity, game.init());
		game.proxy.doLogin(game.activity, game.login());
		game.awaitCall("login");
		return game;
	}

	@Test
	public void initActivatesAppLogAndLoginTradesTheAccount() {
		// Reset first because AppLog.activated is static and may still be true from an earlier
		// test.
		AppLog.activated = false;
		Game game = loggedIn();
		assertTrue(AppLog.activated);
		assertEquals("init 0", game.calls.get(0));
		assertTrue(game.calls.get(1).matches("login 0 \\d+@qianmian"));
	}

	@Test
	public void sdkLogoutIsAForcedLogout() {
		Game game = loggedIn();
		// Logging out through the SDK itself, not the proxy, should reach the game's logout
		// listener.
		RocketCn.getInstance().logout(game.activity);
		assertEquals("logout onForceLogout", game.awaitCall("logout"));
	}

	@Test
	public void reLoginSwitchesTheAccount() {
		Game game = loggedIn();
		String first = game.calls.get(1);
		game.calls.clear();
		game.proxy.reLogin(game.activity, game.login());
		game.awaitCall("login");
		assertEquals("logout onForceReLogin", game.calls.get(0));
		assertTrue(game.calls.get(1).startsWith("login 0 "));
		// The account after the switch differs from the first one.
		assertNotEquals(first, game.calls.get(1));
	}

	@Test
	public void purchasePaysOnlyWhenTheRocketPayGoesThrough() {
		Game game = loggedIn();
		game.calls.clear();
		// The overload without a product id, with nextPayResult not yet set, reports pay -1.
		game.proxy.purchase(game.activity, "元宝", 600, 1, "cp-1", game.pay());
		assertEquals("pay -1", game.awaitCall("pay"));
		game.calls.clear();
		RocketCn.nextPayResult = true;
		game.proxy.purchase(game.activity, "p6", "元宝", 600, 1, "cp-2", game.pay());
		game.awaitCall("pay");
		// A successful payment reports purchased with the product id p6, then pay 0, and shows a
		// toast.
		assertEquals(Arrays.asList("purchased 0 p6", "pay 0"), game.calls);
		assertEquals("充值完成", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void exitHasNoDialog() {
		Game game = new Game("qianmian");
		// No init or login is needed; lifecycle calls record nothing, and exit reports that there
		// is no exit dialog.
		game.proxy.onResume(game.activity);
		game.proxy.exit(game.activity, game.exit());
		assertEquals(Arrays.asList("exit nodialog"), game.calls);
	}

	@Test
	public void failedInitFailsLoginAndSwitch() {
		Game game = new Game("qianmian");
		// Finishing the activity before init is what makes init report -1.
		game.activity.finish();
		game.proxy.init(game.activity, game.init());
		game.proxy.doLogin(game.activity, game.login());
		game.awaitCall("login");
		game.proxy.reLogin(game.activity, game.login());
		// reLogin also reports login -1, so a third entry is awaited before reading the list.
		Game.await(() -> game.calls.size() == 3);
		assertEquals(Arrays.asList("init -1", "login -1", "login -1"), game.calls);
	}
}
