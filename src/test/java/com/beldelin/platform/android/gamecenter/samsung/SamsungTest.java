/*
 * Robolectric tests for the samsung channel: orientation and account settings from init, login
 * through the fake IAppPay with a server sign step and the notice SDK, real-name handling,
 * relogin, payment results and a confirmed exit. Static knobs on IAppPay and SamsungNoticeSdk pick
 * the next result, and Game.server flags change the server's answers. Failures that reach no
 * listener are checked in the log tag read by logged. Tests wait on the size of game.calls because
 * results arrive asynchronously.
 */
package com.beldelin.platform.android.gamecenter.samsung;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.beldelin.platform.android.Game;
import com.samsung.sdk.main.IAppPay;
import com.samsung.sdk.notice.SamsungNoticeSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SamsungTest {

	/**
	 * Clears the init result so call indexes in the tests start at the first login.
	 */
	private static Game started() {
		Game game = new Game("samsung");
		game.proxy.init(game.activity, game.init());
		game.calls.clear();
		return game;
	}

	/**
	 * calls is the total list size to wait for, not the number of new entries.
	 */
	private static void login(Game game, int calls) {
		game.proxy.doLogin(game.activity, game.login());
		Game.await(() -> game.calls.size() == calls);
	}

	private static boolean logged(String msg) {
		return ShadowLog.getLogsForTag("KunlunProxyStubImpl4samsung").stream().anyMatch(l -> l.msg.equals(msg));
	}

	@Test
	public void initTurnsOffAccountSwitchingAndSetsTheOrientation() {
		Game game = new Game("samsung");
		game.metaData.putBoolean("Beldelin.canChangeAccount", true);
		// screenType 0, 1 and 2 map in order to these orientations, checked once per init.
		int[] orientations = { ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
				ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE };
		for (int type = 0; type < 3; type++) {
			game.metaData.putInt("Beldelin.samsung.screenType", type);
			game.proxy.init(game.activity, game.init());
			assertEquals(orientations[type], IAppPay.orientation);
		}
		// init stores false even though true was put before it.
		assertFalse(game.metaData.getBoolean("Beldelin.canChangeAccount"));
		assertEquals(Arrays.asList("init 0", "init 0", "init 0"), game.calls);
	}

	@Test
	public void loginSignsInShowsTheNoticeAndChecksIndulge() {
		SamsungNoticeSdk.loginNotices = 0;
		Game game = started();
		Game.server.certification = false;
		Game.server.indulge = "1";
		login(game, 1);
		assertTrue(game.calls.get(0).matches("login 0 \\d+@samsung"));
		// The notice SDK is shown once for the login; the counter was reset because it is static.
		assertEquals(1, SamsungNoticeSdk.loginNotices);
		// One hour of looper time triggers the indulge logout.
		ShadowLooper.idleMainLooper(3600, TimeUnit.SECONDS);
		assertEquals("logout 防沉迷时间已到，请下线休息", game.calls.get(1));
	}

	@Test
	public void loginFailsOnCancelOnNetworkErrorsAndOnARefusedSign() {
		Game game = started();
		IAppPay.nextLogin = 1;
		login(game, 1);
		IAppPay.nextLogin = 2;
		login(game, 2);
		// Port 1 on localhost cannot be reached, so the server step fails with -102.
		game.metaData.putString("Beldelin.domain", "localhost:1");
		login(game, 3);
		assertEquals(Arrays.asList("login -102", "login -101", "login -102"), game.calls);

		game.metaData.putString("Beldelin.domain", Game.server.domain());
		// An empty appId still gives init 0, but the next login fails with -102. This init is not
		// cleared, so it appears at index 3.
		game.metaData.putString("Beldelin.samsung.appId", "");
		game.proxy.init(game.activity, game.init());
		login(game, 5);
		assertEquals(Arrays.asList("init 0", "login -102"), game.calls.subList(3, 5));
	}

	@Test
	public void realNameFormVerifiesOrTheMarkTypeRefuses() {
		Game game = started();
		Game.server.needRealName = true;
		Dialog dialog = game.realNameForm();
		Game.fill("submit", "name", "张三", "idcard", "11010119900307123X");
		assertTrue(game.awaitCall("login").startsWith("login 0 "));
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());

		Game.server.markType = "1";
		game.calls.clear();
		dialog = game.realNameForm();
		// With mark type "1", closing the form fails the login with -102 and dismisses the dialog.
		Game.view("close").performClick();
		assertEquals("login -102", game.awaitCall("login"));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void reLoginLogsOutThenLogsIn() {
		Game game = started();
		login(game, 1);
		game.proxy.reLogin(game.activity, game.login());
		Game.await(() -> game.calls.size() == 3);
		assertEquals("logout success", game.calls.get(1));
		assertTrue(game.calls.get(2).startsWith("login 0 "));
	}

	@Test
	public void purchasePaysOnlyWhenThePlayerPays() {
		Game game = started();
		login(game, 1);
		Bundle role = new Bundle();
		role.putString("roleId", "r1");
		game.proxy.submitRoleInfo(game.activity, role);
		// submitRoleInfo logs the role bundle's toString under the same tag.
		assertTrue(logged(role.toString()));
		game.proxy.purchase(game.activity, "60元宝", 600, 1, "cp-1", game.pay());
		Game.await(() -> game.calls.size() == 2);
		IAppPay.nextPayResult = 0;
		game.proxy.purchase(game.activity, "p2", "300元宝", 3000, 1, "cp-2", game.pay());
		Game.await(() -> game.calls.size() == 3);
		IAppPay.nextPayResult = 5;
		game.proxy.purchase(game.activity, "60元宝", 600, 1, "cp-3", game.pay());
		Game.await(() -> game.calls.size() == 4);
		// The default result gives pay -2, result 0 gives pay 0, and 5 gives pay -1.
		assertEquals(Arrays.asList("pay -2", "pay 0", "pay -1"), game.calls.subList(1, 4));
	}

	@Test
	public void exitQuitsOnlyWhenThePlayerConfirms() {
		Game game = started();
		SamsungNoticeSdk.nextQuit = 1;
		game.proxy.exit(game.activity, game.exit());
		// A null activity is refused and only logged.
		game.proxy.exit(null, game.exit());
		ShadowLooper.idleMainLooper();
		assertTrue(logged("取消退出操作：cancel"));
		assertTrue(logged("传入参数问题：activity is null"));
		game.proxy.exit(game.activity, game.exit());
		assertEquals("exit", game.awaitCall("exit"));
		// The cancelled and null-activity exits recorded nothing, so only the third exit shows.
		assertEquals(1, game.calls.size());
	}
}
