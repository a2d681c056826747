/*
 * Robolectric tests of the yunchang channel adapter, driven through a Game harness whose proxy
 * calls into SuperSDK. Each test sets static SuperSDK test settings (supported functions, account,
 * next pay result, exit dialog) and calls the proxy. It then checks the result lines the Game
 * records and the maps in SuperSDK.data, whose "ext" entry names each reported event. SuperSDK
 * state is static and outlives a test, so lists are cleared before each scenario. Results arrive
 * asynchronously, so tests wait with awaitCall or Game.await, except where a result is checked at
 * once.
 */
package com.beldelin.platform.android.gamecenter.yunchang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.Game;
import com.hutong.libsupersdk.SuperSDK;
import com.hutong.libsupersdk.SuperSDKWrapper;
import com.hutong.libsupersdk.constants.PayAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class YunchangTest {

	/**
	 * Replaces the functions SuperSDK reports as supported and clears its recorded calls, so later
	 * checks of SuperSDK.calls see only what follows. With no names, nothing is supported.
	 */
	private static void support(String... names) {
		SuperSDK.supported.clear();
		SuperSDK.supported.addAll(Arrays.asList(names));
		SuperSDK.calls.clear();
	}

	/**
	 * The "ext" entry of the newest map in SuperSDK.data. The list must not be empty, or the index
	 * is -1.
	 */
	private static Object lastExt() {
		return SuperSDK.data.get(SuperSDK.data.size() - 1).get("ext");
	}

	/**
	 * A yunchang Game that has run init and a successful login as account "player". The account
	 * must be set before doLogin, since a null account makes the login answer -1.
	 */
	private static Game loggedIn() {
		Game game = new Game("yunchang");
		SuperSDK.account = "player";
		game.proxy.init(game.activity, game.init());
		game.proxy.doLogin(game.activity, game.login());
		// As these tests use it, awaitCall takes the start of a recorded line and returns the
		// whole line.
		assertTrue(game.awaitCall("login").startsWith("login 0 "));
		return game;
	}

	@Test
	public void initAnswersOrFailsWithTheSdkMessage() {
		Game ok = new Game("yunchang");
		ok.proxy.init(ok.activity, ok.init());
		assertEquals("init 0", ok.awaitCall("init"));

		Game game = new Game("yunchang");
		// A blank appid makes init answer -1 with the SDK's own message, and a login after that
		// failed init answers -2.
		game.metaData.putString("Beldelin.yunchang.appid", "");
		game.proxy.init(game.activity, (code, msg) -> game.calls.add("init " + code + " " + msg));
		assertEquals("init -1 appId为空", game.awaitCall("init"));
		game.proxy.doLogin(game.activity, game.login());
		assertEquals("login -2", game.awaitCall("login"));
	}

	@Test
	public void loginShowsTheFloatButtonOrIsCancelled() {
		support("showFloatButton");
		Game game = loggedIn();
		assertTrue(game.calls.get(1).endsWith("@yunchang"));
		// Because support cleared SuperSDK.calls, the float button call made on login is the only
		// call recorded.
		assertEquals(Arrays.asList("showFloatButton"), SuperSDK.calls);
		// A null account makes the SDK login fail. The prefix "login -" skips the earlier "login
		// 0" line.
		SuperSDK.account = null;
		game.proxy.doLogin(game.activity, game.login());
		assertEquals("login -1", game.awaitCall("login -"));
	}

	@Test
	public void reLoginLogsOutOrSwitchesOrLogsOutLocally() {
		Game game = loggedIn();
		String first = game.calls.get(1);
		// With logout supported, reLogin logs out through the SDK and records the event as
		// "Logout".
		support("logout");
		game.proxy.reLogin(game.activity, game.login());
		game.awaitCall("logout success");
		assertEquals("Logout", lastExt());

		game.calls.clear();
		// With only switchAccount supported, reLogin switches to "player2", which gives a login
		// line unlike the first.
		support("switchAccount");
		SuperSDK.account = "player2";
		game.proxy.reLogin(game.activity, game.login());
		assertNotEquals(first, game.awaitCall("login 0"));
		assertFalse(SuperSDK.calls.contains("showFloatButton"));
		SuperSDK.account = null;
		game.proxy.reLogin(game.activity, game.login());
		assertEquals("login -1", game.awaitCall("login -"));

		game.calls.clear();
		// With nothing supported, reLogin logs out locally. The "logout success" line is already
		// there when reLogin returns, and a Logout event is still recorded. The data is cleared so
		// lastExt sees only this call's entry.
		support();
		SuperSDK.data.clear();
		game.proxy.reLogin(game.activity, game.login());
		assertEquals(Arrays.asList("logout success"), game.calls);
		assertEquals("Logout", lastExt());
	}

	@Test
	public void purchasePaysTheGoodsOrReportsTheSdkResult() {
		Game game = loggedIn();
		// Cleared so that the ext list checked at the end holds only these four purchases.
		SuperSDK.data.clear();
		SuperSDK.nextPayResult = PayAction.PAY_SUCCESS;
		// The price 1999 reaches the SDK as orderAmount "19", the whole part of 1999 / 100 with
		// the remainder dropped. The order id sent starts with "yunchang", not the given "cp-1".
		game.proxy.purchase(game.activity, "p6", "60元宝", 1999, 1, "cp-1", game.pay());
		assertEquals("pay 0", game.awaitCall("pay"));
		assertEquals(Arrays.asList("p6", "19", Beldelin.getPayInterfaceUrl("yunchang/payinterface.php"), Beldelin.getUname()),
				Arrays.asList(SuperSDK.payInfo.productId, SuperSDK.payInfo.orderAmount, SuperSDK.payInfo.noticeUrl, SuperSDK.payInfo.roleName));
		assertTrue(SuperSDK.payInfo.cpOrderId.startsWith("yunchang"));

		game.calls.clear();
		// A pending check still answers 0, a failure -1 and a cancel -2.
		for (PayAction result : new PayAction[] { PayAction.PAY_WAIT_CHECK, PayAction.PAY_FAIL, PayAction.PAY_CANCEL }) {
			SuperSDK.nextPayResult = result;
			// The count is taken before the purchase, so the wait ends on exactly this purchase's
			// result line.
			int n = game.calls.size() + 1;
			game.proxy.purchase(game.activity, "6元宝", 600, 1, "cp", game.pay());
			Game.await(() -> game.calls.size() == n);
		}
		assertEquals(Arrays.asList("pay 0", "pay -1", "pay -2"), game.calls);
		String[] exts = new String[SuperSDK.data.size()];
		for (int i = 0; i < exts.length; i++) {
			exts[i] = (String) SuperSDK.data.get(i).get("ext");
		}
		// Every purchase records CreateOrder; only the paid and pending ones add a Pay entry.
		assertEquals(Arrays.asList("CreateOrder", "Pay", "CreateOrder", "Pay", "CreateOrder", "CreateOrder"), Arrays.asList(exts));
	}

	@Test
	public void submitRoleInfoMarksEachType() {
		Game game = new Game("yunchang");
		// The last case has no submitType. It still records an entry, with a null ext, or lastExt
		// would return the previous one.
		String[][] cases = { { "createRole", "CreateRole" }, { "upgrade", "LevelUp" }, { "logout", "Logout" },
				{ "exit", "Exit" }, { "userCode", "extend" }, { "enterServer", "login" }, { null, null } };
		for (String[] c : cases) {
			Bundle role = new Bundle();
			if (c[0] != null) {
				role.putString("submitType", c[0]);
			}
			role.putString("codeId", "g7");
			game.proxy.submitRoleInfo(game.activity, role);
			assertEquals(c[0], c[1], lastExt());
		}
		// Each call records one entry, so size() - 3 is the userCode call, reported as a gift code
		// "g7". The bundle gives no role name or level, and those read "无" and "0".
		Map<?, ?> gift = SuperSDK.data.get(SuperSDK.data.size() - 3);
		assertEquals(Arrays.asList("GIFT_CODE", "g7", "无", "0"),
				Arrays.asList(gift.get("type"), gift.get("giftId"), gift.get("roleName"), gift.get("roleLevel")));
	}

	@Test
	public void exitUsesTheSdkDialogOrOursOrNone() {
		Game game = new Game("yunchang");
		game.proxy.init(game.activity, game.init());
		support("exit");
		// The SDK shows its own exit dialog, so the exit result and the Exit event come through
		// the SDK.
		SuperSDK.exitDialog = true;
		game.proxy.exit(game.activity, game.exit());
		game.awaitCall("exit");
		assertEquals("Exit", lastExt());

		game.calls.clear();
		SuperSDK.exitDialog = false;
		// With no SDK dialog, exit opens an AlertDialog, and the exit line follows pressing its
		// positive button.
		game.proxy.exit(game.activity, game.exit());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		game.awaitCall("exit");
		// With exit unsupported, "exit nodialog" is recorded at once, since the list is checked
		// without waiting.
		support();
		game.proxy.exit(game.activity, game.exit());
		assertEquals(Arrays.asList("exit", "exit nodialog"), game.calls);
	}

	@Test
	public void lifecycleReachesTheWrapper() {
		Game game = new Game("yunchang");
		// The wrapper's call list is static. It is cleared here so the check sees each lifecycle
		// call forwarded once and in order.
		SuperSDKWrapper.calls.clear();
		game.proxy.onStop(game.activity);
		game.proxy.onResume(game.activity);
		game.proxy.onPause(game.activity);
		game.proxy.onRestart(game.activity);
		game.proxy.onDestroy(game.activity);
		game.proxy.onActivityResult(game.activity, 1, 0, null);
		assertEquals(Arrays.asList("onStop", "onResume", "onPause", "onRestart", "onDestroy", "onActivityResult"),
				SuperSDKWrapper.calls);
	}
}
