/*
 * Robolectric tests of the core SDK against the platform server that Game starts. They cover app
 * and third-party login, the real-name form, order signing, the indulge timer, UI helpers called
 * off the main thread, the activity host, request error kinds and small utilities. Each test
 * builds a fresh Game, so the proxy, user and server flags start from Game's defaults. Callbacks
 * are checked through game.calls or local lists, always after Game.await has run the main looper.
 */
package com.beldelin.platform.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.beldelin.platform.android.common.BeldelinActivityControl;
import com.beldelin.platform.android.common.BeldelinActivityUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {

	/**
	 * Records every login as "login <code>", plus " <uname>" when a user came back, e.g. "login 0
	 * 1234@samsung", so tests can match by prefix.
	 */
	private static void thirdPartyLogin(Game game, String json, boolean debug) {
		Beldelin.thirdPartyLogin(game.activity, json, "samsung", debug,
				(code, msg, user) -> game.calls.add("login " + code + (user == null ? "" : " " + user.getUname())));
	}

	@Test
	public void appLoginRegistersThenLogsInThroughTheDialog() {
		Game game = new Game("oppoOversea");
		// nanoTime makes the name new on each run, so registering never meets an existing account.
		String uname = "player" + System.nanoTime();
		Beldelin.appLogin(game.activity, game.login());
		Game.fill("user.register", "uname", uname, "password", "secret1");
		assertEquals("login 0 " + uname, game.awaitCall("login"));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		Beldelin.appLogin(game.activity, game.login());
		Game.fill("user.login", "uname", uname, "password", "wrong!");
		// A wrong password only raises the toast: the dialog stays up and no new login line is
		// added yet.
		Game.await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Cancelling the still-open dialog is what reports -1; idleMainLooper runs the cancel
		// callback before the list is compared.
		dialog.cancel();
		ShadowLooper.idleMainLooper();
		assertEquals(Arrays.asList("login 0 " + uname, "login -1"), game.calls);
	}

	@Test
	public void thirdPartyLoginKeepsTheUserAndItsFlags() throws Exception {
		Game game = new Game("samsung");
		// These flags come back from the server with the login; the asserts below check that the
		// SDK keeps each one as given.
		Game.server.needRealName = true;
		Game.server.certification = false;
		Game.server.markType = "7";
		String json = "{\"sid\":\"s" + System.nanoTime() + "\"}";
		thirdPartyLogin(game, json, false);
		String first = game.awaitCall("login 0");
		assertTrue(first.endsWith("@samsung"));
		assertEquals(Beldelin.getUserId() + "@samsung", Beldelin.getUname());
		assertTrue(BeldelinUtil.isNeedRealName());
		assertFalse(BeldelinUtil.isCertification());
		assertEquals("7", BeldelinUtil.getTypeFromMark2(1000));
		assertTrue(new JSONObject(Beldelin.getUserEntity().getThirdPartyData()).has("sdk_open_id"));

		game.calls.clear();
		// Logging in again with the same sid must give the identical line, that is, the same user
		// and uname.
		thirdPartyLogin(game, json, false);
		assertEquals(first, game.awaitCall("login"));
		game.calls.clear();
		// With debug true, the uname ends in _debug@samsung.
		thirdPartyLogin(game, "{\"sid\":\"d" + System.nanoTime() + "\"}", true);
		assertTrue(game.awaitCall("login 0").endsWith("_debug@samsung"));
		game.calls.clear();
		// Input that is not JSON fails with code 1 and no user.
		thirdPartyLogin(game, "not json", false);
		assertEquals("login 1", game.awaitCall("login"));
	}

	@Test
	public void realNameFormVerifiesRefusesAndCloses() {
		Game game = new Game("samsung");
		// Indulge is 1 before verification; a valid submit must raise it to 3 on the stored user
		// entity.
		Game.server.indulge = "1";
		thirdPartyLogin(game, "{\"sid\":\"r" + System.nanoTime() + "\"}", false);
		game.awaitCall("login 0");
		BeldelinLoginAppDialog dialog = new BeldelinLoginAppDialog(game.activity, null);
		dialog.show();
		List<String> results = new ArrayList<>();
		// results gets one entry per form outcome, as "code message".
		dialog.showRealName((code, msg) -> results.add(code + " " + msg));

		// A five-character id number is refused with code 1, and the form stays open for the
		// second submit.
		Game.fill("submit", "name", "张三", "idcard", "12345");
		Game.await(() -> results.size() == 1);
		assertEquals("1 身份证号码格式错误", results.get(0));
		Game.fill("submit", "name", "张三", "idcard", "11010119900307123X");
		Game.await(() -> results.size() == 2);
		assertEquals("0 认证成功", results.get(1));
		assertEquals("3", Beldelin.getUserEntity().getIndulge());
		// Closing reports -1 at once, which is why results.get(2) is read without waiting.
		Game.view("close").performClick();
		assertEquals("-1 关闭实名认证", results.get(2));
	}

	@Test
	public void orderCarriesTheExtAndNeedsALogin() throws Exception {
		Game game = new Game("samsung");
		List<String> replies = new ArrayList<>();
		// Before any login, getOrder answers with code 2; the final assert shows that cp-1's pay
		// listener is never called.
		Beldelin.prepareSingleChannelPurchase(game.activity, "cp-1", game.pay());
		Beldelin.getOrder("samsung", (code, msg, data) -> replies.add(code + " " + msg));
		Game.await(() -> replies.size() == 1);
		assertEquals("2 请先登录", replies.get(0));

		thirdPartyLogin(game, "{\"sid\":\"o" + System.nanoTime() + "\"}", false);
		game.awaitCall("login 0");
		List<BeldelinDataEntity> data = new ArrayList<>();
		Beldelin.prepareSingleChannelPurchase(game.activity, "cp-2", game.pay());
		// The pieces are joined as listToJson does, giving the ext string below that enters the
		// sign.
		Beldelin.setPayOrderExt(Arrays.asList("waresid\":1,\"price\":6.0,\"appid\":\"a1"));
		Beldelin.getOrder("samsung", (code, msg, d) -> data.add(d));
		Game.await(() -> data.size() == 1);
		JSONObject order = BeldelinUtil.parseJson(data.get(0).getData());
		String ext = "{\"waresid\":1,\"price\":6.0,\"appid\":\"a1\"}";
		// sign is the MD5 of the order id, user id, ext JSON and the server's key string,
		// concatenated in that order.
		assertEquals(BeldelinUtil.md5(order.getString("order_id") + Beldelin.getUserId() + ext + "stand-in-secret"),
				order.getString("sign"));
		assertEquals("T" + order.getString("order_id"), order.getString("transid"));
		// The partner order id is the one from the latest prepareSingleChannelPurchase, cp-2.
		assertEquals("cp-2", Beldelin.getPartenersOrderId());

		// purchaseClose reaches a pay listener exactly once with code 2, so calls holds only the
		// login and that line.
		Beldelin.purchaseClose(2, "取消充值");
		assertEquals(Arrays.asList("login 0 " + Beldelin.getUname(), "pay 2"), game.calls);
	}

	@Test
	public void indulgeTimerLogsOutWhenPlayTimeRunsOut() {
		Game game = new Game("samsung");
		Game.server.indulge = "1";
		thirdPartyLogin(game, "{\"sid\":\"i" + System.nanoTime() + "\"}", false);
		game.awaitCall("login 0");
		// With indulge 1 the timer allows 3600 s of main-looper time: there is no logout at 3599
		// s, and there is one a second later.
		game.proxy.setIndulgeTime(Beldelin.getUserEntity());
		ShadowLooper.idleMainLooper(3599, TimeUnit.SECONDS);
		assertFalse(game.calls.contains("logout 防沉迷时间已到，请下线休息"));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertTrue(game.calls.contains("logout 防沉迷时间已到，请下线休息"));
	}

	@Test
	public void progressDialogAndToastWorkFromAnyThread() throws Exception {
		Game game = new Game("samsung");
		// Showing from a worker thread must post to the main looper, so the dialog appears only
		// after idleMainLooper.
		Thread worker = new Thread(() -> BeldelinToastUtil.showProgressDialog(game.activity, "", "加载中……"));
		worker.start();
		worker.join();
		ShadowLooper.idleMainLooper();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		worker = new Thread(BeldelinToastUtil::hideProgressDialog);
		worker.start();
		worker.join();
		ShadowLooper.idleMainLooper();
		assertFalse(progress.isShowing());
		// A hide with no dialog showing must not throw.
		BeldelinToastUtil.hideProgressDialog();
		BeldelinToastUtil.showMessage(game.activity, "充值完成");
		assertEquals("充值完成", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void activityControlGetsTheHostActivityAndItsLifecycle() {
		Game game = new Game("xianlai");
		List<String> seen = new ArrayList<>();
		// The control records whether its activity field was already set when onCreate ran.
		BeldelinActivityControl control = new BeldelinActivityControl() {
			@Override
			public void onCreate(Bundle savedInstanceState) {
				seen.add("create " + (activity != null));
			}

			@Override
			public void onResume() {
				seen.add("resume");
			}
		};
		BeldelinActivityUtil.start(game.activity, control);
		// start only fires an intent; the host is then built from it, and only that build runs the
		// control's callbacks.
		Intent started = Shadows.shadowOf(game.activity).getNextStartedActivity();
		BeldelinActivityUtil.HostActivity host = Robolectric.buildActivity(BeldelinActivityUtil.HostActivity.class, started).setup().get();
		assertSame(host, control.activity);
		// activity is set before onCreate, and onResume follows, in that order.
		assertEquals(Arrays.asList("create true", "resume"), seen);
	}

	@Test
	public void asyncRequestReportsEachKindOfFailure() {
		Game game = new Game("samsung");
		List<String> seen = new ArrayList<>();
		Beldelin.RequestListener listener = new Beldelin.RequestListener() {
			@Override
			public void onComplete(String response) {
				seen.add("ok " + response);
			}

			@Override
			public void onIOException(IOException e) {
				seen.add("io");
			}

			@Override
			public void onFileNotFoundException(FileNotFoundException e) {
				seen.add("404");
			}

			@Override
			public void onMalformedURLException(MalformedURLException e) {
				seen.add("url");
			}
		};
		// A missing path on the server must reach onFileNotFoundException.
		Beldelin.asyncRequest("https://sdk.api." + Beldelin.getDomain() + "/nothing", new Bundle(), "GET", listener);
		Game.await(() -> seen.size() == 1);
		// Each request is awaited before the next, so seen keeps the order 404, url, io. "no url"
		// has no protocol and fails as malformed; the port-1 address fails as IO.
		Beldelin.asyncRequest("no url", new Bundle(), "GET", listener);
		Game.await(() -> seen.size() == 2);
		Beldelin.asyncRequest("https://sdk.api.localhost:1/", new Bundle(), "GET", listener);
		Game.await(() -> seen.size() == 3);
		assertEquals(Arrays.asList("404", "url", "io"), seen);
	}

	@Test
	public void utilRules() {
		// listToJson joins the pieces with commas inside braces, so each piece is raw
		// key-and-value text; for example, a":"1 becomes "a":"1".
		assertEquals("{\"a\":\"1\",\"waresid\":1,\"b\":\"x\"}", BeldelinUtil.listToJson(Arrays.asList("a\":\"1", "waresid\":1,\"b\":\"x")));
		assertEquals("{}", BeldelinUtil.listToJson(null));
		// parseInt ignores surrounding spaces and gives 0 for null.
		assertEquals(12, BeldelinUtil.parseInt(" 12"));
		assertEquals(0, BeldelinUtil.parseInt(null));
		assertNull(BeldelinUtil.decrypt(null, "k"));
		assertNotNull(BeldelinUtil.getDeviceUuid(new Game("samsung").activity));
		// md5 returns 32 lowercase hex digits.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", BeldelinUtil.md5("abc"));
	}
}
