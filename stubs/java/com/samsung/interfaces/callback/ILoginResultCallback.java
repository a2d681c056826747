/* Stand-in for the Samsung pay SDK's login callback (not the real SDK). */
package com.samsung.interfaces.callback;

import java.util.Map;

public interface ILoginResultCallback {
	void onSuccess(String signValue, Map<String, String> map);

	void onFaild(String errorCode, String errorMessage);

	void onCanceled();
}
