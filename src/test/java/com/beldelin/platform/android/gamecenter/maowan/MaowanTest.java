/*
 * Tests the maowan proxy against the U8 doubles under Robolectric. The shared U8Platform instance
 * keeps the listener, pay parameters and extra data the proxy passed it. Static fields (account,
 * nextPayResult) choose the login and pay outcomes. Tests call the kept listener directly to
 * simulate U8 init results and account switches. Callback strings are read from game.calls, and
 * lifecycle calls from the U8SDK double's own log.
 */
package com.beldelin.platform.android.gamecenter.maowan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.Game;
import com.kaopu.supersdk.api.KPSuperSDK;
import com.u8.sdk.PayParams;
import com.u8.sdk.U8SDK;
import com.u8.sdk.platform.U8Platform;
import com.u8.sdk.verify.UToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MaowanTest {
	/**
	 * One U8Platform instance shared by every test; its fields are overwritten by whichever proxy
	 * call came last.
	 */
	private static final U8Platform u8 = U8Platform.getInstance();

	private static Game loggedIn() {
		Game game = new Game("maowan");
		// A non-null account makes the U8 login succeed, and loggedIn checks for code 0 before
		// returning.
		U8Platform.account = "player";
		game.proxy.init(game.activity, game.init());
		game.proxy.doLogin(game.activity, game.login());
		assertTrue(game.awaitCall("login").startsWith("login 0 "));
		return game;
	}

	@Test
	public void initAnswersTheU8Result() {
		Game game = new Game("maowan");
		game.proxy.init(game.activity, game.init());
		assertEquals("init 0", game.awaitCall("init"));
		// A later U8 init result that is not success arrives as a second init callback, -1.
		u8.listener.onInitResult(2, "no config");
		assertEquals(Arrays.asList("init 0", "init -1"), game.calls);
	}

	@Test
	public void loginTradesTheU8TokenOrPassesCode5() {
		Game game = loggedIn();
		assertTrue(game.awaitCall("login 0").endsWith("@maowan"));
		// With no account the U8 login yields code 5, which is passed on as "login 5".
		U8Platform.account = null;
		game.proxy.doLogin(game.activity, game.login());
		assertEquals("login 5", game.awaitCall("login 5"));
	}

	@Test
	public void reLoginLogsOutThenInAndASwitchLogsInAgain() {
		Game game = loggedIn();
		String first = game.awaitCall("login 0");
		game.calls.clear();
		game.proxy.reLogin(game.activity, game.login());
		assertEquals(first, game.awaitCall("login"));
		assertEquals("logout reLogin", game.calls.get(0));
		game.calls.clear();
		// An account switch from U8 logs in again with no logout, so calls holds only the new
		// login.
		u8.listener.onSwitchAccount(new UToken(7, "other"));
		String other = game.awaitCall("login 0");
		assertNotEquals(first, other);
		assertEquals(1, game.calls.size());
	}

	@Test
	public void purchasePaysRoundedUnitsWithTheRoleOrCancelsOrFails() {
		Game game = loggedIn();
		Bundle role = new Bundle();
		role.putString("roleId", "r9");
		role.putString("roleLevel", "12");
		role.putString("zoneName", "双线一区");
		game.proxy.submitRoleInfo(game.activity, role);
		U8Platform.nextPayResult = 10;
		// Amounts are in hundredths and rounded to whole units: 650 gives price 7 and 649 gives 6.
		// productId is that price as text, productDesc is the name as passed, and productName is
		// the name without its leading digits.
		game.proxy.purchase(game.activity, "60元宝", 650, 1, "cp-1", game.pay());
		assertEquals("pay 0", game.awaitCall("pay"));
		assertTrue(game.calls.contains("purchased 0 paid " + u8.payParams.orderID));
		PayParams p = u8.payParams;
		assertEquals(Arrays.asList(7, "7", "元宝", "60元宝", "r9", 12, "双线一区", p.orderID + "___1001"),
				Arrays.asList(p.price, p.productId, p.productName, p.productDesc, p.roleId, p.roleLevel, p.serverName, p.extension));
		assertTrue(p.orderID.startsWith("maowan"));

		game.calls.clear();
		// Without setting nextPayResult again this pay reports -1, and result 34 reports -2.
		game.proxy.purchase(game.activity, "g1", "6元宝", 649, 1, "cp-2", game.pay());
		assertEquals("pay -1", game.awaitCall("pay"));
		assertEquals(6, u8.payParams.price);
		U8Platform.nextPayResult = 34;
		game.proxy.purchase(game.activity, "6元宝", 600, 1, "cp-3", game.pay());
		assertEquals("pay -2", game.awaitCall("pay -2"));
		assertEquals(Arrays.asList("pay -1", "pay -2"), game.calls);
	}

	@Test
	public void submitRoleInfoReportsTheRoleByType() {
		Game game = new Game("maowan");
		// submitType createRole, enterServer and upgrade map to dataType 2, 3 and 4. Server id
		// "12" is sent as serverName "s12" and serverID 12, and roleCTime passes through
		// unchanged.
		Beldelin.setServerId("12");
		String[] types = { "createRole", "enterServer", "upgrade" };
		for (int i = 0; i < types.length; i++) {
			Bundle role = new Bundle();
			role.putString("submitType", types[i]);
			role.putString("roleName", "勇者");
			role.putString("vipLevel", "3");
			role.putLong("roleCTime", 1700000000L);
			game.proxy.submitRoleInfo(game.activity, role);
			assertEquals(2 + i, u8.extraData.dataType);
		}
		assertEquals(Arrays.asList("勇者", "3", 1700000000L, "s12", 12, "1"),
				Arrays.asList(u8.extraData.roleName, u8.extraData.vip, u8.extraData.roleCreateTime, u8.extraData.serverName,
						u8.extraData.serverID, u8.extraData.roleID));
	}

	@Test
	public void exitTellsTheGame() {
		Game game = new Game("maowan");
		game.proxy.exit(game.activity, game.exit());
		assertEquals("exit", game.awaitCall("exit"));
	}

	@Test
	public void lifecycleReachesU8() {
		Game game = new Game("maowan");
		// The U8SDK double logs each lifecycle call in order; onNewIntent also hands the same
		// Intent object to KPSuperSDK.
		U8SDK.getInstance().calls.clear();
		Intent intent = new Intent("x");
		game.proxy.onStart(game.activity);
		game.proxy.onStop(game.activity);
		game.proxy.onResume(game.activity);
		game.proxy.onPause(game.activity);
		game.proxy.onRestart(game.activity);
		game.proxy.onDestroy(game.activity);
		game.proxy.onActivityResult(game.activity, 1, 0, null);
		game.proxy.onNewIntent(game.activity, intent);
		game.proxy.onRequestPermissionsResult(1, new String[0], new int[0]);
		assertEquals(Arrays.asList("onStart", "onStop", "onResume", "onPause", "onRestart", "onDestroy",
				"onActivityResult", "onNewIntent", "onRequestPermissionResult"), U8SDK.getInstance().calls);
		assertSame(intent, KPSuperSDK.lastIntent);
	}
}
