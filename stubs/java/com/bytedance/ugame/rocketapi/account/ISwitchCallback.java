// Stand-in for the Bytedance RocketCn (ugame rocketapi) SDK: the account switch callback. Written for this project from its callers.
package com.bytedance.ugame.rocketapi.account;

public interface ISwitchCallback<T> {
	void onSuccess(T result);

	void onFailed(T result);

	void onLogout(T result);
}
