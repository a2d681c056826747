/*
 * Exercises the douyu2 proxy against the DouyuGameSdk double under Robolectric, checking the
 * callback strings collected in game.calls. start only inits, and login waits for the login
 * result. Static fields on the double (nextLoginError, nextPayResult) pick each outcome. Its
 * sdkCallback lets a test raise SDK errors directly. Harness server flags (needRealName, markType)
 * steer the real-name form.
 */
package com.beldelin.platform.android.gamecenter.douyu2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;

import com.beldelin.platform.android.Game;
import com.douyu.gamesdk.DouyuGameSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class Douyu2Test {

	private static Game start() {
		Game game = new Game("douyu2");
		game.proxy.init(game.activity, game.init());
		return game;
	}

	private static String login(Game game) {
		game.proxy.doLogin(game.activity, game.login());
		return game.awaitCall("login");
	}

	/** Logs in while the server asks for real name; returns the real-name form once it shows. */
	@Test
	public void initShowsTheSplashForThreeSeconds() {
		Game game = start();
		assertEquals(Arrays.asList("init 0"), game.calls);
		Dialog splash = ShadowDialog.getLatestDialog();
		assertTrue(splash.isShowing());
		// The splash closes at exactly 3000 ms: it still shows at 2999 and is gone after one more
		// millisecond.
		ShadowLooper.idleMainLooper(2999, TimeUnit.MILLISECONDS);
		assertTrue(splash.isShowing());
		ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
		assertFalse(splash.isShowing());
	}

	@Test
	public void loginGoesThroughThePlatformAndReLoginDoesNothing() {
		Game game = start();
		assertTrue(login(game).matches("login 0 \\d+@douyu2"));
		// reLogin adds nothing; after idling the looper the list still holds only init and the
		// first login.
		game.proxy.reLogin(game.activity, game.login());
		ShadowLooper.idleMainLooper();
		assertEquals(2, game.calls.size());
	}

	@Test
	public void loginErrorsAreCancelOrFailure() {
		Game game = start();
		// Error "-100" maps to login -1 and any other, here "-5", to login -2. Both calls are
		// queued before the looper runs, so their order holds.
		DouyuGameSdk.nextLoginError = "-100";
		game.proxy.doLogin(game.activity, game.login());
		DouyuGameSdk.nextLoginError = "-5";
		game.proxy.doLogin(game.activity, game.login());
		ShadowLooper.idleMainLooper();
		assertEquals(Arrays.asList("init 0", "login -1", "login -2"), game.calls);
	}

	@Test
	public void realNameVerifiedOrClosedDecidesTheLogin() {
		Game game = start();
		Game.server.needRealName = true;
		// While needRealName is set, realNameForm returns the shown form; a valid ID submit closes
		// it and logs in.
		Dialog form = game.realNameForm();
		Game.fill("submit", "name", "张三", "idcard", "11010119900307123X");
		String login = game.awaitCall("login 0");
		assertFalse(form.isShowing());

		game.calls.clear();
		form = game.realNameForm();
		// With markType unset, closing the form logs in again as the same user; with markType "1"
		// the close becomes login -102. The form is dismissed either way.
		Game.view("close").performClick();
		assertEquals(Arrays.asList(login), game.calls);
		assertFalse(form.isShowing());

		game.calls.clear();
		Game.server.markType = "1";
		form = game.realNameForm();
		Game.view("close").performClick();
		assertEquals(Arrays.asList("login -102"), game.calls);
		assertFalse(form.isShowing());
	}

	@Test
	public void purchasePaysOnlyWhenTheSdkPays() {
		Game game = start();
		login(game);
		Bundle role = new Bundle();
		role.putString("roleName", "剑客");
		game.proxy.submitRoleInfo(game.activity, role);
		game.calls.clear();
		// Result "0" records the order id, prefixed "douyu2", then "pay 0". The next purchase,
		// made without setting the result again, reports -1, and "-5" reports -2.
		DouyuGameSdk.nextPayResult = "0";
		game.proxy.purchase(game.activity, "元宝", 600, 1, "cp-1", game.pay());
		assertEquals("pay 0", game.awaitCall("pay"));
		assertTrue(game.calls.get(0).matches("purchased 0 douyu2\\d+"));

		game.calls.clear();
		game.proxy.purchase(game.activity, "p1", "元宝", 600, 1, "cp-2", game.pay());
		assertEquals("pay -1", game.awaitCall("pay"));
		game.calls.clear();
		DouyuGameSdk.nextPayResult = "-5";
		game.proxy.purchase(game.activity, "元宝", 600, 1, "cp-3", game.pay());
		assertEquals("pay -2", game.awaitCall("pay"));
	}

	@Test
	public void sdkErrorsLogOutAndMinus107LogsInAgain() {
		Game game = start();
		String login = login(game);
		game.calls.clear();
		// Error -107 from the SDK callback logs out and then logs in again as the same user, while
		// any other error only logs out.
		DouyuGameSdk.getInstance().sdkCallback.onError("-107", "登录失效");
		assertEquals(login, game.awaitCall("login"));
		assertEquals(Arrays.asList("logout success", login), game.calls);

		game.calls.clear();
		DouyuGameSdk.getInstance().sdkCallback.onError("-1", "网络错误");
		ShadowLooper.idleMainLooper();
		assertEquals(Arrays.asList("logout success"), game.calls);
	}

	@Test
	public void exitConfirmedTellsTheGame() {
		Game game = start();
		// exit reports a plain "exit" to the game.
		game.proxy.exit(game.activity, game.exit());
		assertEquals("exit", game.awaitCall("exit"));
	}
}
