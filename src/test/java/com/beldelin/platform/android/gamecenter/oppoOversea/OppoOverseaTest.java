/*
 * Robolectric tests for the oppoOversea channel: onCreate, init, an account-form login, forced
 * relogin, paying a server-created order through the fake GameCenterSDK, and exit followed by
 * onDestroy. Whether the com.nearme.atlas package is installed decides if a purchase reaches the
 * SDK. Game listeners record their results in game.calls. The local pay helper records only "code
 * msg", so its entries are awaited by code alone. The fake SDK keeps the last PayInfo and the next
 * pay result in static fields, and tests set these before purchasing.
 */
package com.beldelin.platform.android.gamecenter.oppoOversea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.PackageInfo;
import android.os.Process;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.Game;
import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.common.model.biz.PayInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class OppoOverseaTest {

	/** onCreate, init and login as a game calls them, the player registering in the account form. */
	private static Game start(boolean atlas) {
		// Nothing is awaited between onCreate, init and doLogin; only the final login result is
		// waited for.
		Game game = new Game("oppoOversea");
		if (atlas) {
			// Installing a package with this name is what the purchase path checks for; without it
			// purchases report -2.
			PackageInfo info = new PackageInfo();
			info.packageName = "com.nearme.atlas";
			Shadows.shadowOf(game.activity.getPackageManager()).installPackage(info);
		}
		game.proxy.onCreate(game.activity.getApplication());
		game.proxy.init(game.activity, game.init());
		game.proxy.doLogin(game.activity, game.login());
		// The unique uname from nanoTime keeps registrations from colliding with accounts made
		// earlier against the same fake server.
		Game.fill("user.register", "uname", "oppo" + System.nanoTime(), "password", "secret1");
		game.awaitCall("login 0");
		return game;
	}

	private static Beldelin.PurchaseDialogListener pay(Game game) {
		return (code, msg) -> game.calls.add(code + " " + msg);
	}

	@Test
	public void onCreateInitAndLogin() {
		Game game = start(false);
		// onCreate copies the app secret from configuration into the SDK instance.
		assertEquals("c3578a747eff0e87", GameCenterSDK.getInstance().appSecret);
		assertEquals(Arrays.asList("init 0", "login 0 " + Beldelin.getUname()), game.calls);
	}

	@Test
	public void reLoginTellsTheLogoutListenerThenLogsInAgain() {
		Game game = start(false);
		game.calls.clear();
		game.proxy.reLogin(game.activity, game.login());
		Game.fill("user.register", "uname", "oppo" + System.nanoTime(), "password", "secret1");
		game.awaitCall("login 0");
		// reLogin first tells the logout listener the reason onForceReLogin, then goes through the
		// account form again.
		assertEquals(Arrays.asList("logout onForceReLogin", "login 0 " + Beldelin.getUname()), game.calls);
	}

	@Test
	public void purchasePaysTheServerOrder() {
		Game game = start(true);
		game.calls.clear();
		GameCenterSDK.nextPayResult = 0;
		// Price 6 becomes PayInfo.amount 600, a factor of 100.
		game.proxy.purchase(game.activity, "gold60", 6, 1, "cp-1", game.pay());
		game.awaitCall("pay");
		PayInfo pay = GameCenterSDK.getInstance().payInfo;
		assertTrue(pay.orderId.startsWith("oppo"));
		// attach is the order id prefixed with "kebi_", and the order id comes from the server and
		// starts with "oppo".
		assertEquals("kebi_" + pay.orderId, pay.attach);
		assertEquals(600, pay.amount);
		assertEquals("元宝", pay.productName);
		assertEquals("60元宝", pay.productDesc);
		assertEquals(Beldelin.getPayInterfaceUrl("oppo/payinterface.php"), pay.callbackUrl);
		// purchased is reported before the pay result here.
		assertEquals(Arrays.asList("purchased 0 " + pay.orderId, "pay 0"), game.calls);
	}

	@Test
	public void payCancelAndFailure() {
		Game game = start(true);
		game.calls.clear();
		// This call uses the overload with a product id first and leaves nextPayResult at its
		// current value, which the SDK answers as a cancel.
		game.proxy.purchase(game.activity, "p1", "gold60", 6, 1, "cp-1", pay(game));
		game.awaitCall("-1");
		// Result 5 is reported as a failure, also with code -1 but with a different message.
		GameCenterSDK.nextPayResult = 5;
		game.proxy.purchase(game.activity, "gold60", 6, 1, "cp-2", pay(game));
		Game.await(() -> game.calls.size() == 2);
		assertEquals(Arrays.asList("-1 oppo onPaymentCancel", "-1 oppo onPaymentFailure"), game.calls);
	}

	@Test
	public void withoutAtlasTheListenerHearsMinus2Once() {
		Game game = start(false);
		game.calls.clear();
		game.proxy.purchase(game.activity, "gold60", 6, 1, "cp-1", game.pay());
		game.awaitCall("pay");
		// Idling after the first report checks that no second -2 follows.
		ShadowLooper.idleMainLooper();
		assertEquals(Arrays.asList("pay -2"), game.calls);
	}

	@Test
	public void orderErrorsReachTheListener() {
		// Not logged in: the purchase is refused with code 2 and the same text shown as a toast.
		Game guest = new Game("oppoOversea");
		guest.proxy.init(guest.activity, guest.init());
		guest.proxy.purchase(guest.activity, "gold60", 6, 1, "cp-1", pay(guest));
		assertEquals("2 请先登录", guest.awaitCall("2"));
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

		Game game = start(true);
		// An empty order response given straight to OppoOrderListener yields -1 with the
		// order-failure message.
		Beldelin.getOrder("", new OppoOrderListener(null, game.activity, 6, "gold60", 1, pay(game)));
		assertEquals("-1 生成订单失败，请稍后再试", game.awaitCall("-1"));
	}

	@Test
	public void exitGoesThroughTheGameCenterAndDestroyEndsTheProcess() {
		Game game = new Game("oppoOversea");
		game.proxy.onCreate(game.activity.getApplication());
		game.proxy.init(game.activity, game.init());
		// No login is needed for exit, which reports through the game center callback.
		game.proxy.exit(game.activity, game.exit());
		game.awaitCall("exit");
		assertEquals(Arrays.asList("init 0", "exit"), game.calls);
		// onDestroy both finishes the activity and kills the process, which ShadowProcess records
		// for our pid.
		game.proxy.onDestroy(game.activity);
		assertTrue(game.activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
