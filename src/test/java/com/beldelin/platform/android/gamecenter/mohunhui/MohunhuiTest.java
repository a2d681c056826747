/*
 * Tests the mohunhui proxy against the Archly SDK doubles under Robolectric, with GameApplication
 * as the default application so the SDK receives its app params. Callback strings are read from
 * game.calls. User, Payment and Sdk keep static switches and logs of tracking events and lifecycle
 * calls. Harness server flags (indulge, needRealName, markType) steer anti-addiction and the
 * real-name form. One test swaps in a plain Application to show init and login failing without
 * those params.
 */
package com.beldelin.platform.android.gamecenter.mohunhui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.archly.asdk.framework.ArchlySDK;
import com.archly.asdk.framework.Payment;
import com.archly.asdk.framework.Sdk;
import com.archly.asdk.framework.User;
import com.archly.asdk.trackersdk.framework.entity.EventData;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Every test runs under GameApplication unless it overrides the application, as the no-params test
 * does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameApplication.class)
public class MohunhuiTest {

	private static Game start() {
		Game game = new Game("mohunhui");
		game.proxy.init(game.activity, game.init());
		return game;
	}

	/**
	 * login clears calls first, so the returned string is the only login line.
	 */
	private static String login(Game game) {
		game.calls.clear();
		game.proxy.doLogin(game.activity, game.login());
		return game.awaitCall("login");
	}

	@Test
	public void gameApplicationGivesTheSdkItsAppParams() {
		// GameApplication hands the SDK app_id and app_key and logs the MultiDex class name; with
		// it, init stays at a single "init 0" even after idling.
		GameApplication app = (GameApplication) RuntimeEnvironment.getApplication();
		assertEquals(Map.of("app_id", 10086, "app_key", "archlyappkey"), app.appParam);
		assertEquals("androidx.multidex.MultiDex", ShadowLog.getLogsForTag("GameApplication").get(0).msg);
		Game game = start();
		ShadowLooper.idleMainLooper();
		assertEquals(List.of("init 0"), game.calls);
	}

	/**
	 * With a plain Application the SDK lacks its params, so init first answers 0 and later reports
	 * -1, and login answers -2.
	 */
	@Test
	@Config(application = Application.class)
	public void withoutTheAppParamsInitFailsLaterAndLoginFails() {
		Game game = start();
		game.proxy.doLogin(game.activity, game.login());
		game.awaitCall("login");
		assertEquals(List.of("init 0", "init -1", "login -2"), game.calls);
	}

	@Test
	public void loginReportsTheUserWithTheIndulgeCheckOrTheCancel() {
		Game game = start();
		// indulge "1" starts the anti-addiction check, and one hour on the looper later the game
		// gets the time-up logout.
		Game.server.indulge = "1";
		assertTrue(login(game).matches("login 0 \\d+@mohunhui"));
		ShadowLooper.idleMainLooper(3600, TimeUnit.SECONDS);
		assertTrue(game.calls.contains("logout 防沉迷时间已到，请下线休息"));
		// closeNextLogin makes the SDK login close, which reports -1.
		User.closeNextLogin = true;
		assertEquals("login -1", login(game));
	}

	@Test
	public void realNameFormVerifiesOrTheMarkTypeDecidesAndAFailedLoginFails() {
		Game game = start();
		Game.server.needRealName = true;
		Dialog form = game.realNameForm();
		Game.fill("submit", "name", "张三", "idcard", "11010119900307123X");
		assertTrue(game.awaitCall("login").startsWith("login 0 "));
		ShadowLooper.idleMainLooper();
		assertFalse(form.isShowing());
		// closeRealName with "6" still logs in, while "1" gives -102 and leaves no dialog showing.
		// An unresolvable domain then fails the platform login with -1.
		assertTrue(game.closeRealName("6").startsWith("login 0 "));
		assertEquals("login -102", game.closeRealName("1"));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		game.metaData.putString("Beldelin.domain", "down.invalid");
		assertEquals("login -1", login(game));
	}

	@Test
	public void purchaseNeedsAGoodsIdAndPaysOnlyWhenPaid() {
		Game game = start();
		login(game);
		game.calls.clear();
		// Without a goods id the purchase is refused with -4.
		game.proxy.purchase(game.activity, "元宝", 600, 1, "cp-1", game.pay());
		assertEquals("pay -4", game.awaitCall("pay"));
		game.calls.clear();
		Payment.nextResult = "success";
		game.proxy.purchase(game.activity, "g60", "元宝", 600, 1, "cp-2", game.pay());
		game.awaitCall("pay");
		assertTrue(game.calls.get(0).matches("purchased 0 mohunhui\\d+"));
		assertEquals("pay 0", game.calls.get(1));
		// A paid purchase logs a pay_success event carrying the goods id. BeldelinProxy.goodsID is
		// reset to empty after paid, failed and cancelled results alike.
		List<EventData> events = User.getInstance().events;
		EventData paid = events.get(events.size() - 1);
		assertEquals("pay_success", paid.name);
		assertEquals("g60", paid.params.get("product_id"));
		assertEquals("", BeldelinProxy.goodsID);
		// Both "failed" and "cancel" map to pay -2.
		for (String result : new String[] { "failed", "cancel" }) {
			game.calls.clear();
			Payment.nextResult = result;
			game.proxy.purchase(game.activity, "g60", "元宝", 600, 1, "cp-3", game.pay());
			assertEquals("pay -2", game.awaitCall("pay"));
			assertEquals("", BeldelinProxy.goodsID);
		}
	}

	@Test
	public void submitRoleInfoFiresTheEventOfItsType() {
		Game game = new Game("mohunhui");
		List<EventData> events = User.getInstance().events;
		events.clear();
		// createRole, upgrade and enter map to game_register, role_level_up and enter_game; a
		// missing submitType fires nothing, so three events remain.
		for (String type : new String[] { "createRole", "upgrade", "enter", null }) {
			Bundle role = new Bundle();
			role.putString("roleId", "r1");
			if (type != null) {
				role.putString("submitType", type);
			}
			game.proxy.submitRoleInfo(game.activity, role);
		}
		assertEquals(3, events.size());
		assertEquals("game_register role_level_up enter_game",
				events.get(0).name + " " + events.get(1).name + " " + events.get(2).name);
		assertEquals("r1", events.get(2).roleInfo.values.get("roleId"));
	}

	@Test
	public void reLoginAndAccountSwitchForceAReLogin() {
		Game game = start();
		login(game);
		game.calls.clear();
		// reLogin is reported as an onForceReLogin logout. A switch to another account from the
		// SDK first logs out the same way, then logs in again.
		game.proxy.reLogin(game.activity, game.login());
		assertEquals("logout onForceReLogin", game.awaitCall("logout"));
		game.calls.clear();
		User.switchAccount("another");
		game.awaitCall("login 0");
		assertEquals("logout onForceReLogin", game.calls.get(0));
	}

	@Test
	public void exitThroughTheConfirmDialogOrTheSdkDialog() {
		Game game = start();
		// With showExitDialog false the proxy shows its own AlertDialog and exits on the positive
		// button. With it true, the second exit is reported without any click.
		ArchlySDK.getInstance().showExitDialog = false;
		game.proxy.exit(game.activity, game.exit());
		ArchlySDK.getInstance().showExitDialog = true;
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		game.awaitCall("exit");
		game.proxy.exit(game.activity, game.exit());
		Game.await(() -> game.calls.size() == 3);
		assertEquals(List.of("init 0", "exit", "exit"), game.calls);
	}

	@Test
	public void lifecycleGoesToTheSdk() {
		Game game = new Game("mohunhui");
		// The Sdk double logs each lifecycle call, appending the intent action to onNewIntent and
		// the request and result codes to onActivityResult.
		List<String> events = Sdk.getInstance().events;
		events.clear();
		game.proxy.onStart(game.activity);
		game.proxy.onResume(game.activity);
		game.proxy.onPause(game.activity);
		game.proxy.onStop(game.activity);
		game.proxy.onRestart(game.activity);
		game.proxy.onDestroy(game.activity);
		game.proxy.onNewIntent(game.activity, new Intent("open"));
		game.proxy.onActivityResult(game.activity, 7, 1, null);
		assertEquals(List.of("onStart", "onResume", "onPause", "onStop", "onRestart", "onDestroy",
				"onNewIntent open", "onActivityResult 7 1"), events);
	}
}
