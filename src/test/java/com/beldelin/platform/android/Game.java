/*
 * Sets up each test's world: a platform server started once and shared by all tests, a proxy
 * rebuilt from a cleared singleton, and a Robolectric activity. The helpers drive dialogs by view
 * tag and poll the main looper until callbacks arrive, so tests never sleep for a fixed delay.
 */
package com.beldelin.platform.android;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.beldelin.server.PlatformServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Shared test helper: the stand-in server, a fresh proxy for a channel with Beldelin.domain
 * pointed at the server, a started activity, and a log of what the game's callbacks heard.
 */
public class Game {
	/**
	 * Being static, this one server is shared by every Game and every test; the constructor resets
	 * its flags instead of starting a new one.
	 */
	public static final PlatformServer server = PlatformServer.start();
	public final Activity activity;
	public final BeldelinProxy proxy;
	public final Bundle metaData;
	/** One line per callback, e.g. "login 0" or "logout onForceReLogin". */
	public final List<String> calls = new ArrayList<>();

	public Game(String channel) {
		try {
			set(BeldelinProxy.class, "instance", null);
			set(Beldelin.class, "userEntity", null);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		// For each Game the server flags return to these defaults: no real-name demand, certified,
		// mark type "2", indulge "3".
		BeldelinProxy.goodsID = "";
		server.needRealName = false;
		server.certification = true;
		server.markType = "2";
		server.indulge = "3";
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		proxy = BeldelinProxy.getInstance();
		// attach comes before getMetaData; channel and domain are written into that bundle
		// afterwards, so the proxy's requests go to the local server.
		proxy.attach(activity);
		metaData = proxy.getMetaData();
		metaData.putString("Beldelin.channel", channel);
		metaData.putString("Beldelin.domain", server.domain());
		// These are the default listeners; tests that want their own, such as Example, replace
		// them.
		proxy.logoutListener = msg -> calls.add("logout " + msg);
		proxy.purchaseListener = (code, msg) -> calls.add("purchased " + code + " " + msg);
	}

	private static void set(Class<?> c, String name, Object value) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}

	public Beldelin.LoginListener login() {
		// The uname is appended only when a user is given, matching thirdPartyLogin in CoreTest.
		return (code, msg, user) -> calls.add("login " + code + (user == null ? "" : " " + user.getUname()));
	}

	public Beldelin.PurchaseDialogListener pay() {
		return (code, msg) -> calls.add("pay " + code);
	}

	public Beldelin.initCallback init() {
		return (code, msg) -> calls.add("init " + code);
	}

	public Beldelin.ExitCallback exit() {
		return new Beldelin.ExitCallback() {
			@Override
			public void onComplete() {
				calls.add("exit");
			}

			@Override
			public void onNodialog() {
				calls.add("exit nodialog");
			}
		};
	}

	/** Runs the main looper until the condition holds, for at most 10 s. */
	public static void await(BooleanSupplier condition) {
		// The looper is idled before each check so posted callbacks can run, and the 10 ms sleep
		// lets worker threads and the server progress between rounds. A condition that is true at
		// the last check still passes; after 10 000 ms, fail throws AssertionError.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			ShadowLooper.idleMainLooper();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** Waits until a callback line starting with the prefix arrives and returns it. */
	public String awaitCall(String prefix) {
		// A one-element array carries the match out of the lambda, whose captured locals must be
		// effectively final; the first matching line in call order wins.
		String[] found = new String[1];
		await(() -> {
			for (String call : calls) {
				if (call.startsWith(prefix)) {
					found[0] = call;
					return true;
				}
			}
			return false;
		});
		return found[0];
	}

	/** Logs in while the server asks for real name and returns the real-name form that shows next. */
	public Dialog realNameForm() {
		Dialog before = ShadowDialog.getLatestDialog();
		proxy.doLogin(activity, login());
		// Comparing with the dialog from before the login keeps an older BeldelinLoginAppDialog
		// from being taken for the new form.
		await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof BeldelinLoginAppDialog);
		return ShadowDialog.getLatestDialog();
	}

	/** Logs in while the server asks for real name, closes the form, and returns the login's result. */
	public String closeRealName(String markType) {
		server.markType = markType;
		// calls is cleared so that awaitCall below returns this login's line and not an earlier
		// one.
		calls.clear();
		realNameForm();
		view("close").performClick();
		return awaitCall("login");
	}

	/** The showing dialog's view with the tag. */
	public static View view(String tag) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// findViewWithTag returns null when no view has the tag.
		return dialog.getWindow().getDecorView().findViewWithTag(tag);
	}

	/** Types into the fields and clicks the button of the latest dialog, as a person would. */
	public static void fill(String button, String... tagValues) {
		// tagValues alternates tag and text; an odd count throws at tagValues[i + 1].
		for (int i = 0; i < tagValues.length; i += 2) {
			((TextView) view(tagValues[i])).setText(tagValues[i + 1]);
		}
		view(button).performClick();
	}
}
