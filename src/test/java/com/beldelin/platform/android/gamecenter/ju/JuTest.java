/*
 * Tests the ju proxy against the JugameSDK double under Robolectric, reading results from
 * game.calls. start waits for init, so each test begins with "init 0" recorded. Static statuses
 * (nextLoginStatus, nextPayStatus) pick the SDK outcomes. Toasts and the latest dialog show how
 * the proxy refuses calls made in the wrong order: before init, before login, or after onDestroy.
 */
package com.beldelin.platform.android.gamecenter.ju;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.beldelin.platform.android.Game;

import cn.jugame.sdk.JugameSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JuTest {

	private static Game start() {
		Game game = new Game("ju");
		game.proxy.init(game.activity, game.init());
		game.awaitCall("init");
		return game;
	}

	private static String login(Game game) {
		game.proxy.doLogin(game.activity, game.login());
		return game.awaitCall("login");
	}

	@Test
	public void initFailsOnBadIdsAndOnAThrow() {
		Game game = start();
		// A cpid of 0 makes init report -1; init with a null activity also reports -1 instead of
		// throwing out of the test.
		game.metaData.putInt("Beldelin.ju.cpid", 0);
		game.proxy.init(game.activity, game.init());
		ShadowLooper.idleMainLooper();
		game.proxy.init(null, game.init());
		assertEquals(Arrays.asList("init 0", "init -1", "init -1"), game.calls);
	}

	@Test
	public void loginGoesThroughThePlatform() {
		Game game = start();
		assertTrue(login(game).matches("login 0 \\d+@8868"));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void loginCancelAndFailure() {
		Game game = new Game("ju");
		// Login before init answers -2; after init, login status 7 answers -1. In both cases no
		// dialog is left showing.
		game.proxy.doLogin(game.activity, game.login());
		game.proxy.init(game.activity, game.init());
		game.awaitCall("init");
		JugameSDK.nextLoginStatus = 7;
		login(game);
		assertEquals(Arrays.asList("login -2", "init 0", "login -1"), game.calls);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void reLoginLogsOutAndLogsInAgainByReInitToItsOwnListener() {
		Game game = start();
		String login = login(game);
		game.calls.clear();
		// reLogin logs out, re-initialises and reports the new login to the listener given to
		// reLogin, recorded here as "re0 <uname>", so three calls are awaited.
		game.proxy.reLogin(game.activity, (code, msg, user) -> game.calls.add("re" + code + " " + user.getUname()));
		Game.await(() -> game.calls.size() == 3);
		assertEquals(Arrays.asList("logout success", "init 0", login.replace("login ", "re")), game.calls);
	}

	@Test
	public void reLoginToastsAndDestroyEndsThePendingReLogin() {
		Game first = new Game("ju");
		// reLogin before init only toasts that the SDK is not initialised; after a failed login
		// (status 7) it toasts that no user is logged in.
		first.proxy.reLogin(first.activity, first.login());
		ShadowLooper.idleMainLooper();
		assertEquals("SDK未初始化，无法进行登出操作", ShadowToast.getTextOfLatestToast());
		Game game = start();
		JugameSDK.nextLoginStatus = 7;
		login(game);
		game.proxy.reLogin(game.activity, game.login());
		ShadowLooper.idleMainLooper();
		assertEquals("用户未登录，无法进行登出操作", ShadowToast.getTextOfLatestToast());
		login(game);
		game.calls.clear();
		// After a successful login, onDestroy followed by init reports "logout success" before
		// "init 0".
		game.proxy.onDestroy(game.activity);
		game.proxy.init(game.activity, game.init());
		ShadowLooper.idleMainLooper();
		assertEquals(Arrays.asList("logout success", "init 0"), game.calls);
	}

	@Test
	public void purchasePaysOnlyWhenTheSdkPays() {
		Game game = start();
		login(game);
		Bundle role = new Bundle();
		role.putString("roleId", "r1");
		game.proxy.submitRoleInfo(game.activity, role);
		game.calls.clear();
		JugameSDK.nextPayStatus = 0;
		// For status 0, "pay 0" arrives before the purchased line with its "jugame" order id.
		game.proxy.purchase(game.activity, "sku1", 1999, 1, "元宝", game.pay());
		Game.await(() -> game.calls.size() == 2);
		assertEquals("pay 0", game.calls.get(0));
		assertTrue(game.calls.get(1).matches("purchased 0 jugame\\d+"));

		List<String> seen = new ArrayList<>();
		// Statuses 5, 3 and 4 map to fixed failure texts, and any other status, such as 7, to a
		// message carrying it; all use code 1. Each round waits for its own entry so the list
		// keeps this order.
		for (int status : new int[] { 5, 3, 4, 7 }) {
			int before = seen.size();
			JugameSDK.nextPayStatus = status;
			game.proxy.purchase(game.activity, "p1", "sku1", 600, 1, "元宝", (code, msg) -> seen.add(code + " " + msg));
			Game.await(() -> seen.size() > before);
		}
		assertEquals(Arrays.asList("1 购买失败", "1 SDK未初始化，无法进行支付操作", "1 无登陆", "1 支付出现异常，状态码为:7"), seen);
	}

	@Test
	public void exitHasNoDialog() {
		Game game = new Game("ju");
		// exit with a null listener records nothing and does not throw; with a listener it reports
		// "nodialog".
		game.proxy.exit(game.activity, null);
		game.proxy.exit(game.activity, game.exit());
		assertEquals(Arrays.asList("exit nodialog"), game.calls);
	}
}
