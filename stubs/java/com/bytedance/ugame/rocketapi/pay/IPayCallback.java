// Stand-in for the Bytedance RocketCn (ugame rocketapi) SDK: the pay callback. Written for this project from its callers.
package com.bytedance.ugame.rocketapi.pay;

public interface IPayCallback<T> {
	void onSuccess(T result);

	void onFailed(T result);
}
