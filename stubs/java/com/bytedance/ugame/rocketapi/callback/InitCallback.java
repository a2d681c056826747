// Stand-in for the Bytedance RocketCn (ugame rocketapi) SDK: the init callback. Written for this project from its callers.
package com.bytedance.ugame.rocketapi.callback;

public interface InitCallback {
	void onSuccess(InitResult result);

	void onFailed(int code, String msg);
}
