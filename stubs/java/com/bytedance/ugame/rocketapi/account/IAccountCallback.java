// Stand-in for the Bytedance RocketCn (ugame rocketapi) SDK: the login callback. Written for this project from its callers.
package com.bytedance.ugame.rocketapi.account;

public interface IAccountCallback<T> {
	void onSuccess(T result);

	void onFailed(T result);
}
