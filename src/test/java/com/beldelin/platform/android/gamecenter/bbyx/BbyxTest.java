/*
 * Tests the bbyx proxy against the YTSDKManager double under Robolectric, reading callback results
 * from game.calls. start optionally logs in and clears the list, so later assertions see only the
 * step under test. Static switches such as nextPayResult choose the SDK outcome. The double also
 * keeps the last pay request and its float-view state, so tests can check what the proxy handed
 * over. pay(game) records raw codes and messages for the error cases.
 */
package com.beldelin.platform.android.gamecenter.bbyx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.Game;
import com.game.sdk.YTSDKManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BbyxTest {

	/**
	 * With login true the login is awaited and calls is cleared, so tests start from an empty
	 * list.
	 */
	private static Game start(boolean login) {
		Game game = new Game("bbyx");
		game.proxy.init(game.activity, game.init());
		if (login) {
			game.proxy.doLogin(game.activity, game.login());
			game.awaitCall("login");
			game.calls.clear();
		}
		return game;
	}

	/**
	 * Records the raw code and message instead of the harness pay strings, so tests can check the
	 * exact refusal texts.
	 */
	private static Beldelin.PurchaseDialogListener pay(Game game) {
		return (code, msg) -> game.calls.add(code + " " + msg);
	}

	@Test
	public void initAnswersAtOnceAndShowsTheSplashFor2s() {
		Game game = start(false);
		assertEquals(Arrays.asList("init 0"), game.calls);
		Dialog splash = ShadowDialog.getLatestDialog();
		assertTrue(splash.isShowing());
		// The splash closes at exactly 2000 ms: it still shows at 1999 and is gone after one more
		// millisecond.
		ShadowLooper.idleMainLooper(1999, TimeUnit.MILLISECONDS);
		assertTrue(splash.isShowing());
		ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
		assertFalse(splash.isShowing());
	}

	@Test
	public void loginTradesTheSdkUserAndReLoginLogsOutFirst() {
		Game game = start(false);
		game.proxy.doLogin(game.activity, game.login());
		String login = game.awaitCall("login");
		assertEquals("login 0 " + Beldelin.getUname(), login);
		assertTrue(Beldelin.getUname().endsWith("@huahua"));
		game.calls.clear();
		game.proxy.reLogin(game.activity, game.login());
		game.awaitCall("login");
		assertEquals(Arrays.asList("logout reLogin", "login 0 " + Beldelin.getUname()), game.calls);
	}

	@Test
	public void purchasePaysTheOrderForTheSubmittedRole() {
		Game game = start(true);
		Bundle role = new Bundle();
		role.putString("roleId", "r1");
		game.proxy.submitRoleInfo(game.activity, role);
		YTSDKManager.nextPayResult = 0;
		game.proxy.purchase(game.activity, "gold", 600, 1, "cp-1", game.pay());
		game.awaitCall("pay");
		// The request list holds the role id, the price as passed (600), the server id, the
		// product name twice, an empty field, then the order id prefixed "huahua".
		List<String> request = YTSDKManager.getInstance(game.activity).payRequest;
		String orderId = request.get(6);
		assertTrue(orderId.startsWith("huahua"));
		assertEquals(Arrays.asList("r1", "600", Beldelin.getServerId(), "gold", "gold", "", orderId), request);
		assertEquals(Arrays.asList("purchased 0 " + orderId, "pay 0"), game.calls);
	}

	@Test
	public void payCancelFailureAndOrderErrors() {
		// A purchase before login is refused with code 2 and a please-log-in message, without an
		// order being paid.
		Game guest = start(false);
		guest.proxy.purchase(guest.activity, "gold", 600, 1, "cp-1", pay(guest));
		assertEquals("2 请先登录", guest.awaitCall("2"));

		Game game = start(true);
		game.proxy.purchase(game.activity, "p1", "gold", 600, 1, "cp-2", pay(game));
		// This pay is reported as cancelled (-1); SDK result 3 is reported as a failure (-2).
		game.awaitCall("-1");
		YTSDKManager.nextPayResult = 3;
		game.proxy.purchase(game.activity, "gold", 600, 1, "cp-3", pay(game));
		game.awaitCall("-2");
		// An empty order id handed straight to the order listener fails order creation with -1.
		Beldelin.getOrder("", new BbyxOrderListener(null, game.activity, 600, "gold", 1, pay(game)));
		Game.await(() -> game.calls.size() == 3);
		assertEquals(Arrays.asList("-1 支付取消", "-2 支付失败", "-1 生成订单失败，请稍后再试"), game.calls);
	}

	@Test
	public void exitHasNoDialogAndTheLifecycleDrivesTheSdk() {
		Game game = start(false);
		YTSDKManager sdk = YTSDKManager.getInstance(game.activity);
		game.proxy.exit(game.activity, game.exit());
		// exit answers at once with "nodialog" and shows no confirmation.
		assertEquals(Arrays.asList("init 0", "exit nodialog"), game.calls);
		game.proxy.onResume(game.activity);
		assertTrue(sdk.floatViewShowing);
		game.proxy.onStop(game.activity);
		assertFalse(sdk.floatViewShowing);
		game.proxy.onDestroy(game.activity);
		// onDestroy drops the SDK instance, so getInstance builds a new one afterwards.
		assertNotSame(sdk, YTSDKManager.getInstance(game.activity));
	}
}
