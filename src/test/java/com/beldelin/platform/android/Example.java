/*
 * Plays the game's part for one channel from start to exit, calling the proxy in the order a game
 * does and waiting after each step for the matching callback line. person() makes the taps a
 * player would on that channel's dialogs. Output goes both to stdout and to heard, which waitFor
 * scans and then clears.
 */
package com.beldelin.platform.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.beldelin.platform.android.gamecenter.mohunhui.GameApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.pluginapi.config.GlobalConfigProvider;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The README's example, not a test: plays a game's part for the channel named by -Dchannel against
 * the stand-in platform server and prints each callback's code and message. It asserts nothing.
 */
@RunWith(Example.Runner.class)
public class Example {
	/** Runs mohunhui under its GameApplication, as that channel's game declares it. */
	public static class Runner extends RobolectricTestRunner {
		public Runner(Class<?> testClass) throws InitializationError {
			// Binds the global Robolectric config for every test this runner starts: mohunhui runs
			// with GameApplication as its Application, and any other channel runs with
			// Robolectric's defaults.
			super(testClass, defaultInjector().bind(GlobalConfigProvider.class,
					() -> "mohunhui".equals(System.getProperty("channel"))
							? new Config.Builder().setApplication(GameApplication.class).build()
							: new Config.Builder().build()).build());
		}
	}

	private final List<String> heard = new ArrayList<>();

	private void print(String line) {
		heard.add(line);
		System.out.println(line);
	}

	/** Waits (at most 10 s) for a callback starting with the prefix. */
	private void waitFor(String prefix) {
		try {
			// Game.await signals a timeout with fail's AssertionError; catching it lets a silent
			// channel print "no answer" while the play goes on.
			Game.await(() -> heard.stream().anyMatch(line -> line.startsWith(prefix)));
		} catch (AssertionError e) {
			System.out.println(prefix + ": no answer");
		}
		// Clearing after each wait means the next prefix is matched only against new lines; for
		// example, the second "login" wait cannot match the first login's line.
		heard.clear();
	}

	/** What a person does while a step waits for them; each channel adds its own. */
	private static void person(String channel, String step) {
		// Pairs not listed do nothing, e.g. every channel's exit step, so those steps rely on the
		// callback alone.
		if ("oppoOversea".equals(channel) && "login".equals(step)) {
			Game.fill("user.register", "uname", "player" + System.nanoTime(), "password", "secret1");
		} else if ("qq".equals(channel) && "login".equals(step)) {
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		} else if ("qq".equals(channel) && "purchase".equals(step)) {
			View pay = ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag("pay");
			// The pay view exists before it becomes clickable, so the click waits for that.
			Game.await(pay::isClickable);
			pay.performClick();
		} else if ("xianlai".equals(channel) && "purchase".equals(step)) {
			Game.view("pay.cancel").performClick();
		}
	}

	@Test
	public void play() {
		String channel = System.getProperty("channel", "oppoOversea");
		Game game = new Game(channel);
		BeldelinProxy proxy = game.proxy;
		Activity activity = game.activity;
		// Replaces the listeners Game installed, so these lines go to heard rather than to
		// game.calls.
		proxy.logoutListener = msg -> print("logout " + msg);
		proxy.purchaseListener = (code, msg) -> print("purchased " + code + " " + msg);
		Beldelin.LoginListener login = (code, msg, user) -> print("login " + code + " " + msg
				+ (user == null ? "" : " " + user.getUname()));
		Beldelin.PurchaseDialogListener pay = (code, msg) -> print("pay " + code + " " + msg);

		// onCreate gets the Application; the later lifecycle calls get the activity.
		proxy.onCreate(activity.getApplication());
		proxy.onStart(activity);
		proxy.init(activity, (code, msg) -> print("init " + code + " " + msg));
		// Init is awaited before onResume and login.
		waitFor("init");
		proxy.onResume(activity);
		proxy.doLogin(activity, login);
		person(channel, "login");
		waitFor("login");
		Bundle role = new Bundle();
		role.putString("submitType", "enter");
		role.putString("roleId", "1001");
		role.putString("roleName", "player");
		role.putString("roleLevel", "1");
		role.putString("zoneName", "s1");
		proxy.submitRoleInfo(activity, role);
		if ("mohunhui".equals(channel)) { // its purchase needs a goods id
			proxy.purchase(activity, "g60", "gold60", 600, 1, "cp-" + System.currentTimeMillis(), pay);
		} else {
			proxy.purchase(activity, "gold60", 600, 1, "cp-" + System.currentTimeMillis(), pay);
		}
		person(channel, "purchase");
		waitFor("pay");
		// reLogin is driven like the first login, with the same person step and the same wait.
		proxy.reLogin(activity, login);
		person(channel, "login");
		waitFor("login");
		// These hooks are only called, with no waits and no checked output.
		proxy.onNewIntent(activity, new Intent());
		proxy.onActivityResult(activity, 1, Activity.RESULT_OK, null);
		proxy.onPause(activity);
		proxy.onStop(activity);
		proxy.onRestart(activity);
		proxy.onDestroy(activity);
		// last, as a game quits: some channels end the process here
		proxy.exit(activity, new Beldelin.ExitCallback() {
			@Override
			public void onComplete() {
				print("exit onComplete");
			}

			@Override
			public void onNodialog() {
				print("exit onNodialog");
			}
		});
		person(channel, "exit");
		waitFor("exit");
	}
}
