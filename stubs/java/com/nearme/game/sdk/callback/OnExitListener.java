/* Stand-in for the oppo game center SDK's exit callback, not the real SDK. */
package com.nearme.game.sdk.callback;

public interface OnExitListener {
	/** The player confirmed leaving the game. */
	void onExit();
}
