/*
 * Stand-in for the U8 SDK's lifecycle entry point (not the real SDK): it keeps the lifecycle calls
 * that reached it, by name.
 */
package com.u8.sdk;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class U8SDK {
	private static final U8SDK instance = new U8SDK();
	public final List<String> calls = new ArrayList<>();

	public static U8SDK getInstance() {
		return instance;
	}

	public void onStart() {
		calls.add("onStart");
	}

	public void onStop() {
		calls.add("onStop");
	}

	public void onResume() {
		calls.add("onResume");
	}

	public void onPause() {
		calls.add("onPause");
	}

	public void onRestart() {
		calls.add("onRestart");
	}

	public void onDestroy() {
		calls.add("onDestroy");
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		calls.add("onActivityResult");
	}

	public void onNewIntent(Intent intent) {
		calls.add("onNewIntent");
	}

	public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
		calls.add("onRequestPermissionResult");
	}
}
