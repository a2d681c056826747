/*
 * Stand-in for the SuperSDK lifecycle entry point (not the real SDK): it keeps the lifecycle calls
 * that reached it, by name.
 */
package com.hutong.libsupersdk;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class SuperSDKWrapper {
	public static final List<String> calls = new ArrayList<>();

	public static void onStop() {
		calls.add("onStop");
	}

	public static void onResume() {
		calls.add("onResume");
	}

	public static void onPause() {
		calls.add("onPause");
	}

	public static void onRestart() {
		calls.add("onRestart");
	}

	public static void onDestroy() {
		calls.add("onDestroy");
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		calls.add("onActivityResult");
	}
}
