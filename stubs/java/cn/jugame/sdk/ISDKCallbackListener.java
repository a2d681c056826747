// Stand-in for the Jugame SDK (cn.jugame.sdk): the result callback of its calls.
package cn.jugame.sdk;

public interface ISDKCallbackListener<T> {
    /** status 0 ok, 3 not initialised, 4 not logged in, 5 pay failed, 7 cancelled. */
    void callback(int status, T data);
}
