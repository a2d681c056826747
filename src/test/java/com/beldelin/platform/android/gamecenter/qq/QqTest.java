/*
 * Robolectric tests for the qq channel: the YSDK login dialog, an anti-addiction notice, real-name
 * checks, switching accounts, the channel's own YsdkPayDialog paid from a per-zone coin balance on
 * the fake server, image sharing, and lifecycle forwarding. Dialog buttons are pressed through the
 * latest shown dialog, and the main looper is idled so their handlers run. Purchases use 10 coins
 * per yuan, so a deposit of 100 coins shows as "10.0 元". The zone is taken from the submitted role
 * info. YSDKApi keeps static test knobs such as playMinutesLeft and payNext, and tests set and
 * reset them.
 */
package com.beldelin.platform.android.gamecenter.qq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.Game;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.share.ShareApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class QqTest {

	/**
	 * Uses the most recently shown dialog, so call it only right after the dialog to be answered
	 * has appeared.
	 */
	private static AlertDialog click(int button) {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(button).performClick();
		ShadowLooper.idleMainLooper();
		return dialog;
	}

	/** init, then a QQ login chosen in the login dialog. */
	private static Game loggedIn() {
		Game game = new Game("qq");
		// Clears any YSDK session left by a previous test so the login dialog is shown.
		YSDKApi.logout();
		game.proxy.init(game.activity, game.init());
		game.proxy.doLogin(game.activity, game.login());
		click(AlertDialog.BUTTON_POSITIVE);
		game.awaitCall("login 0");
		return game;
	}

	/** Opens the pay dialog for price at 10 coins a yuan and waits for its balance. */
	private static YsdkPayDialog buy(Game game, int price, String balance) {
		// The pay dialog loads its balance in the background, so the balance text is polled
		// instead of read at once.
		game.proxy.purchase(game.activity, "元宝", price, 10, "cp-1", game.pay());
		YsdkPayDialog dialog = (YsdkPayDialog) ShadowDialog.getLatestDialog();
		Game.await(() -> balance.equals(dialog.balanceText.getText().toString()));
		return dialog;
	}

	@Test
	public void initStartsYsdkAndTheAntiAddictionNoticeCloses() {
		// Static; reset in finally so other tests do not get the notice dialog.
		YSDKApi.playMinutesLeft = 60;
		try {
			Game game = loggedIn();
			assertEquals("init 0", game.calls.get(0));
			ShadowLooper.idleMainLooper();
			assertEquals("今日剩余游戏时间60分钟",
					Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
			// The positive button dismisses the notice.
			assertFalse(click(AlertDialog.BUTTON_POSITIVE).isShowing());
		} finally {
			YSDKApi.playMinutesLeft = -1;
		}
	}

	@Test
	public void loginTradesTheYsdkLoginAndAsksForTheRealName() {
		Game game = loggedIn();
		String first = game.calls.get(1);
		assertTrue(first.endsWith("@qq"));
		// With real names required, submitting the form logs in the same user as before.
		Game.server.needRealName = true;
		game.calls.clear();
		Dialog realName = game.realNameForm();
		Game.fill("submit", "name", "张三", "idcard", "11010119900307123X");
		assertEquals(first, game.awaitCall("login"));
		assertFalse(realName.isShowing());
	}

	@Test
	public void reLoginLogsOutAndLogsInAgain() {
		Game game = loggedIn();
		String first = game.calls.get(1);
		game.calls.clear();
		game.proxy.reLogin(game.activity, game.login());
		// The negative button picks the other login type and gives a different account.
		click(AlertDialog.BUTTON_NEGATIVE);
		String second = game.awaitCall("login 0");
		assertEquals("logout success", game.calls.get(0));
		assertNotEquals(first, second);
	}

	@Test
	public void enoughBalancePaysAndAStaleTokenLogsOut() {
		Game game = loggedIn();
		Bundle role = new Bundle();
		// Zone "3" is used for the balance lookups that follow.
		role.putString("zoneId", "3");
		game.proxy.submitRoleInfo(game.activity, role);
		YsdkPayDialog paid = buy(game, 600, "0.0 元");
		// 100 coins at 10 per yuan make the refreshed balance "10.0 元", enough for 6.0 yuan, so
		// the button switches to confirm.
		Game.server.deposit(Beldelin.getUserId(), "3", 100);
		paid.getWindow().getDecorView().findViewWithTag("refresh").performClick();
		Game.await(() -> "10.0 元".equals(paid.balanceText.getText().toString()));
		assertEquals("确认购买", paid.payButton.getText().toString());
		paid.payButton.performClick();
		assertEquals("pay 0", game.awaitCall("pay"));
		assertFalse(paid.isShowing());

		// 10.0 - 6.0 leaves 4.0. Opening a second 3-yuan dialog after this one makes the first
		// dialog's token stale.
		YsdkPayDialog stale = buy(game, 300, "4.0 元");
		buy(game, 300, "4.0 元");
		stale.payButton.performClick();
		// FinishOrderTask answers this branch off the main thread: wait on the size, then read.
		Game.await(() -> game.calls.size() == 5);
		// Entries 0 to 2 are init, login and the first pay 0; the stale pay adds a logout and pay
		// 2.
		assertEquals(Arrays.asList("logout 登录信息失效", "pay 2"), game.calls.subList(3, 5));
		Game.await(() -> !stale.isShowing());
	}

	@Test
	public void withNoRoleSubmittedAShortBalanceInZoneOneRechargesThenPollsAndPays() {
		Game game = loggedIn();
		YsdkPayDialog dialog = buy(game, 600, "0.0 元");
		// A short balance turns the button into a recharge of the full 6.0 yuan.
		assertEquals("支付 6.0 元购买", dialog.payButton.getText().toString());
		dialog.payButton.performClick();
		// The recharge is cancelled because payNext is still false, and a toast reports it.
		ShadowLooper.idleMainLooper();
		assertEquals("取消支付", ShadowToast.getTextOfLatestToast());

		YSDKApi.payNext = true;
		// 60 coins give 6.0 yuan; with payNext set, the recharge goes through and the balance is
		// polled until the deposit shows.
		Game.server.deposit(Beldelin.getUserId(), "1", 60);
		dialog.payButton.performClick();
		Game.await(() -> "6.0 元".equals(dialog.balanceText.getText().toString()));
		dialog.payButton.performClick();
		assertEquals("pay 0", game.awaitCall("pay"));
	}

	@Test
	public void failedQueryAndBadParameters() {
		Game game = new Game("qq");
		// Not logged in and an empty role, so the balance query fails and only a toast reports it.
		game.proxy.submitRoleInfo(game.activity, new Bundle());
		game.proxy.purchase(game.activity, "元宝", 600, 10, "cp-1", game.pay());
		Game.await(() -> "查询失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
		// Price 0 is rejected before any query, with pay -1 and a toast.
		game.proxy.purchase(game.activity, "元宝", 0, 10, "cp-1", game.pay());
		assertEquals("pay -1", game.awaitCall("pay"));
		assertEquals("参数错误", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareSendsTheGamesImage() {
		Game game = new Game("qq");
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A 4×3 PNG, so width and height tell which path supplied the image.
		Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		game.proxy.setShareImage(png.toByteArray());
		assertEquals(4, ShareApi.getInstance().share().getWidth());
		game.proxy.setShareCapturer(png::toByteArray);
		assertEquals(3, ShareApi.getInstance().share().getHeight());
		// After a null image the share returns null, even though a capturer was set.
		game.proxy.setShareImage(null);
		assertNull(ShareApi.getInstance().share());
	}

	@Test
	public void exitHasNoYsdkDialogAndLifecycleReachesYsdk() {
		Game game = new Game("qq");
		game.proxy.onResume(game.activity);
		game.proxy.onNewIntent(game.activity, new Intent());
		game.proxy.onActivityResult(game.activity, 1, 0, null);
		game.proxy.onPause(game.activity);
		game.proxy.onStop(game.activity);
		game.proxy.onRestart(game.activity);
		game.proxy.onDestroy(game.activity);
		game.proxy.exit(game.activity, game.exit());
		// The lifecycle calls leave no entries; only the exit result is recorded.
		assertEquals(Arrays.asList("exit nodialog"), game.calls);
	}
}
