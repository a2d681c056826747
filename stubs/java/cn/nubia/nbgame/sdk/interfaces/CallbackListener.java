/* Stand-in for the nubia game SDK, not the real SDK: the callback of its screens and calls. */
package cn.nubia.nbgame.sdk.interfaces;

public abstract class CallbackListener<T> {
	public abstract void callback(int code, T data);
}
