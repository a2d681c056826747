/* Stand-in for the oppo game center SDK's result callback, not the real SDK. */
package com.nearme.game.sdk.callback;

public interface ApiCallback {
	void onSuccess(String msg);

	/** code 1004: the player cancelled. */
	void onFailure(String msg, int code);
}
