// Stand-in for the Bytedance RocketCn (ugame rocketapi) SDK: told when the SDK logs the player out. Written for this project from its callers.
package com.bytedance.ugame.rocketapi.callback;

public interface LogoutCallback {
	void onLogout();
}
