/*
 * Stand-in for the U8 SDK's exit callback (not the real SDK): the player chose to leave the game.
 */
package com.u8.sdk.platform;

public interface U8ExitListener {
	void onGameExit();
}
