// Stand-in for the Douyu game SDK (com.douyu.gamesdk): the result callback of its calls.
package com.douyu.gamesdk;

public interface DouyuCallback {
    void onSuccess(DouyuSdkParams params);

    /** code "-100": the player cancelled; "-107": the session ended, log in again. */
    void onError(String code, String msg);
}
